package com.velnodex.android.hls.analytic.advert;

import android.text.TextUtils;

public class Pricing
{
    public static enum PricingModel {
        CPC,
        CPM,
        CPE,
        CPV
    }

    private final String mValue;
    private final String mCurrency;
    private final PricingModel mPricingModel;

    public Pricing( String value, String currency, String model )
    {
        // The value is kept exactly as given and may be null.
        mValue = value;
        mCurrency = TextUtils.isEmpty( currency ) ? "" : currency;
        // A missing model defaults to CPC. valueOf is case-sensitive and throws
        // IllegalArgumentException for any name other than CPC, CPM, CPE or CPV, so "cpm" fails.
        mPricingModel = PricingModel.valueOf( TextUtils.isEmpty( model ) ? "CPC" : model );
    }

    /**
     * Get the pricing value of this 'Pricing' element. 
     * 
     * @return pricing value.
     */
    public String getValue()
    {
        return mValue;
    }

    /**
     * Get currency of this 'Pricing' element. 
     * 
     * @return currency, or an empty string if none was given.
     */
    public String getCurrency()
    {
        return mCurrency;
    }

    /**
     * Get the model of this 'Pricing' element. 
     * 
     * @return the pricing model.
     */
    public PricingModel getPricingModel()
    {
        return mPricingModel;
    }

}
