package com.valdano.top.player.ui

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.top.player.Player

/**
 * Bridge between native and WebView contexts.
 *
 * This class provides the JavaScript interface that allows WebView content
 * to communicate with the native player. It handles command processing and
 * type conversion between JavaScript and Kotlin.
 *
 * Key responsibilities:
 * - Receiving commands from JavaScript
 * - Converting JSON to typed objects
 * - Forwarding commands to the player
 */
class WebViewInterface(private val player: Player) {
  /**
   * A TypeToken keeps the generic Map type so Gson parses the JSON into a map, not a typed object.
   */
  private val token: TypeToken<Map<String, Any?>> = object : TypeToken<Map<String, Any?>>() {}
  private val gson = Gson()

  /**
   * Processes commands received from JavaScript.
   *
   * This method is exposed to JavaScript as a native interface method.
   *
   * @param command Raw JSON string containing the command
   */
  @JavascriptInterface
  fun processCommand(command: String) {
    // Malformed JSON throws here; JSON numbers arrive as Double.
    val map = gson.fromJson<Map<String, Any>>(command, token.type)
    player.processCommand(map)
  }
}
