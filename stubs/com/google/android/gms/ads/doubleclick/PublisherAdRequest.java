// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdRequest (the ads SDK is not
// served). Only the members the project calls.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
