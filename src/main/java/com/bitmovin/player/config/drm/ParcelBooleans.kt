package com.bitmovin.player.config.drm

import android.os.Parcel

/** Reads a boolean written as one byte, 1 for true. */
internal fun Parcel.readBooleanFromByte(): Boolean = readByte() != 0.toByte()

/** Writes a boolean as one byte, 1 for true. */
internal fun Parcel.writeBooleanAsByte(value: Boolean) = writeByte(if (value) 1 else 0)
