/*
 * Binds an inflated video_media_controller tree. A five-slot array holds the root FrameLayout, two
 * image views, a time text view and a SeekBar. The time view is found by its id and the others by
 * binding tag. The superclass constructor fills the fields before the tags are cleared here. No
 * variables exist, so invalidation sets a single flag that the next pass clears.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * View-only binding of video_media_controller: no variables; the views are mapped by id or by their binding tag.
 */
public class VideoMediaControllerBindingImpl extends VideoMediaControllerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 3 is where mapBindings places the view with this id, matching the AppCompatTextView
        // cast at bindings[3].
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.time, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public VideoMediaControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views handed to the superclass in order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VideoMediaControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.SeekBar) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The view in slot 3 is not reset in this list, since it was matched by id rather than by
        // a binding tag.
        this.fullScreen.setTag(null);
        this.playButton.setTag(null);
        this.videoProgressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules a pass rather than running executeBindings at once, so several
        // invalidations in a row lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable belongs to this layout.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock ends the pending state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
