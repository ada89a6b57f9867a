/*
 * Checked exception whose message includes the rejected response code; its constructor is
 * package-private, so only classes in this package can create it.
 */
package com.alnovex.emkitproximity.json;

public class InvalidResponseCode extends Exception
{
    InvalidResponseCode(int code)
    {
        super("Invalid Response code " + code);
    }
}
