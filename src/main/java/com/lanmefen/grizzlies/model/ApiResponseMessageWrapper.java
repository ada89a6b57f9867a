/*
 * Wraps one ApiResponseMessage in a public field of the same name.
 */
package com.lanmefen.grizzlies.model;

public class ApiResponseMessageWrapper {

    public ApiResponseMessage ApiResponseMessage;
}
