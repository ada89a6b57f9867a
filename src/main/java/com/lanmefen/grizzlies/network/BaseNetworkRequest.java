/*
 * Describes one HTTP call for the Volley processor. Subclasses must supply the URL and the class
 * the response is parsed into. They may override the defaults for method (GET), accepted and sent
 * content types (JSON), extra headers, body, caching, retry policy and tag. execute hands the
 * request and a listener to the VolleyNetworkProcessor singleton. toObservable wraps that call in
 * an RxJava Observable, so each subscription sends the request again.
 */
package com.lanmefen.grizzlies.network;

import android.content.Context;

import com.android.volley.RetryPolicy;
import com.lanmefen.grizzlies.model.Walls;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseNetworkRequest implements Serializable {
	private static final long serialVersionUID = -1267878354040826695L;

	public abstract String getURL();

	//Returns the Data Class for json parsing
	public abstract Class getDataClass();

	//Returns the Request Body as POST parameters
	public Object getPostBody() {
		return "";
	}

	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}

	//Returns the Response Content Type
	public ContentType getAccept() {
		return ContentType.JSON;
	}

	public Map<String, String> getExtraHeaders() {
		// A new map on each call, so callers can add entries without touching other requests.
		return new HashMap<>(0);
	}

	public ContentType getContentType() {
		return ContentType.JSON;
	}

	public String getRequestTag() {
		// The default tag is the simple class name, so every instance of one subclass shares a
		// tag.
		return getClass().getSimpleName();
	}

    /**
     * Package-private, so only classes in this package can override it; CoachListRequest and
     * LeaderListRequest turn on both cache flags.
     */
    boolean saveToCache() {
		return false;
	}

    boolean loadFromCacheIfAvailable() {
		return false;
	}

    public RetryPolicy getCustomRetryPolicy() {
		return null;
	}

	/**
	 * Returns a key for caching
	 */
    public String getCacheKey() {
		return null;
	}

	public <T> Observable<T> toObservable(final Context applicationContext) {
		// The request is sent only when subscribed. Non-null data is emitted once, and a
		// non-success response with null data becomes an error. A null response, or a successful
		// one with no data, just completes. onComplete after an error is ignored because the
		// emitter has already terminated.
		return Observable.create(emitter -> BaseNetworkRequest.this.execute(applicationContext, new NetworkResponseListener<T>() {
			@Override
			public void onComplete(NetworkResponse<T> response) {
				if (response != null && response.getData() != null) {
					emitter.onNext(response.getData());
				} else if (response != null && !response.isSuccess()) {
					// tryOnError does not route to the global RxJava error handler when the
					// subscriber has already disposed.
					emitter.tryOnError(new Throwable(response.getErrorMessage()));
				}
				emitter.onComplete();
			}
		}));
	}

	public Observable<Walls> execute(Context applicationContext, NetworkResponseListener completionListener) {
		VolleyNetworkProcessor.getInstance(applicationContext).processRequest(this, completionListener);
		return null;
	}
}
