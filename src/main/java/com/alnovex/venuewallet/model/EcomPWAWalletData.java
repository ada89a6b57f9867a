/*
 * Outer wrapper whose only field is the wallet, matching a JSON object with a wallet key.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomPWAWalletData implements Serializable {
    private EcomPWAWallet wallet;

    public EcomPWAWallet getWallet() {
        return wallet;
    }

    public void setWallet(EcomPWAWallet wallet) {
        this.wallet = wallet;
    }
}
