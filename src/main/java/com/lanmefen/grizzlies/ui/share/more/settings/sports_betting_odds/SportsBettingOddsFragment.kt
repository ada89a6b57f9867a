/*
 * Shows one switch that reflects the cached user's isTriggyOptIn flag and pushes any change to it.
 * Once the view exists, the switch is filled from DataCache and only then is a listener attached.
 * Each toggle writes the new value to the cached user object, shows progress, and sends a
 * one-entry map to EmkitMaster.updateUserInfo. That call's notifier hides progress on either
 * success or error.
 */
package com.lanmefen.grizzlies.ui.share.more.settings.sports_betting_odds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.lanmefen.grizzlies.databinding.FragmentSportsBettingOddsSettingsBinding
import com.lanmefen.grizzlies.ui.BaseFragment
import com.lanmefen.grizzlies.utils.DataCache

class SportsBettingOddsFragment : BaseFragment() {
    private lateinit var binding: FragmentSportsBettingOddsSettingsBinding

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSportsBettingOddsSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The initial state is set before the listener exists, so loading it does not trigger an
        // update call.
        setupView()
        setupListeners()
    }

    private fun setupView() {
        // With no cached user, the switch shows as unchecked.
        binding.switchOption.setChecked(DataCache.identityUserObjectLocal?.isTriggyOptIn() ?: false, false)
    }

    private fun setupListeners() {
        binding.switchOption.setOnCheckedChangeListener { _, value ->
            updateSwitchData(value)
        }
    }

    private fun updateSwitchData(value: Boolean) {
        // Without an attached activity the toggle is ignored, so neither the cache nor the remote
        // value changes.
        activity?.let {
            DataCache.identityUserObjectLocal?.setTriggyOptIn(value)
            val options = mapOf(Pair("Triggy opt-in", value.toString()))
            showProgress()

            EmkitMaster.getInstance(it).updateUserInfo(options, updateUserNotifier)
        }
    }

    private val updateUserNotifier = object : EmkitUpdateUserNotifier {
        override fun onUpdateUserSuccess(s: String) {
            // The callback can arrive after the fragment has been detached, so progress is hidden
            // only while the fragment is still added.
            if (isAdded) {
                hideProgress()
            }
        }

        override fun onUpdateUserError() {
            if (isAdded) {
                hideProgress()
            }
        }
    }
}
