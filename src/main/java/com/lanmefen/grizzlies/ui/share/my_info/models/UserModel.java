/*
 * Holds the my-info form's fields as plain strings for data binding. Each getter carries
 * @Bindable, which makes the binding compiler generate a BR id of the same name. The matching
 * setter stores the value and then fires only that id, so only the views bound to that property
 * update. MyInfoActivity fills the model from the cached user, then reads it back when saving.
 */
package com.lanmefen.grizzlies.ui.share.my_info.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.lanmefen.grizzlies.BR;

/**
 * The user's details on the my-info form, bound both ways: each setter notifies its property so
 * the form updates, and typed text comes back through the setters.
 */
public class UserModel extends BaseObservable {
    /**
     * Set from the cached user's photo URL; not sent when saving.
     */
    private String photo;
    /**
     * Username and email are shown from the cache but never sent back on save.
     */
    private String username;
    private String email;
    private String phoneNumber;
    private String firstName;
    private String lastName;
    /**
     * Address, state and birth date are never filled from the cache, so they stay null until
     * typed.
     */
    private String address;
    private String city;
    private String state;
    private String zip;
    /**
     * Kept as text, in whatever form was typed; save sends it unchanged.
     */
    private String birthDate;

    @Bindable
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
        // The notification fires on every call, even when the value is the same.
        notifyPropertyChanged(BR.photo);
    }

    @Bindable
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        notifyPropertyChanged(BR.username);
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        notifyPropertyChanged(BR.phoneNumber);
    }

    @Bindable
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
        notifyPropertyChanged(BR.firstName);
    }

    @Bindable
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        notifyPropertyChanged(BR.lastName);
    }

    @Bindable
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(BR.address);
    }

    @Bindable
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
        notifyPropertyChanged(BR.city);
    }

    @Bindable
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
        notifyPropertyChanged(BR.state);
    }

    @Bindable
    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
        notifyPropertyChanged(BR.zip);
    }

    @Bindable
    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
        notifyPropertyChanged(BR.birthDate);
    }
}
