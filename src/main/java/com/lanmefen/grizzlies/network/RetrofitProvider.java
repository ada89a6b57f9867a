/*
 * Builds Retrofit service clients for the media API, the club article site and the Google APIs
 * host. Each getter calls getRetrofit with its own base URL and has Retrofit generate the service
 * interface. Every call builds a new OkHttpClient and Retrofit instance, and nothing is kept
 * between calls. All three services therefore share the same header, timeouts, Gson setup and
 * RxJava2 call adapter.
 */
package com.lanmefen.grizzlies.network;

import android.content.Context;

import com.lanmefen.grizzlies.helpers.GsonHelper;
import com.lanmefen.grizzlies.network.media.services.GrizzliesArticleDetailService;
import com.lanmefen.grizzlies.network.media.services.MediaService;
import com.lanmefen.grizzlies.network.talent_video.GoogleApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

    private static Retrofit getRetrofit(String baseUrl) {

        // The interceptor rebuilds every outgoing request with an accesstoken header, keeping the
        // original method and body, and then passes it on down the chain.
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request original = chain.request();
                Request request = original.newBuilder()
                    .header("accesstoken", "YOUR_ACCESS_TOKEN")
                    .method(original.method(), original.body())
                    .build();
                return chain.proceed(request);
            })
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build();

        // GsonHelper's Gson drives JSON conversion, and the RxJava2 adapter lets service methods
        // return Rx types such as Observable.
        return new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .client(client)
            .build();
    }

    public static MediaService getMediaService(Context context) {
        Retrofit retrofit = getRetrofit("https://media-api.example/2/team/");

        return retrofit.create(MediaService.class);
    }

    public static GrizzliesArticleDetailService getGrizzliesArticleDetailService(Context context) {
        Retrofit retrofit = getRetrofit("https://www.club-site.example/team/");

        return retrofit.create(GrizzliesArticleDetailService.class);
    }

    public static GoogleApiService getGoogleApiService() {
        Retrofit retrofit = getRetrofit("https://www.googleapis.com");

        return retrofit.create(GoogleApiService.class);
    }

}
