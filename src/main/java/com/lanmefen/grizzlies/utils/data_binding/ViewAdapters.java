package com.lanmefen.grizzlies.utils.data_binding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanmefen.grizzlies.model.venue.VenueEvent;

import java.util.Calendar;

/**
 * BindingAdapters allow binding of xml tags
 * for custom attributes or functionality that
 * that does not come out of the box with Android
 *
 * This class is only for View or subclasses of View
 */
public class ViewAdapters {

    /**
     * The icon shows only for events that have not started yet and that have a web URL. Started,
     * missing or link-less events hide it.
     */
    public static void setFedExHomeTime(ImageView view, VenueEvent item){
        if (view != null){
            if (item != null){
                Calendar rightNow = Calendar.getInstance();
                long millis = item.getStartDateInMili() - rightNow.getTimeInMillis();
                if ( millis <= 0){
                    view.setVisibility(View.GONE);
                }
                else {
                    if (TextUtils.isEmpty(item.getWebUrl())){
                        view.setVisibility(View.GONE);
                    }
                    else {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
            else{
                view.setVisibility(View.GONE);
            }
        }
    }
}
