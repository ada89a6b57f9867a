/*
 * Declares the binding for the gallery_cell layout, which exposes its image view and holds one
 * bindable IImage. A subclass implements setImage, and setting the image drives what the image
 * view loads. Static factories either inflate gallery_cell or bind a view already inflated from
 * it.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.ui.share.IImage;

public abstract class GalleryCellBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  /**
   * The subclass setter writes this field and then notifies listeners with the image variable id.
   */
  @Bindable
  protected IImage mImage;

  protected GalleryCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  /**
   * The subclass stores the image and schedules a rebind, so the cell reloads its picture on the
   * next pass.
   */
  public abstract void setImage(@Nullable IImage image);

  /**
   * Returns the last value passed to setImage, which may be null; nothing is read back from the
   * view.
   */
  @Nullable
  public IImage getImage() {
    return mImage;
  }

  /**
   * Uses DataBindingUtil's default component; the deprecated overload below does the inflating.
   */
  @NonNull
  public static GalleryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GalleryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GalleryCellBinding>inflateInternal(inflater, R.layout.gallery_cell,
        root, attachToRoot, component);
  }

  @NonNull
  public static GalleryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GalleryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the cell is returned detached and without parent layout parameters.
    return ViewDataBinding.<GalleryCellBinding>inflateInternal(inflater, R.layout.gallery_cell,
        null, false, component);
  }

  public static GalleryCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GalleryCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a gallery_cell layout, and the result is cast to this type.
    return (GalleryCellBinding) bind(component, view, R.layout.gallery_cell);
  }
}
