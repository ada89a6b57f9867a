/*
 * Concrete binding for the header layout. A static table places the five id-bearing views in slots
 * 1 to 5, and mapBindings fills a six-slot array from the root. The constructor casts each slot to
 * its field type, keeps the root ConstraintLayout from slot 0, and queues a first pass. No
 * variables are bound, so the dirty flags only record whether that pass has run.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.R;

public class ViewGrizzliesHeaderNotGameDayBindingImpl extends ViewGrizzliesHeaderNotGameDayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must agree with the constructor's reads: hero_carousel goes to slot 1 and
        // becomes heroCarousel, dots goes to slot 2 and becomes dots, and so on up to
        // top_banner_adv in slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hero_carousel, 1);
        sViewsWithIds.put(R.id.dots, 2);
        sViewsWithIds.put(R.id.game_slider_container, 3);
        sViewsWithIds.put(R.id.games_list, 4);
        sViewsWithIds.put(R.id.top_banner_adv, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewGrizzliesHeaderNotGameDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, the highest index 5 plus one; slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewGrizzliesHeaderNotGameDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order (dots, container, list, carousel,
        // banner), which is why the indices run 2, 3, 4, 1, 5.
        super(bindingComponent, root, 0
            , (com.lanmefen.grizzlies.widgets.DotsIndicator) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the other five views are located through their ids.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a first pass as pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so this replaces the all-ones start value with a single
                // pending pass.
                mDirtyFlags = 0x1L;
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

    /**
     * With no variables, every id is reported as accepted and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values are written; clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
