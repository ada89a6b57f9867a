/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.communication;

public class InternalCommunication {
    private long deliveryDate;
    private long expiryDate;

    public long getDeliveryDate() {
        return deliveryDate;
    }

    public long getExpiryDate() {
        return expiryDate;
    }
}

