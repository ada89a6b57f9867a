/*
 * Lets the user turn notification categories on and off and then apply the changes. When the view
 * is created, it shows progress and asks the venue core for categories.
 * PrepareNotificationsAsyncTask groups them off the main thread and calls back onSuccess, which
 * gives the list to the adapter, keeps it in data and snapshots it into cloneData. Toggles edit
 * the wrappers in data directly, keep header and sub switches in step, and compare against the
 * snapshot to slide an apply button in or out. Applying sends every non-header category to the
 * core; on success the snapshot is retaken.
 */
package com.lanmefen.grizzlies.ui.share.more.settings.notifications;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.holder.NotificationCatNotifier;
import com.alnovex.initv2.holder.NotificationCategoriesNotifier;
import com.alnovex.initv2.model.NotificationCategory;
import com.alnovex.initv2.model.NotificationCategoryObject;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.model.NotificationWrapper;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotificationsFragment extends BaseFragment implements PrepareNotificationsAsyncTask.NotificationListPerformListener {

    /**
     * The same list object the adapter shows, so switch values changed here are what its rows
     * display.
     */
    private ArrayList<NotificationWrapper> data;
    /**
     * Clones taken after loading or after a successful apply; wasNotificationsValuesChanged
     * compares data with it index by index.
     */
    private ArrayList<NotificationWrapper> cloneData;
    private IVenueCore venueCore = null;
    private RecyclerView notificationsRecyclerView;
    private TextView applyButton;
    /**
     * Set when showButton or hideButton starts an animation, and set back to null when that
     * animation ends.
     */
    private ValueAnimator mAnimator;
    private NotificationsAdapter adapter;
    private PrepareNotificationsAsyncTask asyncTask;
    /**
     * Target state of the apply button, so repeated show or hide calls start no extra animation.
     */
    boolean isButtonVisible = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.venueCore = CoreConfig.buildVenueCore(getContext());
        // listener is a field initializer, so it already exists here. The adapter is built before
        // the view so that onCreateContentView can attach it.
        this.adapter = new NotificationsAdapter(listener);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        this.applyButton = view.findViewById(R.id.apply_button);
        this.applyButton.setOnClickListener((view1 -> this.onApplyClicked()));

        this.notificationsRecyclerView = view.findViewById(R.id.notification_recycler);
        this.notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.notificationsRecyclerView.setAdapter(this.adapter);

        // The divider needs the activity as its context; without an activity the list has no
        // dividers.
        if(getActivity() != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
            this.notificationsRecyclerView.addItemDecoration(dividerItemDecoration);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress stays up until this fragment's onSuccess or the failure callback below hides
        // it.
        this.showProgress();
        this.venueCore.getNotificationCategories(new NotificationCategoriesNotifier() {
            @Override
            public void onSuccess(List<NotificationCategoryObject> list) {
                // The task holds the fragment only weakly, so a fragment that has gone away is not
                // kept alive by the running task.
                asyncTask = new PrepareNotificationsAsyncTask(new WeakReference<>(NotificationsFragment.this));
                // The empty array only tells toArray the element type.
                asyncTask.execute(list.toArray(new NotificationCategoryObject[0]));
            }

            @Override
            public void onFailure(String s) {
                // On failure only the progress is hidden; the list stays empty and the apply
                // button hidden.
                hideProgress();
            }
        });
    }

    /**
     * Receives toggles from both kinds of switch row and keeps header and sub switches consistent
     * before updating the apply button.
     */
    private NotificationsAdapter.NotificationChangeListener listener = new NotificationsAdapter.NotificationChangeListener() {
        @Override
        public void onMainItemClicked(NotificationWrapper item, boolean value) {
            // Maps the header title back to the substring its sub-category keys contain, comparing
            // without regard to case; e.g. "General Notifications" gives "general". An unknown
            // title also falls back to general.
            String key = item.getValue().equalsIgnoreCase("FedExForum Notifications") ? "fedexforum" : item.getValue().equalsIgnoreCase("Grind City Media Notifications") ? "grindcity" : item.getValue().equalsIgnoreCase("Grizzlies Notifications") ? "grizzlies" : "general";
            item.setSwitchValue(value);
            if (data != null) {
                // Every wrapper whose key contains that substring takes the header's value.
                // Headers carry the key main, which contains none of the four substrings, so only
                // sub rows change in this loop.
                for (NotificationWrapper notificationWrapper : data) {
                    if (notificationWrapper.getKey().toLowerCase().contains(key))
                        notificationWrapper.setSwitchValue(value);
                }
            }

            // Logged after the value is set, so the On/Off label reflects the new state.
            TrackerUtil.getInstance(getContext()).logEvent("Notifications", "Notification_Toggle_Clicked", item.getValue() + " - " + (item.getSwitchValue() ? "On" : "Off"));

            // The button shows only while some item differs from the snapshot, so toggling a
            // switch back hides it again.
            if (wasNotificationsValuesChanged()) {
                showButton();
            } else {
                hideButton();
            }
        }

        @Override
        public void onSubItemClicked(NotificationWrapper item, boolean value) {
            item.setSwitchValue(value);
            // The sub value must be set first, because setMainCategories reads it when it
            // recomputes this group's header.
            setMainCategories(item.getKey());

            TrackerUtil.getInstance(getContext()).logEvent("Notifications", "Notification_Toggle_Clicked", item.getValue() + " - " + (item.getSwitchValue() ? "On" : "Off"));

            if (wasNotificationsValuesChanged()) {
                showButton();
            } else {
                hideButton();
            }
        }
    };

    /**
     * Receives the outcome of the setNotificationCategories call started from onApplyClicked.
     */
    private NotificationCatNotifier categoriesNotifier = new NotificationCatNotifier() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            // Retaking the snapshot makes the applied values the new baseline, so the button stays
            // hidden until the next change.
            cloneData();
            NotificationsFragment.this.hideButton();
            NotificationsFragment.this.hideProgress();
        }

        @Override
        public void onFailure(String message) {
            NotificationsFragment.this.hideProgress();
            // Shows the core's failure message. The edited values and the visible apply button are
            // left as they were, so the user can apply again.
            new AlertDialog.Builder(NotificationsFragment.this.getActivity())
                    .setMessage(message)
                    .setNeutralButton(R.string.ok_button, null)
                    .show();
        }
    };

    /**
     * Builds one key and switch-value pair per row in list order. It skips header rows, which
     * PrepareNotificationsAsyncTask creates rather than receives. Returns null when nothing has
     * loaded.
     */
    private List<NotificationCategory> prepareListForEmkit() {
        if (data != null) {
            List<NotificationCategory> categories = new ArrayList<>();
            for (NotificationWrapper object : data) {
                if (!object.getKey().equalsIgnoreCase("main")) {
                    categories.add(new NotificationCategory(object.getKey(), object.getSwitchValue()));
                }
            }
            return categories;
        }
        return null;
    }

    private void sendData() {
        List<NotificationCategory> parsedData = this.prepareListForEmkit();
        venueCore.setNotificationCategories(parsedData, categoriesNotifier);
    }

    @Override
    public void onSuccess(ArrayList<NotificationWrapper> notificationList) {
        if (notificationList != null) {
            this.adapter.refreshData(notificationList);
        } else {
            this.adapter.noData();
        }
        data = notificationList;
        // The snapshot is taken after data is assigned, so later comparisons start from the loaded
        // values.
        cloneData();
        hideProgress();
    }

    private void showButton() {
        if(!isButtonVisible) {
            // The params object is captured once and changed on each frame; the button's parent
            // must be a LinearLayout for this cast.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) applyButton.getLayoutParams();
            isButtonVisible = true;
            // Height values from 0 to 45 pass through dpToPx on each frame. The params are set
            // again each time so the layout picks up the new height.
            mAnimator = ValueAnimator.ofInt(0, 45);
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimator.setDuration(250);
            mAnimator.addUpdateListener(animation -> {
                int height = (Integer) animation.getAnimatedValue();
                params.height = dpToPx(height);
                applyButton.setLayoutParams(params);
            });
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clears the reference once the animation finishes; nothing else in this class
                    // reads mAnimator.
                    mAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mAnimator.start();
        }
    }

    private void hideButton() {
        // Mirrors showButton, running the height from 45 back to 0 over the same 250 ms.
        if(isButtonVisible) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) applyButton.getLayoutParams();
            isButtonVisible = false;
            mAnimator = ValueAnimator.ofInt(45, 0);
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimator.setDuration(250);
            mAnimator.addUpdateListener(animation -> {
                int height = (Integer) animation.getAnimatedValue();
                params.height = dpToPx(height);
                applyButton.setLayoutParams(params);
            });
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mAnimator.start();
        }
    }

    /**
     * Walks data and cloneData side by side, which relies on both having the same length and
     * order; cloneData is always rebuilt from data. Stops at the first item whose compareTo
     * against its clone is nonzero.
     */
    private boolean wasNotificationsValuesChanged() {
        for (int i=0; i<this.data.size(); i++) {
            if(this.data.get(i).compareTo(cloneData.get(i)) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Progress covers the request until categoriesNotifier hides it, whichever way the request
     * ends.
     */
    private void onApplyClicked() {
        this.showProgress();
        sendData();
    }

    private void setMainCategories(String key) {
        NotificationWrapper objectToModulate = null;
        boolean isAnyOn = false;
        // The checks run in the same order as the grouping in PrepareNotificationsAsyncTask, so a
        // key that matches two substrings maps to the same group in both places; e.g. a key
        // containing only general gives "General Notifications" and "general".
        String name = key.toLowerCase().contains("fedexforum") ? "FedExForum Notifications" : key.toLowerCase().contains("grizzlies") ? "Grizzlies Notifications" : key.toLowerCase().contains("grindcity") ? "Grind City Media Notifications" : "General Notifications";
        String searchKey = key.toLowerCase().contains("fedexforum") ? "fedexforum" : key.toLowerCase().contains("grizzlies") ? "grizzlies" : key.toLowerCase().contains("grindcity") ? "grindcity" : "general";

        // The main switch of a group is on when any of its sub switches is on
        for (NotificationWrapper object : this.data) {
            // The header is found by its title, not its key, because every header shares the key
            // main.
            if(object.getValue().equalsIgnoreCase(name)) {
                objectToModulate = object;
            } else
            if(!object.getKey().equalsIgnoreCase("main") && object.getKey().toLowerCase().contains(searchKey)) {
                if(object.getSwitchValue()) {
                    isAnyOn = true;
                }
            }
        }

        // If no header with that title is in the list, nothing changes.
        if(objectToModulate != null)
            objectToModulate.setSwitchValue(isAnyOn);
    }

    /**
     * Builds a new list of clones of each wrapper in data to serve as the baseline for
     * wasNotificationsValuesChanged; with no data the list is empty.
     */
    private void cloneData() {
        this.cloneData = new ArrayList<>();
        if (data != null) {
            for (NotificationWrapper object : data) {
                this.cloneData.add((NotificationWrapper) object.clone());
            }
        }
    }
}
