/*
 * A Button styled like EcommerceWalletButton but with the split-button background and only 15 px
 * padding on the left and right.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.alnovex.venuewallet.R;

public class EcommerceWalletCustomButton extends Button {


    public EcommerceWalletCustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The field must be set before applyCustomStyle runs, because that method loads the
        // background through it.
        this.context = context;
        applyCustomStyle(attrs);
    }

    private Context context;

    public EcommerceWalletCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyCustomStyle(attrs);
    }

    private void applyCustomStyle(AttributeSet attrs) {
        setBackground(context.getResources().getDrawable(R.drawable.ecom_wallet_split_button_bg));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        // setPadding takes raw pixels, so this padding does not scale with screen density.
        setPadding(15, 0, 15,0);
        setTypeface(null,Typeface.NORMAL);
    }

}
