/*
 * Base type for the binding of the cell_game_event_special layout. It holds one bindable message
 * string, and subclasses apply that string to the views through setMessage. Every static factory
 * ends in either ViewDataBinding.inflateInternal or bind with that one layout resource, using the
 * default component when none is given.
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

public abstract class CellGameEventSpecialBinding extends ViewDataBinding {
    /**
     * Holds the last value given to setMessage, which getMessage returns.
     */
    @Bindable
    protected String mMessage;

  protected CellGameEventSpecialBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
      ) {
        super(_bindingComponent, _root, _localFieldCount);
  }
        /**
         * Implementations must store the value, mark it dirty and request a rebind.
         */
        public abstract void setMessage(@Nullable String Message);

        @Nullable
        public String getMessage() {
            return mMessage;
        }

    /**
     * Delegates with DataBindingUtil.getDefaultComponent(), so any app-wide binding component
     * applies.
     */
    @NonNull
    public static CellGameEventSpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
        @NonNull
        public static CellGameEventSpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding returned for cell_game_event_special is of this type.
        return (CellGameEventSpecialBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_game_event_special, root, attachToRoot, component);
    }
    @NonNull
    public static CellGameEventSpecialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout root's layout_ parameters are not resolved
        // against any container and the view is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
        @NonNull
        public static CellGameEventSpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CellGameEventSpecialBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_game_event_special, null, false, component);
    }
        @Nullable
        public static CellGameEventSpecialBinding bind(@NonNull View view) {
        // Wraps an already-inflated view of this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
        @Deprecated
        @Nullable
        public static CellGameEventSpecialBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for the view against cell_game_event_special and casts
        // it to this type.
        return (CellGameEventSpecialBinding)bind(component, view, R.layout.cell_game_event_special);
    }


}
