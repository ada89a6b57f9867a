/*
 * Serializable get/set holder for one transport service: its name, serviceTypeId, an image URL,
 * and the two targets it can open, a deepLink and a webUrl.
 */
package com.alnovex.emvenue.tickets;

import java.io.Serializable;

public class EmkitTransportDataConfig implements Serializable {

    private String serviceName;
    /**
     * Kept as a string even though it names an id; nothing here parses it.
     */
    private String serviceTypeId;
    private String imageUrl;
    /**
     * The two link fields are independent, and either may be null; this class does not choose
     * between them.
     */
    private String deepLink;
    private String webUrl;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
