/*
 * Shows one card item as text inside a RelativeLayout, positioned by left and top margins and
 * sized to its content. UpdateView converts the item's property string through EmCardUtility and
 * calls initView. initView reads the text and an optional colour from the map that
 * EmCardUtility.getNMValue builds for the item.
 */
package com.alnovex.cardsmanager.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Item;
import com.alnovex.cardsmanager.utils.EmCardUtility;

import java.util.HashMap;

/**
 * Card widget showing text for a card item.
 */
public class EmCardText extends TextView {
    /**
     * Used only to obtain the EmCardUtility instance.
     */
    Context context;
    public EmCardText(Context context) {
        super(context);
        this.context=context;
    }

    public EmCardText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public EmCardText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }


    /**
     * method  @UpdateView
     * @param cardResponseModel wrapper for card response object
     * @param cardItemModel item object of card
     */
    public void UpdateView(final CardResponse cardResponseModel, final Item cardItemModel){
        if(cardItemModel.getProperties()!=null&&cardItemModel.getProperties().length()>0){
            String[] cardProperties= EmCardUtility.getInstance(context).getActualCardProperties(cardItemModel.getProperties());
            initView(cardResponseModel,cardItemModel,cardProperties);
        }
    }

    /**
     * initilize view of componant
     * @param cardResponseModel wrapper for card response object
     * @param cardItemModel item objecrt of card
     * @param cardProperties properties
     */
    public void initView(final CardResponse cardResponseModel,final Item cardItemModel, String[] cardProperties) {
        // Only entries [0] and [1] are used, as left and top margins; the width and height entries
        // are ignored because the view wraps its text.
        if(cardProperties!=null&&cardProperties.length>3) {
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin=(int)Float.parseFloat(cardProperties[0]);
            layoutParams.topMargin=(int)Float.parseFloat(cardProperties[1]);
            this.setLayoutParams(layoutParams);
        }

        // An item without an Nm value gets only positioning, and its text and colour stay as set
        // before.
        if ((cardItemModel.getNm() != null && cardItemModel.getNm().length() > 0)) {
            HashMap<String,String> cardResponse=EmCardUtility.getInstance(context).getNMValue(cardResponseModel,cardItemModel);
            // A null map leaves the current text and colour unchanged.
            if(cardResponse!=null) {
                if (cardResponse.containsKey("value")) {
                    this.setText(cardResponse.get("value"));

                }
                // Color.parseColor accepts six or eight hex digits after "#" and throws
                // IllegalArgumentException otherwise; a value of "1e90ffz" becomes "#1e90ff".
                if(cardResponse.containsKey("color")){
                    String color=cardResponse.get("color");
                    // the last character of the color value is dropped
                    this.setTextColor(Color.parseColor("#"+color.substring(0,(color.length()-1))));
                }
            }
        }
    }
}
