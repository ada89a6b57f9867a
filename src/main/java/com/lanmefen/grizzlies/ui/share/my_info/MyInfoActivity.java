/*
 * Shows the signed-in user's details as an editable form and sends the edits to the user service
 * through EmkitMaster. onCreate copies the cached user from DataCache into a UserModel and binds
 * it to the layout, so what the user types ends up in that model. save reads the model's fields
 * into a map for updateUserInfo. On success it writes the changed name, postal code, phone and
 * city back into the cached user and closes the screen; on error it only shows a toast and keeps
 * the form open.
 */
package com.lanmefen.grizzlies.ui.share.my_info;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.venueidentity.model.IdentityNameObject;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.FragmentMyInfoBinding;
import com.lanmefen.grizzlies.model.IdentityUserObjectLocal;
import com.lanmefen.grizzlies.ui.share.my_info.models.UserModel;
import com.lanmefen.grizzlies.utils.DataCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's details form: filled from the signed-in user, edited in place (two-way binding),
 * and sent to the user service on save.
 */
public class MyInfoActivity extends AppCompatActivity {
    /**
     * The form's state: filled in onCreate, changed by the binding as the user edits, and read by
     * save when the button is clicked.
     */
    private UserModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentMyInfoBinding binding = FragmentMyInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        user = new UserModel();
        IdentityUserObjectLocal local = DataCache.identityUserObjectLocal;
        // With no cached user, the form starts with whatever values a new UserModel holds.
        if (local != null) {
            // The username field shows the formatted full name.
            user.setUsername(local.getNameFormatted());
            user.setEmail(local.getFirstEmail());
            user.setPhoto(local.getPhotoUrl());
            user.setFirstName(local.getFirstName());
            user.setLastName(local.getLastName());
            user.setPhoneNumber(local.getPhoneNumber());
            user.setCity(local.getCity());
            user.setZip(local.getPostalCode());
        }
        binding.setUser(user);
        // A binding needs a lifecycle owner to follow LiveData changes; this ties that observation
        // to the activity's lifecycle.
        binding.setLifecycleOwner(this);
        binding.saveButton.setOnClickListener(v -> save());
    }

    private void save() {
        // The map's keys are the field names sent to the user service. Username, email and photo
        // are not included, so this screen never sends them.
        Map<String, String> values = new HashMap<>();
        values.put("firstName", user.getFirstName());
        values.put("lastName", user.getLastName());
        values.put("phoneNumber", user.getPhoneNumber());
        values.put("address", user.getAddress());
        values.put("city", user.getCity());
        values.put("state", user.getState());
        values.put("zip", user.getZip());
        values.put("birthDate", user.getBirthDate());
        EmkitMaster.getInstance(this).updateUserInfo(values, new EmkitUpdateUserNotifier() {
            @Override
            public void onUpdateUserSuccess(String response) {
                // the form and the Me header read the signed-in user from the cache
                IdentityNameObject name = new IdentityNameObject();
                name.setGivenName(user.getFirstName());
                name.setFamilyName(user.getLastName());
                // Only name, postal code, phone and city are written back to the cache. Address,
                // state and birth date are sent but not cached, so screens reading the cache still
                // show their old values.
                DataCache.identityUserObjectLocal.setName(name);
                DataCache.identityUserObjectLocal.setPostalCode(user.getZip());
                DataCache.identityUserObjectLocal.setPhoneNumber(user.getPhoneNumber());
                DataCache.identityUserObjectLocal.setCity(user.getCity());
                // The guard keeps finish from running again if the user already left while the
                // request was running.
                if (!isFinishing()) {
                    finish();
                }
            }

            @Override
            public void onUpdateUserError() {
                // No toast once the activity is finishing, because its window is going away.
                if (!isFinishing()) {
                    Toast.makeText(MyInfoActivity.this, R.string.error_unrecognized, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
