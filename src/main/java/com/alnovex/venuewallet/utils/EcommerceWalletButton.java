/*
 * A Button that replaces its background with the wallet drawable and uses 15 px horizontal
 * padding, 10 px vertical padding and a normal typeface. These override whatever the XML set.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.alnovex.venuewallet.R;

public class EcommerceWalletButton extends Button {


    public EcommerceWalletButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyCustomStyle(attrs);
    }

    private Context context;

    public EcommerceWalletButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyCustomStyle(attrs);
    }

    private void applyCustomStyle(AttributeSet attrs) {
        setBackground(context.getResources().getDrawable(R.drawable.ecom_wallet_button_bg));
        // getTextSize returns pixels, so reapplying the value in COMPLEX_UNIT_PX leaves the size
        // unchanged.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        setPadding(15, 10, 15,10);
        setTypeface(null,Typeface.NORMAL);
    }

}
