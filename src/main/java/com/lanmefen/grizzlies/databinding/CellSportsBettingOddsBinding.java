/*
 * Abstract typed holder for the cell_sports_betting_odds layout, exposing its included banner as a
 * nested binding. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal
 * or bind with that layout id, and CellSportsBettingOddsBindingImpl supplies the view lookup and
 * rebinding.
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

public abstract class CellSportsBettingOddsBinding extends ViewDataBinding {

    /**
     * Binding of the included banner layout; the subclass builds it and passes it in, and the
     * field is marked NonNull.
     */
    @NonNull
    public final com.lanmefen.grizzlies.databinding.BannerSportsBettingOddsBinding banner;

    protected CellSportsBettingOddsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.lanmefen.grizzlies.databinding.BannerSportsBettingOddsBinding banner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
    }

    @NonNull
    public static CellSportsBettingOddsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
    * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
    */
    @NonNull
    @Deprecated
    public static CellSportsBettingOddsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellSportsBettingOddsBinding>inflateInternal(inflater, R.layout.cell_sports_betting_odds, root, attachToRoot, component);
    }

    @NonNull
    public static CellSportsBettingOddsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
    * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
    */
    @NonNull
    @Deprecated
    public static CellSportsBettingOddsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is null and attachToRoot false, so the inflated view comes back
        // detached and without parent layout params.
        return ViewDataBinding.<CellSportsBettingOddsBinding>inflateInternal(inflater, R.layout.cell_sports_betting_odds, null, false, component);
    }

    @NonNull
    public static CellSportsBettingOddsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
    * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
    */
    @Deprecated
    public static CellSportsBettingOddsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding class is created for the view; the result is then
        // cast to this type.
        return (CellSportsBettingOddsBinding)bind(component, view, R.layout.cell_sports_betting_odds);
    }
}
