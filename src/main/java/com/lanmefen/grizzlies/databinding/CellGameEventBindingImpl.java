/*
 * Turns one game event, a team color and a team logo resource into the contents of a row's views.
 * Each setter stores its value, sets its own bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits and updates only the views tied to a set bit or
 * to the full-rebind bit. The event fills the clock, message and score texts, the logo goes
 * through ImageViewAdapters.setLogoRes, and the color becomes the pointMarker background.
 * mDirtyFlags is read and written only inside synchronized(this) blocks.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class CellGameEventBindingImpl extends CellGameEventBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no extra views are mapped by id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // one bit per variable, plus one for a full rebind
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * mapBindings walks root and fills an array of 6 views, indexed 0 to 5, which the private
     * constructor unpacks.
     */
    public CellGameEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0] is the root LinearLayout, and indices 1 to 5 go to the parent constructor in its
     * parameter order. These indices must match the slots mapBindings filled. The local field
     * count of 0 means no observable fields are tracked.
     */
    private CellGameEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Each bound view's tag is cleared once it has been mapped, and the root is handled the
        // same way at mboundView0.
        this.clock.setTag(null);
        this.logo.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.pointMarker.setTag(null);
        this.score.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Sets the full-rebind bit so the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x8 full-rebind bit is set, but every mask in executeBindings includes
                // 0x8, so all three view groups refresh.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 33, 34 and 7 match the ids each setter passes to notifyPropertyChanged. Any other id
        // returns false, which tells the caller the variable does not belong to this layout. The
        // color and logo values are unboxed to int, so they must be non-null Integers.
        if (33 == variableId) {
            setTeamColor((int) variable);
        }
        else if (34 == variableId) {
            setTeamLogo((int) variable);
        }
        else if (7 == variableId) {
            setEvent((com.lanmefen.grizzlies.model.game.GameEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTeamColor(int TeamColor) {
        // The field is written before the dirty bit is set, so a pass that sees the bit reads the
        // new value. Color uses 0x1, the logo uses 0x2 and the event uses 0x4.
        this.mTeamColor = TeamColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setTeamLogo(int TeamLogo) {
        this.mTeamLogo = TeamLogo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable com.lanmefen.grizzlies.model.game.GameEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen in one locked step, so a setter that runs during this
            // pass re-marks its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int teamColor = mTeamColor;
        int teamLogo = mTeamLogo;
        com.lanmefen.grizzlies.model.game.GameEvent event = mEvent;

        // 0xc is the event bit 0x4 plus the full bit 0x8. For example, if only setTeamLogo ran,
        // the flags are 0x2. Then 0x2 & 0xc is 0, so the texts are skipped, and 0x2 & 0xa is 2, so
        // the logo updates. Also 0x2 & 0x9 is 0, so the background stays as it was.
        if ((dirtyFlags & 0xcL) != 0) {
            int eventVs = 0;
            java.lang.String eventM = null;
            java.lang.String eventCl = null;
            int eventHs = 0;

            // With a null event the defaults stand: clock and message get null text and the score
            // reads "0 - 0".
            if (event != null) {
                eventVs = event.getVs();
                eventM = event.getM();
                eventCl = event.getCl();
                eventHs = event.getHs();
            }

            // For example, vs 3 and hs 1 give "3 - 1".
            java.lang.String scoreText = eventVs + " - " + eventHs;

            TextViewBindingAdapter.setText(this.clock, eventCl);
            TextViewBindingAdapter.setText(this.message, eventM);
            TextViewBindingAdapter.setText(this.score, scoreText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters.setLogoRes(this.logo, teamLogo);
        }
        if ((dirtyFlags & 0x9L) != 0) {
                // The int color is wrapped into a drawable by convertColorToDrawable before it is
                // set as the background.
                ViewBindingAdapter.setBackground(this.pointMarker, Converters.convertColorToDrawable(teamColor));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports that nothing changed.
        return false;
    }

}
