/*
 * Lets the user switch each tutorial on or off and save the choices. onCreate reads the saved
 * tutorial preferences into a list headed by a "main" row that stands for all tutorials, followed
 * by one row per tutorial, and snapshots it. Toggles coming from the adapter listener update the
 * rows, keep the main row in step with the rows below it, and compare against the snapshot to
 * slide an apply button in or out. Applying writes the per-tutorial values back through
 * TutorialHelper and takes a new snapshot.
 */
package com.lanmefen.grizzlies.ui.share;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.model.NotificationCategoryObject;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.TutorialHelper;
import com.lanmefen.grizzlies.model.NotificationWrapper;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.share.more.settings.notifications.NotificationsAdapter;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.util.ArrayList;

public class TutorialSettingsFragment extends BaseFragment {
    private NotificationsAdapter adapter;
    /**
     * Rows shown by the adapter; index 0 is always the main row with key "main", and each later
     * row has key "" and stands for one saved tutorial preference.
     */
    private ArrayList<NotificationWrapper> data;
    /**
     * Clones of the rows taken after loading or after the last apply; a row whose compareTo
     * differs from its clone counts as an unsaved change.
     */
    private ArrayList<NotificationWrapper> cloneData;
    private TextView applyButton;
    private RecyclerView notificationsRecyclerView;
    private ValueAnimator mAnimator;
    /**
     * Records the state the apply button was last sent to, so show and hide do nothing when it is
     * already there.
     */
    boolean isButtonVisible = false;

    /**
     * Saved preferences read in onCreate; stays null when no context was available, which leaves
     * only the main row.
     */
    ArrayList<Pair<TutorialHelper.TUTORIAL_TYPE, Boolean>> pairs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built before any view exists, with the listener that edits data.
        adapter = new NotificationsAdapter(listener);

        if(null != getContext()) {
            pairs = TutorialHelper.getAllTutorialPreferences(getContext());
        }

        // The key "main" is what the listener, onApplyClicked and setMainCategories test to tell
        // the all-tutorials row from a single tutorial.
        NotificationCategoryObject categoryAll = new NotificationCategoryObject();
        categoryAll.setValue("Tutorials");
        categoryAll.setKey("main");

        data = new ArrayList<>();
        data.add(new NotificationWrapper(categoryAll));

        if(pairs != null) {
            for(Pair<TutorialHelper.TUTORIAL_TYPE, Boolean> pair : pairs) {
                NotificationCategoryObject categoryConcert = new NotificationCategoryObject();
                // The shown value is the type's toString, which onApplyClicked turns back with
                // TUTORIAL_TYPE.fromValue, so the two must round-trip.
                categoryConcert.setValue(pair.first.toString());
                categoryConcert.setEnabled(pair.second);
                // The main row starts enabled when at least one tutorial is on.
                if(pair.second){
                    categoryAll.setEnabled(true);
                }
                categoryConcert.setKey("");
                data.add(new NotificationWrapper(categoryConcert));
            }
        }
        // The snapshot is taken before setMainCategories(false), which switches the main row off
        // when no tutorial row is on.
        cloneData();
        setMainCategories(false);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);

        applyButton = (TextView) rootView.findViewById(R.id.apply_button);
        applyButton.setOnClickListener(view -> {
            onApplyClicked();
        });

        notificationsRecyclerView = (RecyclerView) rootView.findViewById(R.id.notification_recycler);
        notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        notificationsRecyclerView.setAdapter(adapter);
        if(getActivity() != null){
            DividerItemDecoration divider = new DividerItemDecoration(getActivity(), LinearLayout.VERTICAL);
            notificationsRecyclerView.addItemDecoration(divider);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The rows are handed to the adapter only once the view exists; data itself is built in
        // onCreate.
        adapter.refreshData(data);
    }


    private NotificationsAdapter.NotificationChangeListener listener = new NotificationsAdapter.NotificationChangeListener() {
        @Override
        public void onMainItemClicked(NotificationWrapper object, boolean isSwitched) {
            // Switching the main row copies its value to every tutorial row; rows with a null key
            // or the key "main" are skipped.
            object.setSwitchValue(isSwitched);
            if(data != null && data.size() > 0){
                for(NotificationWrapper wrapper : data){
                    if(wrapper.getKey() == null || wrapper.getKey().equalsIgnoreCase("main")){
                        continue;
                    }
                    wrapper.setSwitchValue(isSwitched);
                }
            }
            // The button follows whether anything differs from the snapshot, so toggling back to
            // the saved values hides it again.
            if(wasNotificationsValuesChanged()){
                showButton();
            }else{
                hideButton();
            }
        }

        @Override
        public void onSubItemClicked(NotificationWrapper object, boolean isSwitched) {
            object.setSwitchValue(isSwitched);

            // Keeps the main row in step: turning a tutorial on switches the main row on, and
            // turning the last one off switches it off.
            setMainCategories(isSwitched);

            if(wasNotificationsValuesChanged()){
                // The tracking event is logged only when the toggle leaves unsaved changes,
                // labelled with the row's value and On or Off.
                TrackerUtil.getInstance(getContext()).logEvent("More Settings", "Tutorial_Select_Toggled_Clicked",
                        object.getValue() + " - " + (object.getSwitchValue() ? "On" : "Off"));
                showButton();
            }else{
                hideButton();
            }
        }
    };

    private void showButton() {
        if (!isButtonVisible) {
            // The cast requires the apply button's parent to be a LinearLayout.
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) applyButton.getLayoutParams();
            isButtonVisible = true;
            // The height grows from 0 to 45 dp over 250 ms, converted to pixels on each frame by
            // dpToPx.
            mAnimator = ValueAnimator.ofInt(0, 45);
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimator.setDuration(250);
            mAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    params.height = dpToPx((Integer) valueAnimator.getAnimatedValue());
                    applyButton.setLayoutParams(params);
                }
            });
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            mAnimator.start();
        }
    }

    private void hideButton() {
        if (isButtonVisible) {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) applyButton.getLayoutParams();
            isButtonVisible = false;
            // Mirror of showButton: collapses the height from 45 dp to 0 with the same timing and
            // interpolator.
            mAnimator = ValueAnimator.ofInt(45, 0);
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimator.setDuration(250);
            mAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    params.height = dpToPx((Integer) valueAnimator.getAnimatedValue());
                    applyButton.setLayoutParams(params);
                }
            });
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            mAnimator.start();
        }
    }

    private boolean wasNotificationsValuesChanged(){
        // Rows are compared by index, so this relies on cloneData being at least as long as data;
        // it holds because cloneData is rebuilt from data and this class adds or removes rows only
        // in onCreate.
        for(int i = 0; i < data.size(); i++){
            if(data.get(i).compareTo(cloneData.get(i)) != 0){
                return true;
            }
        }
        return false;
    }

    private void onApplyClicked() {

        if(null != getContext()) {

            // This local list shadows the pairs field; only non-main rows become pairs, each value
            // mapped back to its TUTORIAL_TYPE with its switch value.
            ArrayList<Pair<TutorialHelper.TUTORIAL_TYPE, Boolean>> pairs = new ArrayList<>();
            for (NotificationWrapper n : data) {
                if(!n.getKey().equalsIgnoreCase("main")) {
                    pairs.add(new Pair(TutorialHelper.TUTORIAL_TYPE.fromValue(n.getValue()), n.getSwitchValue()));
                }
            }

            TutorialHelper.saveTutorialPreferences(getContext(), pairs);
            // The saved values become the new baseline, so the button stays hidden until the next
            // change.
            cloneData();
            hideButton();
        }
    }

    /**
     * Keeps the main row's switch consistent with the tutorial rows; it only ever changes index 0.
     */
    private void setMainCategories(boolean toogled){
        // 0 item is the main "for all" category
        if(data == null || data.size() <= 0){
            return;
        }
        // Example: with two tutorials both on, turning one off passes false, the scan still finds
        // one on and the main row stays on; turning the other off leaves none on and switches it
        // off. With the main row off, turning any tutorial on switches it back on.
        boolean areAllUsersDisabled = false;
        if(toogled && !data.get(0).getSwitchValue()){
            data.get(0).setSwitchValue(true);
        }else{
            areAllUsersDisabled = true;
            for(NotificationWrapper wrapper : data){
                if(!wrapper.getKey().equalsIgnoreCase("main") && wrapper.getSwitchValue()){
                    areAllUsersDisabled = false;
                    break;
                }
            }
            if(areAllUsersDisabled){
                data.get(0).setSwitchValue(false);
            }
        }
    }

    private void cloneData(){
        // A fresh list is built each time, so comparisons use the latest baseline; null data gives
        // an empty snapshot.
        cloneData = new ArrayList<>();
        if(data != null){
            for(NotificationWrapper wrapper : data){
                cloneData.add((NotificationWrapper)wrapper.clone());
            }
        }
    }
}
