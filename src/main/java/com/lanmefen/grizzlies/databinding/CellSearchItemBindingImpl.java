/*
 * Binds one search result row from two inputs: a SearchModel and a query string. Each setter
 * stores its value, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then reads
 * those bits to decide which views to refresh. Bit 0x1 means the model changed, 0x2 the query, and
 * 0x4 a full refresh from invalidateAll. The model drives the image, its scale type, the
 * visibility of the view at slot 2 and the type label, while the title depends on both model and
 * query.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public class CellSearchItemBindingImpl extends CellSearchItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The border layout is the only view looked up by resource id, and it goes into slot 5 of
        // the bindings array.
        sViewsWithIds.put(R.id.image_border, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;

    public CellSearchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 6 views (slots 0 to 5), which the private constructor casts to their
        // widget types, so the count has to cover slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellSearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.lanmefen.grizzlies.widgets.RoundedLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        this.type.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so bit 0x4 alone replaces the all-ones start
                // value. It passes both the 0x5 and 0x7 tests in executeBindings, which refreshes
                // every view.
                mDirtyFlags = 0x4L;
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
        // Ids 18 and 25 go to the model and query setters. Any other id returns false, and a value
        // of the wrong type throws ClassCastException at the cast.
        if (18 == variableId) {
            setModel((com.lanmefen.grizzlies.ui.share.search.model.SearchModel) variable);
        }
        else if (25 == variableId) {
            setQuery((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.lanmefen.grizzlies.ui.share.search.model.SearchModel Model) {
        // The field is written before the flag, so a pass that sees bit 0x1 reads the new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setQuery(@Nullable java.lang.String Query) {
        this.mQuery = Query;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a setter that runs during the pass leaves
        // its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.lanmefen.grizzlies.ui.share.search.model.SearchModel model = mModel;
        java.lang.String query = mQuery;
        java.lang.String modelTitle = null;
        com.lanmefen.grizzlies.ui.share.search.model.SEARCH_TYPE modelType = null;
        boolean modelShowBorder = false;
        android.widget.ImageView.ScaleType imageImageScaleTypeCENTERCROPImageImageScaleTypeFITCENTER = null;
        int imageVisibility = 0;

        // Example: setQuery alone leaves only 0x2, so only this test and the last one pass. The
        // image, scale type and type label keep their old values.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (model != null) {
                        // read model.title
                        modelTitle = model.getTitle();
                    }

            // A null model leaves modelShowBorder false, which gives FIT_CENTER and GONE. A model
            // whose showBorder is true gives CENTER_CROP and VISIBLE.
            if ((dirtyFlags & 0x5L) != 0) {

                            if (model != null) {
                                // read model.showBorder()
                                modelShowBorder = model.showBorder();
                                // read model.type
                                modelType = model.getType();
                            }
                    if((dirtyFlags & 0x5L) != 0) {
                        if(modelShowBorder) {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x20L;
                        }
                    }

                    // read modelShowBorder ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER
                    imageImageScaleTypeCENTERCROPImageImageScaleTypeFITCENTER = ((modelShowBorder) ? (android.widget.ImageView.ScaleType.CENTER_CROP) : (android.widget.ImageView.ScaleType.FIT_CENTER));
                    // read modelShowBorder ? View.VISIBLE : View.GONE
                    imageVisibility = ((modelShowBorder) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters.setSearchImage(this.image, model);
            this.image.setScaleType(imageImageScaleTypeCENTERCROPImageImageScaleTypeFITCENTER);
            this.mboundView2.setVisibility(imageVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setSearchTypeName(this.type, modelType);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs after the plain setText above, so whenever both blocks run, this
            // query-aware call is the last write to the title.
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setSearchTypeName(this.title, modelTitle, query);
        }
    }
    /**
     * The constructor's invalidateAll replaces this all-ones value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
