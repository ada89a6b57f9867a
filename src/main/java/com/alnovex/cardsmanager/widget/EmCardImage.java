/*
 * Shows one card item as an image inside a RelativeLayout, following the same steps as the button
 * widget but without click handling. UpdateView converts the item's property string through
 * EmCardUtility and calls initView, which applies margins and size. It then shows an ImageLoader
 * image from the "value" entry when that entry is present, or otherwise a drawable named in the
 * item's icon. A transparent background is set only when that icon path is taken and the icon is
 * empty.
 */
package com.alnovex.cardsmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Item;
import com.alnovex.cardsmanager.utils.EmCardUtility;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.HashMap;

/**
 * Card widget showing an image for a card item.
 */
public class EmCardImage extends ImageView {

    /**
     * Kept to reach EmCardUtility and this package's drawable resources.
     */
    Context context;
    public EmCardImage(Context context) {
        super(context);
        this.context=context;
    }

    public EmCardImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public EmCardImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }


    /**
     * method  @UpdateView
     * @param cardResponseModel wrapper for card response object
     * @param cardItemModel item object of card
     */
    public void UpdateView(final CardResponse cardResponseModel, final Item cardItemModel){
        // initView, and so any change to this view, runs only for a non-empty property string.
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
        // Properties are read as left margin, top margin, width and height, in that order; "40.0"
        // gives 40 pixels. With fewer than four entries the current layout params stay.
        if(cardProperties!=null&&cardProperties.length>3) {
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams((int)Float.parseFloat(cardProperties[2]),(int)Float.parseFloat(cardProperties[3]));
            layoutParams.leftMargin=(int)Float.parseFloat(cardProperties[0]);
            layoutParams.topMargin=(int)Float.parseFloat(cardProperties[1]);
            this.setLayoutParams(layoutParams);
        }
        this.setScaleType(ScaleType.FIT_XY);
        if ((cardItemModel.getNm() != null && cardItemModel.getNm().length() > 0)) {
            HashMap<String,String> cardResponse=EmCardUtility.getInstance(context).getNMValue(cardResponseModel,cardItemModel);
            // An empty or null "value" leaves the image as it was and does not fall back to the
            // icon.
            if(cardResponse.containsKey("value")) {
                String value=cardResponse.get("value");
                if(value!=null&&value.length()>0)
                    ImageLoader.load(value).into(this);

            }else{
                if (cardItemModel.getIcon() != null && cardItemModel.getIcon().length() > 0) {
                    String Icon_id = cardItemModel.getIcon().split("\\.")[0];
                    String[] split_icon_id = Icon_id.split("@");
                    this.setImageResource(context.getResources().getIdentifier(split_icon_id[1], "drawable", context.getPackageName()));
                    this.setScaleType(ScaleType.FIT_XY);
                } else {
                    this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    this.setScaleType(ScaleType.FIT_XY);
                }
            }

        }else {
            if (cardItemModel.getIcon() != null && cardItemModel.getIcon().length() > 0) {
                String Icon_id = cardItemModel.getIcon().split("\\.")[0];
                String[] split_icon_id = Icon_id.split("@");
                this.setImageResource(context.getResources().getIdentifier(split_icon_id[1], "drawable", context.getPackageName()));
                this.setScaleType(ScaleType.FIT_XY);
            } else {
                this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                this.setScaleType(ScaleType.FIT_XY);
            }
        }
    }
}
