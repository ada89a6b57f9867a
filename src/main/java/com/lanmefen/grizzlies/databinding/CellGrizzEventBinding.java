/*
 * Holds the headline, photo, date and RSVP text views of cell_grizz_event, along with the
 * RSVPEvent they display. Static helpers inflate or bind that layout through ViewDataBinding and
 * return the concrete subclass. That subclass implements setEvent and pushes the event's fields
 * into the views.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CellGrizzEventBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headline;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView photo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView publishedDate;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView rsvpText;
    // variables
    @Bindable
    protected com.lanmefen.grizzlies.ui.share.events.RSVPEvent mEvent;

    /**
     * Arguments arrive in field order (headline, photo, publishedDate, rsvpText), and the subclass
     * maps them from its own slot numbers.
     */
    protected CellGrizzEventBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView headline
        , androidx.appcompat.widget.AppCompatImageView photo
        , androidx.appcompat.widget.AppCompatTextView publishedDate
        , androidx.appcompat.widget.AppCompatTextView rsvpText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headline = headline;
        this.photo = photo;
        this.publishedDate = publishedDate;
        this.rsvpText = rsvpText;
    }
    public abstract void setEvent(@Nullable com.lanmefen.grizzlies.ui.share.events.RSVPEvent Event);
    @Nullable
    public com.lanmefen.grizzlies.ui.share.events.RSVPEvent getEvent() {
        return mEvent;
    }
    @NonNull
    public static CellGrizzEventBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellGrizzEventBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root. The binding is returned in
        // either case.
        return androidx.databinding.ViewDataBinding.<CellGrizzEventBinding>inflateInternal(inflater, R.layout.cell_grizz_event, root, attachToRoot, component);
    }
    @NonNull
    public static CellGrizzEventBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellGrizzEventBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CellGrizzEventBinding>inflateInternal(inflater, R.layout.cell_grizz_event, null, false, component);
    }
    public static CellGrizzEventBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellGrizzEventBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of cell_grizz_event for the cast to this type to hold.
        return (CellGrizzEventBinding)bind(component, view, R.layout.cell_grizz_event);
    }
}
