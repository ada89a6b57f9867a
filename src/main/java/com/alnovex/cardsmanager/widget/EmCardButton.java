/*
 * Shows one card item as a clickable image button with a transparent background, placed inside a
 * RelativeLayout. UpdateView turns the item's property string into an array through EmCardUtility
 * and passes it to initView. initView sets position and size, then picks the image. When the item
 * has an Nm value, it uses the "value" entry of the map from EmCardUtility.getNMValue, loaded with
 * ImageLoader. Otherwise it uses a drawable named inside the item's icon, or shows no image. The
 * click listener is attached last and forwards the item's action id and the response details to
 * EmCardUtility.
 */
package com.alnovex.cardsmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Item;
import com.alnovex.cardsmanager.utils.EmCardUtility;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.HashMap;

/**
 * Card widget showing an image button for a card item.
 */
public class EmCardButton  extends ImageButton {

    /**
     * Context given at construction, used to get the EmCardUtility instance and to resolve
     * drawable names against this package's resources.
     */
    Context context;
    public EmCardButton(Context context) {
        super(context);
        this.context=context;
    }

    public EmCardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public EmCardButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }


    /**
     * method  @UpdateView
     * @param cardResponseModel wrapper for card response object
     * @param cardItemModel item object of card
     */
    public void UpdateView(final CardResponse cardResponseModel, final Item cardItemModel){
        // initView is reached only through this check, so an item with no property string gets no
        // image, no layout and no click listener.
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
        // Expects at least four entries: [0] left margin, [1] top margin, [2] width and [3]
        // height. Each is parsed as a float and cast, so "12.7" becomes 12. With fewer entries the
        // existing layout params stay.
        if(cardProperties!=null&&cardProperties.length>3) {
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams((int)Float.parseFloat(cardProperties[2]),(int)Float.parseFloat(cardProperties[3]));
            layoutParams.leftMargin=(int)Float.parseFloat(cardProperties[0]);
            layoutParams.topMargin=(int)Float.parseFloat(cardProperties[1]);
            this.setLayoutParams(layoutParams);
        }
        this.setScaleType(ScaleType.FIT_XY);
        this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if ((cardItemModel.getNm() != null && cardItemModel.getNm().length() > 0)) {
            HashMap<String,String> cardResponse=EmCardUtility.getInstance(context).getNMValue(cardResponseModel,cardItemModel);
            // When the map has a "value" key, the icon fallback below is skipped even if that
            // value is empty, which leaves no image.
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
        // Replaces any listener set by an earlier initView call; a click does nothing when the
        // action id is empty.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cardItemModel.getAction_id()!=null&&cardItemModel.getAction_id().length()>0){
                    EmCardUtility.getInstance(context).itemAction(cardResponseModel.getDetails(),cardItemModel.getAction_id());
                }
            }
        });


    }
}
