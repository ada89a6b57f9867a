/*
 * Declares the view fields and the bindable VenueStory for the cell_fed_ex_article layout, leaving
 * setStory to a subclass that also does the binding work. The static inflate and bind methods are
 * the entry points. The two-argument and one-argument forms pass DataBindingUtil's default
 * component to the deprecated forms, which call ViewDataBinding.inflateInternal or bind with the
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.venue.VenueStory;

public abstract class CellFedExArticleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView articleType;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Holds the last story handed to setStory; it stays null until then, which is also what getStory
   * returns.
   */
  @Bindable
  protected VenueStory mStory;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the three views
   * come from the subclass's mapped slots.
   */
  protected CellFedExArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView articleType, AppCompatTextView date, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleType = articleType;
    this.date = date;
    this.title = title;
  }

  public abstract void setStory(@Nullable VenueStory story);

  @Nullable
  public VenueStory getStory() {
    return mStory;
  }

  @NonNull
  public static CellFedExArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellFedExArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is inflated from cell_fed_ex_article and added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<CellFedExArticleBinding>inflateInternal(inflater, R.layout.cell_fed_ex_article, root, attachToRoot, component);
  }

  @NonNull
  public static CellFedExArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellFedExArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the inflated view is not attached, and LayoutInflater cannot apply a
    // parent's layout params to it.
    return ViewDataBinding.<CellFedExArticleBinding>inflateInternal(inflater, R.layout.cell_fed_ex_article, null, false, component);
  }

  public static CellFedExArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellFedExArticleBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, passing the layout id so the result can be cast to
    // this type.
    return (CellFedExArticleBinding)bind(component, view, R.layout.cell_fed_ex_article);
  }
}
