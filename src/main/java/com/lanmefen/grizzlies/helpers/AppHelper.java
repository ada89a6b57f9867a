/*
 * Chooses which of the three main activities to launch from an app code and keeps the
 * current-open-app code in GrizzliesApplication in step with it. The resolvers that take a context
 * record the code they use. getMainActivityClassFromApplication and updateExperience only read the
 * recorded code, so they reflect whichever recording resolver ran last.
 */
package com.lanmefen.grizzlies.helpers;

import android.app.Activity;
import android.content.Context;

import com.alnovex.emkitmanager.EmkitMaster;
import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.ui.fedex.FedExActivity;
import com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity;
import com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity;

import java.util.HashMap;
import java.util.Map;

public class AppHelper {
    public static Class<? extends Activity> getMainActivityClass(Context context){
        // A null context returns the Grizzlies activity without reading preferences or recording a
        // code, so the recorded app stays whatever it was before.
        if(context == null){
            return GrizzliesActivity.class;
        }

        // Uses the stored default app choice, and recording it here is what lets the no-argument
        // resolver and updateExperience agree with this result later.
        int activityCode = PreferenceHelper.readDefaultApp(context);
        GrizzliesApplication.setCurrentOpenApp(activityCode);

        // 2 = FedEx, 3 = Grind City, anything else = Grizzlies
        switch(activityCode){
            case PreferenceHelper.FEDEX_FORUM_APP:
                return FedExActivity.class;
            case PreferenceHelper.GRIND_CITY_MEDIA_APP:
                return GrindCityActivity.class;
            default:
                return GrizzliesActivity.class;
        }
    }

    public static Class<? extends Activity> getMainActivityClassFromApplication(){
        int activityCode = GrizzliesApplication.getCurrentOpenApp();

        switch(activityCode){
            case PreferenceHelper.FEDEX_FORUM_APP:
                return FedExActivity.class;
            case PreferenceHelper.GRIND_CITY_MEDIA_APP:
                return GrindCityActivity.class;
            default:
                return GrizzliesActivity.class;
        }
    }

    /**
     * Same mapping as the one-argument version, but the caller supplies the code instead of the
     * stored preference, and that code becomes the recorded current app.
     */
    public static Class<? extends Activity> getMainActivityClass(Context context, int activityCode){
        if(context == null){
            return GrizzliesActivity.class;
        }

        GrizzliesApplication.setCurrentOpenApp(activityCode);

        switch(activityCode){
            case PreferenceHelper.FEDEX_FORUM_APP:
                return FedExActivity.class;
            case PreferenceHelper.GRIND_CITY_MEDIA_APP:
                return GrindCityActivity.class;
            default:
                return GrizzliesActivity.class;
        }
    }

    public static void updateExperience(Context context){
        String experience="Grizzlies";
        int activityCode = GrizzliesApplication.getCurrentOpenApp();

        switch(activityCode){
            case PreferenceHelper.FEDEX_FORUM_APP:
                experience="FedExForum";
                break;
            case PreferenceHelper.GRIND_CITY_MEDIA_APP:
                experience="GrindCity";
                break;
            default:
                experience="Grizzlies";
                break;
        }

        // Sends the chosen label as the defaultExperience user property; for example, a recorded
        // FedEx code sends "FedExForum".
        Map<String,String> prop = new HashMap<String,String>();
        prop.put("defaultExperience", experience);

        EmkitMaster.getInstance(context).updateUserInfo(prop, null);
    }
}
