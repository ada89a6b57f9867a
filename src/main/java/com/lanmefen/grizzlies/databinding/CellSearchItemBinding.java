/*
 * Declares the binding for a search result cell showing an image inside a RoundedLayout border, a
 * title and a type label, with two bindable variables: a SearchModel and the query string.
 * setModel and setQuery are left to the implementing subclass, while getModel and getQuery return
 * whatever was last stored, null until set. Static inflate and bind methods create the cell from
 * cell_search_item or wrap an existing view, using DataBindingUtil's default component when none
 * is given.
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
import com.lanmefen.grizzlies.ui.share.search.model.SearchModel;
import com.lanmefen.grizzlies.widgets.RoundedLayout;

public abstract class CellSearchItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedLayout imageBorder;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  @Bindable
  protected SearchModel mModel;

  /**
   * Kept beside the model; how the query affects the views is decided by the implementing
   * subclass.
   */
  @Bindable
  protected String mQuery;

  protected CellSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, RoundedLayout imageBorder, TextView title, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.imageBorder = imageBorder;
    this.title = title;
    this.type = type;
  }

  /**
   * getModel reads mModel directly, so a value appears there only once an implementation has
   * assigned the field.
   */
  public abstract void setModel(@Nullable SearchModel model);

  public abstract void setQuery(@Nullable String query);

  @Nullable
  public SearchModel getModel() {
    return mModel;
  }

  @Nullable
  public String getQuery() {
    return mQuery;
  }

  @NonNull
  public static CellSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the new view to root only when attachToRoot is true; otherwise root only lends layout
    // context.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_search_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CellSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellSearchItemBinding>inflateInternal(inflater, R.layout.cell_search_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root view is detached and must be added by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_search_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CellSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellSearchItemBinding>inflateInternal(inflater, R.layout.cell_search_item, null, false, component);
  }

  public static CellSearchItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from cell_search_item rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CellSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellSearchItemBinding)bind(component, view, R.layout.cell_search_item);
  }
}
