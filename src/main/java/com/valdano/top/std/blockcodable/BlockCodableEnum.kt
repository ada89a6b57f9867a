package com.valdano.top.std.blockcodable

/**
 * An enum that is encoded and decoded by its string value rather than by its name.
 */
interface BlockCodableEnum {
    /**
     * The string written and read in place of the enum name. If two constants share a value,
     * EnumByValueAdapter keeps only the last one.
     */
    val value: String
}
