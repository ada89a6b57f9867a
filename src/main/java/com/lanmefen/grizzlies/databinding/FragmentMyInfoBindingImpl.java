/*
 * Keeps a scroll-view profile form in step with a UserModel in both directions. setUser registers
 * the model for change callbacks, marks it dirty and asks for a rebind. onChangeUser turns each
 * property-change id into one bit of mDirtyFlags. executeBindings takes and clears those bits,
 * calls only the getters whose bits are set, and pushes the values into the views. Going the other
 * way, one InverseBindingListener per editable field copies the field's text into the matching
 * setter on the current user, so mUser and mDirtyFlags are the state both directions share.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.ui.share.my_info.models.UserModel;

public class FragmentMyInfoBindingImpl extends FragmentMyInfoBinding {

    /**
     * No included sub-layouts need resolving, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry no binding expression to their slot in the 30-entry
        // bindings array. Slots 12 to 29 are filled from this table, while slots 0 to 11 are the
        // bound views that mapBindings finds by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_background, 12);
        sViewsWithIds.put(R.id.first_name, 13);
        sViewsWithIds.put(R.id.last_name, 14);
        sViewsWithIds.put(R.id.line, 15);
        sViewsWithIds.put(R.id.phone_header, 16);
        sViewsWithIds.put(R.id.phone_line, 17);
        sViewsWithIds.put(R.id.name_line, 18);
        sViewsWithIds.put(R.id.address_header, 19);
        sViewsWithIds.put(R.id.address_line, 20);
        sViewsWithIds.put(R.id.city_header, 21);
        sViewsWithIds.put(R.id.view7, 22);
        sViewsWithIds.put(R.id.state_header, 23);
        sViewsWithIds.put(R.id.zip_header, 24);
        sViewsWithIds.put(R.id.city_line, 25);
        sViewsWithIds.put(R.id.birth_date_header, 26);
        sViewsWithIds.put(R.id.birth_date_line, 27);
        sViewsWithIds.put(R.id.view6, 28);
        sViewsWithIds.put(R.id.save_button, 29);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener addressValueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever the address field's text changes, through the watcher that executeBindings
        // installs. If no user is set, the edit is dropped.
        @Override
        public void onChange() {
            // write back to user.address
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addressValue);
            // Reading mUser once into a local keeps the null check and the setter call on the same
            // object, even if setUser swaps the model in between.
            UserModel user = mUser;
            if (user != null) {
                user.setAddress(text);
            }
        }
    };
    private androidx.databinding.InverseBindingListener birthDateValueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the birth date field: its text goes into setBirthDate, and nothing
        // happens while the user is null.
        @Override
        public void onChange() {
            // write back to user.birthDate
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(birthDateValue);
            UserModel user = mUser;
            if (user != null) {
                user.setBirthDate(text);
            }
        }
    };
    /**
     * Same pattern for the city field, feeding setCity.
     */
    private androidx.databinding.InverseBindingListener cityValueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write back to user.city
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cityValue);
            UserModel user = mUser;
            if (user != null) {
                user.setCity(text);
            }
        }
    };
    /**
     * Same pattern for the first name field, feeding setFirstName.
     */
    private androidx.databinding.InverseBindingListener firstNameValueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write back to user.firstName
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameValue);
            UserModel user = mUser;
            if (user != null) {
                user.setFirstName(text);
            }
        }
    };
    /**
     * Same pattern for the last name field, feeding setLastName.
     */
    private androidx.databinding.InverseBindingListener lastNameValueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write back to user.lastName
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameValue);
            UserModel user = mUser;
            if (user != null) {
                user.setLastName(text);
            }
        }
    };
    /**
     * Same pattern for the phone field, feeding setPhoneNumber.
     */
    private androidx.databinding.InverseBindingListener phoneValueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write back to user.phoneNumber
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneValue);
            UserModel user = mUser;
            if (user != null) {
                user.setPhoneNumber(text);
            }
        }
    };
    /**
     * Same pattern for the state field (an InstantAutoComplete widget, which this code reads as a
     * text view), feeding setState.
     */
    private androidx.databinding.InverseBindingListener stateValueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write back to user.state
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(stateValue);
            UserModel user = mUser;
            if (user != null) {
                user.setState(text);
            }
        }
    };
    /**
     * Same pattern for the zip field, feeding setZip.
     */
    private androidx.databinding.InverseBindingListener zipValueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write back to user.zip
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(zipValue);
            UserModel user = mUser;
            if (user != null) {
                user.setZip(text);
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills an array of 30 views, indexed 0 to 29,
     * using the tags and the sViewsWithIds table.
     */
    public FragmentMyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentMyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the user, as local field 0, is
        // watched. The views follow the base class's parameter order, and each index picks that
        // view's slot; for example bindings[19] is the address header registered in sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[20]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[27]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[25]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[6]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[23]
            , (com.lanmefen.grizzlies.widgets.InstantAutoComplete) bindings[9]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.EditText) bindings[10]
            );
        // The bound views carried tags only so mapBindings could find them; they are cleared now
        // that the views are held in fields.
        this.addressValue.setTag(null);
        this.birthDateValue.setTag(null);
        this.cityValue.setTag(null);
        this.email.setTag(null);
        this.firstNameValue.setTag(null);
        this.lastNameValue.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.phoneValue.setTag(null);
        this.profileImage.setTag(null);
        this.stateValue.setTag(null);
        this.zipValue.setTag(null);
        // Ties this binding to the root view so the binding can later be found from the view.
        setRootTag(root);
        // Sets bit 12, so the first executeBindings reads every property and installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the bits rather than OR-ing them, including the
                // all-ones starting value of mDirtyFlags. That loses nothing, because every mask
                // in executeBindings includes 0x1000, so bit 12 alone forces every branch.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is work pending while any dirty bit is set; executeBindings resets the flags to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 37 is the id for the user variable. Any other id leaves the binding unchanged and
        // returns false, so callers can tell the variable does not belong to this layout.
        boolean variableSet = true;
        // 37: user
        if (37 == variableId) {
            setUser((UserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable UserModel User) {
        // Moves the change-listener slot 0 from the previous model to the new one, so later
        // property changes on the new user reach onFieldChange with localFieldId 0.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0 is part of every property mask, so setting it makes executeBindings reread all
            // eleven user properties, including null values when the user is null.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its user variable (id 37) changed.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the user, is registered. Any other id reports no change, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((UserModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a UserModel property id to its dirty bit, following the flag mapping at the end of the
     * class. Id 0 stands for the whole object and sets bit 0. For example, id 22 sets 0x2, so the
     * next pass satisfies only the 0x1003 mask and rereads just the photo. An unknown id returns
     * false and schedules nothing.
     */
    private boolean onChangeUser(UserModel User, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while this
        // method runs sets fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userAddress = null;
        java.lang.String userCity = null;
        java.lang.String userEmail = null;
        java.lang.String userBirthDate = null;
        java.lang.String userLastName = null;
        java.lang.String userPhotoString = null;
        java.lang.String userState = null;
        java.lang.String userZip = null;
        java.lang.String userUsername = null;
        java.lang.String userPhoneNumber = null;
        com.lanmefen.grizzlies.ui.share.my_info.models.UserModel user = mUser;
        java.lang.String userFirstName = null;

        // 0x1fff covers bits 0 to 12; if none is set, every getter call is skipped.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // Each mask is bit 12 plus bit 0 plus the property's own bit; 0x1005 is
            // invalidate-all, user and username. With a null user the local stays null, and null
            // is what goes to the view.
            if ((dirtyFlags & 0x1005L) != 0) {
                if (user != null) {
                    // read user.username
                    userUsername = user.getUsername();
                }
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                if (user != null) {
                    // read user.city
                    userCity = user.getCity();
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                if (user != null) {
                    // read user.zip
                    userZip = user.getZip();
                }
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                if (user != null) {
                    // read user.email
                    userEmail = user.getEmail();
                }
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                if (user != null) {
                    // read user.phoneNumber
                    userPhoneNumber = user.getPhoneNumber();
                }
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                if (user != null) {
                    // read user.state
                    userState = user.getState();
                }
            }
            // 0x1003 means invalidate-all, user or photo.
            if ((dirtyFlags & 0x1003L) != 0) {
                if (user != null) {
                    // read user.photo
                    userPhotoString = user.getPhoto();
                }
            }
            if ((dirtyFlags & 0x1081L) != 0) {
                if (user != null) {
                    // read user.address
                    userAddress = user.getAddress();
                }
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                if (user != null) {
                    // read user.firstName
                    userFirstName = user.getFirstName();
                }
            }
            if ((dirtyFlags & 0x1801L) != 0) {
                if (user != null) {
                    // read user.birthDate
                    userBirthDate = user.getBirthDate();
                }
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                if (user != null) {
                    // read user.lastName
                    userLastName = user.getLastName();
                }
            }
        }
        // Each view update uses the same mask as its read, so a view is set only when the value it
        // shows could have changed.
        if ((dirtyFlags & 0x1081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressValue, userAddress);
        }
        // The watchers are installed only when bit 12 is set, which after construction means the
        // first pass. A later setUser does not reinstall them; the listeners read mUser on each
        // edit, so they follow the new user anyway.
        if ((dirtyFlags & 0x1000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressValueandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.birthDateValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, birthDateValueandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cityValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cityValueandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstNameValueandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameValueandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneValueandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.stateValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, stateValueandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.zipValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, zipValueandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthDateValue, userBirthDate);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityValue, userCity);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            // Email and username are shown but have no inverse listener, so changes flow only from
            // the model into those views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, userEmail);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameValue, userFirstName);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameValue, userLastName);
        }
        // The username goes into the view named name, not into firstNameValue or lastNameValue.
        if ((dirtyFlags & 0x1005L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, userUsername);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneValue, userPhoneNumber);
        }
        if ((dirtyFlags & 0x1003L) != 0) {

            // The photo string goes through the app's setProfilePhoto adapter rather than a text
            // setter, and it updates only on the photo, user or invalidate-all bits.
            com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters.setProfilePhoto(this.profileImage, userPhotoString);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateValue, userState);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            // The zip field is the last one updated. Order does not matter here, since each update
            // touches only its own view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zipValue, userZip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): user.photo
        flag 2 (0x4L): user.username
        flag 3 (0x8L): user.email
        flag 4 (0x10L): user.phoneNumber
        flag 5 (0x20L): user.firstName
        flag 6 (0x40L): user.lastName
        flag 7 (0x80L): user.address
        flag 8 (0x100L): user.city
        flag 9 (0x200L): user.state
        flag 10 (0x400L): user.zip
        flag 11 (0x800L): user.birthDate
        flag 12 (0x1000L): invalidate all
    flag mapping end*/
}
