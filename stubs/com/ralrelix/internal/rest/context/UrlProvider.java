/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.rest.context;

public class UrlProvider {
    public String getUrl(String path) {
        return "http://127.0.0.1/" + path;
    }
}

