/*
 * Fills one leader row of a game banner from three variables: an int type and a home and a visitor
 * PlayerWithStats. Each setter stores its value, sets its own dirty bit and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock and refreshes only the view groups
 * whose bit, or the full-invalidation bit, is set. The label depends on type alone, while each
 * side's name, value and photo depend on that side's player plus type, so a change of type redraws
 * all three groups.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.model.game.PlayerWithStats;
import com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters;
import com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters;

/**
 * Binds one leader row of the game banner: the stat label from type, and for each side the
 * player's short name, stat value (by type) and photo.
 */
public class ViewGameBannerLeaderCellBindingImpl extends ViewGameBannerLeaderCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The TextView in slot 4, held as name, is matched by this id and receives the type label
        // in executeBindings.
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.name, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewGameBannerLeaderCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 and nine views at 1 to 9, in the order the superclass
        // constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewGameBannerLeaderCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.lanmefen.grizzlies.widgets.RoundedLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.lanmefen.grizzlies.widgets.RoundedLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The name view in slot 4 is missing from this list because it was found by id, not by
        // tag.
        this.homePlayerName.setTag(null);
        this.homePlayerPhoto.setTag(null);
        this.homePlayerValue.setTag(null);
        this.photoHome.setTag(null);
        this.photoVisitor.setTag(null);
        this.visitorPlayerName.setTag(null);
        this.visitorPlayerPhoto.setTag(null);
        this.visitorPlayerValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. Every mask in executeBindings includes it, so
                // this refreshes every view.
                mDirtyFlags = 0x8L;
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
        // A null value for id 36 throws a NullPointerException when the Integer is unboxed for
        // setType. Ids not listed here return false.
        if (36 == variableId) {
            setType((java.lang.Integer) variable);
        }
        else if (11 == variableId) {
            setHome((PlayerWithStats) variable);
        }
        else if (40 == variableId) {
            setVisitor((PlayerWithStats) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setType(int Type) {
        // No comparison with the old value is made, so setting an equal value still triggers a
        // redraw.
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable maps to setType, so property-change callbacks
        // registered on this binding are notified.
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setHome(@Nullable PlayerWithStats Home) {
        this.mHome = Home;
        synchronized(this) {
            // Example: calling only setHome leaves 0x2. That value meets the home mask 0xb but
            // neither 0x9 nor 0xd, so only the home name, value and photo are redrawn.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setVisitor(@Nullable PlayerWithStats Visitor) {
        this.mVisitor = Visitor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setter that runs after this
            // adds its bit for a following pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read outside the lock. A setter racing with this pass still leaves its
        // bit set, so the next pass redraws with the new value.
        int type = mType;
        PlayerWithStats home = mHome;
        PlayerWithStats visitor = mVisitor;

        // 0x9 is the type bit plus full invalidation, because the stat label depends on type only.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewAdapters.setPointsWithName(this.name, type);
        }
        // 0xb adds the home bit to 0x9, since the home value text is computed from both home and
        // type.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewAdapters.setPlayerShortFullName(this.homePlayerName, home);
            TextViewAdapters.setPointsWithName(this.homePlayerValue, home, type);
            // Passes null when home or its photo is null, so a missing photo reaches the adapter
            // as null instead of throwing here.
            ImageViewAdapters.setProfilePhoto(this.photoHome, home != null && home.getPhoto() != null ? home.getPhoto().getThumb() : null);
        }
        // 0xd mirrors the home mask, with the visitor bit 0x4 in place of 0x2.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewAdapters.setPlayerShortFullName(this.visitorPlayerName, visitor);
            TextViewAdapters.setPointsWithName(this.visitorPlayerValue, visitor, type);
            ImageViewAdapters.setProfilePhoto(this.photoVisitor, visitor != null && visitor.getPhoto() != null ? visitor.getPhoto().getThumb() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): type
        flag 1 (0x2L): home
        flag 2 (0x4L): visitor
        flag 3 (0x8L): null
    flag mapping end*/
}
