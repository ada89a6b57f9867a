/*
 * Builds the binding for a statistics row whose root LinearLayout holds five inner LinearLayouts,
 * each filled with included cell layouts: three and four cells of one kind in the first two, two
 * cells of another kind in each of the other three, thirteen child bindings in all. The
 * constructor maps the 19 views, hands the children to the superclass, registers each one as
 * contained and schedules a first bind. The row has no variables of its own, so the other methods
 * pass invalidation, lifecycle owner, pending checks and execution on to the thirteen children,
 * while mDirtyFlags keeps one bit per child plus bit 13 for a full invalidation.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.BR;

/**
 * The child fields used below (pts, blk, ast and the rest) are inherited rather than declared
 * here; this class holds only the six container views.
 */
public class CellTopTeamStatsBindingImpl extends CellTopTeamStatsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots: index 0 is the root, 1 to 5 the inner containers, 6 to 18 the included
        // cells; the size must equal the count passed to mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // Container at index 1 holds three included cells bound into slots 6, 7 and 8; the three
        // arrays run in parallel as tag name, slot index and layout.
        sIncludes.setIncludes(1, 
            new String[] {"team_stats_apg_cell", "team_stats_apg_cell", "team_stats_apg_cell"},
            new int[] {6, 7, 8},
            new int[] {com.lanmefen.grizzlies.R.layout.team_stats_apg_cell, com.lanmefen.grizzlies.R.layout.team_stats_apg_cell, com.lanmefen.grizzlies.R.layout.team_stats_apg_cell});
        // Container at index 2 takes four cells of the same layout, in slots 9 to 12.
        sIncludes.setIncludes(2, 
            new String[] {"team_stats_apg_cell", "team_stats_apg_cell", "team_stats_apg_cell", "team_stats_apg_cell"},
            new int[] {9, 10, 11, 12},
            new int[] {com.lanmefen.grizzlies.R.layout.team_stats_apg_cell, com.lanmefen.grizzlies.R.layout.team_stats_apg_cell, com.lanmefen.grizzlies.R.layout.team_stats_apg_cell, com.lanmefen.grizzlies.R.layout.team_stats_apg_cell});
        // Containers 3, 4 and 5 each take two cells of the other layout, here slots 13 and 14,
        // then 15 and 16, then 17 and 18.
        sIncludes.setIncludes(3, 
            new String[] {"team_stats_as_cell", "team_stats_as_cell"},
            new int[] {13, 14},
            new int[] {com.lanmefen.grizzlies.R.layout.team_stats_as_cell, com.lanmefen.grizzlies.R.layout.team_stats_as_cell});
        sIncludes.setIncludes(4, 
            new String[] {"team_stats_as_cell", "team_stats_as_cell"},
            new int[] {15, 16},
            new int[] {com.lanmefen.grizzlies.R.layout.team_stats_as_cell, com.lanmefen.grizzlies.R.layout.team_stats_as_cell});
        sIncludes.setIncludes(5, 
            new String[] {"team_stats_as_cell", "team_stats_as_cell"},
            new int[] {17, 18},
            new int[] {com.lanmefen.grizzlies.R.layout.team_stats_as_cell, com.lanmefen.grizzlies.R.layout.team_stats_as_cell});
        // Null because no view is looked up by id; every slot is found through layout tags or the
        // include tables above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Inner containers 1 to 5 in slot order; the shown code uses them only to clear their tags in
     * the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    /**
     * Entry point when the layout is inflated: mapBindings walks the tree from root and fills a
     * 19-entry array, creating the child bindings named in sIncludes.
     */
    public CellTopTeamStatsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 13 passed up is the local field count, one per child, matching localFieldId 0 to 12 in
     * onFieldChange. Each cast must agree with the include tables: slots 6 to 12 hold the first
     * cell type and 13 to 18 the second, so bindings[17] is a TeamStatsAsCellBinding and
     * bindings[8] a TeamStatsApgCellBinding.
     */
    private CellTopTeamStatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            , (com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) bindings[17]
            , (com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) bindings[8]
            , (com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) bindings[7]
            , (com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) bindings[15]
            , (com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) bindings[16]
            , (com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) bindings[10]
            , (com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) bindings[13]
            , (com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) bindings[18]
            , (com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) bindings[9]
            , (com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) bindings[6]
            , (com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) bindings[14]
            , (com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) bindings[12]
            , (com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) bindings[11]
            );
        // The superclass constructor has already stored the children, so these fields are set;
        // marking each as contained makes a child's rebind requests go to this parent.
        setContainedBinding(this.assistPercentage);
        setContainedBinding(this.ast);
        setContainedBinding(this.blk);
        setContainedBinding(this.defensiveRating);
        setContainedBinding(this.efg);
        setContainedBinding(this.fg);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setContainedBinding(this.offensiveRating);
        setContainedBinding(this.pace);
        setContainedBinding(this.pt);
        setContainedBinding(this.pts);
        setContainedBinding(this.reboundPercentage);
        setContainedBinding(this.rebr);
        setContainedBinding(this.stl);
        // Stores this binding on the root view so a later bind of that view returns this instance
        // instead of building a new one.
        setRootTag(root);
        // Schedules the first bind only after every child is registered.
        invalidateAll();
    }

    /**
     * Marks this row and each child for a full rebind, then requests one; because the children are
     * contained, their own requests also route here.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: pending per-child bits are replaced by the single bit
                // 0x2000, which suffices because executeBindings runs every child anyway.
                mDirtyFlags = 0x2000L;
        }
        pts.invalidateAll();
        blk.invalidateAll();
        ast.invalidateAll();
        pt.invalidateAll();
        fg.invalidateAll();
        stl.invalidateAll();
        rebr.invalidateAll();
        offensiveRating.invalidateAll();
        reboundPercentage.invalidateAll();
        defensiveRating.invalidateAll();
        efg.invalidateAll();
        assistPercentage.invalidateAll();
        pace.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this row's own flags are nonzero or any child has pending bindings,
     * checking in a fixed order and stopping at the first true; false comes back only when all
     * fourteen checks are clear.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True before the first executeBindings even without invalidateAll, since mDirtyFlags
            // starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pts.hasPendingBindings()) {
            return true;
        }
        if (blk.hasPendingBindings()) {
            return true;
        }
        if (ast.hasPendingBindings()) {
            return true;
        }
        if (pt.hasPendingBindings()) {
            return true;
        }
        if (fg.hasPendingBindings()) {
            return true;
        }
        if (stl.hasPendingBindings()) {
            return true;
        }
        if (rebr.hasPendingBindings()) {
            return true;
        }
        if (offensiveRating.hasPendingBindings()) {
            return true;
        }
        if (reboundPercentage.hasPendingBindings()) {
            return true;
        }
        if (defensiveRating.hasPendingBindings()) {
            return true;
        }
        if (efg.hasPendingBindings()) {
            return true;
        }
        if (assistPercentage.hasPendingBindings()) {
            return true;
        }
        if (pace.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored; returning true means no variableId
     * is reported as unrecognized.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Hands the owner to the superclass and then to each child, so lifecycle-aware values inside
     * the cells follow the same owner as the row.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pts.setLifecycleOwner(lifecycleOwner);
        blk.setLifecycleOwner(lifecycleOwner);
        ast.setLifecycleOwner(lifecycleOwner);
        pt.setLifecycleOwner(lifecycleOwner);
        fg.setLifecycleOwner(lifecycleOwner);
        stl.setLifecycleOwner(lifecycleOwner);
        rebr.setLifecycleOwner(lifecycleOwner);
        offensiveRating.setLifecycleOwner(lifecycleOwner);
        reboundPercentage.setLifecycleOwner(lifecycleOwner);
        defensiveRating.setLifecycleOwner(lifecycleOwner);
        efg.setLifecycleOwner(lifecycleOwner);
        assistPercentage.setLifecycleOwner(lifecycleOwner);
        pace.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches localFieldId 0 to 12 to the matching handler, casting to that child's type; any
     * other id returns false and records nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePt((com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) object, fieldId);
            case 1 :
                return onChangeStl((com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) object, fieldId);
            case 2 :
                return onChangeReboundPercentage((com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) object, fieldId);
            case 3 :
                return onChangeEfg((com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) object, fieldId);
            case 4 :
                return onChangeRebr((com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) object, fieldId);
            case 5 :
                return onChangeDefensiveRating((com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) object, fieldId);
            case 6 :
                return onChangePts((com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) object, fieldId);
            case 7 :
                return onChangeAst((com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) object, fieldId);
            case 8 :
                return onChangeBlk((com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) object, fieldId);
            case 9 :
                return onChangeOffensiveRating((com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) object, fieldId);
            case 10 :
                return onChangeAssistPercentage((com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) object, fieldId);
            case 11 :
                return onChangeFg((com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding) object, fieldId);
            case 12 :
                return onChangePace((com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, meaning the whole child was invalidated, sets a bit (bit 0 here) and returns
     * true; any narrower field id returns false and leaves the flags alone.
     */
    private boolean onChangePt(com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding Pt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStl(com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding Stl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 2: a BR._all change under localFieldId 2 turns flags 0 into 0x4, and a
     * repeat leaves 0x4 unchanged.
     */
    private boolean onChangeReboundPercentage(com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding ReboundPercentage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEfg(com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding Efg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRebr(com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding Rebr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDefensiveRating(com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding DefensiveRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePts(com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding Pts, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAst(com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding Ast, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlk(com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding Blk, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOffensiveRating(com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding OffensiveRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAssistPercentage(com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding AssistPercentage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFg(com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding Fg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 is the highest per-child bit; bit 13 belongs to invalidateAll, so the two never share
     * a bit.
     */
    private boolean onChangePace(com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding Pace, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock before touching the children, so a change arriving during
     * the pass sets a fresh bit and stays pending instead of being wiped. The bits are not tested
     * here: each pass runs all thirteen children in this fixed order.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(pts);
        executeBindingsOn(blk);
        executeBindingsOn(ast);
        executeBindingsOn(pt);
        executeBindingsOn(fg);
        executeBindingsOn(stl);
        executeBindingsOn(rebr);
        executeBindingsOn(offensiveRating);
        executeBindingsOn(reboundPercentage);
        executeBindingsOn(defensiveRating);
        executeBindingsOn(efg);
        executeBindingsOn(assistPercentage);
        executeBindingsOn(pace);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Pt
        flag 1 (0x2L): Stl
        flag 2 (0x4L): ReboundPercentage
        flag 3 (0x8L): Efg
        flag 4 (0x10L): Rebr
        flag 5 (0x20L): DefensiveRating
        flag 6 (0x40L): Pts
        flag 7 (0x80L): Ast
        flag 8 (0x100L): Blk
        flag 9 (0x200L): OffensiveRating
        flag 10 (0x400L): AssistPercentage
        flag 11 (0x800L): Fg
        flag 12 (0x1000L): Pace
        flag 13 (0x2000L): null
    flag mapping end*/
}
