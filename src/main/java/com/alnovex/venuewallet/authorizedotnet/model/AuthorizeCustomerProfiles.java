/*
 * Serializable container for two lists of AuthorizeCustomerProfileData, read from the JSON keys
 * payment_profiles_data and customer_profiles_data. A key missing from the input leaves its list
 * null, as neither field has an initializer.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthorizeCustomerProfiles implements Serializable {

    /**
     * Both lists share one element type, so any entry can carry any of the profile token fields.
     */
    @SerializedName("payment_profiles_data")
    @Expose
    private ArrayList<AuthorizeCustomerProfileData> paymentProfilesData;
    @SerializedName("customer_profiles_data")
    @Expose
    private ArrayList<AuthorizeCustomerProfileData> customerProfilesData;

    public ArrayList<AuthorizeCustomerProfileData> getCustomerProfilesData() {
        return customerProfilesData;
    }

    public void setCustomerProfilesData(ArrayList<AuthorizeCustomerProfileData> customerProfilesData) {
        this.customerProfilesData = customerProfilesData;
    }

    public ArrayList<AuthorizeCustomerProfileData> getPaymentProfilesData() {
        return paymentProfilesData;
    }

    public void setPaymentProfilesData(ArrayList<AuthorizeCustomerProfileData> paymentProfilesData) {
        this.paymentProfilesData = paymentProfilesData;
    }

}
