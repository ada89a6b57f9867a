/*
 * Describes one transport service option: an id, a type name, an image URL, a deep link and an
 * Android web URL, all strings. The accessors use camelCase names, but the fields keep snake_case
 * names.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class TransportService implements Serializable{
    /**
     * Name-based JSON mapping reads these fields from service_type_id, service_type,
     * service_type_image_url, deeplink and weburl_android, not from the accessor names.
     */
    private String service_type_id;
    private String service_type;
    private String service_type_image_url;
    private String deeplink;
    private String weburl_android;


    public String getServiceTypeId() {
        return service_type_id;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.service_type_id = serviceTypeId;
    }

    public String getServiceType() {
        return service_type;
    }

    public void setServiceType(String serviceType) {
        this.service_type = serviceType;
    }

    public String getServiceTypeImageUrl() {
        return service_type_image_url;
    }

    public void setServiceTypeImageUrl(String serviceTypeImageUrl) {
        this.service_type_image_url = serviceTypeImageUrl;
    }

    /**
     * Returns the deeplink field; the capital L exists only in the accessor name.
     */
    public String getDeepLink() {
        return deeplink;
    }

    public void setDeepLink(String deepLink) {
        this.deeplink = deepLink;
    }

    public String getAndroidWebUrl() {
        return weburl_android;
    }

    public void setAndroidWebUrl(String androidWebUrl) {
        this.weburl_android = androidWebUrl;
    }
}
