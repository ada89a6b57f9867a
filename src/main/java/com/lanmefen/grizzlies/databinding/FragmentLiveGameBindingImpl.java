/*
 * Builds the binding for fragment_live_game by walking the inflated hierarchy once into a 73-slot
 * array, indexed by the numbers in sViewsWithIds and sIncludes, then passing those slots to the
 * parent constructor in its field order. No variables are stored, so the only binding work is
 * driving the included cell_media binding held in newsContainer. A single dirty-flag word, guarded
 * by this object's monitor, records pending work. invalidateAll and changes reported for
 * newsContainer set bits, hasPendingBindings reads them, and executeBindings clears them before
 * rebinding the included layout.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.BR;
import com.lanmefen.grizzlies.R;

/**
 * Instances come from the public constructor, which maps the view tree and then delegates. The
 * private constructor depends on that array already being filled.
 */
public class FragmentLiveGameBindingImpl extends FragmentLiveGameBinding {

    /**
     * Describes the one include: the cell_media layout sits inside the view at slot 1, and its
     * binding is stored at slot 10. The capacity 73 must equal the count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array. Slots 0 to 3 and the include slot 10 have
     * no entry here, so mapBindings locates them through view tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(73);
        sIncludes.setIncludes(1, 
            new String[] {"cell_media"},
            new int[] {10},
            new int[] {R.layout.cell_media});
        sViewsWithIds = new SparseIntArray();
        // Example: the view with id pst_leader lands in bindings[4]. The private constructor casts
        // that slot to View and passes it as the pstLeader argument.
        sViewsWithIds.put(R.id.pst_leader, 4);
        sViewsWithIds.put(R.id.reb_leader, 5);
        sViewsWithIds.put(R.id.ast_leader, 6);
        sViewsWithIds.put(R.id.pst_leader_s, 7);
        sViewsWithIds.put(R.id.reb_leader_s, 8);
        sViewsWithIds.put(R.id.ast_leader_s, 9);
        sViewsWithIds.put(R.id.mode_leader_group, 11);
        sViewsWithIds.put(R.id.mode_visitors, 12);
        sViewsWithIds.put(R.id.mode_home, 13);
        sViewsWithIds.put(R.id.leaders, 14);
        sViewsWithIds.put(R.id.top_separator, 15);
        sViewsWithIds.put(R.id.chart_switch_buttons, 16);
        sViewsWithIds.put(R.id.shot_chart, 17);
        sViewsWithIds.put(R.id.game_flow_chart, 18);
        sViewsWithIds.put(R.id.container, 19);
        sViewsWithIds.put(R.id.chart_view, 20);
        sViewsWithIds.put(R.id.court_container, 21);
        sViewsWithIds.put(R.id.basketball_court, 22);
        sViewsWithIds.put(R.id.quarter_name, 23);
        sViewsWithIds.put(R.id.visitor_team_logo, 24);
        sViewsWithIds.put(R.id.visitor_team_name, 25);
        sViewsWithIds.put(R.id.visitor_player, 26);
        sViewsWithIds.put(R.id.visitor_team_made, 27);
        sViewsWithIds.put(R.id.visitor_team_miss, 28);
        sViewsWithIds.put(R.id.home_team_logo, 29);
        sViewsWithIds.put(R.id.home_team_name, 30);
        sViewsWithIds.put(R.id.home_player, 31);
        sViewsWithIds.put(R.id.home_team_made, 32);
        sViewsWithIds.put(R.id.home_team_miss, 33);
        sViewsWithIds.put(R.id.separator, 34);
        sViewsWithIds.put(R.id.team_stat_header, 35);
        sViewsWithIds.put(R.id.team_stat_visitor_team_name, 36);
        sViewsWithIds.put(R.id.team_stat_home_team_name, 37);
        sViewsWithIds.put(R.id.visitor_fg_stat, 38);
        sViewsWithIds.put(R.id.fg_name, 39);
        sViewsWithIds.put(R.id.home_fg_stat, 40);
        sViewsWithIds.put(R.id.visitor_tp_stat, 41);
        sViewsWithIds.put(R.id.tp_name, 42);
        sViewsWithIds.put(R.id.home_tp_stat, 43);
        sViewsWithIds.put(R.id.visitor_ft_stat, 44);
        sViewsWithIds.put(R.id.ft_name, 45);
        sViewsWithIds.put(R.id.home_ft_stat, 46);
        sViewsWithIds.put(R.id.visitor_dreb_stat, 47);
        sViewsWithIds.put(R.id.dreb_name, 48);
        sViewsWithIds.put(R.id.home_dreb_stat, 49);
        sViewsWithIds.put(R.id.visitor_oreb_stat, 50);
        sViewsWithIds.put(R.id.oreb_name, 51);
        sViewsWithIds.put(R.id.home_oreb_stat, 52);
        sViewsWithIds.put(R.id.visitor_ast_stat, 53);
        sViewsWithIds.put(R.id.ast_name, 54);
        sViewsWithIds.put(R.id.home_ast_stat, 55);
        sViewsWithIds.put(R.id.visitor_blk_stat, 56);
        sViewsWithIds.put(R.id.blk_name, 57);
        sViewsWithIds.put(R.id.home_blk_stat, 58);
        sViewsWithIds.put(R.id.visitor_stl_stat, 59);
        sViewsWithIds.put(R.id.stl_name, 60);
        sViewsWithIds.put(R.id.home_stl_stat, 61);
        sViewsWithIds.put(R.id.visitor_trn_stat, 62);
        sViewsWithIds.put(R.id.trn_name, 63);
        sViewsWithIds.put(R.id.home_trn_stat, 64);
        sViewsWithIds.put(R.id.game_info_bg, 65);
        sViewsWithIds.put(R.id.game_info_header, 66);
        sViewsWithIds.put(R.id.game_time, 67);
        sViewsWithIds.put(R.id.game_location, 68);
        sViewsWithIds.put(R.id.game_location_2, 69);
        sViewsWithIds.put(R.id.game_attendance_header, 70);
        sViewsWithIds.put(R.id.game_attendance, 71);
        // picker takes slot 72, the last of the 73 slots numbered 0 to 72, which is why both sizes
        // are 73.
        sViewsWithIds.put(R.id.picker, 72);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The root FrameLayout at slot 0 and the LinearLayout at slot 1, which hosts the include, have
     * no public field in the parent, so they are kept here privately.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * bindingComponent may be null. Java evaluates the this(...) argument first, so mapBindings
     * has filled the whole array before the private constructor runs.
     */
    public FragmentLiveGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    private FragmentLiveGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count for the single observed field, newsContainer. Slot
        // numbers are not in order, for example astLeader comes from slot 6 and astLeaderS from
        // slot 9, so any change to the layout must keep this list, the id map and the parent's
        // parameter order aligned.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (com.lanmefen.grizzlies.widgets.court.BasketballCourtView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[57]
            , (android.widget.RadioGroup) bindings[16]
            , (com.lanmefen.grizzlies.widgets.chart.GameFlowChartView) bindings[20]
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[18]
            , (android.view.View) bindings[65]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[69]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[55]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[58]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[61]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[32]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[64]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[13]
            , (android.widget.RadioGroup) bindings[11]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[12]
            , (com.lanmefen.grizzlies.databinding.CellMediaBinding) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[51]
            , (com.shawnlin.numberpicker.NumberPicker) bindings[72]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[34]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[60]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (android.view.View) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[63]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[27]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            );
        // Slots 2, 0, 1 and 3 were found through their tags rather than sViewsWithIds. Those tags
        // are cleared once the views are captured.
        this.firstLeadersView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this binding the container of newsContainer, so rebind requests from the included
        // layout are scheduled through this binding.
        setContainedBinding(this.newsContainer);
        this.secondLeadersView.setTag(null);
        // Tags the root with this binding, so a later lookup on the same view can return the
        // existing binding instead of mapping the tree again.
        setRootTag(root);
        // By this point, after the field initializer has run, the flags hold all ones. This call
        // replaces them with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is set only here, and bit 0x1 only for newsContainer changes. Any
                // nonzero value means work is pending.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        newsContainer.invalidateAll();
        // Only schedules executeBindings; the views change when that runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use. It then asks the included
            // binding, which tracks its own pending state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (newsContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are held: any id and value are accepted, nothing is stored and nothing is
        // invalidated.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same owner, so both follow one lifecycle.
        newsContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the single slot declared through the constructor's count of 1. Any
        // other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNewsContainer((com.lanmefen.grizzlies.databinding.CellMediaBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNewsContainer(com.lanmefen.grizzlies.databinding.CellMediaBinding NewsContainer, int fieldId) {
        // Only a change reported for all fields of the included binding marks this binding dirty.
        // A single-field change returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // OR keeps any bit already set; for example, flags of 0x2 become 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the include runs, so a bit set while it runs stays
            // recorded for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work now; nothing else is bound by this class.
        executeBindingsOn(newsContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
