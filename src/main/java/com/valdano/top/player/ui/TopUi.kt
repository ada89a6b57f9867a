package com.valdano.top.player.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.valdano.top.player.Player
import com.valdano.top.player.PlayerBlockImpl
import com.valdano.top.player.config.ResourcePaths
import com.valdano.top.player.config.UIConfig
import com.valdano.top.player.events.PlayerRawEventResult
import com.valdano.top.player.events.PlayerRawEventType
import com.valdano.top.std.events.BaseEventResult
import com.valdano.top.std.events.SignalBinding

/**
 * A WebView hosting the JS player UI. attachPlayer must be called before detach, since detach
 * invokes the lateinit close lambda and throws if it was never set.
 */
class TopUi : WebView {
    
    private val gson = Gson()
    private var config: UIConfig? = null
    private var resources: ResourcePaths? = null
    private var rawEventSignalBinding: SignalBinding? = null
    private lateinit var close: () -> Unit
    /**
     * Set only after the init command completes and the forwarder exists; updateConfig calls made
     * before that are dropped, not queued.
     */
    private var loaded: Boolean = false
    
    private var forwarder: WebViewEventForwarder? = null
    
    constructor(context: Context) : this(context, null)
    
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.webViewStyle)
    
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Set a basic user agent with the OS version
        val osVersion = Build.VERSION.RELEASE
        // Example: on Android 14 this yields "TopUIView/1.0 (Android 14)".
        settings.userAgentString = "TopUIView/1.0 (Android $osVersion)"
        
        // Enable JavaScript
        settings.javaScriptEnabled = true
        
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // Null messages or levels such as TIP fall through to else and return false,
                // leaving them to default WebView handling.
                val level = consoleMessage?.messageLevel()
                when (level) {
                    ConsoleMessage.MessageLevel.ERROR -> {
                        logger.error("${consoleMessage!!.message()}: Line ${consoleMessage.lineNumber()}")
                        return true
                    }
                    ConsoleMessage.MessageLevel.DEBUG -> {
                        logger.debug("${consoleMessage!!.message()}: Line ${consoleMessage.lineNumber()}")
                        return true
                    }
                    ConsoleMessage.MessageLevel.WARNING -> {
                        logger.warning("${consoleMessage!!.message()}: Line ${consoleMessage.lineNumber()}")
                        return true
                    }
                    ConsoleMessage.MessageLevel.LOG -> {
                        logger.info("${consoleMessage!!.message()}: Line ${consoleMessage.lineNumber()}")
                        return true
                    }
                    else -> return false
                }
            }
        }
    }
    
    /**
     * Configure the UI settings
     * @param config The UIConfig to use
     * @param resources Optional resource paths to override default JS, CSS, and CSS override files
     */
    fun config(config: UIConfig, resources: ResourcePaths?) {
        this.config = config
        this.resources = resources
    }
    
    /**
     * Sets up the PlayerBlock, including listeners and WebView to JS interface
     * @param player The PlayerBlockImpl instance
     */
    fun attachPlayer(player: PlayerBlockImpl) {
        // Transparent background
        setBackgroundColor(Color.TRANSPARENT)
        
        // Local copy is captured by the listener so raw events keep flowing to this forwarder even
        // after the field is cleared by close.
        val forwarder = WebViewEventForwarder(this)
        
        rawEventSignalBinding = player.rawEvent.listen { eventResult: BaseEventResult<PlayerRawEventType> ->
            val result = eventResult as? PlayerRawEventResult
            
            result?.let {
                forwarder.onRawEvent(it.data)
            }
        }
        
        this.forwarder = forwarder
        
        // Create a WebViewClient to handle page load events and user interactions
        webViewClient = object : WebViewClient() {
            // Main-frame requests whose URL starts with "http" (including https) are treated as an
            // ad click and opened externally; others load in the WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.let { req ->
                    if (req.isForMainFrame && req.url.toString().startsWith("http")) {
                        player.processCommand(mapOf("type" to "ad_clicked"))
                        view?.context?.startActivity(Intent(Intent.ACTION_VIEW, req.url))
                        return true
                    }
                }
                return false
            }
            
            // Older overload: only URLs starting with "http" (including https) are opened
            // externally; others load in the WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let { urlString ->
                    if (urlString.startsWith("http")) {
                        player.processCommand(mapOf("type" to "ad_clicked"))
                        view?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlString)))
                        return true
                    }
                }
                return false
            }
            
            // Returning true for these media keys keeps them from the WebView's own handling.
            override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
                return when (event?.keyCode) {
                    KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
                    KeyEvent.KEYCODE_MEDIA_REWIND -> true
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> true
                    else -> false
                }
            }
            
            // Runs on every page finish, so a reload re-sends the init command and calls
            // onWebViewLoaded again.
            override fun onPageFinished(view: WebView?, url: String?) {
                view?.evaluateJavascript(getInitCommandJS(player)) {
                    // Init command complete
                    val uiForwarder = this@TopUi.forwarder
                    if (uiForwarder != null) {
                        uiForwarder.onWebViewLoaded()
                        loaded = true
                    } else {
                        logger.error("Unexpected, UI WebView event forwarder is null")
                    }
                }
            }
        }
        
        // Add JavaScript interface
        addJavascriptInterface(WebViewInterface(player), JS_INTERFACE_NAME)

        // Load default UI
        (loadUrl(DEFAULT_UI_URI.toString()))
        
        // Run clean-up on close
        close = {
            rawEventSignalBinding?.let { player.rawEvent.unlisten(it) }
            this@TopUi.forwarder?.close()
            removeJavascriptInterface(JS_INTERFACE_NAME)
            setWebViewClient(null)
            rawEventSignalBinding = null
            this@TopUi.forwarder = null
        }
    }
    
    /**
     * Builds the 'init' command that triggers the 'top-player-ui' JS library features
     * @param player The Player instance
     * @return A properly formatted JS command as a string
     */
    fun getInitCommandJS(player: Player): String {
        // Get model data as a map
        val modelCopy = player.model.toMap().toMutableMap()
        // Taken from the player's model, not from the config passed to config(); only the
        // resources field from config() overrides it.
        val uiConfig = player.model.config.uiConfig
        
        // Remove the container views from the model copy
        modelCopy.remove("rootContainer")
        // Container views are removed before serialization because view objects cannot be turned
        // into JSON for the page.
        modelCopy.remove("subContainer")
        
        val modelJSON = gson.toJson(modelCopy.toMap())
        
        // Create resource paths map
        val resourcesMap = mutableMapOf(
            "css" to uiConfig?.resourcePaths?.css,
            "js" to uiConfig?.resourcePaths?.js,
            "cssOverride" to uiConfig?.resourcePaths?.cssOverride
        )
        
        // Non-null entries from resources override the model's paths per key; null entries keep
        // the model value. Example: resources with only js set replaces "js" while "css" and
        // "cssOverride" stay from the model.
        resources?.let { res ->
            res.js?.let { resourcesMap["js"] = it }
            res.css?.let { resourcesMap["css"] = it }
            res.cssOverride?.let { resourcesMap["cssOverride"] = it }
        }
        
        val resourcesJSON = gson.toJson(resourcesMap)
         
        return TOP_UI_INIT_COMMAND
            .replace("%1", modelJSON)
            .replace("%2", resourcesJSON)
    }
    
    /**
     * Attach the Top UI WebView to an existing container view
     * @param container View container to attach the WebView to
     */
    fun attachToContainer(container: ViewGroup) {
        // Fills the container in both directions; adding a WebView that already has a parent
        // throws, so detach must run before attaching elsewhere.
        container.addView(this, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }
    
    /**
     * Updates the JSON config in the JS-UI (only if the UI was already initialized).
     * @param config The new UI config
     */
    fun updateConfig(config: UIConfig) {
        if (loaded) {
            val configJSON = gson.toJson(config.toMap())
            // The JSON is spliced in directly as the call argument, which is valid because JSON is
            // a JS expression.
            evaluateJavascript("updateConfig($configJSON)", null)
        }
    }
    
    /**
     * Detaches the view and releases the block and other resources
     */
    fun detach() {
        // Remove from parent
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
        
        // Do clean-up
        close()
    }
    
    /**
     * Notifies the event forwarder when the view is detached from the window
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The forwarder's onWebViewLoaded is called here on window detach as well; it is skipped
        // once close has cleared the forwarder.
        forwarder?.onWebViewLoaded()
    }
}
