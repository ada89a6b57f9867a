/*
 * Declares the binding for the grind_city_event_cell layout, which exposes its content image view
 * and holds one bindable VenueMenuItem. Static factories either inflate the layout or bind a view
 * already inflated from it, and a subclass implements setItem.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;

public abstract class GrindCityEventCellBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView content;

  @Bindable
  protected VenueMenuItem mItem;

  /**
   * The subclass passes the content view from slot 1 of its mapped bindings.
   */
  protected GrindCityEventCellBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AppCompatImageView content
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }
  /**
   * The subclass shown only stores the item; it neither notifies listeners nor schedules a rebind.
   */
  public abstract void setItem(@Nullable VenueMenuItem item);

  /**
   * Returns the last item passed to setItem, or null if none was set.
   */
  @Nullable
  public VenueMenuItem getItem() {
    return mItem;
  }

  @NonNull
  public static GrindCityEventCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the deprecated overload below does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static GrindCityEventCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GrindCityEventCellBinding>inflateInternal(inflater, R.layout.grind_city_event_cell, root, attachToRoot, component);
  }
  @NonNull
  public static GrindCityEventCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static GrindCityEventCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the cell is returned detached and without parent layout parameters.
    return ViewDataBinding.<GrindCityEventCellBinding>inflateInternal(inflater, R.layout.grind_city_event_cell, null, false, component);
  }
  public static GrindCityEventCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static GrindCityEventCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a grind_city_event_cell layout, and the result is cast to this
    // type.
    return (GrindCityEventCellBinding)bind(component, view, R.layout.grind_city_event_cell);
  }
}
