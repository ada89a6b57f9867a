/*
 * Turns the flat category list from the venue core into the sectioned list shown on the
 * notifications screen, working off the main thread. Each category goes under one of four header
 * objects chosen by a substring in its key. A header is enabled when any of its children is. The
 * result lists each header followed by its children, every row wrapped in NotificationWrapper, and
 * onPostExecute passes it to the weakly held listener.
 */
package com.lanmefen.grizzlies.ui.share.more.settings.notifications;

import android.os.AsyncTask;

import com.alnovex.initv2.model.NotificationCategoryObject;
import com.lanmefen.grizzlies.model.NotificationWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PrepareNotificationsAsyncTask extends AsyncTask<NotificationCategoryObject, Void, ArrayList<NotificationWrapper>> {

    /**
     * Weak so that a running task does not keep the fragment in memory.
     */
    WeakReference<NotificationListPerformListener> listenerWeakReference;
    /**
     * Linked so that headers come out in the order their first child was seen, which sets the
     * order of sections on screen.
     */
    HashMap<NotificationCategoryObject, List<NotificationCategoryObject>> notificationsHashMap;

    public PrepareNotificationsAsyncTask(WeakReference<NotificationListPerformListener> listener) {
        this.listenerWeakReference = listener;
        this.notificationsHashMap = new LinkedHashMap<>();
    }

    public interface NotificationListPerformListener {
        void onSuccess(ArrayList<NotificationWrapper> notificationList);
    }

    @Override
    protected ArrayList<NotificationWrapper> doInBackground(NotificationCategoryObject... list) {
        // Empty or missing input yields null, which the fragment turns into the placeholder row.
        if(list != null && list.length>0) {
            return this.prepareNotificationList(list);
        } else {
            return null;
        }
    }

    private ArrayList<NotificationWrapper> prepareNotificationList(NotificationCategoryObject[] potentialList) {
        // All four headers share the key main, which the adapter draws as a header row; only their
        // titles differ.
        NotificationCategoryObject grizzliesObject = new NotificationCategoryObject();
        grizzliesObject.setValue("Grizzlies Notifications");
        grizzliesObject.setKey("main");

        NotificationCategoryObject fedExForumObject = new NotificationCategoryObject();
        fedExForumObject.setValue("FedExForum Notifications");
        fedExForumObject.setKey("main");

        NotificationCategoryObject grindCityMediaObject = new NotificationCategoryObject();
        grindCityMediaObject.setValue("Grind City Media Notifications");
        grindCityMediaObject.setKey("main");

        NotificationCategoryObject generalObject = new NotificationCategoryObject();
        generalObject.setValue("General Notifications");
        generalObject.setKey("main");

        // The substrings are tested in a fixed order, so a key containing more than one joins the
        // first group that matches. Keys containing none of the four are dropped.
        for (NotificationCategoryObject item : potentialList) {
            if(item.getKey().toLowerCase().contains("fedexforum")) {
                // The first child of a group creates that group's list, and this insertion fixes
                // the group's place in the map.
                if(this.notificationsHashMap.containsKey(fedExForumObject)) {
                    this.notificationsHashMap.get(fedExForumObject).add(item);
                } else {
                    this.notificationsHashMap.put(fedExForumObject, new ArrayList<>());
                    this.notificationsHashMap.get(fedExForumObject).add(item);
                }
             } else
            if(item.getKey().toLowerCase().contains("grizzlies")) {
                if(this.notificationsHashMap.containsKey(grizzliesObject)) {
                    this.notificationsHashMap.get(grizzliesObject).add(item);
                } else {
                    this.notificationsHashMap.put(grizzliesObject, new ArrayList<>());
                    this.notificationsHashMap.get(grizzliesObject).add(item);
                }
            } else if(item.getKey().toLowerCase().contains("grindcity")) {
                if(this.notificationsHashMap.containsKey(grindCityMediaObject)) {
                    this.notificationsHashMap.get(grindCityMediaObject).add(item);
                } else {
                    this.notificationsHashMap.put(grindCityMediaObject, new ArrayList<>());
                    this.notificationsHashMap.get(grindCityMediaObject).add(item);
                }
            } else if(item.getKey().toLowerCase().contains("general")) {
                if(this.notificationsHashMap.containsKey(generalObject)) {
                    this.notificationsHashMap.get(generalObject).add(item);
                } else {
                    this.notificationsHashMap.put(generalObject, new ArrayList<>());
                    this.notificationsHashMap.get(generalObject).add(item);
                }
            }
        }

        /* After grouping, enable each main object that has an enabled subcategory */
        for (NotificationCategoryObject parent : this.notificationsHashMap.keySet()) {
            List<NotificationCategoryObject> children = this.notificationsHashMap.get(parent);
            for(NotificationCategoryObject subCategory : children) {
                if(subCategory.isEnabled()) {
                    parent.setEnabled(true);
                    break;
                }
            }
        }

        return this.generateList();
    }

    /**
     * Runs the same header-enabling pass, then flattens the map into each header followed by its
     * children.
     */
    ArrayList<NotificationWrapper> generateList() {
        for (NotificationCategoryObject parent : this.notificationsHashMap.keySet()) {
            List<NotificationCategoryObject> children = this.notificationsHashMap.get(parent);
            for(NotificationCategoryObject subCategory : children) {
                if(subCategory.isEnabled()) {
                    parent.setEnabled(true);
                    break;
                }
            }
        }

        // E.g. two groups with 2 and 1 children give five rows: header, child, child, header,
        // child.
        List<NotificationCategoryObject> finalList = new ArrayList<>();
        ArrayList<NotificationWrapper> resultList = new ArrayList<>();

        for (NotificationCategoryObject parent : this.notificationsHashMap.keySet()) {
            finalList.add(parent);
            finalList.addAll(this.notificationsHashMap.get(parent));
        }

        // Headers and children are wrapped alike; the adapter tells them apart by key.
        for (NotificationCategoryObject object : finalList) {
            resultList.add(new NotificationWrapper(object));
        }

        return resultList;
    }

    @Override
    protected void onPostExecute(ArrayList<NotificationWrapper> notificationWrappers) {
        // If the fragment has been collected, the result is dropped.
        if(this.listenerWeakReference.get() != null) {
            this.listenerWeakReference.get().onSuccess(notificationWrappers);
        }
    }

}
