/*
 * Declares the views of the feature home cell (a photo, a title and a title background) and its
 * item, along with the static ways to obtain such a binding. The inflate overloads create the view
 * hierarchy from the cell_gcm_feature_home layout, while bind wraps a view that already exists.
 * Overloads without a component pass the default one from DataBindingUtil. Subclasses supply
 * setItem, which stores mItem for getItem to return.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;

public abstract class CellGcmFeatureHomeBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView photo;
  @NonNull
  public final AppCompatTextView title;
  @NonNull
  public final View titleBg;
  /**
   * Written only by setItem in a subclass; getItem returns it as is, possibly null.
   */
  @Bindable
  protected VenueMenuItem mItem;

  protected CellGcmFeatureHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView photo, AppCompatTextView title, View titleBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
    this.title = title;
    this.titleBg = titleBg;
  }

  public abstract void setItem(@Nullable VenueMenuItem Item);

  public VenueMenuItem getItem() {
    return mItem;
  }

  @NonNull
  public static CellGcmFeatureHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGcmFeatureHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding
        .<CellGcmFeatureHomeBinding>inflateInternal(inflater, R.layout.cell_gcm_feature_home, root,
            attachToRoot, component);
  }

  @NonNull
  public static CellGcmFeatureHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGcmFeatureHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root view is not attached to anything, so the caller must add
    // it to a container.
    return ViewDataBinding.<CellGcmFeatureHomeBinding>inflateInternal(inflater,
        R.layout.cell_gcm_feature_home, null, false, component);
  }

  public static CellGcmFeatureHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellGcmFeatureHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from cell_gcm_feature_home.
    return (CellGcmFeatureHomeBinding) bind(component, view, R.layout.cell_gcm_feature_home);
  }
}
