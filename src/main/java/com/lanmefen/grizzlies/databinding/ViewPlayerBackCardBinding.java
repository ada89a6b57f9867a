/*
 * Abstract binding type for view_player_back_card, exposing a spacer view, a RecyclerView and a
 * FrameLayout as final fields set once by the constructor. It binds no variables. The static
 * inflate overloads pass the layout id to the library's inflateInternal, and the bind overloads
 * pass it to bind. The forms without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the deprecated forms that take one.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;

public abstract class ViewPlayerBackCardBinding extends ViewDataBinding {

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final RecyclerView contentContainer;

  @NonNull
  public final FrameLayout progressView;

  protected ViewPlayerBackCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSpace, RecyclerView contentContainer, FrameLayout progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.contentContainer = contentContainer;
    this.progressView = progressView;
  }

  /**
   * When a parent is given, its layout params apply, and attachToRoot decides whether the new view
   * is also added to it.
   */
  @NonNull
  public static ViewPlayerBackCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlayerBackCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only casts the result, so the layout id passed here must belong to this
    // binding type.
    return ViewDataBinding.<ViewPlayerBackCardBinding>inflateInternal(inflater, R.layout.view_player_back_card, root, attachToRoot, component);
  }

  /**
   * Without a parent, the view is created detached and without parent layout params.
   */
  @NonNull
  public static ViewPlayerBackCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlayerBackCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPlayerBackCardBinding>inflateInternal(inflater, R.layout.view_player_back_card, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_player_back_card, using the default component.
   */
  public static ViewPlayerBackCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPlayerBackCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view.
    return (ViewPlayerBackCardBinding)bind(component, view, R.layout.view_player_back_card);
  }
}
