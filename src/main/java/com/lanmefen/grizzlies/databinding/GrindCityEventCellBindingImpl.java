/*
 * Maps the event cell's root and its content image into fields. It stores a VenueMenuItem without
 * writing anything to a view, so each bind pass only clears the dirty flags that invalidateAll
 * set.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;

public class GrindCityEventCellBindingImpl extends GrindCityEventCellBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// content has an id but no binding expression, so mapBindings puts it in slot 1 by id, and
		// its tag is never cleared.
		sViewsWithIds.put(R.id.content, 1);
	}
	// views
	@NonNull
	private final ConstraintLayout mboundView0;

	public GrindCityEventCellBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private GrindCityEventCellBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		super(bindingComponent, root, 0, (AppCompatImageView) bindings[1]);
		this.mboundView0 = (ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The set bit keeps hasPendingBindings true until the next executeBindings clears it.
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
		// Only the item variable id 13 is accepted; any other id returns false.
		if (13 == variableId) {
			setItem((VenueMenuItem) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	// The item is stored without triggering a rebind; the layout binds nothing from it.
	@Override
	public void setItem(@Nullable VenueMenuItem Item) {
		this.mItem = Item;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Nothing is bound, so the pass only clears the flags, after which hasPendingBindings
		// returns false.
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
}
