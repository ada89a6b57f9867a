/*
 * Declares the binding contract for the settings row layout: three view references, an item title
 * and an icon resource value, with abstract setters that subclasses implement to trigger a
 * refresh. The static inflate and bind methods create or attach an instance for
 * R.layout.cell_settings_item. The overloads without a component delegate to the deprecated ones,
 * passing DataBindingUtil.getDefaultComponent().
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

import com.lanmefen.grizzlies.widgets.RoundedLayout;

public abstract class CellSettingsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RoundedLayout roundedIconLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Backing values for the two bindable variables. The getters return them as they are, and
   * writing them without the setters schedules no refresh.
   */
  @Bindable
  protected String mItemTitle;

  @Bindable
  protected int mAppIcon;

  /**
   * _localFieldCount is handed on to ViewDataBinding; the views are the ones the subclass located
   * during mapping.
   */
  protected CellSettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, RoundedLayout roundedIconLayout, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.roundedIconLayout = roundedIconLayout;
    this.title = title;
  }

  public abstract void setItemTitle(@Nullable String ItemTitle);

  @Nullable
  public String getItemTitle() {
    return mItemTitle;
  }

  public abstract void setAppIcon(int AppIcon);

  public int getAppIcon() {
    return mAppIcon;
  }

  @NonNull
  public static CellSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot behaves as in LayoutInflater, so with a null root the new view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater,
        com.lanmefen.grizzlies.R.layout.cell_settings_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This form always inflates with no parent and without attaching.
    return inflateInternal(inflater,
        com.lanmefen.grizzlies.R.layout.cell_settings_item, null, false, component);
  }

  @NonNull
  public static CellSettingsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSettingsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id is passed along with the view.
    return (CellSettingsItemBinding)bind(component, view, com.lanmefen.grizzlies.R.layout.cell_settings_item);
  }
}
