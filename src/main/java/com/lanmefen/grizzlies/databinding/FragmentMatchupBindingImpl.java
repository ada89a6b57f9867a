/*
 * Concrete binding for the matchup screen, built by walking the inflated tree once. The walk
 * gathers the root scroll view, its constraint layout, every id-tagged view and the two included
 * sub-bindings into a 43-slot array, then hands the typed ones to the parent constructor. The
 * layout declares no variables, so its only state is a dirty-flag bitmask guarded by this object's
 * lock: one bit for each included binding and one for a full refresh. Invalidation, pending
 * checks, lifecycle owner and execution are forwarded to the leaders and banner sub-bindings.
 * executeBindings does nothing of its own beyond clearing the flags.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.BR;

public class FragmentMatchupBindingImpl extends FragmentMatchupBinding {

    /**
     * Records which slots hold included layouts. The array size of 43 means slot indexes run from
     * 0 to 42, with slot 0 the root scroll view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(43);
        // Slot 1 is the constraint layout, and the view_game_leaders include inside it is stored
        // at slot 3. In the same way, the banner include inside slot 2 (the banner frame) goes to
        // slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"view_game_leaders"},
            new int[] {3},
            new int[] {com.lanmefen.grizzlies.R.layout.view_game_leaders});
        sIncludes.setIncludes(2, 
            new String[] {"banner_sports_betting_odds"},
            new int[] {4},
            new int[] {com.lanmefen.grizzlies.R.layout.banner_sports_betting_odds});
        // Maps each view id to a fixed slot from 5 to 42, and mapBindings stores a view with that
        // id at that index. These numbers must match the casts in the private constructor. For
        // example, R.id.apg_name goes to slot 16, and bindings[16] is the first view argument,
        // which becomes apgName.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.separator, 5);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.team_stat_header, 6);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.team_stat_visitor_team_name, 7);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.team_stat_home_team_name, 8);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.visitor_ppg_stat, 9);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.ppg_name, 10);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.home_ppg_stat, 11);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.visitor_rpg_stat, 12);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.rpg_name, 13);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.home_rpg_stat, 14);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.visitor_apg_stat, 15);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.apg_name, 16);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.home_apg_stat, 17);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.visitor_spg_stat, 18);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.spg_name, 19);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.home_spg_stat, 20);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.visitor_bpg_stat, 21);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.bpg_name, 22);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.home_bpg_stat, 23);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.visitor_fgp_stat, 24);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.fgp_name, 25);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.home_fgp_stat, 26);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.visitor_tpp_stat, 27);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.tpp_name, 28);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.home_tpp_stat, 29);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.visitor_ftp_stat, 30);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.ftp_name, 31);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.home_ftp_stat, 32);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.stats_flow, 33);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.season_name, 34);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.last_games_list, 35);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.game_info_bg, 36);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.game_info_header, 37);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.game_time, 38);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.game_location, 39);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.game_location_2, 40);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.game_attendance_header, 41);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.game_attendance, 42);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    /**
     * Slot 1 of the mapping. It has no public field in the parent, so it is kept here only so its
     * tag can be cleared.
     */
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    /**
     * mapBindings must fill the array before the private constructor runs, because Java requires
     * this(...) first and super needs the views. Doing it in the argument list satisfies both.
     */
    public FragmentMatchupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private FragmentMatchupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed here is the local field count: slot 0 is banner and slot 1 is leaders,
        // which are the ids onFieldChange switches on. Each cast reads the slot assigned in the
        // static block; if the layout placed a different view type at that id, the cast throws
        // ClassCastException.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (com.lanmefen.grizzlies.databinding.BannerSportsBettingOddsBinding) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (android.view.View) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (com.lanmefen.grizzlies.databinding.ViewGameLeadersBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            );
        // This runs after super because super is where banner and leaders are assigned.
        // Registering them as contained lets their changes reach onFieldChange.
        setContainedBinding(this.banner);
        setContainedBinding(this.leaders);
        // The root sits at slot 0 of the mapping. Its tag, like the constraint layout's and the
        // banner frame's, held the marker mapBindings used to find it, and is cleared once mapping
        // is done.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.triggyBannerContainer.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, which also runs both sub-bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x4 replaces any earlier bits, including the all-ones starting value, with the
        // full-refresh bit alone.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Both children are invalidated before requestRebind, which schedules executeBindings
        // instead of running it now.
        leaders.invalidateAll();
        banner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock, then each child is checked. Pending work in either
        // sub-binding counts even when this binding's flags are clear.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (leaders.hasPendingBindings()) {
            return true;
        }
        if (banner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so nothing is stored for any id, and true is returned for
        // every call.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner down makes both included bindings observe with the same owner as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        leaders.setLifecycleOwner(lifecycleOwner);
        banner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A localFieldId of 0 is the banner and 1 is leaders, matching the count of 2 from the
        // constructor. Any other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeBanner((com.lanmefen.grizzlies.databinding.BannerSportsBettingOddsBinding) object, fieldId);
            case 1 :
                return onChangeLeaders((com.lanmefen.grizzlies.databinding.ViewGameLeadersBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBanner(com.lanmefen.grizzlies.databinding.BannerSportsBettingOddsBinding Banner, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true. A change to a single
        // property returns false, so the base class schedules no rebind for it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLeaders(com.lanmefen.grizzlies.databinding.ViewGameLeadersBinding Leaders, int fieldId) {
        // This follows the banner handler's rule but sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run. A change that arrives while they
            // execute sets a bit again and is kept rather than wiped.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings now instead of waiting for its own scheduled pass,
        // leaders first and then banner.
        executeBindingsOn(leaders);
        executeBindingsOn(banner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): leaders
        flag 2 (0x4L): null
    flag mapping end*/
}
