/*
 * Generic holder for the outcome of one request; callers check isSuccess before they use data or
 * errorMessage.
 */
package com.lanmefen.grizzlies.network;

/**
 * Result of one request: the HTTP status, the parsed data and, for a failure, the error text.
 * Status 999 marks data served from the cache.
 */
public class NetworkResponse<T> {
    private int httpStatus;
    private T data;
    private String errorMessage;

    public int getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        // Success is any status from 200 to 399, plus 999. For example, 304 counts as success,
        // while 404 and the default 0 of a status that was never set do not.
        return (httpStatus >= 200 && httpStatus < 400) || httpStatus == 999;
    }
}
