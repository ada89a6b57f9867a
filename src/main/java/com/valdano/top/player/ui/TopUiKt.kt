package com.valdano.top.player.ui

import android.net.Uri
import com.valdano.top.std.logger.Logger
import com.valdano.top.std.logger.TOPLog

/**
 * Constants for the WebView view controller that renders the "top-player-ui" JavaScript-based UI
 * @constant JS_INTERFACE_NAME - The name to expose to the JavaScript context
 * @constant DEFAULT_UI_URI - The local asset URL of the default UI implementation
 */
internal const val JS_INTERFACE_NAME: String = "TopUIBinding"
/**
 * Loaded by attachPlayer; the page is expected to define initPlayerUI and updateConfig, which are
 * called by script after load.
 */
internal val DEFAULT_UI_URI: Uri = Uri.parse("file:///android_asset/components/top-player-ui/index.html")

/**
 * Commands sent to the JS-based "component" UI to complete necessary tasks
 */
internal var TOP_UI_INIT_COMMAND: String = """
    initPlayerUI(%1, %2, command => {
        $JS_INTERFACE_NAME.processCommand(JSON.stringify(command))
    })
"""

/**
 * Logger instance for the [TopUi] class
 */
internal val logger: Logger = TOPLog.getLogger("TopUi")
