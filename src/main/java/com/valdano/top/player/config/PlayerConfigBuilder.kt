/*
 * Exposes builder factories: forSetup delegates to SetupConfigBuilder.create, while forPlay and
 * forUpdate both use PlayConfigBuilder.create.
 */
package com.valdano.top.player.config

import com.valdano.top.player.config.builders.PlayConfigBuilder
import com.valdano.top.player.config.builders.SetupConfigBuilder

class PlayerConfigBuilder {
    companion object {
        fun forSetup(): SetupConfigBuilder = SetupConfigBuilder.create()

        fun forPlay(): PlayConfigBuilder = PlayConfigBuilder.create()

        fun forUpdate(): PlayConfigBuilder = PlayConfigBuilder.create()
    }
}
