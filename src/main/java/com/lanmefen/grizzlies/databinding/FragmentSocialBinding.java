/*
 * Declares the binding for the fragment_social layout, which exposes its RecyclerView as a field
 * that a subclass fills. Static factories either inflate that layout or bind a view already
 * inflated from it.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;

public abstract class FragmentSocialBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recycler;

    protected FragmentSocialBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }
    /**
     * The non-deprecated overloads pass DataBindingUtil's default component on to the deprecated
     * ones, which do the inflating.
     */
    @NonNull
    public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot false, root only supplies layout parameters and the caller has to add the
     * view itself.
     */
    @NonNull
    @Deprecated
    public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSocialBinding>inflateInternal(inflater, R.layout.fragment_social, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given here, so the view is not attached and parent layout parameters are not
     * applied.
     */
    @NonNull
    @Deprecated
    public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSocialBinding>inflateInternal(inflater, R.layout.fragment_social, null, false, component);
    }
    public static FragmentSocialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a fragment_social layout; the result is then cast to this type.
     */
    @Deprecated
    public static FragmentSocialBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSocialBinding)bind(component, view, R.layout.fragment_social);
    }
}
