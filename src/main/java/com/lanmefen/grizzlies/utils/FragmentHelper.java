/*
 * Static helpers that swap fragments into R.id.fragment_container, record the tag of the last
 * fragment requested, and keep fragment state bundles in a static map keyed by tag.
 * addFirstFragment files each transaction under the shared back stack name MAIN_STACK, while
 * replaceFragment names each entry after its fragment's tag. Both replace rather than add, commit
 * the transaction, and may set animations chosen by ANIM_TYPE. putState, hasSavedInstance and
 * getSavedState let a screen stash a fragment's state and look it up later by tag.
 */
package com.lanmefen.grizzlies.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanmefen.grizzlies.R;

import java.util.HashMap;

public class FragmentHelper {
    public static boolean sDisableAnimation;
    public enum ANIM_TYPE {
        FLIP,
        SLIDE_FROM_BOTTOM,
        SLIDE_FROM_RIGHT
    }

    /**
     * Set by every add or replace and by setTag, and never changed when the back stack pops.
     */
    private static String currentFragmentTag = "";


    private static HashMap<String, Bundle> mStates = new HashMap<String, Bundle>();
    private static final String sStackName = "MAIN_STACK";

    public static void addFirstFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFirstFragment(fragmentManager, fragment, false, tag, null);
    }

    public static void addFirstFragment(FragmentManager fragmentManager, Fragment fragment, String tag, ANIM_TYPE animationType) {
        addFirstFragment(fragmentManager, fragment, false, tag, animationType);
    }

    public static void clearFragmentStack(FragmentManager fragmentManager) {
        // Pops every back stack entry above, and including, the entry named MAIN_STACK; later
        // replaceFragment entries go with it.
        fragmentManager.popBackStack(sStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private static void addFirstFragment(FragmentManager fragmentManager, Fragment fragment, boolean clear, String tag, ANIM_TYPE animationType) {
        currentFragmentTag = tag;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Only SLIDE_FROM_BOTTOM sets animations here; FLIP and SLIDE_FROM_RIGHT fall to default
        // and run with no animation.
        if (animationType != null) {
            switch (animationType) {
                case SLIDE_FROM_BOTTOM:
                    ft.setCustomAnimations(R.anim.slide_up, R.animator.flip_horizontal_left_out, R.animator.flip_horizontal_left_in,
                            R.animator.flip_horizontal_right_out);
                    break;
                default:
                    break;
            }
        }
        ft.replace(R.id.fragment_container, fragment, tag);
        ft.addToBackStack(sStackName);
        ft.commit();
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        replaceFragment(fragmentManager, fragment, tag, null);
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag, ANIM_TYPE animationType) {
        currentFragmentTag = tag;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (animationType != null) {
            switch (animationType) {
                case SLIDE_FROM_BOTTOM:
                    // The two-argument form sets only the enter and exit animations, so popping
                    // this entry runs with no animation.
                    ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_bottom);
                    break;
                case SLIDE_FROM_RIGHT:
                    ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
                    break;
                case FLIP:
                    ft.setCustomAnimations(R.animator.flip_horizontal_left_in, R.animator.flip_horizontal_right_out,
                                    R.animator.flip_horizontal_left_in, R.animator.flip_horizontal_right_out);
                    break;
                default:
                    break;
            }
        }
        ft.replace(R.id.fragment_container, fragment, tag);
        // The entry is named by tag, so popBackStack with this tag can return to it.
        ft.addToBackStack(tag);
        ft.commit();

    }

    public static void putState(String tag, Fragment f, FragmentManager fm) {
        if (mStates == null)
            mStates = new HashMap<String, Bundle>();
        if (f != null) {
            // When the fragment has arguments, its state is written into that same bundle, so the
            // saved keys merge into its arguments and that object is stored.
            Bundle b = f.getArguments() != null ? f.getArguments() : new Bundle();
            f.onSaveInstanceState(b);

            // A new bundle holds the state when there are no arguments, so hasSavedInstance still
            // reports true.
            mStates.put(tag, b);
        }
    }

    /**
     * True for any tag ever passed to putState with a non-null fragment, because entries are never
     * removed.
     */
    public static boolean hasSavedInstance(String tag) {
        return mStates != null && mStates.containsKey(tag);
    }

    public static Bundle getSavedState( String tag ){
        if (mStates != null && mStates.containsKey(tag))
            return mStates.get(tag);
        return null;
    }

    public static void setTag(String tag) {
        currentFragmentTag = tag;
    }

    public static String getTag(){
        return currentFragmentTag;
    }

    public static void onBackPress(){

    }
}
