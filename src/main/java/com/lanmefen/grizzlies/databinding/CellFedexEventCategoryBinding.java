/*
 * Holds references to a name text view and a remove button for the cell_fedex_event_category
 * layout, with no bindable variable. The callers must set the text and listeners on these views
 * themselves. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component on, and the deprecated ones call ViewDataBinding.inflateInternal or bind with this
 * layout id.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CellFedexEventCategoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView removeButton;

  /**
   * The two views come from the subclass's mapped slots, and _localFieldCount is the number of
   * observed fields.
   */
  protected CellFedexEventCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView name, AppCompatImageView removeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.removeButton = removeButton;
  }

  @NonNull
  public static CellFedexEventCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellFedexEventCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cell_fedex_event_category and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<CellFedexEventCategoryBinding>inflateInternal(inflater, R.layout.cell_fedex_event_category, root, attachToRoot, component);
  }

  @NonNull
  public static CellFedexEventCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellFedexEventCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached, and with a null root no parent layout params are applied.
    return ViewDataBinding.<CellFedexEventCategoryBinding>inflateInternal(inflater, R.layout.cell_fedex_event_category, null, false, component);
  }

  public static CellFedexEventCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellFedexEventCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated and casts the result to this type.
    return (CellFedexEventCategoryBinding)bind(component, view, R.layout.cell_fedex_event_category);
  }
}
