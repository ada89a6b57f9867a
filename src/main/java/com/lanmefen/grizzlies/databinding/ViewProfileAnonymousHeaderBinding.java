/*
 * Gives typed access to the anonymous profile header layout, whose only exposed view is the login
 * button. Callers get an instance from the inflate overloads, which pass
 * R.layout.view_profile_anonymous_header to the base class's inflateInternal, or from bind for a
 * view that is already inflated. Each overload without a component argument fills in
 * DataBindingUtil's default component and delegates to the overload that takes one.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class ViewProfileAnonymousHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginButton;

  protected ViewProfileAnonymousHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView loginButton) {
    // The base class keeps the root view and the local field count; this class only adds the
    // button reference.
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
  }

  @NonNull
  public static ViewProfileAnonymousHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProfileAnonymousHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout parameters for the inflated view, and attachToRoot
    // decides whether the view is also added to root as a child.
    return ViewDataBinding.<ViewProfileAnonymousHeaderBinding>inflateInternal(inflater, R.layout.view_profile_anonymous_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProfileAnonymousHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProfileAnonymousHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the header detached, so the caller must add binding.getRoot()
    // to a hierarchy itself.
    return ViewDataBinding.<ViewProfileAnonymousHeaderBinding>inflateInternal(inflater, R.layout.view_profile_anonymous_header, null, false, component);
  }

  public static ViewProfileAnonymousHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProfileAnonymousHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view against this layout id and casts the base-class result to this header
    // type.
    return (ViewProfileAnonymousHeaderBinding)bind(component, view, R.layout.view_profile_anonymous_header);
  }
}
