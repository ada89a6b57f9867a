/*
 * Converts a micros amount to a two-decimal string with half-even rounding, so 1234567 becomes
 * "1.23".
 */
@file:JvmName("PaymentsUtilKt")

package com.alnovex.venuewallet.external.googlepay

import java.math.BigDecimal
import java.math.RoundingMode

fun Long.microsToString(): String {
    return BigDecimal(this)
        .divide(PaymentsUtil.MICROS)
        .setScale(2, RoundingMode.HALF_EVEN)
        .toString()
}
