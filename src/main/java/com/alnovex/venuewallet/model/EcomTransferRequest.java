/*
 * Top-level body of a transfer request: an external reference code, with the transfer details
 * nested under transferValue. With Gson's default naming and null handling, both keys are written,
 * and either one is left out when null.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomTransferRequest implements Serializable {
   private String externalReferenceCode;
   private EcomTransferValueRequest transferValue;

    public String getExternalReferenceCode() {
        return externalReferenceCode;
    }

    public void setExternalReferenceCode(String externalReferenceCode) {
        this.externalReferenceCode = externalReferenceCode;
    }

    public EcomTransferValueRequest getTransferValue() {
        return transferValue;
    }

    public void setTransferValue(EcomTransferValueRequest transferValue) {
        this.transferValue = transferValue;
    }
}
