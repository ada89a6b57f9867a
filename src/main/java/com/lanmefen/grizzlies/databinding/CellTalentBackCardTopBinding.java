/*
 * Abstract typed holder for the cell_talent_back_card_top layout, keeping final references to
 * twelve views and the bindable PlayerBackCard variable. The concrete subclass looks the views up,
 * passes them to the constructor and implements setItem, which stores into mItem and schedules a
 * rebind; getItem only reads mItem back. The static inflate and bind overloads all resolve to
 * ViewDataBinding calls with this layout id, so callers obtain the concrete binding without naming
 * it.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public abstract class CellTalentBackCardTopBinding extends ViewDataBinding {

    /**
     * Field order matches the constructor parameter order below, which is how each view reaches
     * its field.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton bioButton;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headerText;
    @NonNull
    public final android.widget.ImageView instagramButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton newsButton;
    @NonNull
    public final android.widget.ImageView playerBgImage;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView playerPhoto;
    @NonNull
    public final android.widget.ImageView spotifyButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subHeaderText;
    @NonNull
    public final com.lanmefen.grizzlies.widgets.UnderlinedRadioGroup switchContentButtons;
    @NonNull
    public final android.view.View textSeparatorLine;
    @NonNull
    public final android.widget.ImageView twitterButton;

    /**
     * Views arrive already found, and the constructor only stores them, so argument order must
     * match exactly; several parameters share the ImageView type, so swapped arguments would still
     * compile and wire the wrong views.
     */
    protected CellTalentBackCardTopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatRadioButton bioButton
        , android.widget.ImageView closeButton
        , androidx.appcompat.widget.AppCompatTextView headerText
        , android.widget.ImageView instagramButton
        , androidx.appcompat.widget.AppCompatRadioButton newsButton
        , android.widget.ImageView playerBgImage
        , de.hdodenhof.circleimageview.CircleImageView playerPhoto
        , android.widget.ImageView spotifyButton
        , androidx.appcompat.widget.AppCompatTextView subHeaderText
        , com.lanmefen.grizzlies.widgets.UnderlinedRadioGroup switchContentButtons
        , android.view.View textSeparatorLine
        , android.widget.ImageView twitterButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bioButton = bioButton;
        this.closeButton = closeButton;
        this.headerText = headerText;
        this.instagramButton = instagramButton;
        this.newsButton = newsButton;
        this.playerBgImage = playerBgImage;
        this.playerPhoto = playerPhoto;
        this.spotifyButton = spotifyButton;
        this.subHeaderText = subHeaderText;
        this.switchContentButtons = switchContentButtons;
        this.textSeparatorLine = textSeparatorLine;
        this.twitterButton = twitterButton;
    }
    /**
     * CellTalentBackCardTopBindingImpl stores the item in mItem and requests a rebind; a null item
     * is accepted and clears the bound texts.
     */
    public abstract void setItem(@Nullable com.lanmefen.grizzlies.model.player.PlayerBackCard item);
    @Nullable
    public com.lanmefen.grizzlies.model.player.PlayerBackCard getItem() {
        // Returns the last value given to setItem, or null before any call.
        return mItem;
    }

    @Bindable
    protected com.lanmefen.grizzlies.model.player.PlayerBackCard mItem;

    @NonNull
    public static CellTalentBackCardTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
    * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
    */
    @NonNull
    @Deprecated
    public static CellTalentBackCardTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellTalentBackCardTopBinding>inflateInternal(inflater, R.layout.cell_talent_back_card_top, root, attachToRoot, component);
    }

    @NonNull
    public static CellTalentBackCardTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
    * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
    */
    @NonNull
    @Deprecated
    public static CellTalentBackCardTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is null and attachToRoot false, so the view comes back
        // detached.
        return ViewDataBinding.<CellTalentBackCardTopBinding>inflateInternal(inflater, R.layout.cell_talent_back_card_top, null, false, component);
    }

    @NonNull
    public static CellTalentBackCardTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
    * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
    */
    @Deprecated
    public static CellTalentBackCardTopBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class created for the view, which is then cast to this
        // type.
        return (CellTalentBackCardTopBinding)bind(component, view, R.layout.cell_talent_back_card_top);
    }
}
