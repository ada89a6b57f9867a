/*
 * Binds a VenueStory to a ConstraintLayout row that has a type icon, a title and a date. setStory
 * stores the story, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings reads and clears the flags under the lock and, when either bit is set, reads the
 * title and writes all three views. mDirtyFlags is the only shared state, and every access to it
 * is synchronized on this.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CellFedExArticleBindingImpl extends CellFedExArticleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;
    public CellFedExArticleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 4 slots: the root at 0, the type icon at 1, the title at 2 and the date at 3,
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellFedExArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the lookup tags left on the bound views once mapBindings has found them.
        this.articleType.setTag(null);
        this.date.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Runs a first bind with a null story so the views start from defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which still passes the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 2L;
        }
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
        boolean variableSet = true;
        // 31 is the variable id for story; any other id leaves the binding untouched and returns
        // false.
        if (31 == variableId) {
            setStory((com.lanmefen.grizzlies.model.venue.VenueStory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStory(@Nullable com.lanmefen.grizzlies.model.venue.VenueStory Story) {
        this.mStory = Story;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 31 after the new story is stored and marked dirty.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields inside the story are observed, so only a new setStory call causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside one lock means a setStory call during binding
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String storyStoryTitle = null;
        com.lanmefen.grizzlies.model.venue.VenueStory story = mStory;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null story leaves the title null.
                if (story != null) {
                    // read story.getStoryTitle()
                    storyStoryTitle = story.getStoryTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon and date adapters receive the whole story, which may be null, and choose
            // what to show from it.
            com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters.setStoryTypeIcon(this.articleType, story);
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setFedExShortDate(this.date, story);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, storyStoryTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): story
        flag 1 (0x2L): null
    flag mapping end*/
}
