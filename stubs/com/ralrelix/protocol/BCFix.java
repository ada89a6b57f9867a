/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.protocol;

public class BCFix {
    private String id;
    private Object fix;

    public String getId() {
        return id;
    }

    public Object getFix() {
        return fix;
    }
}

