/*
 * Wraps a single boolean success flag, which is false until setOrderSuccess sets it.
 */
package com.alnovex.venuewallet.model.ordering;

import java.io.Serializable;

public class ExternalPaymentResponse implements Serializable {

    private boolean isOrderSuccess;

    public boolean isOrderSuccess() {
        return isOrderSuccess;
    }

    public void setOrderSuccess(boolean orderSuccess) {
        isOrderSuccess = orderSuccess;
    }

}
