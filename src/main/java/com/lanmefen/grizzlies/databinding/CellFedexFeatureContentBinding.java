/*
 * Declares an image, a title, an info container view and the bindable VenueMenuItem for the
 * cell_fedex_feature_content layout, leaving setItem and the view updates to a subclass. The
 * inflate and bind overloads without a component pass DataBindingUtil's default component on, and
 * the deprecated overloads call ViewDataBinding.inflateInternal or bind with this layout id.
 * infoContainer is typed as a plain View, so callers can use only View methods on it.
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

public abstract class CellFedexFeatureContentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final View infoContainer;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Written by the subclass's setItem; getItem returns null until an item is set.
   */
  @Bindable
  protected VenueMenuItem mItem;

  /**
   * Views arrive in field order from the subclass, along with the count of observed fields.
   */
  protected CellFedexFeatureContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView image, View infoContainer, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.infoContainer = infoContainer;
    this.title = title;
  }

  public abstract void setItem(@Nullable VenueMenuItem item);

  @Nullable
  public VenueMenuItem getItem() {
    return mItem;
  }

  @NonNull
  public static CellFedexFeatureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellFedexFeatureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cell_fedex_feature_content and adds it to root only when attachToRoot is true.
    return ViewDataBinding.<CellFedexFeatureContentBinding>inflateInternal(inflater, R.layout.cell_fedex_feature_content, root, attachToRoot, component);
  }

  @NonNull
  public static CellFedexFeatureContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellFedexFeatureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back unattached and no parent layout params
    // are applied.
    return ViewDataBinding.<CellFedexFeatureContentBinding>inflateInternal(inflater, R.layout.cell_fedex_feature_content, null, false, component);
  }

  public static CellFedexFeatureContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellFedexFeatureContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view by layout id and casts the result to this type.
    return (CellFedexFeatureContentBinding)bind(component, view, R.layout.cell_fedex_feature_content);
  }
}
