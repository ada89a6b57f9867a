/*
 * Declares the Retrofit endpoints this module calls: a federated login post, a paged search that
 * returns a raw body, a transport config fetch and a probe of any absolute URL. Each method only
 * builds an unexecuted Call. Relative paths resolve against the base URL of whichever Retrofit
 * instance created the proxy.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import com.alnovex.emkitmanager.emkit.model.EmkitTransportConfig;
import com.alnovex.emkitmanager.holder.FBAccessTokenRequest;
import com.alnovex.venueidentity.model.AuthorizeToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface EmkitApiServices {

    @POST("eMcard_V21/v2/initFederatedUser")
    Call<AuthorizeToken> getLoginWithFacebook(@Header("Content-Type") String contentType, @Body FBAccessTokenRequest request);

    @GET("appsearch/api/v1/search?")
    Call<ResponseBody> getSearchResult(@Query("type") String type,
                                       @Query("regex") String regex,
                                       @Query("emkit_api_key") String emkitApiKey,
                                       @Query("criteria") String criteria,
                                       @Query("pageNumber") int pageNumber,
                                       @Query("pageSize") int pageSize);

    @GET("venueframework/NYRB/AppConfig.json")
    Call<EmkitTransportConfig> getTransportConfig();

    @GET()
    Call<String> checkNetworkAvailability(@Url String url);
}
