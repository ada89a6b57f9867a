/*
 * Declares the binding for the cell_box_score_value layout, with one text view for each column of
 * a player's row and a bindable PlayerWithStats. Callers create it through the static factories,
 * which inflate the layout or wrap an existing view of it. The component-less overloads supply
 * DataBindingUtil's default component before delegating. setPlayer is left for a subclass and is
 * how a player's values reach the nine text views.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;

public abstract class CellBoxScoreValueBinding extends ViewDataBinding {
  /**
   * Each column view is assigned once in the constructor and keeps pointing at the same view
   * across rebinds.
   */
  @NonNull
  public final AppCompatTextView ast;

  @NonNull
  public final AppCompatTextView fg;

  @NonNull
  public final AppCompatTextView min;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView pf;

  @NonNull
  public final AppCompatTextView pos;

  @NonNull
  public final AppCompatTextView pts;

  @NonNull
  public final AppCompatTextView reb;

  @NonNull
  public final AppCompatTextView tpp;

  /**
   * Player last given to setPlayer; it stays null until one is set.
   */
  @Bindable
  protected PlayerWithStats mPlayer;

  /**
   * Stores the nine column views in parameter order; a subclass must pass them in the same order,
   * since every parameter has the same type and a swap would not fail to compile.
   */
  protected CellBoxScoreValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView ast, AppCompatTextView fg, AppCompatTextView min, AppCompatTextView name,
      AppCompatTextView pf, AppCompatTextView pos, AppCompatTextView pts, AppCompatTextView reb,
      AppCompatTextView tpp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ast = ast;
    this.fg = fg;
    this.min = min;
    this.name = name;
    this.pf = pf;
    this.pos = pos;
    this.pts = pts;
    this.reb = reb;
    this.tpp = tpp;
  }

  /**
   * An implementation stores the player and schedules a rebind; null is accepted.
   */
  public abstract void setPlayer(@Nullable PlayerWithStats player);

  @Nullable
  public PlayerWithStats getPlayer() {
    return mPlayer;
  }

  /**
   * attachToRoot decides whether the row is added to root or root only lends layout parameters.
   */
  @NonNull
  public static CellBoxScoreValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellBoxScoreValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellBoxScoreValueBinding>inflateInternal(inflater, R.layout.cell_box_score_value, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row gets no layout parameters from a container.
   */
  @NonNull
  public static CellBoxScoreValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellBoxScoreValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellBoxScoreValueBinding>inflateInternal(inflater, R.layout.cell_box_score_value, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static CellBoxScoreValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellBoxScoreValueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (CellBoxScoreValueBinding)bind(component, view, R.layout.cell_box_score_value);
  }
}
