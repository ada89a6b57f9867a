/*
 * Base type for the binding of the cell_game_period_header layout. It holds one bindable title
 * string, which subclasses push to the view through setTitle. The static inflate and bind
 * overloads all resolve to that layout resource and fall back to the default binding component.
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

public abstract class CellGamePeriodHeaderBinding extends ViewDataBinding {
    /**
     * Last value passed to setTitle, which getTitle returns.
     */
    @Bindable
    protected String mTitle;

  protected CellGamePeriodHeaderBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
      ) {
        super(_bindingComponent, _root, _localFieldCount);
  }
        /**
         * Implementations store the title, mark it dirty and request a rebind.
         */
        public abstract void setTitle(@Nullable String Title);

        @Nullable
        public String getTitle() {
            return mTitle;
        }

    /**
     * Delegates with the default component so any app-wide binding component is used.
     */
    @NonNull
    public static CellGamePeriodHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
        @NonNull
        public static CellGamePeriodHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding created for cell_game_period_header being this type.
        return (CellGamePeriodHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_game_period_header, root, attachToRoot, component);
    }
    @NonNull
    public static CellGamePeriodHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is not attached and the root's layout_ parameters
        // are not applied against a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
        @NonNull
        public static CellGamePeriodHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CellGamePeriodHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_game_period_header, null, false, component);
    }
        @Nullable
        public static CellGamePeriodHeaderBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
        @Deprecated
        @Nullable
        public static CellGamePeriodHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets or creates the binding for the view against cell_game_period_header and casts it to
        // this type.
        return (CellGamePeriodHeaderBinding)bind(component, view, R.layout.cell_game_period_header);
    }


}
