/*
 * Binds a gallery cell, loading the image view from the bound IImage's mobile-size URL. setImage
 * marks a dirty bit and queues a rebind, and executeBindings then reads the URL and passes it to
 * ImageViewAdapters.loadGalleryImage.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.ui.share.IImage;
import com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters;
import com.lanmefen.grizzlies.widgets.SquareLinearLayout;

public class GalleryCellBindingImpl extends GalleryCellBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// No view needs an id-only slot, so mapBindings gets null here and a 2-slot array that
		// holds the root and the image view.
		sViewsWithIds = null;
	}

	// views
	@NonNull
	private final SquareLinearLayout mboundView0;

	public GalleryCellBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private GalleryCellBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		super(bindingComponent, root, 0, (AppCompatImageView) bindings[1]);
		this.imageView.setTag(null);
		this.mboundView0 = (SquareLinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x2 belongs to no variable but lies inside the 0x3 mask, so the next pass reloads
			// the image from the current field.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only the image variable id 12 is accepted; any other id returns false and changes
		// nothing.
		if (12 == variableId) {
			setImage((IImage) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setImage(@Nullable IImage Image) {
		this.mImage = Image;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(12);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		IImage image = mImage;
		String imageMobileSizeUrl = null;

		// A null image leaves the URL null, and that null is still passed to loadGalleryImage, so
		// the adapter decides what a cleared cell shows.
		if ((dirtyFlags & 0x3L) != 0) {
			if (image != null) {
				// read image.mobileSizeUrl
				imageMobileSizeUrl = image.getMobileSizeUrl();
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			ImageViewAdapters.loadGalleryImage(this.imageView, imageMobileSizeUrl);
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
	/*
	 * flag mapping flag 0 (0x1L): image flag 1 (0x2L): null
	 */
}
