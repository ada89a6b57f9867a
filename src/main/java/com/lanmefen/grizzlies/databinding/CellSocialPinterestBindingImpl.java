/*
 * Concrete binding for cell_social_pinterest. It writes a Social item's comment and creation time
 * into the text views and stores the item's permalink as the link button's tag. Changes go through
 * mDirtyFlags: setItem sets 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the
 * flags under the lock and rewrites all three targets when either bit is set. The image and its
 * container are only looked up by id and are not written in this class.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.media.Social;

public class CellSocialPinterestBindingImpl extends CellSocialPinterestBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // image_container and image are found by resource id rather than by binding tag, and land at
    // slots 4 and 5 of the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_container, 4);
    sViewsWithIds.put(R.id.image, 5);
  }
  // views
  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  public CellSocialPinterestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 is the CardView root, 1 the comment, 2 the time, 3 the link button, and 4 and 5
    // the id-mapped container and image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private CellSocialPinterestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    // Only the tag-located views have their tags cleared; the id-mapped image and container are
    // left as they are.
    this.comment.setTag(null);
    // Clearing this tag leaves the link button free to hold the permalink after each bind.
    this.linkButton.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.time.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Only variable id 13 maps to setItem. Other ids return false, so a caller can tell the
    // variable was not taken.
    if (13 == variableId) {
      setItem((Social) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable Social Item) {
    this.mItem = Item;
    synchronized(this) {
      // The OR keeps a pending full invalidation (0x2) intact.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed field can request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Swapping the flags under the lock means an update made during this pass marks the binding
      // again for the next one.
      mDirtyFlags = 0;
    }
    java.lang.String itemComment = null;
    com.lanmefen.grizzlies.model.media.Social item = mItem;
    java.lang.String itemPermalink = null;
    long itemCreatedTimestamp = 0;

    if ((dirtyFlags & 0x3L) != 0) {





        // A null item leaves comment and permalink null and the timestamp 0. These are still
        // written, so the link button tag is cleared rather than left over from an earlier item.
        if (item != null) {
          // read item.comment
          itemComment = item.getComment();
          // read item.permalink
          itemPermalink = item.getPermalink();
          // read item.created_timestamp
          itemCreatedTimestamp = item.getCreated_timestamp();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, itemComment);
        // The permalink is kept as a tag, not shown. Code reading the link button's tag gets it,
        // or null when there is no item.
        this.linkButton.setTag(itemPermalink);
        com.lanmefen.grizzlies.helpers.DateHelper.setTimeAgo(this.time, itemCreatedTimestamp);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
