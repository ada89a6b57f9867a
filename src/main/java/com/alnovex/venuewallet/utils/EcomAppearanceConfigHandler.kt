/*
 * Resolves header and bar-item colors, images and fonts by merging two sources: an
 * EmkitAppearanceConfig from EmkitInitMaster, and one EcommerceConfigAppearance entry chosen from
 * VenueWalletManager's config response. Both objects are captured once in init, so an existing
 * instance keeps using the objects it was built with. Most getters use the Emkit value first, but
 * only when isAppearanceConfig is true and that value is non-empty. They then fall back to the
 * wallet entry, and return null when a value is absent or empty. setAppearanceConfig writes
 * through to EmkitInitMaster and leaves this instance's captured copy as it was.
 */
package com.alnovex.venuewallet.utils

import android.content.Context

import com.alnovex.initv2.EmkitInitMaster
import com.alnovex.initv2.model.EmkitAppearanceConfig
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment
import com.alnovex.venuewallet.model.EcommerceConfigAppearance

class EcomAppearanceConfigHandler(private val context: Context) {

    /**
     * Captured in init, and read only behind isAppearanceConfig, which guarantees it is non-null
     * there.
     */
    private val eMWalletAppearenceConfig: EmkitAppearanceConfig?
    private val walletAppearance: EcommerceConfigAppearance?

    val appearanceConfig: EmkitAppearanceConfig?
        get() {
            // The !! throws NullPointerException if getInstance returns null.
            val emkitInitMaster = EmkitInitMaster.getInstance(context)!!
            return emkitInitMaster.appearanceConfig
        }

    /**
     * Both snapshots are taken here once, and a later setAppearanceConfig does not replace
     * eMWalletAppearenceConfig in this instance.
     */
    init {
        this.eMWalletAppearenceConfig = appearanceConfig
        this.walletAppearance = configResponse
    }

    /**
     * Persists the config through EmkitInitMaster, so it reaches later appearanceConfig reads and
     * handlers created afterwards.
     */
    fun setAppearanceConfig(eMWalletAppearenceConfig: EmkitAppearanceConfig?) {
        val emkitInitMaster = EmkitInitMaster.getInstance(context)!!
        emkitInitMaster.saveEMWalletAppearenceConfig(eMWalletAppearenceConfig)
    }

    /**
     * Selects the appearance entry whose name equals EcommerceWalletMainFragment.appearanceId,
     * ignoring case, and treats a null or empty id as "Default". For example, with id null and
     * entries named "Dark" and "default", it returns the second entry. It returns null when the
     * config, dictionary or list is missing or empty, or when no entry matches.
     */
    private val configResponse: EcommerceConfigAppearance?
        get() {
            val venueWalletManager = VenueWalletManager.getInstance(context)
            val configData = venueWalletManager.configResponse
            if (configData != null && configData.configDict != null && configData.configDict.appearance != null && configData.configDict.appearance.size > 0) {
                val appearanceConfigs = configData.configDict.appearance
                var id = EcommerceWalletMainFragment.appearanceId
                if (id == null || id.length == 0) {
                    id = "Default"
                }
                // The first match wins; null entries and null names are skipped rather than
                // failing.
                for (i in 0 until appearanceConfigs.size) {
                    if (appearanceConfigs[i] != null && appearanceConfigs[i].name != null
                        && appearanceConfigs[i].name.equals(id, ignoreCase = true)
                    ) {
                        return appearanceConfigs[i]
                    }
                }
            }
            return null
        }

    /**
     * Reads the settings flag live on each call, so isAppearanceConfig can change while the
     * captured configs stay fixed; it returns false when the config, dictionary or settings are
     * missing.
     */
    private fun useAppCustomColors(): Boolean {
        val venueWalletManager = VenueWalletManager.getInstance(context)
        val configData = venueWalletManager.configResponse
        if (configData != null && configData.configDict != null && configData.configDict.settings != null) {
            val configSettings = configData.configDict.settings
            return configSettings.isUseAppCustomColors
        }
        return false
    }


    /**
     * Uses Emkit primaryColor when custom colors are enabled and it is non-empty, otherwise the
     * wallet headerBgColor, otherwise null.
     */
    val headerColor: String?
        get() {
            if (isAppearanceConfig) {
                if (eMWalletAppearenceConfig!!.primaryColor != null && eMWalletAppearenceConfig.primaryColor!!.length > 0) {
                    return eMWalletAppearenceConfig.primaryColor
                }
            }
            return if (walletAppearance != null && walletAppearance.headerBgColor != null && walletAppearance.headerBgColor.length != 0) {
                walletAppearance.headerBgColor
            } else {
                null
            }
        }

    /**
     * Reads only the wallet entry; unlike headerColor, it never consults the Emkit primaryColor.
     */
    val primaryColor: String?
        get() = if (walletAppearance != null && walletAppearance.primaryColor != null && walletAppearance.primaryColor.length != 0) {
            walletAppearance.primaryColor
        } else {
            null
        }

    /**
     * Uses Emkit navBarImage first, then the wallet headerBgImage.
     */
    val headerBGImage: String?
        get() {
            if (isAppearanceConfig) {
                if (eMWalletAppearenceConfig!!.navBarImage != null && eMWalletAppearenceConfig.navBarImage!!.length != 0) {
                    return eMWalletAppearenceConfig.navBarImage
                }
            }
            return if (walletAppearance != null && walletAppearance.headerBgImage != null && walletAppearance.headerBgImage.length != 0) {
                walletAppearance.headerBgImage
            } else {
                null
            }
        }

    /**
     * Uses Emkit primaryTextColor first, then the wallet titleColor.
     */
    val titleTextColor: String?
        get() {
            if (isAppearanceConfig) {
                if (eMWalletAppearenceConfig!!.primaryTextColor != null && eMWalletAppearenceConfig.primaryTextColor!!.length != 0) {
                    return eMWalletAppearenceConfig.primaryTextColor
                }
            }

            return if (walletAppearance != null && walletAppearance.titleColor != null && walletAppearance.titleColor.length != 0) {
                walletAppearance.titleColor
            } else {
                null
            }
        }

    /**
     * Has no wallet fallback, so it is null whenever custom colors are off.
     */
    val backButtonImage: String?
        get() {
            if (isAppearanceConfig) {
                if (eMWalletAppearenceConfig!!.backButtonImage != null && eMWalletAppearenceConfig.backButtonImage!!.length != 0) {
                    return eMWalletAppearenceConfig.backButtonImage
                }
            }
            return null
        }

    /**
     * Uses a four-step chain: Emkit backButtonColor, then Emkit primaryTextColor (both only when
     * enabled), then barItemFontColor, then titleColor. For example, with custom colors off, an
     * empty barItemFontColor and titleColor "#FFFFFF", it returns "#FFFFFF".
     */
    val backButtonColor: String?
        get() {
            if (isAppearanceConfig) {
                if (eMWalletAppearenceConfig!!.backButtonColor != null && eMWalletAppearenceConfig.backButtonColor!!.length != 0) {
                    return eMWalletAppearenceConfig.backButtonColor
                }
            }

            if (isAppearanceConfig) {
                if (eMWalletAppearenceConfig!!.primaryTextColor != null && eMWalletAppearenceConfig.primaryTextColor!!.length != 0) {
                    return eMWalletAppearenceConfig.primaryTextColor
                }
            }

            // barItemFontColor already maps empty strings to null, so a non-null check is enough
            // here.
            if (barItemFontColor != null) {
                return barItemFontColor
            }

            return if (walletAppearance != null && walletAppearance.titleColor != null && walletAppearance.titleColor.length != 0) {
                walletAppearance.titleColor
            } else {
                null
            }
        }

    /**
     * Font names and sizes come only from the wallet entry and are returned as raw strings, with
     * empty treated as null.
     */
    val titleFont: String?
        get() = if (walletAppearance != null && walletAppearance.titleFont != null && walletAppearance.titleFont.length != 0) {
            walletAppearance.titleFont
        } else {
            null
        }

    val titleFontSize: String?
        get() = if (walletAppearance != null && walletAppearance.titleFontSize != null && walletAppearance.titleFontSize.length != 0) {
            walletAppearance.titleFontSize
        } else {
            null
        }

    /**
     * Also serves as the third fallback in backButtonColor.
     */
    val barItemFontColor: String?
        get() {
            return if (walletAppearance != null && walletAppearance.barItemFontColor != null && walletAppearance.barItemFontColor.length != 0) {
                walletAppearance.barItemFontColor
            } else {
                null
            }
        }

    val barItemFontSize: String?
        get() {
            return if (walletAppearance != null && walletAppearance.barItemFontSize != null && walletAppearance.barItemFontSize.length != 0) {
                walletAppearance.barItemFontSize
            } else {
                null
            }
        }

    val barItemFont: String?
        get() {
            return if (walletAppearance != null && walletAppearance.barItemFont != null && walletAppearance.barItemFont.length != 0) {
                walletAppearance.barItemFont
            } else {
                null
            }
        }

    /**
     * Uses Emkit secondaryTextColor first, then the wallet barSubItemFontColor.
     */
    val barSubItemFontColor: String?
        get() {
            if (isAppearanceConfig) {
                if (eMWalletAppearenceConfig!!.secondaryTextColor != null && eMWalletAppearenceConfig.secondaryTextColor!!.length != 0) {
                    return eMWalletAppearenceConfig.secondaryTextColor
                }
            }
            return if (walletAppearance != null && walletAppearance.barSubItemFontColor != null && walletAppearance.barSubItemFontColor.length != 0) {
                walletAppearance.barSubItemFontColor
            } else {
                null
            }
        }

    val barSubItemFontSize: String?
        get() {
            return if (walletAppearance != null && walletAppearance.barSubItemFontSize != null && walletAppearance.barSubItemFontSize.length != 0) {
                walletAppearance.barSubItemFontSize
            } else {
                null
            }
        }

    val barSubItemFont: String?
        get() {
            return if (walletAppearance != null && walletAppearance.barSubItemFont != null && walletAppearance.barSubItemFont.length != 0) {
                walletAppearance.barSubItemFont
            } else {
                null
            }
        }

    /**
     * Requires both the live settings flag and a captured Emkit config; this is what lets the
     * getters dereference eMWalletAppearenceConfig with !!.
     */
    private val isAppearanceConfig: Boolean
        get() = useAppCustomColors() && eMWalletAppearenceConfig != null


}
