/*
 * Abstract view binding for the cell_back_card_bio layout, exposing its bioWebView and a bindable
 * PlayerBackCard item. setItem is left to the concrete binding, which records the change and
 * schedules a rebind, while getItem only returns the stored field. The static inflate and bind
 * overloads fill in DataBindingUtil's default component where none is given and pass the layout id
 * to ViewDataBinding.inflateInternal or bind.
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
import com.lanmefen.grizzlies.model.player.PlayerBackCard;
import com.lanmefen.grizzlies.widgets.TypefacedWebView;

public abstract class CellBackCardBioBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedWebView bioWebView;

  @Bindable
  protected PlayerBackCard mItem;

  protected CellBackCardBioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedWebView bioWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bioWebView = bioWebView;
  }

  public abstract void setItem(@Nullable PlayerBackCard item);

  /**
   * Returns the last value given to setItem, or null if none has been set.
   */
  @Nullable
  public PlayerBackCard getItem() {
    return mItem;
  }

  @NonNull
  public static CellBackCardBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_back_card_bio, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CellBackCardBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellBackCardBioBinding>inflateInternal(inflater, R.layout.cell_back_card_bio, root, attachToRoot, component);
  }

  @NonNull
  public static CellBackCardBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_back_card_bio, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CellBackCardBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellBackCardBioBinding>inflateInternal(inflater, R.layout.cell_back_card_bio, null, false, component);
  }

  public static CellBackCardBioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CellBackCardBioBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellBackCardBioBinding)bind(component, view, R.layout.cell_back_card_bio);
  }
}
