package com.dalbenex.dalbenexSDK.models

/**
 * Model for Settings Object nested within CcpApiModel
 */
object SettingsObject
