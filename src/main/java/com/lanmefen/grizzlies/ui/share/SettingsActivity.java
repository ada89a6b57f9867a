/*
 * Toolbar activity whose only job is to host the settings screen.
 */
package com.lanmefen.grizzlies.ui.share;

import android.os.Bundle;

import com.lanmefen.grizzlies.ui.BaseToolbarActivity;
import com.lanmefen.grizzlies.ui.share.more.settings.SettingsFragment;
import com.lanmefen.grizzlies.utils.FragmentHelper;

public class SettingsActivity extends BaseToolbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each onCreate adds a new SettingsFragment through FragmentHelper as the first fragment,
		// sliding in from the right.
		FragmentHelper.addFirstFragment(getSupportFragmentManager(), SettingsFragment.getInstance(), SettingsFragment.TAG, FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
	}

}
