/*
 * Declares the views of the today event cell (a photo, a title with its background, and a
 * TypefacedWebView) together with the LivestreamEvent it shows. It also provides the static ways
 * to create or attach the binding from the cell_gcm_today_event layout. The inflate and bind
 * overloads without a component use DataBindingUtil's default component. setItem is left to a
 * subclass, which stores mItem; getItem returns that field unchanged, or null before any item is
 * set.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.livestream.LivestreamEvent;
import com.lanmefen.grizzlies.widgets.TypefacedWebView;

public abstract class CellGcmTodayEventBinding extends ViewDataBinding {

  @NonNull
  public final ImageView photo;
  @NonNull
  public final TextView title;
  @NonNull
  public final View titleBg;
  /**
   * Held like the other views; nothing in this class sets its content.
   */
  @NonNull
  public final TypefacedWebView webView;
  @Bindable
  protected LivestreamEvent mItem;

  /**
   * Receives views already located and cast, and only stores them.
   */
  protected CellGcmTodayEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photo, TextView title, View titleBg, TypefacedWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
    this.title = title;
    this.titleBg = titleBg;
    this.webView = webView;
  }

  public abstract void setItem(@Nullable LivestreamEvent Item);

  public LivestreamEvent getItem() {
    return mItem;
  }

  @NonNull
  public static CellGcmTodayEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGcmTodayEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return ViewDataBinding.<CellGcmTodayEventBinding>inflateInternal(inflater, R.layout.cell_gcm_today_event, root, attachToRoot, component);
  }

  @NonNull
  public static CellGcmTodayEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGcmTodayEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and the caller must add it to a
    // container.
    return ViewDataBinding.<CellGcmTodayEventBinding>inflateInternal(inflater, R.layout.cell_gcm_today_event, null, false, component);
  }

  public static CellGcmTodayEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellGcmTodayEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cell_gcm_today_event.
    return (CellGcmTodayEventBinding) bind(component, view, R.layout.cell_gcm_today_event);
  }
}
