/*
 * Shows a switcher between the app's three experiences. The two apps not currently open go on the
 * top and middle cards, and a screenshot of the current one fills the bottom card. onCreate wires
 * the cards for the current app, then fans all three out; when that animation ends, clicks are
 * unblocked and the home fragments of the other apps are added. The first tap or back press
 * records a choice in mFinishBehaviour and runs a transition. Top and middle choices end in
 * openScreen, which launches the chosen activity and clears the task; back or a bottom tap shrinks
 * the cards back and just finishes.
 */
package com.lanmefen.grizzlies.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.ui.fedex.FedExActivity;
import com.lanmefen.grizzlies.ui.fedex.home.FedexHomeFragment;
import com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeFragment;
import com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity;
import com.lanmefen.grizzlies.ui.grizzlies.home.GrizzliesHomeFragment;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.utils.switch_app.SwitchHelper;
import com.lanmefen.grizzlies.widgets.switchItem.SwitchItemView;

public class AppSwitchActivity extends AppCompatActivity {

    /**
     * Values for mFinishBehaviour. NONE means nothing is chosen yet, CLOSE means return to the
     * current app, and the other three name the app to open.
     */
    private static final int NONE_BEHAVIOUR = 0;
    private static final int CLOSE_BEHAVIOUR = 1;
    private static final int FED_EX_BEHAVIOUR = 2;
    private static final int GRIZZLIES_BEHAVIOUR = 3;
    private static final int GRIND_CITY_BEHAVIOUR = 4;
    /**
     * Intent extra key under which openScreen puts the chosen home fragment's cached Bundle.
     */
    public static final String SHOW_MOCKUP_EXTRA = "com.lanmefen.grizzlies.ui.AppSwitchActivity.Show_mock_up_extra_key";
    /**
     * Leaves NONE only once and is never reset, so after the first choice every later tap and back
     * press is ignored.
     */
    private int mFinishBehaviour = 0;
    /**
     * Set by the bottom card's start action in the show, top and middle transitions and cleared by
     * its end action; click listeners ignore taps while it is true.
     */
    private boolean mBlockUntilAnimationDone;
    private int mScreenHeight;
    private SwitchItemView mTop;
    private SwitchItemView mMiddle;
    private ImageView mBottom;
    private GrizzliesHomeFragment mGrizzliesHome;
    private FedexHomeFragment mFedexHome;
    private GrindCityHomeFragment mGrindCityHome;
    /**
     * Display density, used to turn the dp offsets in transitionToShowAllTabs into pixels.
     */
    private float mDensity;

    @Override
    public void onBackPressed() {

        // Does not call super, so back never finishes directly; it runs the close animation, and
        // only if nothing has been chosen yet.
        if (mFinishBehaviour == NONE_BEHAVIOUR) {
            mFinishBehaviour = CLOSE_BEHAVIOUR;
            transitionToBottom();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDensity = getResources().getDisplayMetrics().density;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        setContentView(R.layout.activity_switch_new);
        int app = GrizzliesApplication.getCurrentOpenApp();
        mTop = (SwitchItemView) findViewById(R.id.top_item);
        mMiddle = (SwitchItemView) findViewById(R.id.middle_item);
        mBottom = (ImageView) findViewById(R.id.bottom_item);
        // The bottom card shows a saved screenshot whose URI comes from SwitchHelper.
        mBottom.setImageURI(SwitchHelper.loadScreenshotUri(this, 4));
        mBottom.setOnClickListener(bottomListener);

        // Each case puts the two apps other than the current one on the top and middle cards with
        // matching listeners. The bottom background colour depends on the current app. An
        // unmatched value leaves top and middle without listeners.
        switch (app) {
            case PreferenceHelper.GRIZZLIES_APP: //grizzlies
                mTop.setupView(PreferenceHelper.GRIND_CITY_MEDIA_APP);
                mTop.setOnClickListener(grindCityListener);
                mMiddle.setupView(PreferenceHelper.FEDEX_FORUM_APP);
                mMiddle.setOnClickListener(fedExListener);
                mBottom.setBackgroundResource(R.color.dark_blue);
                break;
            case PreferenceHelper.FEDEX_FORUM_APP: //fed ex
                mTop.setupView(PreferenceHelper.GRIND_CITY_MEDIA_APP);
                mTop.setOnClickListener(grindCityListener);
                mMiddle.setupView(PreferenceHelper.GRIZZLIES_APP);
                mMiddle.setOnClickListener(grizzliesListener);
                mBottom.setBackgroundResource(R.color.white);
                break;
            case PreferenceHelper.GRIND_CITY_MEDIA_APP: //grind
                mTop.setupView(PreferenceHelper.FEDEX_FORUM_APP);
                mTop.setOnClickListener(fedExListener);
                mMiddle.setupView(PreferenceHelper.GRIZZLIES_APP);
                mMiddle.setOnClickListener(grizzliesListener);
                mBottom.setBackgroundResource(R.color.grind_city_gray);
                break;
        }
        // Runs last, after every view and listener is set, so the fan-out starts from the fully
        // wired layout.
        transitionToShowAllTabs();
    }


    private void finishWithAnimation() {
        // overridePendingTransition comes after finish so the fast fade replaces the default exit
        // animation.
        finish();
        overridePendingTransition(R.anim.fast_idle, R.anim.fast_fade_out);
    }

    /**
     * The bottom card always means closing back to the current app.
     */
    private View.OnClickListener bottomListener = view -> {
        if (!mBlockUntilAnimationDone) {
            if (mFinishBehaviour == NONE_BEHAVIOUR) {
                mFinishBehaviour = CLOSE_BEHAVIOUR;
                transitionToBottom();
            }
        }
    };

    /**
     * The same listener can sit on the top or middle card depending on the current app, so the
     * view's tag picks the transition. If the tag is some other value, the behaviour stays set but
     * no transition runs.
     */
    private View.OnClickListener fedExListener = view -> {
        if (!mBlockUntilAnimationDone) {
            if (mFinishBehaviour == NONE_BEHAVIOUR) {
                mFinishBehaviour = FED_EX_BEHAVIOUR;
                if (view.getTag() instanceof String) {
                    String switchString = (String) view.getTag();
                    switch (switchString) {
                        case "Top Item":
                            transitionToTop();
                            break;
                        case "Middle Item":
                            transitionToMiddle();
                            break;
                    }
                }
            }
        }
    };

    private View.OnClickListener grizzliesListener = view -> {
        if (!mBlockUntilAnimationDone) {
            if (mFinishBehaviour == NONE_BEHAVIOUR) {
                mFinishBehaviour = GRIZZLIES_BEHAVIOUR;
                if (view.getTag() instanceof String) {
                    String switchString = (String) view.getTag();
                    switch (switchString) {
                        case "Top Item":
                            transitionToTop();
                            break;
                        case "Middle Item":
                            transitionToMiddle();
                            break;
                    }
                }

            }
        }
    };

    private View.OnClickListener grindCityListener = view -> {
        if (!mBlockUntilAnimationDone) {
            if (mFinishBehaviour == NONE_BEHAVIOUR) {
                mFinishBehaviour = GRIND_CITY_BEHAVIOUR;
                if (view.getTag() instanceof String) {
                    String switchString = (String) view.getTag();
                    switch (switchString) {
                        case "Top Item":
                            transitionToTop();
                            break;
                        case "Middle Item":
                            transitionToMiddle();
                            break;
                    }
                }

            }
        }
    };

    /**
     * Runs from the end action of the top or middle transition. It maps mFinishBehaviour to the
     * app to mark as current, the activity to start, an optional cached Bundle and a tracker
     * title. With CLOSE or NONE, intent stays null and nothing happens.
     */
    private void openScreen() {
        Bundle cachedData = null;
        Intent intent = null;
        String mixpanelTitle = "";

        // <editor-fold desc="Build selected app intent">
        if (mFinishBehaviour == FED_EX_BEHAVIOUR) {
            GrizzliesApplication.setCurrentOpenApp(PreferenceHelper.FEDEX_FORUM_APP);
            // mFedexHome and mGrizzliesHome are assigned in addContentFragments, which runs when
            // the show animation ends, the same moment clicks are unblocked.
            cachedData = mFedexHome.getCachedData();
            intent = new Intent(this, FedExActivity.class);
            mixpanelTitle = "FedEx Forum";
        }
        if (mFinishBehaviour == GRIZZLIES_BEHAVIOUR) {
            GrizzliesApplication.setCurrentOpenApp(PreferenceHelper.GRIZZLIES_APP);
            cachedData = mGrizzliesHome.getCachedData();
            intent = new Intent(this, GrizzliesActivity.class);
            mixpanelTitle = "Memphis Grizzlies";
        }
        if (mFinishBehaviour == GRIND_CITY_BEHAVIOUR) {
            GrizzliesApplication.setCurrentOpenApp(PreferenceHelper.GRIND_CITY_MEDIA_APP);
            // Grind City passes no cached data, so its intent gets no SHOW_MOCKUP_EXTRA.
            intent = new Intent(this, GrindCityActivity.class);
            mixpanelTitle = "Grind City Media";
        }
        // </editor-fold>

        if(intent != null){
            if (cachedData != null) {
                intent.putExtra(SHOW_MOCKUP_EXTRA, cachedData);
            }
            if(!TextUtils.isEmpty(mixpanelTitle)) {
                TrackerUtil.getInstance(this).logEvent("Experience",
                                                       "Experience_Switch_Clicked",
                                                       mixpanelTitle);
            }
            startActivity(intent);
            // finishAffinity finishes this activity and the ones below it in the task, so back
            // from the new app does not return to the previous experience.
            finishAffinity();
            overridePendingTransition(R.anim.idle, R.anim.fade_out);
        }
    }

    /**
     * Adds the home fragment of each app except the current one into its mock container, so two of
     * the three fields end up non-null. All adds go through a single transaction committed once.
     */
    private void addContentFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int current = GrizzliesApplication.getCurrentOpenApp();
        if (current != PreferenceHelper.GRIZZLIES_APP) {
            mGrizzliesHome = new GrizzliesHomeFragment();
            transaction.add(R.id.grizzlies_mock, mGrizzliesHome, "grizzlies_screen");
        }
        if (current != PreferenceHelper.FEDEX_FORUM_APP) {
            mFedexHome = new FedexHomeFragment();
            transaction.add(R.id.fedex_mock, mFedexHome, "fedex_screen");
        }
        if (current != PreferenceHelper.GRIND_CITY_MEDIA_APP) {
            mGrindCityHome = new GrindCityHomeFragment();
            transaction.add(R.id.grind_mock, mGrindCityHome, "grid_screen");
        }
        transaction.commit();
    }

    /**
     * Returns the bottom card to full size with no offset or tilt, then finishes with a fade. This
     * path never sets mBlockUntilAnimationDone.
     */
    private void transitionToBottom() {
        mBottom.animate()
               .withLayer()
               .setInterpolator(new AccelerateDecelerateInterpolator())
               .translationY(0)
               .rotationX(0)
               .scaleX(1)
               .scaleY(1)
               .setDuration(300l)
               .withEndAction(() -> {
                   finishWithAnimation();
               })
               .start();
    }

    /**
     * Fans the cards out over 300 ms with a tilt, so they overlap in a stack. Example: with a 1920
     * px screen at density 3, top moves -78*3 = -234 px, middle 0.33*1920 - 70*3 = 423.6 px, and
     * bottom 0.66*1920 - 78*3 = 1033.2 px.
     */
    private void transitionToShowAllTabs() {
        mTop.animate()
            .withLayer()
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .translationY((-78 * mDensity))
            .rotationX(-15)
            .scaleX(.6f)
            .scaleY(.5f)
            .setDuration(300l)
            .start();
        mMiddle.animate()
               .withLayer()
               .setInterpolator(new AccelerateDecelerateInterpolator())
               .translationY((0.33f * mScreenHeight) + (-70 * mDensity))
               .rotationX(-15)
               .scaleX(.63f)
               .scaleY(.53f)
               .setDuration(300l)
               .start();
        // All three animations share the same 300 ms duration and start together, so only the
        // bottom one carries start and end actions for the whole group.
        mBottom.animate()
               .withLayer()
               .setInterpolator(new AccelerateDecelerateInterpolator())
               .translationY((0.66f * mScreenHeight) + (-78 * mDensity))
               .rotationX(-15)
               .scaleX(.65f)
               .scaleY(.55f)
               .setDuration(300l)
               .withStartAction(() -> {
                   mBlockUntilAnimationDone = true;
               })
               .withEndAction(() -> {
                   mBlockUntilAnimationDone = false;
                   addContentFragments();
               })
               .start();
    }

    /**
     * Expands the middle card to full size and pushes the bottom card down by a full screen
     * height. The top card is left where it is, and openScreen runs at the end.
     */
    private void transitionToMiddle() {
        mMiddle.animate()
               .withLayer()
               .setInterpolator(new AccelerateDecelerateInterpolator())
               .translationY(0)
               .rotationX(0)
               .scaleX(1)
               .scaleY(1)
               .setDuration(300l)
               .start();
        mBottom.animate()
               .withLayer()
               .setInterpolator(new AccelerateDecelerateInterpolator())
               .translationY(mScreenHeight)
               .rotationX(-15)
               .scaleX(.65f)
               .scaleY(.55f)
               .setDuration(300l)
               .withStartAction(() -> {
                   mBlockUntilAnimationDone = true;
               })
               .withEndAction(() -> {
                   mBlockUntilAnimationDone = false;
                   openScreen();
               })
               .start();
    }

    /**
     * Expands the top card to full size and pushes both other cards down by a screen height, then
     * opens the chosen app.
     */
    private void transitionToTop() {
        mTop.animate()
            .withLayer()
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .translationY(0)
            .rotationX(0)
            .scaleX(1)
            .scaleY(1)
            .setDuration(300l)
            .start();
        mMiddle.animate()
               .withLayer()
               .setInterpolator(new AccelerateDecelerateInterpolator())
               .translationY(mScreenHeight)
               .rotationX(0)
               .scaleX(1)
               .scaleY(1)
               .setDuration(300l)
               .start();
        mBottom.animate()
               .withLayer()
               .setInterpolator(new AccelerateDecelerateInterpolator())
               .translationY(mScreenHeight)
               .rotationX(-15)
               .scaleX(.65f)
               .scaleY(.55f)
               .setDuration(300l)
               .withStartAction(() -> {
                   mBlockUntilAnimationDone = true;
               })
               .withEndAction(() -> {
                   mBlockUntilAnimationDone = false;
                   openScreen();
               })
               .start();
    }
}
