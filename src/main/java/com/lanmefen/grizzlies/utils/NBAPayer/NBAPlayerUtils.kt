/*
 * Keeps one inline video player in a process-wide singleton. It builds the player in a given
 * container, ties it to the activity lifecycle, logs its events and starts playback from either a
 * URL or a media JSON id. A fullscreen request does not go fullscreen in place: it opens a
 * separate activity for a result, passing the current media time, and pauses the inline player.
 * setResumeInlinePlayerData stores the state to restore, and tryToResumeInlineVideo acts on it
 * only if it ran first, then clears it. The player is held only weakly, so every call goes through
 * get() and is skipped if the player has been collected.
 */
package com.lanmefen.grizzlies.utils.NBAPayer

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.valdano.top.player.Player
import com.valdano.top.player.PlayerFullscreenHandler
import com.valdano.top.player.cms.ContentEntryBuilder
import com.valdano.top.player.cms.ContentEntryFileData
import com.valdano.top.player.common.MediaJSONPlayData
import com.valdano.top.player.config.DebugConfig
import com.valdano.top.player.config.DebugLogConfig
import com.valdano.top.player.config.PlayerConfigBuilder
import com.valdano.top.player.events.PlayerAction
import com.valdano.top.player.lifecycle.PlayerLifecycleObserver
import com.lanmefen.grizzlies.R
import com.lanmefen.grizzlies.ui.grizzlies.player.TopV2Activity
import timber.log.Timber
import java.lang.ref.WeakReference

object NBAPlayerUtils {

    /**
     * Weak reference to the most recent player. Each access is a null-safe call that silently does
     * nothing once the player is gone.
     */
    private var _playerWeakReference: WeakReference<Player>? = null
    /**
     * Non-null means a resume is pending. tryToResumeInlineVideo checks this field alone and
     * clears it along with the two flags below.
     */
    private var _fullScreenPlayerVideoProgress: Double? = null
    private var _isFullScreenPlayerVideoPlaying: Boolean? = null
    private var _isFullScreenPlayerVideoCompleted: Boolean? = null

    /**
     * Function to init Player and assign PlayerLifecycleObserver
     */
    fun initPlayerAndPlayVideo(
        activity: AppCompatActivity?,
        playerContainer: FrameLayout, videoId: String?,
        initListener: (isInitFinished: Boolean) -> Unit
    ) {
        // Tears down any earlier player before the reference is replaced, so the old instance is
        // not left playing.
        _playerWeakReference?.get()?.destroy()

        val player = Player()
        val observer = PlayerLifecycleObserver(player)
        // With a null activity, no lifecycle observer is registered and the player is not bound to
        // any lifecycle.
        activity?.lifecycle?.addObserver(observer)
        this._playerWeakReference = WeakReference(player)
        // addPlayerEvents reads _playerWeakReference, so it must run after the assignment above;
        // otherwise the listeners would attach to the old player or to none.
        addPlayerEvents(initListener)

        // If the activity is null, appId falls back to an empty string.
        val playerConfig = PlayerConfigBuilder
            .forSetup()
            .withContainer(playerContainer)
            // Adds additional metadata to the settings
            .withMetadata(
                mutableMapOf(
                    Pair("platform", "android"),
                    Pair("appId", activity?.getString(R.string.top_v2_app_id) ?: "")
                )
            )
            .withDebug(DebugConfig(false, DebugLogConfig(false)))
            .build()

        _playerWeakReference?.get()?.setup(playerConfig)
        _playerWeakReference?.get()?.setFullscreenHandler(object : PlayerFullscreenHandler {
            override fun onFullscreenRequested(): Boolean {
                if (activity != null) {
                    // Stays 0.0 if the player has already been collected, so the fullscreen
                    // activity then starts from the beginning.
                    var mediaTime = 0.0
                    _playerWeakReference?.get()?.let {
                        mediaTime = it.mediaTime
                    }

                    activity.startActivityForResult(
                        TopV2Activity.newIntentForActivity(activity, videoId, mediaTime),
                        TopV2Activity.REQUEST_CODE
                    )
                }

                // Runs even when the activity is null, so a fullscreen request without an activity
                // only pauses the video.
                _playerWeakReference?.get()?.pause()

                // Fullscreen is shown in a separate activity instead of the player
                return false
            }

            override fun onFullscreenExitRequested(): Boolean {
                return true
            }

        })

        playVideo(videoId)
    }

    fun setResumeInlinePlayerData(progress: Double, isPlaying: Boolean, isCompleted: Boolean) {
        _isFullScreenPlayerVideoPlaying = isPlaying
        _fullScreenPlayerVideoProgress = progress
        _isFullScreenPlayerVideoCompleted = isCompleted
    }

    fun tryToResumeInlineVideo() {
        // The playing and completed flags alone trigger nothing; a stored progress value is
        // required.
        if (_fullScreenPlayerVideoProgress != null) {
            // A finished fullscreen video tears down the inline player; the stored values are
            // cleared in this branch too.
            if (_isFullScreenPlayerVideoCompleted == true) {
                _playerWeakReference?.get()?.destroy()
                _playerWeakReference = null
                _fullScreenPlayerVideoProgress = null
                _isFullScreenPlayerVideoCompleted = null
                _isFullScreenPlayerVideoPlaying = null
            } else {
                if (_isFullScreenPlayerVideoPlaying == true) {
                    //first resume then seek
                    _playerWeakReference?.get()?.resume()
                    _playerWeakReference?.get()?.seek(_fullScreenPlayerVideoProgress ?: 0.0)
                } else {
                    // Seeks without resuming, so the player stays paused as the fullscreen request
                    // left it. For example, progress 42.5 with isPlaying false seeks to 42.5 and
                    // stays paused.
                    _playerWeakReference?.get()?.seek(_fullScreenPlayerVideoProgress ?: 0.0)
                }
                // Clearing these means a second call does nothing until new data is stored.
                _fullScreenPlayerVideoProgress = null
                _isFullScreenPlayerVideoCompleted = null
                _isFullScreenPlayerVideoPlaying = null
            }
        }
    }


    fun resetPlayer(){
        _playerWeakReference?.get()?.destroy()
        _playerWeakReference = null
    }

    private fun playVideo(videoId: String?) {
        // A prefix of "http" also matches "https". Such ids are wrapped as a file entry; any other
        // id, or null sent as an empty string, is played as media JSON data.
        if (videoId != null && videoId.startsWith("http")) {
            val entryData = ContentEntryBuilder
                .forEntryData()
                .addFile(ContentEntryFileData(videoId))
                .build()

            _playerWeakReference?.get()?.play(entryData)
        } else {
            _playerWeakReference?.get()?.play(MediaJSONPlayData(videoId ?: ""))
        }
    }

    private fun addPlayerEvents(initListener: (isInitFinished: Boolean) -> Unit) {
       // initListener is only ever called with true, from PlayerInitialized. Every other event is
       // only logged at error level.
       _playerWeakReference?.get()?.events?.listen(
            listOf(
                PlayerAction.PlayerError { playerErrorPayload -> Timber.e("onPlayerError: ${playerErrorPayload.error}") },
                PlayerAction.PlayerStateChanged {
                    Timber.e("onPlayerStateChanged: ${it.currentState}")
                },
                PlayerAction.PlayerReady { playerReadyPayload -> Timber.e("onPlayerReady: $playerReadyPayload") },
                PlayerAction.PlayerInitialized { playerInitializedPayload ->
                    initListener(true)
                    Timber.e("onPlayerInitialized: $playerInitializedPayload")
                },
                PlayerAction.PlayerListening { playerListeningPayload -> Timber.e("onPlayerListening: $playerListeningPayload") },
                PlayerAction.ContentBeginning {
                    Timber.e("onContentBeginning: $it")
                },
                PlayerAction.MediaStarted { mediaStartedPayload ->
                    Timber.e("onMediaStarted: $mediaStartedPayload")
                },
                PlayerAction.MediaPaused { mediaPausedPayload -> Timber.e("onMediaPaused: $mediaPausedPayload") },
                PlayerAction.MediaResumed { mediaResumedPayload -> Timber.e("onMediaResumed: $mediaResumedPayload") },
                PlayerAction.MediaFinished { mediaFinishedPayload -> Timber.e("onMediaFinished: $mediaFinishedPayload") },
                PlayerAction.MediaError { mediaErrorPayload -> Timber.e("onMediaError: $mediaErrorPayload") })
        )
    }
}
