// Stand-in for Google Pay's com.google.android.gms.wallet API (play-services-wallet is not served here): members the wallet module calls.
package com.google.android.gms.wallet;

public class CardInfo {
    private final String cardNetwork;
    private final String cardDetails;

    public CardInfo(String cardNetwork, String cardDetails) {
        this.cardNetwork = cardNetwork;
        this.cardDetails = cardDetails;
    }

    public String getCardNetwork() {
        return cardNetwork;
    }

    public String getCardDetails() {
        return cardDetails;
    }
}
