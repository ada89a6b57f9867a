/*
 * Maps the app's own ComscoreMediaType onto the Bitmovin comScore integration's ComScoreMediaType,
 * one to one by matching constant names. The JvmName annotation makes Java callers see these
 * functions on a class named PlayConfigKt.
 */
@file:JvmName("PlayConfigKt")

package com.valdano.top.player.config

import com.bitmovin.player.integration.comscore.ComScoreMediaType

/**
 * 将 ComscoreMediaType 转换为 Bitmovin 的 ComScoreMediaType
 */
fun convertComscoreMediaType(value: ComscoreMediaType): ComScoreMediaType {
    // The when has no else branch, so adding a constant to ComscoreMediaType stops compilation
    // until a matching branch is added.
    return when (value) {
        ComscoreMediaType.LONG_FORM_ON_DEMAND -> ComScoreMediaType.LONG_FORM_ON_DEMAND
        ComscoreMediaType.SHORT_FORM_ON_DEMAND -> ComScoreMediaType.SHORT_FORM_ON_DEMAND
        ComscoreMediaType.LIVE -> ComScoreMediaType.LIVE
        ComscoreMediaType.BUMPER -> ComScoreMediaType.BUMPER
        ComscoreMediaType.USER_GENERATED_LONG_FORM_ON_DEMAND -> ComScoreMediaType.USER_GENERATED_LONG_FORM_ON_DEMAND
        ComscoreMediaType.USER_GENERATED_SHORT_FORM_ON_DEMAND -> ComScoreMediaType.USER_GENERATED_SHORT_FORM_ON_DEMAND
        ComscoreMediaType.USER_GENERATED_LIVE -> ComScoreMediaType.USER_GENERATED_LIVE
        ComscoreMediaType.OTHER -> ComScoreMediaType.OTHER
    }
}
