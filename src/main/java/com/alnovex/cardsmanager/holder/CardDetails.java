/*
 * Holds the content one card shows. Text fields are TextHolder values, each a string with its
 * colour and action ids, and image links are GCDUrl values. Every field is public and also has a
 * getter and setter, so direct field access and the accessors read and write the same value. The
 * class implements Serializable, so every non-null field value must be serializable too when a
 * card is written out.
 */
package com.alnovex.cardsmanager.holder;

import java.io.Serializable;

/**
 * The content of a card: texts, images and links that the page layout items name.
 */
public class CardDetails implements Serializable {
    /**
     * The background image as text, in its value string. It is kept apart from bgImageUrl, which
     * holds it as a GCDUrl, and the two are set independently.
     */
    public TextHolder bgImage;
    public GCDUrl logoImageUrl;
    public GCDUrl bgImageUrl;
    /**
     * The three GCDUrl fields are the only members that are not TextHolder.
     */
    public GCDUrl imageUrl;
    public TextHolder description;
    /**
     * arrivalText and arrivalText1 to arrivalText4 are five separate slots. Nothing here links or
     * orders them, so a layout item picks one by its name.
     */
    public TextHolder arrivalText;
    public TextHolder arrivalText1;
    public TextHolder arrivalText2;
    public TextHolder arrivalText3;
    public TextHolder arrivalText4;
    public TextHolder title;
    public TextHolder date;
    public TextHolder shareTextMessage;
    /**
     * Both link fields are TextHolder, so the link is the value string and may carry a colour and
     * action like any other text.
     */
    public TextHolder html5URL;
    public TextHolder mediaPropertyURL;

    /**
     * Getters hand out the stored object itself, not a copy, so changing the returned TextHolder
     * changes this card.
     */
    public TextHolder getBgImage() {
        return bgImage;
    }

    public void setBgImage(TextHolder bgImage) {
        this.bgImage = bgImage;
    }

    public GCDUrl getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setLogoImageUrl(GCDUrl logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public GCDUrl getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(GCDUrl bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public GCDUrl getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(GCDUrl imageUrl) {
        this.imageUrl = imageUrl;
    }

    public TextHolder getDescription() {
        return description;
    }

    public void setDescription(TextHolder description) {
        this.description = description;
    }

    public TextHolder getArrivalText() {
        return arrivalText;
    }

    public void setArrivalText(TextHolder arrivalText) {
        this.arrivalText = arrivalText;
    }

    public TextHolder getArrivalText1() {
        return arrivalText1;
    }

    public void setArrivalText1(TextHolder arrivalText1) {
        this.arrivalText1 = arrivalText1;
    }

    public TextHolder getArrivalText2() {
        return arrivalText2;
    }

    public void setArrivalText2(TextHolder arrivalText2) {
        this.arrivalText2 = arrivalText2;
    }

    public TextHolder getArrivalText3() {
        return arrivalText3;
    }

    public void setArrivalText3(TextHolder arrivalText3) {
        this.arrivalText3 = arrivalText3;
    }

    public TextHolder getArrivalText4() {
        return arrivalText4;
    }

    public void setArrivalText4(TextHolder arrivalText4) {
        this.arrivalText4 = arrivalText4;
    }

    public TextHolder getTitle() {
        return title;
    }

    public void setTitle(TextHolder title) {
        this.title = title;
    }

    public TextHolder getDate() {
        return date;
    }

    public void setDate(TextHolder date) {
        this.date = date;
    }

    public TextHolder getShareTextMessage() {
        return shareTextMessage;
    }

    public void setShareTextMessage(TextHolder shareTextMessage) {
        this.shareTextMessage = shareTextMessage;
    }

    public TextHolder getHtml5URL() {
        return html5URL;
    }

    public void setHtml5URL(TextHolder html5URL) {
        this.html5URL = html5URL;
    }

    public TextHolder getMediaPropertyURL() {
        return mediaPropertyURL;
    }

    public void setMediaPropertyURL(TextHolder mediaPropertyURL) {
        this.mediaPropertyURL = mediaPropertyURL;
    }
}
