/*
 * Plain holder for one public integer Status value.
 */
package com.lanmefen.grizzlies.model;

public class ApiResponseMessage {
    public int Status;
}
