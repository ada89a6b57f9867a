/*
 * Declares the abstract binding for the cell_logout layout, which exposes its one text view as
 * button and holds the button text variable. The static inflate and bind methods pass the layout
 * id to ViewDataBinding.inflateInternal or bind and cast the result to this type. The overloads
 * without a component argument use DataBindingUtil.getDefaultComponent(). The concrete subclass
 * supplies setButtonText, which stores the text and schedules the view update.
 */
package com.lanmefen.grizzlies.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

@SuppressWarnings("unchecked")
public abstract class CellLogoutBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView button;
    // variables
    @Bindable
    protected java.lang.String mButtonText;

    /**
     * _localFieldCount is the number of observable fields the binding tracks and goes straight to
     * the superclass; the view is stored as given.
     */
    protected CellLogoutBinding(@Nullable Object _bindingComponent, @NonNull android.view.View _root,
                                int _localFieldCount, androidx.appcompat.widget.AppCompatTextView button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
    // methods
    public abstract void setButtonText(@Nullable java.lang.String buttonText);
    @Nullable
    public java.lang.String getButtonText() {
        // Returns whatever setButtonText last stored, or null before the first call.
        return mButtonText;
    }
    // static methods
    public static CellLogoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is whatever has been set on DataBindingUtil; that value, possibly
        // null, is passed on unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellLogoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because R.layout.cell_logout is the layout this binding class represents.
        return (CellLogoutBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cell_logout, root, attachToRoot, bindingComponent);
    }
    public static CellLogoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellLogoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container.
        return (CellLogoutBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cell_logout, null, false, bindingComponent);
    }
    public static CellLogoutBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from cell_logout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellLogoutBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (CellLogoutBinding)bind(bindingComponent, view, R.layout.cell_logout);
    }
}
