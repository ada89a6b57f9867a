/*
 * Request body pairing an external id with a POS order id, which Gson writes under "external_id"
 * and "pos_order_id". A field left null is omitted from the JSON unless the Gson instance is built
 * with serializeNulls.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EcommerceUpdateOrderStatusBody {

    @SerializedName("external_id")
    @Expose
    String externalId;

    @SerializedName("pos_order_id")
    @Expose
    String posOrderId;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getPosOrderId() {
        return posOrderId;
    }

    public void setPosOrderId(String posOrderId) {
        this.posOrderId = posOrderId;
    }
}
