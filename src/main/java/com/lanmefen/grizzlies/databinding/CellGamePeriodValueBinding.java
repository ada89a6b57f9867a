/*
 * Base type for the binding of the cell_game_period_value layout. It holds one bindable value
 * string that subclasses write to the view through setValue. All static inflate and bind overloads
 * point at that layout resource and use the default binding component unless one is passed.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CellGamePeriodValueBinding extends ViewDataBinding {
    /**
     * Last value given to setValue, which getValue returns.
     */
    @Bindable
    protected String mValue;

  protected CellGamePeriodValueBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
      ) {
        super(_bindingComponent, _root, _localFieldCount);
  }
        /**
         * Implementations store the value, mark it dirty and request a rebind.
         */
        public abstract void setValue(@Nullable String Value);

        @Nullable
        public String getValue() {
            return mValue;
        }

    /**
     * Uses DataBindingUtil.getDefaultComponent() so any app-wide binding component applies.
     */
    @NonNull
    public static CellGamePeriodValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
        @NonNull
        public static CellGamePeriodValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding made for cell_game_period_value is this type.
        return (CellGamePeriodValueBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_game_period_value, root, attachToRoot, component);
    }
    @NonNull
    public static CellGamePeriodValueBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is not attached and the root's layout_ parameters are not
        // resolved against a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
        @NonNull
        public static CellGamePeriodValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CellGamePeriodValueBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_game_period_value, null, false, component);
    }
        @Nullable
        public static CellGamePeriodValueBinding bind(@NonNull View view) {
        // Binds an already-inflated view of this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
        @Deprecated
        @Nullable
        public static CellGamePeriodValueBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets or creates the binding for the view against cell_game_period_value and casts it to
        // this type.
        return (CellGamePeriodValueBinding)bind(component, view, R.layout.cell_game_period_value);
    }


}
