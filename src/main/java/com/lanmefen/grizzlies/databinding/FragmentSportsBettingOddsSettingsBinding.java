/*
 * Declares the binding for the fragment_sports_betting_odds_settings layout, with fields for two
 * text views and a CustomSwitch that a subclass fills after mapping the layout. Static factories
 * either inflate the layout or bind a view already inflated from it.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.widgets.CustomSwitch;

public abstract class FragmentSportsBettingOddsSettingsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView information;
    @NonNull
    public final AppCompatTextView label;
    @NonNull
    public final CustomSwitch switchOption;

    /**
     * information and label have the same type, so swapping them in a call still compiles but
     * wires each field to the other text view.
     */
    protected FragmentSportsBettingOddsSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView information
        , AppCompatTextView label
        , CustomSwitch switchOption
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.information = information;
        this.label = label;
        this.switchOption = switchOption;
    }
    /**
     * Delegates to the deprecated overload with DataBindingUtil's default component, as every
     * non-deprecated factory here does.
     */
    @NonNull
    public static FragmentSportsBettingOddsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSportsBettingOddsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSportsBettingOddsSettingsBinding>inflateInternal(inflater, R.layout.fragment_sports_betting_odds_settings, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSportsBettingOddsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSportsBettingOddsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSportsBettingOddsSettingsBinding>inflateInternal(inflater, R.layout.fragment_sports_betting_odds_settings, null, false, component);
    }
    public static FragmentSportsBettingOddsSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSportsBettingOddsSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout, and the result is cast to this binding type.
        return (FragmentSportsBettingOddsSettingsBinding)bind(component, view, R.layout.fragment_sports_betting_odds_settings);
    }
}
