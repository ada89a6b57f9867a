/*
 * Obtains a StdLib by creating a nexus block named StdLib with the given config.
 */
package com.valdano.top.std

import com.valdano.nexus.nexusPlatform

fun StdLib(config: Map<String, Any?> = emptyMap()): StdLib = nexusPlatform.createBlock("StdLib", config) as StdLib
