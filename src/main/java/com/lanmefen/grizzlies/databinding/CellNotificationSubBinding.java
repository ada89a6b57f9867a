/*
 * Declares the binding for the cell_notification_sub row, exposing its CustomSwitch and one
 * bindable NotificationWrapper item. setItem is left to the subclass, which stores the item and
 * schedules a rebind; getItem only reads back the stored field. The static inflate methods build
 * this layout with or without a parent, and the bind methods wrap an existing view, using
 * DataBindingUtil's default component when none is given.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.NotificationWrapper;
import com.lanmefen.grizzlies.widgets.CustomSwitch;

public abstract class CellNotificationSubBinding extends ViewDataBinding {
  @NonNull
  public final CustomSwitch notificationSwitch;

  @Bindable
  protected NotificationWrapper mItem;

  protected CellNotificationSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSwitch notificationSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationSwitch = notificationSwitch;
  }

  /**
   * The subclass records the item and marks it dirty; the views update on a later binding pass,
   * not inside this call.
   */
  public abstract void setItem(@Nullable NotificationWrapper item);

  @Nullable
  public NotificationWrapper getItem() {
    return mItem;
  }

  @NonNull
  public static CellNotificationSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is added to root only when attachToRoot is true; otherwise root supplies layout
    // context and the view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_notification_sub, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CellNotificationSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellNotificationSubBinding>inflateInternal(inflater, R.layout.cell_notification_sub, root, attachToRoot, component);
  }

  @NonNull
  public static CellNotificationSubBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root view is detached and must be added by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_notification_sub, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CellNotificationSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellNotificationSubBinding>inflateInternal(inflater, R.layout.cell_notification_sub, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from cell_notification_sub.
   */
  public static CellNotificationSubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CellNotificationSubBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellNotificationSubBinding)bind(component, view, R.layout.cell_notification_sub);
  }
}
