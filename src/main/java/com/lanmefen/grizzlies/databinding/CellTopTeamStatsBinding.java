/*
 * Abstract typed holder for the cell_top_team_stats layout, whose thirteen stat cells are each an
 * included layout with its own binding: six of type TeamStatsAsCellBinding and seven of type
 * TeamStatsApgCellBinding. The concrete subclass creates these child bindings and passes them to
 * the constructor, which only stores them. Callers then reach each cell's views and variables
 * through the public fields. The static inflate and bind overloads resolve to ViewDataBinding
 * calls with the cell_top_team_stats layout id.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CellTopTeamStatsBinding extends ViewDataBinding {

    /**
     * assistPercentage, defensiveRating, efg, offensiveRating, pace and reboundPercentage are of
     * type TeamStatsAsCellBinding; the other seven fields are TeamStatsApgCellBinding, so values
     * for the two groups go through different binding types.
     */
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding assistPercentage;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding ast;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding blk;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding defensiveRating;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding efg;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding fg;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding offensiveRating;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding pace;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding pt;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding pts;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding reboundPercentage;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding rebr;
    @NonNull
    public final com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding stl;

    /**
     * Parameters come in the same alphabetical order as the fields. Neighbours often share a type,
     * such as ast and blk or offensiveRating and pace, so passing them in the wrong order would
     * compile and attach a cell to the wrong field.
     */
    protected CellTopTeamStatsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding assistPercentage
        , com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding ast
        , com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding blk
        , com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding defensiveRating
        , com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding efg
        , com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding fg
        , com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding offensiveRating
        , com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding pace
        , com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding pt
        , com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding pts
        , com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding reboundPercentage
        , com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding rebr
        , com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding stl
    ) {
        // The subclass supplies _localFieldCount, the number of objects it observes as local
        // fields, which the base class needs before any child binding is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.assistPercentage = assistPercentage;
        this.ast = ast;
        this.blk = blk;
        this.defensiveRating = defensiveRating;
        this.efg = efg;
        this.fg = fg;
        this.offensiveRating = offensiveRating;
        this.pace = pace;
        this.pt = pt;
        this.pts = pts;
        this.reboundPercentage = reboundPercentage;
        this.rebr = rebr;
        this.stl = stl;
    }

    @NonNull
    public static CellTopTeamStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
    * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
    */
    @NonNull
    @Deprecated
    public static CellTopTeamStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellTopTeamStatsBinding>inflateInternal(inflater, R.layout.cell_top_team_stats, root, attachToRoot, component);
    }

    @NonNull
    public static CellTopTeamStatsBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent-less form delegates to the overload below, which inflates with a null root
        // and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
    * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
    */
    @NonNull
    @Deprecated
    public static CellTopTeamStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, layout params from a container are not applied, and the returned root
        // view is not attached to anything.
        return ViewDataBinding.<CellTopTeamStatsBinding>inflateInternal(inflater, R.layout.cell_top_team_stats, null, false, component);
    }

    @NonNull
    public static CellTopTeamStatsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
    * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
    */
    @Deprecated
    public static CellTopTeamStatsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding class is created for the view; the result is cast to
        // this abstract type.
        return (CellTopTeamStatsBinding)bind(component, view, R.layout.cell_top_team_stats);
    }
}
