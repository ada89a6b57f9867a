/*
 * Plays one piece of video content full screen, taking a content id or URL and a start position
 * from the launching intent. The player is set up inside a container view, with event listeners
 * attached before setup. Player events then move the state along: media start seeks to the saved
 * position and enters fullscreen, while pause, resume, finish and error update the playing and
 * completed flags. Every path out goes through finish(), which passes the player's media time and
 * these flags to NBAPlayerUtils and returns an OK result.
 */
package com.lanmefen.grizzlies.ui.grizzlies.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.valdano.nexus.initializeNexus
import com.valdano.top.player.Player
import com.valdano.top.player.PlayerFullscreenHandler
import com.valdano.top.player.cms.ContentEntryBuilder
import com.valdano.top.player.cms.ContentEntryFileData
import com.valdano.top.player.common.MediaJSONPlayData
import com.valdano.top.player.config.DebugConfig
import com.valdano.top.player.config.DebugLogConfig
import com.valdano.top.player.config.PlayerConfigBuilder
import com.valdano.top.player.events.PlayerAction
import com.valdano.top.player.helpers.MediaKeycodeHelper
import com.valdano.top.player.lifecycle.PlayerLifecycleObserver
import com.lanmefen.grizzlies.R
import com.lanmefen.grizzlies.utils.NBAPayer.NBAPlayerUtils
import timber.log.Timber

class TopV2Activity : FragmentActivity() {

    /**
     * Null until initializePlayer runs; every use goes through a safe call.
     */
    private var _player: Player? = null
    /**
     * Start position from EXTRA_PROGRESS; Bundle.getDouble gives 0.0 when the key is absent.
     */
    private var _videoProgress:Double = 0.0
    private lateinit var _playerLifecycleAware: PlayerLifecycleObserver
    /**
     * Set only by the MediaFinished and MediaError events and read in finish().
     */
    private var _isCompleted = false
    /**
     * True between start or resume and pause, finish or error; reported on finish().
     */
    private var _isPlaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_v2_player)

        // The SDK is set up only on first creation; the player is set up on every creation, a
        // recreation included, so the later play calls reach it.
        if (savedInstanceState == null) {
            initializeNexus(application)
        }
        initializePlayer()

        // keep the screen on so we don't get locked out while viewing content for extended time.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // An intent without extras, or without the video id key, closes the screen at once.
        if (intent?.extras != null && intent?.extras?.containsKey(
                EXTRA_VIDEO_ID
            ) == true){
            val videoId: String? = intent?.extras?.getString(EXTRA_VIDEO_ID)
            _videoProgress = intent?.extras?.getDouble(EXTRA_PROGRESS) ?: 0.0

            // A null or blank id returns without playing anything, and the activity stays open.
            if (videoId.isNullOrBlank()){
                return
            }

            playVideo(videoId)
        } else {
            finish()
        }
    }

    /**
     * Initialize SDK.
     */
    private fun initializePlayer() {
        val player = Player()
        // The observer wraps the same Player instance and is added to this activity's lifecycle;
        // the lateinit field is assigned here, before any other use.
        _playerLifecycleAware = PlayerLifecycleObserver(player).also {
            lifecycle.addObserver(it)
        }
        _player = player

        // Listeners are registered before setup(config) is called.
        addPlayerEvents()

        // Metadata sends the platform and the app id string resource; SDK debugging and debug
        // logging are both turned off.
        val config = PlayerConfigBuilder.forSetup()
            .withContainer(findViewById<FrameLayout>(R.id.playerContainer))
            .withMetadata(
                mutableMapOf(
                    "platform" to "android",
                    "appId" to getString(R.string.top_v2_app_id)
                )
            )
            .withDebug(
                DebugConfig(
                    enabled = false,
                    logging = DebugLogConfig(
                        enabled = false
                    )
                )
            )
            .build()

        _player?.setup(config)

        _player?.setFullscreenHandler(object: PlayerFullscreenHandler{
            // A fullscreen exit from the player closes the activity, so the resume data is
            // recorded through the finish() override.
            override fun onFullscreenExitRequested(): Boolean {
                this@TopV2Activity.finish()
                return false
            }

            override fun onFullscreenRequested(): Boolean {
                return true
            }

        })

    }

    /**
     * Play content passed in intent.
     */
    private fun playVideo(videoId: String?) {
        //Play the passed on video id.
        if (videoId != null && videoId.startsWith("http")) {
            // Ids starting with "http" (which includes "https") play as a direct file entry;
            // anything else is passed as a media id.
            _player?.play(
                ContentEntryBuilder.forEntryData()
                    .addFile(
                        ContentEntryFileData(
                            videoId
                        )
                    )
                    .build()
            )
        } else {
            _player?.play(
                MediaJSONPlayData(
                    videoId ?: ""
                )
            )
        }
    }

    /**
     * When a player related event is called.
     */
    private fun addPlayerEvents() {
        _player?.events?.listen(
            listOf(
                PlayerAction.PlayerError {
                    Timber.e("onPlayerError: ${it.error}")
                },
                PlayerAction.PlayerStateChanged {
                    Timber.e("onPlayerStateChanged: ${it.currentState}")
                },
                PlayerAction.PlayerReady {
                    Timber.e("onPlayerReady: $it")
                },
                PlayerAction.PlayerInitialized {
                    Timber.e("onPlayerInitialized: $it")
                    // Fullscreen is requested once the player reports it is initialized and again
                    // on media start.
                    _player?.enterFullscreen()
                },
                PlayerAction.PlayerListening {
                    Timber.e("onPlayerListening: $it")
                },
                PlayerAction.ContentBeginning {
                    Timber.e("onContentBeginning: $it")
                },
                PlayerAction.MediaStarted {
                    Timber.e("onMediaStarted: $it")

                    // Every MediaStarted seeks to the passed position; with progress 42.5 this
                    // calls seek(42.5), and with no extra it seeks to 0.0.
                    _player?.seek(_videoProgress)
                    _isPlaying = true
                    _player?.enterFullscreen()
                },
                PlayerAction.MediaPaused {
                    Timber.e("onMediaPaused: $it")
                    _isPlaying = false
                },
                PlayerAction.MediaResumed {
                    Timber.e("onMediaResumed: $it")
                    _isPlaying = true
                },
                PlayerAction.MediaFinished {
                    Timber.e("onMediaFinished: $it")
                        _isCompleted = true
                        _isPlaying = false
                },
                PlayerAction.MediaError {
                    Timber.e("onMediaError: $it")
                    // An error counts as completed, the same as a normal finish.
                    _isCompleted = true
                    _isPlaying = false
                }
            )
        )
    }

    /**
     * Media keys (play/pause, fast forward, rewind) control the player.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean =
        _player?.let { MediaKeycodeHelper(it).onKeyUp(keyCode, event) } == true || super.onKeyUp(keyCode, event)

    override fun onDestroy() {
        // The player is released before the activity's own teardown.
        _player?.destroy()
        super.onDestroy()
    }

    override fun finish() {
        // Runs before super.finish(); if the player is gone, a media time of 0.0 is stored.
        NBAPlayerUtils.setResumeInlinePlayerData(_player?.mediaTime ?: 0.0,
            _isPlaying, _isCompleted)

        // The result is always RESULT_OK with an empty intent; the playback state travels only
        // through NBAPlayerUtils.
        setResult(RESULT_OK, Intent())
        super.finish()
    }

    companion object {
        //Request code to be used by the calling activity.
        const val REQUEST_CODE = 892

        //The content id to play.
        val EXTRA_VIDEO_ID = "${TopV2Activity::class.java.simpleName}EXTRA_VIDEO_ID"
        /**
         * Keys are prefixed with the class's simple name, e.g. "TopV2ActivityEXTRA_PROGRESS".
         */
        val EXTRA_PROGRESS = "${TopV2Activity::class.java.simpleName}EXTRA_PROGRESS"

        /**
         * Initialize an intent to TopV2Activity activity from another activity.
         */
        fun newIntentForActivity(context: Context?, videoId: String?, progress: Double): Intent {
            // The caller's id and progress are stored under the keys that onCreate reads back.
            val intent = Intent(context, TopV2Activity::class.java)
            intent.putExtra(EXTRA_VIDEO_ID, videoId)
            intent.putExtra(EXTRA_PROGRESS, progress)
            return intent
        }
    }
}
