/*
 * Inflates two generated data bindings in a themed context, and checks one-way binding of a title
 * and two-way binding of a user's city.
 */
package com.lanmefen.grizzlies.databinding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.ui.share.my_info.models.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CellBindingTest {
    /**
     * Wrapping the application context in the app theme lets the layouts' theme attributes resolve
     * when they are inflated.
     */
    private final Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.GrizzliesAppTheme);

    @Test
    public void moreCellShowsItsTitle() {
        CellMoreItemBinding binding = CellMoreItemBinding.inflate(LayoutInflater.from(context));

        binding.setItemTitle("Tickets");
        // executePendingBindings applies the set value to the views now instead of on a later
        // frame.
        binding.executePendingBindings();

        assertEquals("Tickets", binding.title.getText().toString());
    }

    @Test
    public void typedTextGoesBackToTheUser() {
        FragmentMyInfoBinding binding = FragmentMyInfoBinding.inflate(LayoutInflater.from(context));
        UserModel user = new UserModel();
        user.setCity("Memphis");
        binding.setUser(user);
        binding.executePendingBindings();
        assertEquals("Memphis", binding.cityValue.getText().toString());

        // Typing into cityValue writes back through the binding into the UserModel, with no
        // executePendingBindings call needed for that direction.
        binding.cityValue.setText("Nashville");

        assertEquals("Nashville", user.getCity());
    }
}
