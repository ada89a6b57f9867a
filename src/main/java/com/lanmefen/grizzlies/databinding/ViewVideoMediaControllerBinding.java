/*
 * Exposes four views of a view_video_media_controller layout as final fields: a play button, a
 * SeekBar and two time texts. The inflate overloads fall back to the default component and reach
 * inflateInternal with that layout id. bind attaches to a root already inflated from the layout.
 * Either way, ViewVideoMediaControllerBindingImpl supplies the views through the protected
 * constructor.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

/**
 * View-only binding for view_video_media_controller: the play button, progress bar and the elapsed and total times of the audio player.
 */
public abstract class ViewVideoMediaControllerBinding extends ViewDataBinding {
  /**
   * The subclass calls setTag on each of these fields right after construction, so a null view
   * would fail there.
   */
  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final SeekBar videoProgressBar;

  @NonNull
  public final AppCompatTextView currentTime;

  @NonNull
  public final AppCompatTextView fullTime;

  /**
   * Arguments must arrive in the order play button, progress bar, current time, full time; the
   * subclass passes slots 1 to 4 in that order.
   */
  protected ViewVideoMediaControllerBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView playButton, SeekBar videoProgressBar, AppCompatTextView currentTime, AppCompatTextView fullTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.videoProgressBar = videoProgressBar;
    this.currentTime = currentTime;
    this.fullTime = fullTime;
  }

  @NonNull
  public static ViewVideoMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this is the form to call unless a custom component is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Layout id must stay view_video_media_controller, or inflateInternal yields a binding of another
    // type and the cast fails.
    return ViewDataBinding.<ViewVideoMediaControllerBinding>inflateInternal(inflater, R.layout.view_video_media_controller, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVideoMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot false, so the caller must add the returned root view itself.
    return ViewDataBinding.<ViewVideoMediaControllerBinding>inflateInternal(inflater, R.layout.view_video_media_controller, null, false, component);
  }

  public static ViewVideoMediaControllerBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVideoMediaControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view is not the root of a view_video_media_controller layout.
    return (ViewVideoMediaControllerBinding)bind(component, view, R.layout.view_video_media_controller);
  }
}
