/*
 * GET request to a caller-supplied URL whose response is parsed into JackpotValuesWrapper.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.JackpotValuesWrapper;

public class JackpotRequest extends BaseNetworkRequest {

    /**
     * Package-private and mutable, so code in this package can change the target after
     * construction.
     */
    String url;

    public JackpotRequest(String url) {
        this.url = url;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public Class getDataClass() {
        return JackpotValuesWrapper.class;
    }
}
