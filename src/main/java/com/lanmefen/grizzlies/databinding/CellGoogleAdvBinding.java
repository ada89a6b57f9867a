/*
 * Exposes the single RelativeLayout of the cell_google_adv layout, which is also the binding root.
 * Static inflate and bind helpers all resolve to that layout id. There are no bindable variables,
 * so the binding gives only typed access to the container.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CellGoogleAdvBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout conatiner;

    /**
     * The container is the only view, so it is also the root passed to ViewDataBinding.
     */
    protected CellGoogleAdvBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout conatiner
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conatiner = conatiner;
    }
    @NonNull
    public static CellGoogleAdvBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellGoogleAdvBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CellGoogleAdvBinding>inflateInternal(inflater, R.layout.cell_google_adv, root, attachToRoot, component);
    }
    @NonNull
    public static CellGoogleAdvBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellGoogleAdvBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching the result.
        return androidx.databinding.ViewDataBinding.<CellGoogleAdvBinding>inflateInternal(inflater, R.layout.cell_google_adv, null, false, component);
    }
    public static CellGoogleAdvBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellGoogleAdvBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of cell_google_adv and casts the result to this type.
        return (CellGoogleAdvBinding)bind(component, view, R.layout.cell_google_adv);
    }
}
