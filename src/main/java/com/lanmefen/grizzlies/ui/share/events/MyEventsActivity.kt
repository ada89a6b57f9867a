/*
 * Hosts MyEventsFragment as its first fragment, sliding in from the right. The fragment is
 * registered under SettingsFragment.TAG, so finding it by tag needs that value.
 */
package com.lanmefen.grizzlies.ui.share.events

import android.os.Bundle
import com.lanmefen.grizzlies.ui.BaseToolbarActivity
import com.lanmefen.grizzlies.ui.share.more.settings.SettingsFragment
import com.lanmefen.grizzlies.utils.FragmentHelper

class MyEventsActivity : BaseToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentHelper.addFirstFragment(supportFragmentManager, MyEventsFragment.getInstance(), SettingsFragment.TAG, FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT)
    }
}
