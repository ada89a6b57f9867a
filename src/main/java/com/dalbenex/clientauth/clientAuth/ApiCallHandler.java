package com.dalbenex.clientauth.clientAuth;

import com.dalbenex.clientauth.exceptions.ClientAuthDataException;
import com.dalbenex.clientauth.exceptions.ClientAuthNetworkingException;
import com.dalbenex.clientauth.exceptions.ClientAuthUnsuccessfulResponseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Turns a Retrofit call into its body or a ClientAuth exception; every request in this package
 * goes through here.
 */
class ApiCallHandler {

    /**
     * Makes a request to the client auth api, and returns the body of the response.
     *
     * @param call The call is a future representing the api request, it is not
     *             initiated/executed.
     * @param <T> The converted JSON body to an object of type T.
     * @return The body of the response.
     */
    static <T> T getDataFromApi(Call<T> call) {
        Response<T> response = getResponseFromApi(call);

        return getDataFromResponse(response);
    }

    /**
     * Makes a request to the client auth api, and returns a response.
     *
     * @param call The call is a future representing the api request, it is not
     *             initiated/executed.
     * @param <T> The converted JSON body to an object of type T.
     * @return The response.
     */
    private static <T> Response<T> getResponseFromApi(Call<T> call) {
        try {
            // Runs synchronously on the calling thread; do not call from a thread that must not
            // block.
            return call.execute();
        } catch (IOException e) {
            // I/O failures become unchecked exceptions, so callers see no checked IOException.
            throw new ClientAuthNetworkingException("Error making api call", e);
        }
    }

    /**
     * Gets the body of the response from the response.
     *
     * @param response The response from a call to the api.
     * @param <T> Type of the body.
     * @return T the converted body of the response.
     */
    private static <T> T getDataFromResponse(Response<T> response) {
        if (response.isSuccessful()) {
            T data =  response.body();
            // A 2xx with an empty body is treated as a data error, so callers never receive null.
            if (data == null) {
                throw new ClientAuthDataException("Body null");
            }
            return data;
        }
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            throw new ClientAuthDataException("Client auth unsuccessful response");
        }
        try {
            // The error body is read here to include the server's message and the HTTP code, which
            // ClientAuthStateChanger checks for 401.
            String errorBodyString = errorBody.string();
            throw new ClientAuthUnsuccessfulResponseException(
                    "Client Auth unsuccessful response: " + errorBodyString,
                    response.code());

        } catch (IOException e) {
            // Failure to read the error body is reported as a networking error, and the HTTP code
            // is lost.
            throw new ClientAuthNetworkingException("Client auth unsuccessful response", e);
        }
    }

}
