/*
 * Base type for the binding of the cell_gcm_article layout. It exposes five of the layout's views
 * as public final fields: an article icon, headline, photo, published date and share image. It
 * also holds one bindable GCMWordpressArticleItem, which subclasses apply through setItem. The
 * static inflate and bind overloads all resolve against cell_gcm_article and use the default
 * binding component when none is given.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;

public abstract class CellGcmArticleBinding extends ViewDataBinding {
    /**
     * The view fields are set once by the constructor from views that subclasses have already
     * located, so callers can reach them directly, for example to attach click listeners.
     */
    @NonNull
    @SuppressWarnings("unused")
    public final AppCompatImageView articleIcon;
    @NonNull
    @SuppressWarnings("unused")
    public final AppCompatTextView headline;
    @NonNull
    @SuppressWarnings("unused")
    public final AppCompatImageView photo;
    @NonNull
    @SuppressWarnings("unused")
    public final AppCompatTextView publishedDate;
    @NonNull
    @SuppressWarnings("unused")
    public final AppCompatImageView share;
    /**
     * Last item passed to setItem, which getItem returns. It is null until an item is set.
     */
    @Bindable
    protected GCMWordpressArticleItem mItem;

  /**
   * Calls the parent constructor first and then stores each view argument in its same-named field.
   * Subclasses must pass the views in this parameter order.
   */
  protected CellGcmArticleBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
      , @NonNull AppCompatImageView articleIcon
      , @NonNull AppCompatTextView headline
      , @NonNull AppCompatImageView photo
      , @NonNull AppCompatTextView publishedDate
      , @NonNull AppCompatImageView share
      ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleIcon = articleIcon;
        this.headline = headline;
        this.photo = photo;
        this.publishedDate = publishedDate;
        this.share = share;
  }
        /**
         * Implementations store the item and arrange for the views to be refreshed from it.
         */
        public abstract void setItem(@Nullable GCMWordpressArticleItem Item);

        @Nullable
        public GCMWordpressArticleItem getItem() {
            return mItem;
        }

    /**
     * Delegates with DataBindingUtil.getDefaultComponent() so any app-wide binding component is
     * used.
     */
    @NonNull
    public static CellGcmArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
        @NonNull
        public static CellGcmArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding created for cell_gcm_article being this type.
        return (CellGcmArticleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_gcm_article, root, attachToRoot, component);
    }
    @NonNull
    public static CellGcmArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
        @NonNull
        public static CellGcmArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the view is not attached and the root's layout_ parameters
        // are not resolved against a container.
        return (CellGcmArticleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_gcm_article, null, false, component);
    }
        @Nullable
        public static CellGcmArticleBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
        @Deprecated
        @Nullable
        public static CellGcmArticleBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets or creates the binding for the view against cell_gcm_article and casts it to this
        // type.
        return (CellGcmArticleBinding)bind(component, view, R.layout.cell_gcm_article);
    }


}
