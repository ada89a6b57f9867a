/*
 * Concrete binding for cell_social_twitter that fills the comment, creation time and link button
 * tag from a Social item and switches between a video view and quote marks. When post_image is
 * non-empty, mediaVideo is shown and both quotes are hidden. Otherwise, including when the item is
 * null, the quotes are shown and the video is gone. Rebinds are driven by mDirtyFlags: setItem
 * sets 0x1 and invalidateAll sets 0x2. executeBindings consumes the flags under the lock and
 * redoes every view when either bit is set.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.model.media.Social;

public class CellSocialTwitterBindingImpl extends CellSocialTwitterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // There are no includes or id-only views, so all seven views are found by binding tag.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  public CellSocialTwitterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: 0 is the CardView root, 1 mediaVideo, 2 openQuote, 3 comment, 4 closeQuote, 5
    // time and 6 linkButton.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CellSocialTwitterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (com.lanmefen.grizzlies.widgets.CellVideoView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
    // Binding tags are cleared once each view is held; the link button's tag is later reused for
    // the permalink.
    this.closeQuote.setTag(null);
    this.comment.setTag(null);
    this.linkButton.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mediaVideo.setTag(null);
    this.openQuote.setTag(null);
    this.time.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This replaces rather than ORs, which is harmless because 0x1 and 0x2 are tested together
        // as 0x3.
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
    // Only id 13 is handled; any other id returns false and leaves the binding unchanged.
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
      // The OR keeps any pending 0x2 from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields there is nothing observed to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under the lock means concurrent setItem calls are not lost but are
      // picked up by the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int boolImageVISIBLEGONE = 0;
    int boolImageGONEVISIBLE = 0;
    java.lang.String itemComment = null;
    com.lanmefen.grizzlies.model.media.Social item = mItem;
    java.lang.String itemPermalink = null;
    java.lang.String itemPostImage = null;
    boolean boolImage = false;
    long itemCreatedTimestamp = 0;

    if ((dirtyFlags & 0x3L) != 0) {





        // A null item leaves every field null or 0. These values are still applied, so text and
        // tag from a reused view are cleared.
        if (item != null) {
          // read item.comment
          itemComment = item.getComment();
          // read item.permalink
          itemPermalink = item.getPermalink();
          // read item.post_image
          itemPostImage = item.getPost_image();
          // read item.created_timestamp
          itemCreatedTimestamp = item.getCreated_timestamp();
        }


        // read !TextUtils.isEmpty(item.post_image)
        boolImage = !(android.text.TextUtils.isEmpty(itemPostImage));
        // boolImage is true only for a non-null, non-empty post_image, because TextUtils.isEmpty
        // counts null as empty. For example, a null item gives false, which makes the quotes
        // VISIBLE and mediaVideo GONE below.
        if((dirtyFlags & 0x3L) != 0) {
          if(boolImage) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
          }
          else {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
          }
        }
      // read boolImage ? View.VISIBLE : View.GONE
      boolImageVISIBLEGONE = ((boolImage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      // read boolImage ? View.GONE : View.VISIBLE
      boolImageGONEVISIBLE = ((boolImage) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        // The quotes take the inverse of the video's visibility, so either the video or the quote
        // pair is shown. With an image, mediaVideo is VISIBLE and both quotes are GONE.
        this.closeQuote.setVisibility(boolImageGONEVISIBLE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, itemComment);
        this.linkButton.setTag(itemPermalink);
        this.mediaVideo.setVisibility(boolImageVISIBLEGONE);
        this.openQuote.setVisibility(boolImageGONEVISIBLE);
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
