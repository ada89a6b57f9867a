/*
 * Abstract view binding for the calendar_list_empty_row layout, exposing its single
 * AppCompatTextView, noEventsText, plus static inflate and bind entry points. Calls without a
 * component use DataBindingUtil's default one and forward to the overloads that take a component,
 * which hand the layout id, root and attachToRoot to ViewDataBinding.inflateInternal; the
 * root-less overloads inflate with a null parent and attachToRoot false, so the caller adds the
 * returned root view itself.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CalendarListEmptyRowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView noEventsText;

  /**
   * Only stores the text view passed in by the concrete binding; the superclass keeps the
   * component, root view and observed field count.
   */
  protected CalendarListEmptyRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView noEventsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noEventsText = noEventsText;
  }

  @NonNull
  public static CalendarListEmptyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.calendar_list_empty_row, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CalendarListEmptyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CalendarListEmptyRowBinding>inflateInternal(inflater, R.layout.calendar_list_empty_row, root, attachToRoot, component);
  }

  @NonNull
  public static CalendarListEmptyRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.calendar_list_empty_row, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CalendarListEmptyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CalendarListEmptyRowBinding>inflateInternal(inflater, R.layout.calendar_list_empty_row, null, false, component);
  }

  /**
   * Forwards with the default component to the two-argument bind, which casts
   * ViewDataBinding.bind's result for this layout id.
   */
  public static CalendarListEmptyRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CalendarListEmptyRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (CalendarListEmptyRowBinding)bind(component, view, R.layout.calendar_list_empty_row);
  }
}
