/*
 * Declares the typed binding for the video_media_controller layout, exposing four views by id: two
 * image views, a text view and a SeekBar. It declares no bindable variables, so callers set
 * content and listeners on these views directly. The static inflate overloads create the layout
 * through ViewDataBinding.inflateInternal, and bind wraps a view already inflated from it. Both
 * use DataBindingUtil.getDefaultComponent() unless a component is supplied.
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

public abstract class VideoMediaControllerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView fullScreen;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final SeekBar videoProgressBar;

  /**
   * Receives views already located by a subclass; _localFieldCount is passed through to
   * ViewDataBinding unchanged.
   */
  protected VideoMediaControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView fullScreen, AppCompatImageView playButton, AppCompatTextView time,
      SeekBar videoProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullScreen = fullScreen;
    this.playButton = playButton;
    this.time = time;
    this.videoProgressBar = videoProgressBar;
  }

  @NonNull
  public static VideoMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoMediaControllerBinding>inflateInternal(inflater, R.layout.video_media_controller, root, attachToRoot, component);
  }

  @NonNull
  public static VideoMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoMediaControllerBinding>inflateInternal(inflater, R.layout.video_media_controller, null, false, component);
  }

  /**
   * Looks up the four views inside the given view rather than inflating a new tree, so the caller
   * keeps its existing hierarchy.
   */
  public static VideoMediaControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoMediaControllerBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoMediaControllerBinding)bind(component, view, R.layout.video_media_controller);
  }
}
