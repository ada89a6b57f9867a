/*
 * Declares the binding for the cell_notification_main row: it exposes the row's switch as a field
 * and holds one bindable NotificationWrapper item. The subclass implements setItem to store the
 * item and trigger a rebind. The static inflate and bind methods create or wrap a view of this
 * layout, and each overload without a component passes the default component from DataBindingUtil.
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

public abstract class CellNotificationMainBinding extends ViewDataBinding {
  @NonNull
  public final CustomSwitch notificationSwitch;

  @Bindable
  protected NotificationWrapper mItem;

  protected CellNotificationMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSwitch notificationSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationSwitch = notificationSwitch;
  }

  /**
   * The implementation stores the item, marks it dirty and requests a rebind, so the views change
   * on the next binding pass rather than inside this call.
   */
  public abstract void setItem(@Nullable NotificationWrapper item);

  @Nullable
  public NotificationWrapper getItem() {
    return mItem;
  }

  @NonNull
  public static CellNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Builds the view tree for cell_notification_main under root, adding it to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_notification_main, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CellNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellNotificationMainBinding>inflateInternal(inflater, R.layout.cell_notification_main, root, attachToRoot, component);
  }

  @NonNull
  public static CellNotificationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root view is returned detached, and the caller must add it to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_notification_main, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CellNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellNotificationMainBinding>inflateInternal(inflater, R.layout.cell_notification_main, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static CellNotificationMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CellNotificationMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellNotificationMainBinding)bind(component, view, R.layout.cell_notification_main);
  }
}
