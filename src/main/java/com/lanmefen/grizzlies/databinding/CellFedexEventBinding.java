/*
 * Declares the six view fields and the bindable VenueEvent for the cell_fedex_event layout,
 * leaving setEvent and the view updates to a subclass. The inflate and bind overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or bind with the layout id. eventContainer and paddingView are
 * exposed as plain references, without bound values.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.venue.VenueEvent;

public abstract class CellFedexEventBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout eventContainer;

  @NonNull
  public final AppCompatImageView eventIcon;

  @NonNull
  public final AppCompatTextView headline;

  @NonNull
  public final View paddingView;

  @NonNull
  public final AppCompatImageView photo;

  @NonNull
  public final AppCompatTextView publishedDate;

  /**
   * Set only by setEvent in the subclass; getEvent returns null until that happens.
   */
  @Bindable
  protected VenueEvent mEvent;

  /**
   * The subclass passes the views in the same order as the fields, with _localFieldCount as the
   * number of observed fields.
   */
  protected CellFedexEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout eventContainer, AppCompatImageView eventIcon, AppCompatTextView headline,
      View paddingView, AppCompatImageView photo, AppCompatTextView publishedDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventContainer = eventContainer;
    this.eventIcon = eventIcon;
    this.headline = headline;
    this.paddingView = paddingView;
    this.photo = photo;
    this.publishedDate = publishedDate;
  }

  public abstract void setEvent(@Nullable VenueEvent event);

  @Nullable
  public VenueEvent getEvent() {
    return mEvent;
  }

  @NonNull
  public static CellFedexEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellFedexEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cell_fedex_event and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<CellFedexEventBinding>inflateInternal(inflater, R.layout.cell_fedex_event, root, attachToRoot, component);
  }

  @NonNull
  public static CellFedexEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellFedexEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back unattached and no parent layout params
    // are applied.
    return ViewDataBinding.<CellFedexEventBinding>inflateInternal(inflater, R.layout.cell_fedex_event, null, false, component);
  }

  public static CellFedexEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellFedexEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view by layout id and casts the result to this type.
    return (CellFedexEventBinding)bind(component, view, R.layout.cell_fedex_event);
  }
}
