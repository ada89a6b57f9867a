/*
 * Implementers flatten themselves into a string-keyed map with nullable values.
 */
package com.valdano.top.std.hook

/**
 * Something that travels over the bridge as a map.
 */
interface HookCodable {
    fun toMap(): Map<String, Any?>
}
