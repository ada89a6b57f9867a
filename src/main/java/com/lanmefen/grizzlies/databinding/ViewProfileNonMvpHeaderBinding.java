/*
 * Declares the typed view references of the non-MVP profile header: username, profile and badge
 * images, edit button, jersey images and text, two Flow helpers, a Barrier, a spacer, and the
 * nested team-stat binding. The layout is inflated through the inflate overloads, or an existing
 * view is bound through bind; the overloads without a component use DataBindingUtil's default
 * component. A subclass calls the protected constructor with the views it resolves from the
 * inflated layout.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class ViewProfileNonMvpHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView editButton;

  /**
   * ConstraintLayout helper that arranges the views it references; it draws nothing itself.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView jerseyBg;

  @NonNull
  public final ImageView jerseyNumber;

  /**
   * A second jersey-number image, held beside jerseyNumber.
   */
  @NonNull
  public final ImageView jerseyNumber2;

  @NonNull
  public final TextView jerseyText;

  /**
   * A separate Flow helper from flow; it also only positions the views it references.
   */
  @NonNull
  public final Flow numberFlow;

  @NonNull
  public final ImageView profileImage;

  /**
   * Plain View reference, typed as View rather than a widget subclass.
   */
  @NonNull
  public final View space;

  /**
   * A binding rather than a view: the team-stat section comes from an included layout, so its own
   * views are reached through this object, for example stats.winValue.
   */
  @NonNull
  public final ViewProfileTeamStatBinding stats;

  @NonNull
  public final TextView username;

  protected ViewProfileNonMvpHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView badgeImage, Barrier barrier, ImageView editButton,
      Flow flow, ImageView jerseyBg, ImageView jerseyNumber, ImageView jerseyNumber2,
      TextView jerseyText, Flow numberFlow, ImageView profileImage, View space,
      ViewProfileTeamStatBinding stats, TextView username) {
    // The constructor takes the parameters in a fixed order, so the subclass must pass each view
    // in the matching position; the order is alphabetical, not layout order.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeImage = badgeImage;
    this.barrier = barrier;
    this.editButton = editButton;
    this.flow = flow;
    this.jerseyBg = jerseyBg;
    this.jerseyNumber = jerseyNumber;
    this.jerseyNumber2 = jerseyNumber2;
    this.jerseyText = jerseyText;
    this.numberFlow = numberFlow;
    this.profileImage = profileImage;
    this.space = space;
    this.stats = stats;
    this.username = username;
  }

  @NonNull
  public static ViewProfileNonMvpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProfileNonMvpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_profile_non_mvp_header; when root is given it supplies layout parameters, and
    // attachToRoot decides whether the view is also added to root.
    return ViewDataBinding.<ViewProfileNonMvpHeaderBinding>inflateInternal(inflater, R.layout.view_profile_non_mvp_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProfileNonMvpHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProfileNonMvpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must place the root view in a
    // hierarchy.
    return ViewDataBinding.<ViewProfileNonMvpHeaderBinding>inflateInternal(inflater, R.layout.view_profile_non_mvp_header, null, false, component);
  }

  public static ViewProfileNonMvpHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProfileNonMvpHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated header view and casts the base-class result to this type.
    return (ViewProfileNonMvpHeaderBinding)bind(component, view, R.layout.view_profile_non_mvp_header);
  }
}
