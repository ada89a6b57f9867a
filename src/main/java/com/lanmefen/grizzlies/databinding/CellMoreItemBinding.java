/*
 * Declares the abstract binding for the cell_more_item layout, which exposes its text view as
 * title and holds the itemTitle string. The static inflate and bind methods pass
 * R.layout.cell_more_item to ViewDataBinding.inflateInternal or bind and cast the result. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent(). The concrete
 * subclass implements setItemTitle, which stores the string and schedules the text update.
 */
package com.lanmefen.grizzlies.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

@SuppressWarnings("unchecked")
public abstract class CellMoreItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    // variables
    @Bindable
    protected java.lang.String mItemTitle;

    /**
     * _localFieldCount goes to the superclass as the count of observable fields, and the title
     * view is stored as given.
     */
    protected CellMoreItemBinding(@Nullable Object _bindingComponent, @NonNull android.view.View _root,
                                  int _localFieldCount, androidx.appcompat.widget.AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }
    // methods
    public abstract void setItemTitle(@Nullable java.lang.String itemTitle);
    @Nullable
    public java.lang.String getItemTitle() {
        // Returns the value last stored by setItemTitle, or null before any call.
        return mItemTitle;
    }
    // static methods
    public static CellMoreItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellMoreItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because the layout id is the one this binding type represents.
        return (CellMoreItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cell_more_item, root, attachToRoot, bindingComponent);
    }
    public static CellMoreItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellMoreItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the caller adds the returned root view.
        return (CellMoreItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cell_more_item, null, false, bindingComponent);
    }
    public static CellMoreItemBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from cell_more_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellMoreItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (CellMoreItemBinding)bind(bindingComponent, view, R.layout.cell_more_item);
    }
}
