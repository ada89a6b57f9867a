package com.dalbenex.clientauth.clientAuth;

import com.dalbenex.clientauth.interceptors.AddDefaultClientAuthHeadersInterceptor;
import com.dalbenex.clientauth.interceptors.AdditionalHeadersInterceptor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ClientAuthDefinitionBuilder {

    /**
     * Matched by substring against the whole host string, so any host containing one of these also
     * matches.
     */
    private static final String[] KNOWN_INTERNAL_HOSTNAMES = {
            "api.staging-one.example",
            "stable-api.qc.cloud.example",
            "stable-api.dev.cloud.example"
    };

    private final String host;
    private final String appId;
    private AdditionalHeadersInterceptor additionalHeadersInterceptor;

    ClientAuthDefinitionBuilder(String host, String appId) {
        this.host = host;
        this.appId = appId;
        // Kept as a field so headers set later through getHeaderUpdater reach the same interceptor
        // the client uses.
        this.additionalHeadersInterceptor = new AdditionalHeadersInterceptor();
    }

    /**
     * Returns an object that can update headers to be added to requests.
     *
     * @return header updater.
     */
    public HeaderUpdater getHeaderUpdater() {
        return additionalHeadersInterceptor;
    }

    /**
     * Creates and returns the Retrofit ClientAuthApiDefinition.
     *
     * @return an instance of ClientAuthApiDefinition specified by host.
     */
    public ClientAuthApiDefinition buildApiDefinition() {
        return buildRetrofit().create(ClientAuthApiDefinition.class);
    }

    /**
     * Creates and returns the Retrofit instance.
     *
     * @return an instance of Retrofit specified by host.
     */
    private Retrofit buildRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        OkHttpClient client = buildOkHttpClient();

        // Retrofit requires the base URL to end with "/" when it has a path; otherwise build
        // fails.
        builder.baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);

        return builder.build();
    }

    private OkHttpClient buildOkHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        for (String hostname : KNOWN_INTERNAL_HOSTNAMES) {
            // No break after a match; a host matching two entries would have the socket factory
            // installed twice, with the same result.
            if (host.contains(hostname)) {
                okHttpClientBuilder = addOverlyTrustingSSLCert(okHttpClientBuilder);
            }
        }

        // Interceptors run in the order added, so the default headers are applied after the
        // additional ones.
        okHttpClientBuilder.addInterceptor(additionalHeadersInterceptor);
        okHttpClientBuilder.addInterceptor(new AddDefaultClientAuthHeadersInterceptor(appId));

        return okHttpClientBuilder.build();
    }

    /**
     * Configures the given client with the platform's default trust manager.
     * Used only for the known internal hosts.
     */
    @Deprecated
    private OkHttpClient.Builder addOverlyTrustingSSLCert(OkHttpClient.Builder constructedClient) {
        final SSLContext sslContext;
        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager candidate : trustManagerFactory.getTrustManagers()) {
                if (candidate instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) candidate;
                    break;
                }
            }
            if (trustManager == null) {
                throw new GeneralSecurityException("No X509TrustManager available");
            }

            // Install the platform's default trust manager
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            constructedClient = constructedClient.sslSocketFactory(sslSocketFactory, trustManager);
        } catch (GeneralSecurityException e) {
            // Missing TLS support or default trust manager is treated as impossible and crashes
            // with an Error, not an exception.
            throw new AssertionError(e);
        }

        return constructedClient;
    }

    public interface HeaderUpdater {

        /**
         * Add headers to the interceptor. These headers will be added to each api request.
         *
         * @param headersToAdd map of headers to be added
         */
        void setHeaders(Map<String, String> headersToAdd);
    }

}
