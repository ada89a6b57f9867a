/*
 * Connects the Tub player to the VideoEngine interface. Construction builds the player
 * configuration, then posts to the container's UI queue the creation of the Tub instance and its
 * BitmovinPlayerView and the attaching of listeners; each listener turns a player event into a
 * command sent over nexusBridge through call. Commands from the host arrive through the
 * VideoEngine overrides, and play assembles the source, ad, DRM, caption and analytics setup and
 * loads it on the UI thread. Private flags such as _isStarted, _isStopping, _requestedSeekTime and
 * _timeChangedCount carry state between the command side and the event side. Widevine license
 * messages are queued by the prepare callback, turned into token requests in refreshDrmToken, and
 * completed when applyDRMToken delivers a token under the same id.
 */
package com.valdano.top.player.videoEngine

import android.content.Context
import android.util.Base64
import android.view.View
import android.view.ViewGroup

import com.bitmovin.player.BitmovinPlayerView
import com.bitmovin.player.api.event.data.AdBreakFinishedEvent
import com.bitmovin.player.api.event.data.AdBreakStartedEvent
import com.bitmovin.player.api.event.data.AdErrorEvent
import com.bitmovin.player.api.event.data.AdFinishedEvent
import com.bitmovin.player.api.event.data.AdStartedEvent
import com.bitmovin.player.api.event.data.AudioAddedEvent
import com.bitmovin.player.api.event.data.AudioChangedEvent
import com.bitmovin.player.api.event.data.CueEnterEvent
import com.bitmovin.player.api.event.data.CueExitEvent
import com.bitmovin.player.api.event.data.ErrorEvent
import com.bitmovin.player.api.event.data.MetadataEvent
import com.bitmovin.player.api.event.data.MutedEvent
import com.bitmovin.player.api.event.data.PausedEvent
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent
import com.bitmovin.player.api.event.data.PlayingEvent
import com.bitmovin.player.api.event.data.ReadyEvent
import com.bitmovin.player.api.event.data.SeekEvent
import com.bitmovin.player.api.event.data.SeekedEvent
import com.bitmovin.player.api.event.data.SourceUnloadedEvent
import com.bitmovin.player.api.event.data.StallEndedEvent
import com.bitmovin.player.api.event.data.StallStartedEvent
import com.bitmovin.player.api.event.data.SubtitleAddedEvent
import com.bitmovin.player.api.event.data.SubtitleChangedEvent
import com.bitmovin.player.api.event.data.SubtitleRemovedEvent
import com.bitmovin.player.api.event.data.TimeChangedEvent
import com.bitmovin.player.api.event.data.TimeShiftEvent
import com.bitmovin.player.api.event.data.TimeShiftedEvent
import com.bitmovin.player.api.event.data.UnmutedEvent
import com.bitmovin.player.api.event.data.VideoDownloadQualityChangedEvent
import com.bitmovin.player.api.event.data.VideoPlaybackQualityChangedEvent
import com.bitmovin.player.api.event.listener.OnAdBreakFinishedListener
import com.bitmovin.player.api.event.listener.OnAdBreakStartedListener
import com.bitmovin.player.api.event.listener.OnAdErrorListener
import com.bitmovin.player.api.event.listener.OnAdFinishedListener
import com.bitmovin.player.api.event.listener.OnAdStartedListener
import com.bitmovin.player.api.event.listener.OnAudioAddedListener
import com.bitmovin.player.api.event.listener.OnAudioChangedListener
import com.bitmovin.player.api.event.listener.OnCueEnterListener
import com.bitmovin.player.api.event.listener.OnCueExitListener
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.api.event.listener.OnMetadataListener
import com.bitmovin.player.api.event.listener.OnMutedListener
import com.bitmovin.player.api.event.listener.OnPausedListener
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnPlayingListener
import com.bitmovin.player.api.event.listener.OnReadyListener
import com.bitmovin.player.api.event.listener.OnSeekListener
import com.bitmovin.player.api.event.listener.OnSeekedListener
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener
import com.bitmovin.player.api.event.listener.OnStallEndedListener
import com.bitmovin.player.api.event.listener.OnStallStartedListener
import com.bitmovin.player.api.event.listener.OnSubtitleAddedListener
import com.bitmovin.player.api.event.listener.OnSubtitleChangedListener
import com.bitmovin.player.api.event.listener.OnSubtitleRemovedListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener
import com.bitmovin.player.api.event.listener.OnTimeShiftListener
import com.bitmovin.player.api.event.listener.OnTimeShiftedListener
import com.bitmovin.player.api.event.listener.OnUnmutedListener
import com.bitmovin.player.api.event.listener.OnVideoDownloadQualityChangedListener
import com.bitmovin.player.api.event.listener.OnVideoPlaybackQualityChangedListener
import com.bitmovin.player.config.AdaptationConfiguration
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.StyleConfiguration
import com.bitmovin.player.config.adaptation.VideoAdaptation
import com.bitmovin.player.config.adaptation.data.VideoAdaptationData
import com.bitmovin.player.config.drm.PrepareMessageCallback
import com.bitmovin.player.config.drm.WidevineConfiguration
import com.bitmovin.player.config.media.HLSSource
import com.bitmovin.player.config.media.MediaSourceType
import com.bitmovin.player.config.media.ProgressiveSource
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.config.track.SubtitleTrack
import com.bitmovin.player.integration.comscore.ComScoreConfiguration
import com.bitmovin.player.integration.comscore.ComScoreMetadata
import com.bitmovin.player.integration.comscore.ComScoreUserConsent
import com.bitmovin.player.integration.tub.DrmTokenHandler
import com.bitmovin.player.integration.tub.Tub
import com.bitmovin.player.integration.tub.TubAdPolicy
import com.bitmovin.player.integration.tub.TubConfiguration
import com.bitmovin.player.integration.yospace.AdBreak
import com.bitmovin.player.integration.yospace.YospaceAssetType
import com.bitmovin.player.integration.yospace.YospaceLiveInitialisationType
import com.bitmovin.player.integration.yospace.config.TruexConfiguration
import com.bitmovin.player.integration.yospace.config.YospaceConfiguration
import com.bitmovin.player.integration.yospace.config.YospaceSourceConfiguration
import com.bitmovin.player.model.MediaType
import com.bitmovin.player.model.buffer.BufferType
import com.bitmovin.player.model.emsg.EventMessage
import com.bitmovin.player.model.id3.Id3Frame
import com.bitmovin.player.model.id3.TextInformationFrame
import com.facebook.react.bridge.UiThreadUtil
import com.valdano.nexus.BlockBridge
import com.valdano.nexus.react.currentActivity
import com.valdano.top.player.auth.DRMKeyData
import com.valdano.top.player.bridge.call
import com.valdano.top.player.bridge.DRMTokenRequestData
import com.valdano.top.player.bridge.MediaLoadedData
import com.valdano.top.player.bridge.MediaProfileChangedData
import com.valdano.top.player.bridge.MediaResizedData
import com.valdano.top.player.bridge.MediaSeekingData
import com.valdano.top.player.bridge.MediaTimedMetadataData
import com.valdano.top.player.bridge.MuteChangedData
import com.valdano.top.player.bridge.TimeChangedData
import com.valdano.top.player.bridge.VideoEngineCommand.*
import com.valdano.top.player.bridge.VolumeChangedData
import com.valdano.top.player.captions.CaptionCueAction
import com.valdano.top.player.captions.CaptionTrackAction
import com.valdano.top.player.cms.ContentEntryFileData
import com.valdano.top.player.common.AdState
import com.valdano.top.player.common.AdType
import com.valdano.top.player.common.PlaylistItem
import com.valdano.top.player.common.ads.AdCreative
import com.valdano.top.player.config.PlayConfig
import com.valdano.top.player.config.convertComscoreMediaType
import com.valdano.top.player.errors.MediaDomain
import com.valdano.top.player.utils.TimeRange
import com.valdano.top.player.videoEngine.tub.TubAdHelpers
import com.valdano.top.player.videoEngine.tub.TubAudioHelpers
import com.valdano.top.player.videoEngine.tub.TubCCHelpers

import java.util.concurrent.Future

import java9.util.concurrent.CompletableFuture

import kotlin.math.max
import kotlin.math.min

/**
 * Serves both as the engine the host drives and as the DrmTokenHandler the Tub player calls back
 * for tokens. Player access goes through the nullable engine field, so calls made before the
 * posted setup runs, or after destroy, skip every engine?. step.
 */
class TubEngine(
  private val context: Context,
  private val container: ViewGroup,
  private val config: PlayConfig,
  private val nexusBridge: BlockBridge
) : VideoEngine, DrmTokenHandler {
  /**
   * Set only inside the Runnable posted by initializeTub and cleared by destroyTub; it stays null
   * until that Runnable has run.
   */
  private var engine: Tub? = null
  /**
   * Checked by the posted setup so that no engine is built after destroy() has already run.
   */
  private var _isDestroyed = false
  /**
   * True from the first playing event until a source unload is reported. It picks
   * HandleMediaStarted or HandleResumed and gates the time updates.
   */
  private var _isStarted = false
  /**
   * Counts time-changed events since construction and is never reset; only its remainder modulo 20
   * is used.
   */
  private var _timeChangedCount = 0
  /**
   * Set by stop() so the next source-unloaded event is reported even if playback never started;
   * cleared when that event is handled.
   */
  private var _isStopping = false

  /**
   * Kept so destroyTub can remove from container the same view that setup added.
   */
  private var bitmovinPlayerView: BitmovinPlayerView? = null
  /**
   * Kept so destroyTub can remove this exact listener instance from container.
   */
  private var onLayoutChangeListener: View.OnLayoutChangeListener? = null
  /**
   * Read on every adaptation decision, so updateConfig can switch bitrate limiting on or off while
   * the player runs.
   */
  private var hasControlledBitrate = false

  /**
   * Queue of Base64 license messages in arrival order: prepareMessage appends to the back and
   * refreshDrmToken takes from the front.
   */
  private val drmKeyDatas = ArrayList<DRMKeyData>()
  /**
   * Pending token requests, keyed by the Base64 message sent to the bridge. applyDRMToken must
   * receive that same string as its id to complete one.
   */
  private var refreshDRMTokenFutures: MutableMap<String, CompletableFuture<String>> = mutableMapOf<String, CompletableFuture<String>>()

  // Seek target requested through seek(), -1.0 while no seek is pending
  private var _requestedSeekTime: Double = -1.0

  /**
   * Runs the setup at construction. The player itself exists only after the block posted in
   * initializeTub has run on the UI thread.
   */
  init {
    initializeTub()
  }

  // region: Bridge Implementation
  override fun refreshDrmToken(): Future<String> {
    // Takes the oldest queued license message, asks the bridge for its token, and returns a future
    // that stays pending until applyDRMToken completes it. With nothing queued, it returns an
    // already completed future holding an empty string. Example: prepareMessage queues A and then
    // B; the first refresh sends A and waits on the future stored under A, and the second sends B.
    val completableFuture: CompletableFuture<String>
    if(drmKeyDatas.isEmpty()) {
      logger.error("Unexpected invocation of `refreshDrmToken` - missing DRM key data")
      completableFuture = CompletableFuture.completedFuture("")
    } else {
      val keyData = drmKeyDatas.removeAt(0)
      val future = CompletableFuture<String>()

      call(nexusBridge, HandleDRMTokenRequest(DRMTokenRequestData(keyData)))
      // Keyed by rawData, which is the Base64 string built in prepareMessage.
      refreshDRMTokenFutures[keyData.rawData] = future
      completableFuture = future
    }

    return completableFuture
  }
  // endregion: Bridge Implementation

  // region edge listeners

  private val onReadyListener = object: OnReadyListener {
    // Maps the source type to the ads flag: DASH, HLS and Smooth give true, while a progressive
    // source or no source gives false.
    override fun onReady(event: ReadyEvent) {
      val useAds = when (engine?.config?.sourceItem?.type) {
        MediaSourceType.DASH -> true
        MediaSourceType.HLS -> true
        MediaSourceType.PROGRESSIVE -> false
        MediaSourceType.SMOOTH -> true
        null -> false
      }

      // A duration is sent only when isLive is exactly false; a live or unknown (null) state sends
      // -1.
      val isLive = engine?.isLive
      val data = MediaLoadedData(
          isLive,
          false,
          useAds,
          container.width,
          container.height,
          if(isLive == false) engine?.duration ?: 0.0 else -1,
          getSeekableRange(),
          getBufferedRange(engine?.currentTime ?: 0.0)
      )

      // The bridge sees these in order: media loaded, then the current ad break list, then media
      // ready.
      call(nexusBridge, HandleMediaLoaded(data))
      propagateAdBreaks()
      call(nexusBridge, HandleMediaReady)
    }
  }

  private val onVideoDownloadQualityChangedListener = object : OnVideoDownloadQualityChangedListener {
    // Reports the quality the player has started downloading as a requested profile change,
    // together with the current container size.
    override fun onVideoDownloadQualityChanged(event: VideoDownloadQualityChangedEvent) {
      call(nexusBridge, HandleMediaRequestProfileChanged(MediaProfileChangedData(
          event.newVideoQuality.bitrate,
          container.width,
          container.height,
          "",
          event.newVideoQuality.width,
          event.newVideoQuality.height
      )))
    }
  }

  private val onVideoPlaybackQualityChangedListener = object : OnVideoPlaybackQualityChangedListener {
    // This event carries the quality actually being played. A null quality is logged and dropped
    // instead of being reported.
    override fun onVideoPlaybackQualityChanged(event: VideoPlaybackQualityChangedEvent) {
      if (event.newVideoQuality == null) {
        logger.warning("[onVideoPlaybackQualityChangedListener] Unexpected, `newVideoQuality` is null")
        return
      }

      call(nexusBridge, HandleMediaProfileChanged(MediaProfileChangedData(
          event.newVideoQuality!!.bitrate,
          container.width,
          container.height,
          "",
          event.newVideoQuality!!.width,
          event.newVideoQuality!!.height
      )))
    }
  }

  private val onStallStartedListener = object : OnStallStartedListener {
    override fun onStallStarted(event: StallStartedEvent) {
      call(nexusBridge, HandleMediaBufferingStarted)
    }
  }

  private val onStallEndedListener = object : OnStallEndedListener {
    override fun onStallEnded(event: StallEndedEvent) {
      call(nexusBridge, HandleMediaBufferingFinished)
    }
  }

  private val onPlayingListener = object : OnPlayingListener {
    // The first playing event after construction, or after a reported unload, counts as the media
    // start; any later one is reported as a resume.
    override fun onPlaying(event: PlayingEvent) {
      if (!_isStarted) {
        _isStarted = true
        call(nexusBridge, HandleMediaStarted)
      } else {
        logger.debug("Resuming playback")
        call(nexusBridge, HandleResumed)
      }
    }
  }

  private val onPausedListener = object : OnPausedListener {
    override fun onPaused(event: PausedEvent) {
      call(nexusBridge, HandlePaused)
    }
  }

  private val onTimeChangedListener = object : OnTimeChangedListener {
    override fun onTimeChanged(event: TimeChangedEvent) {
      // The counter grows on every event, live or not. On a live stream the ad list is therefore
      // refreshed on the 20th, 40th and later events overall.
      _timeChangedCount++

      if (engine?.isLive == true && (_timeChangedCount % 20) == 0) {
        // Refresh the ad break list every 20 time updates on live streams
        propagateAdBreaks()
      }

      // Time updates are held back until the first playing event. The second field of each update
      // is always sent as -1.
      if (_isStarted) {
        // Uses the engine's current time, falling back to the event's own time only when there is
        // no engine.
        val time = getCurrentTime(event)
        call(
            nexusBridge,
            HandleTimeChanged(TimeChangedData(
                time,
                -1,
                getDuration(),
                getSeekableRange(),
                getBufferedRange(time)
            ))
        )
      }
    }
  }

  private val onSeekListener = object : OnSeekListener {
    // Seek and time-shift events share the same reporting helpers, so both kinds produce
    // seeking-started and seeking-finished commands.
    override fun onSeek(event: SeekEvent) {
      handleSeekStarted()
    }
  }

  private val onSeekedListener = object : OnSeekedListener {
    override fun onSeeked(event: SeekedEvent) {
      handleSeekFinished()
    }
  }

  private val onTimeShiftListener = object : OnTimeShiftListener {
    // A time shift reports through the same helpers as a seek and uses the same pending target
    // from seek().
    override fun onTimeShift(event: TimeShiftEvent) {
      handleSeekStarted()
    }
  }

  private val onTimeShiftedListener = object : OnTimeShiftedListener {
    override fun onTimeShifted(event: TimeShiftedEvent) {
      handleSeekFinished()
    }
  }

  private val onUnmutedListener = object : OnUnmutedListener {
    override fun onUnmuted(event: UnmutedEvent) {
      call(nexusBridge, HandleMuteChanged(MuteChangedData(false)))
    }
  }

  private val onMutedListener = object : OnMutedListener {
    // updateMuted sends no bridge command itself, so mute reporting to the bridge comes only from
    // these two listeners.
    override fun onMuted(event: MutedEvent) {
      call(nexusBridge, HandleMuteChanged(MuteChangedData(true)))
    }
  }

  private val onMetadataListener = object : OnMetadataListener {
    override fun onMetadata(event: MetadataEvent) {
      // Collects only ID3 TDRL text frames, each as a map of id, value and description; every
      // other ID3 frame or metadata type is only logged. An empty metadata list skips the loop and
      // still sends an event with no entries.
      val decoratedTimedMetadata = mutableListOf<Map<String, String?>>()

      if (event.metadata.length() - 1 >= 0) {
        for (i in 0..event.metadata.length() - 1) {
          val metadataItem = event.metadata.get(i)

          when (metadataItem.type) {
            "EMSG" -> {
              metadataItem as EventMessage
            }

            "ID3" ->
              when ((metadataItem as Id3Frame).id) {
                "TDRL" -> {
                  metadataItem as TextInformationFrame

                  decoratedTimedMetadata.add(
                      mapOf(
                          "metadataType" to metadataItem.id,
                          "time" to metadataItem.value,
                          "description" to metadataItem.description
                      )
                  )
                }
                else -> logger.info("Unknown metadata: sub-type ${metadataItem.id}: parent type: ${metadataItem.type}")
              }
            else -> logger.info("Unknown metadata: type: ${metadataItem.type}")
          }
        }
      }

      // The same current time fills both time fields of the message, and it is null when there is
      // no engine.
      val time = engine?.currentTime
      val data = MediaTimedMetadataData(
          decoratedTimedMetadata,
          event.type,
          time,
          time,
          mapOf<String, Any>()
      )
      call(nexusBridge, HandleMediaTimedMetadataReceived(data))
    }
  }

  private val onSourceUnloadedListener = object : OnSourceUnloadedListener {
    override fun onSourceUnloaded(event: SourceUnloadedEvent) {
      // Unloads before playback started that were not requested through stop() are suppressed
      if (!_isStarted && !_isStopping) {
        logger.warning("Suppressing this event, we will not invoke HandleStopped as this is likely triggered by a known TUB issue")
      } else {
        logger.debug("Allowing source unloaded event to translate -> HandleStopped")
        // Clearing both flags makes the next playing event count as a fresh start and the next
        // unrequested early unload be suppressed again.
        _isStarted = false
        _isStopping = false
        call(nexusBridge, HandleStopped)
      }
    }
  }

  private val onPlaybackFinishedListener = object : OnPlaybackFinishedListener {
    override fun onPlaybackFinished(event: PlaybackFinishedEvent) {
      call(nexusBridge, HandleMediaFinished)
    }
  }

  private val onAudioAddedListener = object : OnAudioAddedListener {
    override fun onAudioAdded(event: AudioAddedEvent) {
      call(nexusBridge, HandleMediaAudioTrackAvailabilityChanged(TubAudioHelpers.normalizeTubAudioTrack(event.audioTrack)))
    }
  }

  private val onAudioChangedListener = object : OnAudioChangedListener {
    override fun onAudioChanged(event: AudioChangedEvent) {
      call(nexusBridge, HandleMediaAudioTrackSelected(TubAudioHelpers.normalizeTubAudioTrack(event.newAudioTrack)))
    }
  }

  private val onErrorListener = object : OnErrorListener {
    override fun onError(event: ErrorEvent) {
      logger.debug("$event (${event.code} -- ${event.message})")

      // This code is also logged at error level with the full event, and its domain stays General.
      if (event.code == 4003) {
        logger.error(event.toString())
      }

      // Every error is forwarded. The code only chooses the domain, which is General unless the
      // code is one of those listed below.
      var domain = MediaDomain.General

      // Example: code 3021 is sent with MediaDomain.DRM, 1020 with Content, and any unlisted code
      // such as 9999 with General.
      when (event.code) {
        // Content
        1020 -> domain = MediaDomain.Content

        // DRM
        3011 -> domain = MediaDomain.DRM
        3021 -> domain = MediaDomain.DRM
        4000 -> domain = MediaDomain.DRM
        4004 -> domain = MediaDomain.DRM
      }

      call(
          nexusBridge,
          HandleMediaError(event.code, event.message, domain)
      )
    }
  }

  private val onAdBreakStartedListener = object : OnAdBreakStartedListener {
    // Builds the bridge's ad break from the player's active break, then sends starting, loaded
    // (with the break duration) and started, in that order. With no active break, nothing is sent.
    override fun onAdBreakStarted(event: AdBreakStartedEvent) {
      val adBreak = engine?.activeAdBreak

      if (adBreak == null) {
        logger.error("onAd: hit an ad break from listener without an active ad break being available. OnAdBreakStartedListener")
        return
      }

      if (adBreak.ads.isEmpty()) {
        logger.warning("Missing ad creatives information in ad break.")
      }

      // Only the creatives returned by TubAdHelpers.toVideoCreatives are included; each gets -1 as
      // its fourth field and null as its fifth.
      val creatives: List<AdCreative> =
          TubAdHelpers.toVideoCreatives(adBreak.ads).map { ad ->
            AdCreative(
                ad.id,
                ad.clickThroughUrl,
                ad.duration,
                -1,
                null,
                ad.isTruex,
                ad.sequence
            )
          }

      // The full name avoids a clash with the Yospace AdBreak imported above; the type is always
      // UNKNOWN and the state PENDING.
      val captured = com.valdano.top.player.common.ads.AdBreak(
          adBreak.id,
          AdType.UNKNOWN,
          adBreak.relativeStart,
          AdState.PENDING,
          adBreak.duration,
          creatives
      )

      call(nexusBridge, HandleAdStarting(captured))
      call(nexusBridge, HandleAdLoaded(adBreak.duration))
      call(nexusBridge, HandleAdStarted)
    }
  }

  private val onAdBreakFinishedListener = object : OnAdBreakFinishedListener {
    override fun onAdBreakFinished(event: AdBreakFinishedEvent) {
      // The finish is sent even when no active break is found; the missing break is only logged.
      if (engine?.activeAdBreak == null) {
        logger.error("onAd: hit an ad break from listener without an active ad break being available. onAdBreakFinishedListener")
      }

      call(nexusBridge, HandleAdFinished)
    }
  }

  private val onAdStartedListener = object : OnAdStartedListener {
    override fun onAdStarted(event: AdStartedEvent) {
      // The click-through URL, duration and position come from the event. The id, TrueX flag and
      // sequence come from the active ad and are null when there is none. The creative is sent
      // either way.
      val ad = engine?.activeAd
      if (ad == null) logger.error("onAd: hit an ad from listener without an active ad. AdStartedListener")

      val creative = AdCreative(
          ad?.id,
          event.clickThroughUrl,
          event.duration,
          -1,
          event.position,
          ad?.isTruex,
          ad?.sequence
      )

      call(nexusBridge, HandleAdCreativeStarted(creative))
      logger.debug("OnAdStarted -- id: ${ad?.id}, sequence: ${ad?.sequence}, isTrueX: ${ad?.isTruex}")
    }
  }

  private val onAdFinishedListener = object : OnAdFinishedListener {
    override fun onAdFinished(event: AdFinishedEvent) {
      val ad = engine?.activeAd

      if (ad == null) {
        logger.error("onAd: hit an ad from listener without an active ad. AdFinishedListener.")
      }

      // As with ad breaks, the creative end is sent whether or not an active ad exists.
      call(nexusBridge, HandleAdCreativeEnded)
    }
  }

  private val onAdErrorListener = object : OnAdErrorListener {
    override fun onAdError(event: AdErrorEvent) {
      call(nexusBridge, HandleAdError(event))
    }
  }

  private val onSubtitleAddedListener = object : OnSubtitleAddedListener {
    override fun onSubtitleAdded(event: SubtitleAddedEvent) {
      // A newly added track is always normalized as not selected.
      call(nexusBridge, HandleCaptionTrack(
          CaptionTrackAction.ADDED,
          TubCCHelpers.normalizeTubSubtitleTrack(event.subtitleTrack, false)
      ))
    }
  }

  private val onSubtitleChangedListener = object : OnSubtitleChangedListener {
    // Sends the deselection of the old track before the selection of the new one, and only the new
    // track is normalized as selected. Either side may be absent: turning captions off sends only
    // DESELECTED.
    override fun onSubtitleChanged(event: SubtitleChangedEvent) {
      if (event.oldSubtitleTrack != null) {
        call(nexusBridge, HandleCaptionTrack(
            CaptionTrackAction.DESELECTED,
            TubCCHelpers.normalizeTubSubtitleTrack(event.oldSubtitleTrack!!, false)
        ))
      }

      if (event.newSubtitleTrack != null) {
        call(nexusBridge, HandleCaptionTrack(
            CaptionTrackAction.SELECTED,
            TubCCHelpers.normalizeTubSubtitleTrack(event.newSubtitleTrack!!, true)
        ))
      }
    }
  }

  private val onSubtitleRemovedListener = object : OnSubtitleRemovedListener {
    override fun onSubtitleRemoved(event: SubtitleRemovedEvent) {
      call(nexusBridge, HandleCaptionTrack(
          CaptionTrackAction.REMOVED,
          TubCCHelpers.normalizeTubSubtitleTrack(event.subtitleTrack, false)
      ))
    }
  }

  private val onCueEnterListener = object : OnCueEnterListener {
    override fun onCueEnter(event: CueEnterEvent) {
      // Each cue is tied to the id of the currently active subtitle. With no active subtitle, the
      // cue is logged and dropped.
      val parentIdentifier = engine?.subtitle?.id
      if (parentIdentifier == null) logger.error("OnCueEnter: Could not locate parent track identifier")
      else {
        val cue = TubCCHelpers.normalizeTubSubtitleCue(parentIdentifier, event.cue)
        call(nexusBridge, HandleCaptionCue(
            CaptionCueAction.ENTERED,
            cue
        ))
      }
    }
  }

  private val onCueExitListener = object : OnCueExitListener {
    override fun onCueExit(event: CueExitEvent) {
      // Follows the same rule as cue enter: with no active subtitle id, no exit is sent.
      val parentIdentifier = engine?.subtitle?.id
      if (parentIdentifier == null) logger.error("OnCueExit: Could not locate parent track identifier")
      else {
        call(nexusBridge, HandleCaptionCue(
            CaptionCueAction.EXITED,
            TubCCHelpers.normalizeTubSubtitleCue(parentIdentifier, event.cue)
        ))
      }
    }
  }
  // endregion edge listeners

  // region helpers
  private fun initializeTub(){
    // Report size changes of the container view as media resizes
    onLayoutChangeListener = View.OnLayoutChangeListener { v, x1, y1, x2, y2, x3, y3, x4, y4 ->
      call(
          nexusBridge,
          HandleMediaResized(
              MediaResizedData(
                  v.width,
                  v.height,
                  engine?.videoQuality?.width,
                  engine?.videoQuality?.height
              )
          )
      )
    }

    // Registered before any engine exists, so resizes that happen early are reported with null
    // video width and height.
    container.addOnLayoutChangeListener(onLayoutChangeListener)

    // Debug logging for the Yospace configuration follows debugConfig and is off when that is
    // absent.
    val velnodexConfig = YospaceConfiguration(
        null,
        25_000,
        25_000,
        25_000,
        YospaceLiveInitialisationType.DIRECT,
        config.debugConfig?.enabled ?: false
    )

    val playerConfiguration = PlayerConfiguration()
    val hasStartBitrate = config.mediaConfig?.startBitrate != null
    // Either configured limit turns limiting on. The missing bound is then filled with 0 or
    // positive infinity, so the adaptation filter has both ends.
    val hasControlledBitrate = config.mediaConfig?.minBitrate != null || config.mediaConfig?.maxBitrate != null
    var adaptationConfiguration = AdaptationConfiguration()
    // The local and the field hold the same value here; only the field is read later, by the
    // adaptation callback and by updateConfig.
    this.hasControlledBitrate = hasControlledBitrate

    if (hasControlledBitrate) {
      if (config.mediaConfig?.minBitrate == null) {
        config.mediaConfig?.minBitrate = 0
      }

      if (config.mediaConfig?.maxBitrate == null) {
        config.mediaConfig?.maxBitrate = Double.POSITIVE_INFINITY
      }
    }

    if (hasStartBitrate) {
      // Multiplied by 1000 before being handed to the player; for example, a startBitrate of 1500
      // becomes 1_500_000.
      adaptationConfiguration.startupBitrate = (config.mediaConfig!!.startBitrate!!.toDouble() * 1000).toInt()
    }

    adaptationConfiguration.videoAdaptation = object : VideoAdaptation {
      // Returns the suggested id when no limit applies, when the suggestion is not among the
      // available qualities, when no quality passes the limits, or when the suggestion already
      // passes them. Otherwise it returns the lowest or highest allowed quality. Example:
      // qualities at 300_000, 800_000 and 2_000_000 with min 500 and max 1500 leave only 800_000,
      // so a suggested 2_000_000 or 300_000 both yield the 800_000 id.
      override fun onVideoAdaptation(data: VideoAdaptationData): String? {
        if (!this@TubEngine.hasControlledBitrate) {
          // No quality mutation is occurring, return suggested id
          return data.getSuggested()
        }

        val availableVideoQualities = engine?.availableVideoQualities
        val suggestedVideoQuality = availableVideoQualities?.firstOrNull {
          // This compares with ==, string equality, like the filtered match below.
          it.id == data.getSuggested()
        }

        if (suggestedVideoQuality == null) {
          logger.warning("The suggested video quality doesn't exist, this is a failure case, returning suggested id")
          return data.getSuggested()
        }

        // Bitrate limits are configured in kbps
        val allowedVideoQualities = availableVideoQualities!!
            .filter {
              (it.bitrate >= ((config.mediaConfig!!.minBitrate ?: 0).toDouble() * 1000).toInt())
                  &&
                  (it.bitrate <= (config.mediaConfig!!.maxBitrate
                      ?.takeUnless { it == Double.POSITIVE_INFINITY }
                      ?.toDouble()
                      ?.times(1000)
                      ?.toInt()
                      ?: Int.MAX_VALUE))
            }
            .sortedBy { it.bitrate }

        // If no quality lies inside the limits, the limits are ignored and the suggestion stands.
        if (allowedVideoQualities.size == 0) {
          return data.suggested
        }

        val matchByAllowed = allowedVideoQualities.firstOrNull { it.id == data.suggested }
        if (matchByAllowed != null) {
          logger.debug("suggested profile is within filtered bitrates")

          return matchByAllowed.id
        }

        // The list is sorted ascending, so first() is the lowest allowed bitrate and last() the
        // highest.
        if (suggestedVideoQuality!!.bitrate < allowedVideoQualities.first().bitrate) {
          logger.debug("suggested profile is smaller than all filtered bitrates")

          return allowedVideoQualities.first().id
        } else if (suggestedVideoQuality!!.bitrate > allowedVideoQualities.last().bitrate) {
          logger.debug("suggested profile is larger than all filtered bitrates")

          return allowedVideoQualities.last().id
        }

        // Defaulting to suggested
        return data.suggested
      }
    }
    playerConfiguration.adaptationConfiguration = adaptationConfiguration

    playerConfiguration.styleConfiguration = StyleConfiguration()
    // The built-in UI is turned off, so only the bare player view is added to container.
    playerConfiguration.styleConfiguration?.uiEnabled = false

    var configuration = TubConfiguration(
        context,
        playerConfiguration,
        velnodexConfig,
        null,
        config.debugConfig?.enabled ?: false
    )

    // Runs later on the UI thread. By then destroy() may already have run, which is why
    // _isDestroyed is checked first.
    container.post {
      if (_isDestroyed) {
        logger.warning("Skipping TUB setup invocation on UI thread, engine has been destroyed.")
      } else {
        engine = Tub(configuration)
        // Autoplay is enabled on the player's playback configuration before any source is loaded.
        engine?.config?.playbackConfiguration?.setAutoplayEnabled(true)
        // Registers this object so the player asks refreshDrmToken for DRM tokens.
        engine?.drmTokenHandler = this

        try {
          engine?.let {
            val playerView = BitmovinPlayerView(context, it)

            bitmovinPlayerView = playerView
            container?.addView(playerView)
            container?.invalidate()
            playerView.invalidate()
          }
        } catch (thrown: Throwable) {
          // A failure while building the view is only logged, so engine stays set with no view
          // attached to container.
          logger.error("Exception thrown when setting up BitmovinPlayerView: $thrown")
        }
      }

      // Runs in both branches. After destroy the engine is null, so every registration is skipped.
      registerTubEventListeners()
    }
  }

  private fun propagateAdBreaks() {
    // Maps every break in the player's ad timeline to the bridge's form and sends the whole list,
    // which is empty when there is no engine or timeline.
    val adBreaks: List<AdBreak> = engine?.adTimeline?.adBreaks ?: listOf()

    val mapped: List<com.valdano.top.player.common.ads.AdBreak> = adBreaks
        .map { adBreak ->
          val creatives: List<AdCreative> = TubAdHelpers.toVideoCreatives(adBreak.ads).map { ad ->
            AdCreative(
                ad.id,
                ad.clickThroughUrl,
                ad.duration,
                -1,
                null,
                ad.isTruex,
                ad.sequence
            )
          }

          com.valdano.top.player.common.ads.AdBreak(
              adBreak.id,
              AdType.UNKNOWN,
              adBreak.relativeStart,
              AdState.PENDING,
              adBreak.duration,
              creatives
          )
        }

     call(nexusBridge, HandleAdBreakListChange(mapped))
  }

  private fun destroyTub(){
    // Listeners are removed before engine.destroy() and before engine is nulled, because the
    // removal calls go through engine and would be skipped afterwards. Replacing the map drops
    // pending token futures, so any later applyDRMToken only logs. The view removal is posted to
    // the UI thread and may run after this method returns.
    unregisterTubEventListeners()
    container.removeOnLayoutChangeListener(onLayoutChangeListener)
    onLayoutChangeListener = null
    refreshDRMTokenFutures = mutableMapOf()
    engine?.destroy()
    engine = null

    UiThreadUtil.runOnUiThread(object: Runnable {
      override fun run() {
        container.removeView(bitmovinPlayerView)
        bitmovinPlayerView = null
      }
    })
    // Set once teardown is done, so a setup still waiting from initializeTub builds nothing.
    _isDestroyed = true
  }

  private fun registerTubEventListeners(){
    engine?.addEventListener(onReadyListener)
    engine?.addEventListener(onVideoDownloadQualityChangedListener)
    engine?.addEventListener(onVideoPlaybackQualityChangedListener)
    engine?.addEventListener(onStallStartedListener)
    engine?.addEventListener(onStallEndedListener)
    engine?.addEventListener(onPlayingListener)
    engine?.addEventListener(onPausedListener)
    engine?.addEventListener(onTimeChangedListener)
    engine?.addEventListener(onSeekListener)
    engine?.addEventListener(onSeekedListener)
    engine?.addEventListener(onTimeShiftListener)
    engine?.addEventListener(onTimeShiftedListener)
    engine?.addEventListener(onUnmutedListener)
    engine?.addEventListener(onMutedListener)
    engine?.addEventListener(onMetadataListener)
    engine?.addEventListener(onSourceUnloadedListener)
    engine?.addEventListener(onPlaybackFinishedListener)
    engine?.addEventListener(onAudioAddedListener)
    engine?.addEventListener(onAudioChangedListener)
    engine?.addEventListener(onErrorListener)
    engine?.addEventListener(onAdBreakStartedListener)
    engine?.addEventListener(onAdBreakFinishedListener)
    engine?.addEventListener(onAdStartedListener)
    engine?.addEventListener(onAdFinishedListener)
    engine?.addEventListener(onAdErrorListener)
    engine?.addEventListener(onSubtitleAddedListener)
    engine?.addEventListener(onSubtitleChangedListener)
    engine?.addEventListener(onSubtitleRemovedListener)
    engine?.addEventListener(onCueEnterListener)
    engine?.addEventListener(onCueExitListener)
  }

  private fun unregisterTubEventListeners() {
    engine?.removeEventListener(onReadyListener)
    engine?.removeEventListener(onVideoDownloadQualityChangedListener)
    engine?.removeEventListener(onVideoPlaybackQualityChangedListener)
    engine?.removeEventListener(onStallStartedListener)
    engine?.removeEventListener(onStallEndedListener)
    engine?.removeEventListener(onPlayingListener)
    engine?.removeEventListener(onTimeChangedListener)
    engine?.removeEventListener(onSeekListener)
    engine?.removeEventListener(onSeekedListener)
    engine?.removeEventListener(onTimeShiftListener)
    engine?.removeEventListener(onTimeShiftedListener)
    engine?.removeEventListener(onUnmutedListener)
    engine?.removeEventListener(onMutedListener)
    engine?.removeEventListener(onMetadataListener)
    engine?.removeEventListener(onSourceUnloadedListener)
    engine?.removeEventListener(onPlaybackFinishedListener)
    engine?.removeEventListener(onAudioAddedListener)
    engine?.removeEventListener(onAudioChangedListener)
    engine?.removeEventListener(onErrorListener)
    engine?.removeEventListener(onAdBreakStartedListener)
    engine?.removeEventListener(onAdBreakFinishedListener)
    engine?.removeEventListener(onAdStartedListener)
    engine?.removeEventListener(onAdFinishedListener)
    engine?.removeEventListener(onAdErrorListener)
    engine?.removeEventListener(onSubtitleAddedListener)
    engine?.removeEventListener(onSubtitleChangedListener)
    engine?.removeEventListener(onSubtitleRemovedListener)
    engine?.removeEventListener(onCueEnterListener)
    engine?.removeEventListener(onCueExitListener)
  }

  private fun handleSeekStarted() {
    // Reports the target stored by seek(), which is -1.0 when the seek did not come through
    // seek(), together with the player's current time.
    call(nexusBridge, HandleMediaSeekingStarted(MediaSeekingData(_requestedSeekTime, engine?.currentTime)))
  }

  private fun handleSeekFinished() {
    val previousRequestedTime = _requestedSeekTime
    // Cleared before reporting, so a later seek started by the player itself is not credited to
    // this target.
    _requestedSeekTime = -1.0

    call(
        nexusBridge,
        HandleMediaSeekingFinished(
            MediaSeekingData(
                previousRequestedTime,
                engine?.currentTime
            )
        )
    )
  }

  /**
   * Capture the current tick's timestamp
   * @Param `timeChanged` The entire event produced from `OnTimeChanged`
   */
  private fun getCurrentTime(timeChanged: TimeChangedEvent): Double {
    // Uses the engine's time when there is one; the event's time is used only while engine is
    // null.
    return engine?.currentTime ?: timeChanged.time
  }

  /**
   * @return Duration of the active ad if there is one, else the content duration (-1.0 when infinite)
   */
  private fun getDuration(): Double? {
    // An active ad's duration takes priority, so time updates during an ad report the ad's length.
    // An infinite content duration becomes -1.0.
    val ad = engine?.activeAd
    if (ad != null) {
      return ad.duration
    } else {
      val contentDuration = engine?.duration
      return if(contentDuration == Double.POSITIVE_INFINITY) -1.0 else contentDuration
    }
  }

  private fun getSeekableRange(): TimeRange {
    val seekable = engine?.seekableRange
    // A missing range or missing bounds read as 0.0, so without an engine the range runs from 0.0
    // to 0.0.
    return TimeRange.createWithEnd(seekable?.start ?: 0.0, seekable?.end ?: 0.0)
  }

  /**
   * @param currentTime Required so we can offset this from a time relative perspective
   */
  private fun getBufferedRange(currentTime: Double): TimeRange {
    // The range runs from currentTime minus the backward video buffer level to currentTime plus
    // the forward level. For example, currentTime 100 with 10 behind and 30 ahead gives 90 to 130.
    // Missing levels count as 0.
    val backward = engine?.buffer?.getLevel(BufferType.BACKWARD_DURATION, MediaType.VIDEO)
    val forward = engine?.buffer?.getLevel(BufferType.FORWARD_DURATION, MediaType.VIDEO)
    val end = backward?.level ?: 0.0
    val start = forward?.level ?: 0.0
    return TimeRange.createWithEnd(currentTime - end, currentTime + start)
  }

  private fun applyPlayerValuesFromConfig(config: PlayConfig) {
    // Called right after load in play, so the configured volume and mute state reach the newly
    // loaded source.
    updateVolume(config.playbackConfig?.volume)
    updateMuted(config.playbackConfig?.muted)
  }

  private fun updateVolume(volume: Double?) {
    if (volume == null) {
      logger.info("Attempted to update volume but value was null")
      return
    }

    // Clamped to 0..1 for the bridge and the config, and scaled to an integer 0..100 for the
    // player. For example, 1.4 becomes 1.0 and 100, and 0.456 becomes 45 after truncation.
    val newVolume = min(max(volume, 0.0), 1.0)
    val newVolume100 = (newVolume * 100)

    // Setting a volume above zero while muted unmutes first; setting the volume to 0 does not
    // mute.
    if (engine?.isMuted ?: false && newVolume100 > 0) {
      updateMuted(false)
    }

    call(nexusBridge, HandleVolumeChanged(VolumeChangedData(newVolume)))

    config.playbackConfig?.volume = newVolume
    engine?.volume = newVolume100.toInt()
  }

  private fun updateMuted(muted: Boolean?) {
    if (muted == null) {
      logger.info("Attempted to update the mute state but value was null")
      return
    }

    // The stored config is updated even when there is no engine to apply the value to.
    config.playbackConfig?.muted = muted

    if (muted) {
      engine?.mute()
    } else {
      engine?.unmute()
    }
  }

  /**
   * Returns null in the absence of an active track
   */
  private fun getActiveSubtitleTrack(): SubtitleTrack? {
    // A track without an id counts as no active track.
    return if (engine?.subtitle?.id == null) null else engine?.subtitle
  }

  private fun toggleSubtitleTrack(previous: SubtitleTrack?, current: SubtitleTrack?) {
    // Clears the active track before setting the new one; when current is null, it only clears.
    if (previous != null) engine?.setSubtitle(null)
    if (current != null) engine?.setSubtitle(current.id)
  }
  // endregion helpers

  //region: VideoEngine implementations
  override fun updateConfig(config: PlayConfig, dict: Map<String, Any>) {
    // dict holds the keys that were actually sent, so a bitrate limit is copied only when its key
    // is present, and a present key with a null value clears that limit. The cast expects dict to
    // hold a "media" map whenever mediaConfig is given and the stored one exists.
    if (config.mediaConfig != null) {
      if (this.config.mediaConfig == null) {
        this.config.mediaConfig = config.mediaConfig
      } else {
        val media: Map<String, Any> = dict["media"] as Map<String, Any>

        if (media.containsKey("minBitrate")) {
          this.config.mediaConfig?.minBitrate = config.mediaConfig?.minBitrate
        }

        if (media.containsKey("maxBitrate")) {
          this.config.mediaConfig?.maxBitrate = config.mediaConfig?.maxBitrate
        }
      }

      // Recomputed from the merged config and read by the adaptation callback on its next
      // decision. Unlike initializeTub, a missing bound is not filled here; the filter treats a
      // null min as 0 and a null max as no ceiling.
      hasControlledBitrate =
          this.config.mediaConfig?.minBitrate != null ||
              this.config.mediaConfig?.maxBitrate != null
    }

    if (config.playbackConfig != null) {
      if (this.config.playbackConfig == null) {
        this.config.playbackConfig = config.playbackConfig;
      } else {
        // Volume and mute go through their setters, so both the player and the stored config
        // change; other playback keys are not applied here.
        val playback: Map<String, Any> = dict["playback"] as Map<String, Any>

        if (playback.containsKey("volume")) updateVolume(config.playbackConfig?.volume)
        if (playback.containsKey("muted")) updateMuted(config.playbackConfig?.muted)
      }
    }

    if (config.featuresConfig != null) {
      if (config.featuresConfig?.ccpa != null) {
        val ccpaConfig = config.featuresConfig?.ccpa!!
        // Consent changes only when CCPA handling is enabled: do-not-sell denies it, and any other
        // value grants it.
        if (ccpaConfig.enabled == true) {
          if (ccpaConfig.doNotSell == true) {
            engine?.comScoreUserConsentDenied()
          } else {
            engine?.comScoreUserConsentGranted()
          }
        }
      }
    }
  }

  override fun play(data: ContentEntryFileData, playlistItem: PlaylistItem, config: PlayConfig) {
    val sourceConfig = SourceConfiguration()

    // MP4 is loaded as a progressive source; every other type, including unknown or missing, is
    // loaded as HLS.
    val sourceItem = when (data.fileType) {
      ContentEntryFileData.MediaFileType.MP4 -> SourceItem(ProgressiveSource(data.url))
      ContentEntryFileData.MediaFileType.UNKNOWN -> SourceItem(HLSSource(data.url))
      ContentEntryFileData.MediaFileType.M3U8 -> SourceItem(HLSSource(data.url))
      null -> SourceItem(HLSSource(data.url))
    }

    var velnodexSourceConfig: YospaceSourceConfiguration? = null
    var comScoreConfiguration: ComScoreConfiguration? = null
    var comScoreMetadata: ComScoreMetadata? = null
    var trueXConfiguration: TruexConfiguration? = null
    var adPolicyConfig: TubAdPolicy? = null

    config.adsConfig?.let {
      // Ads are on unless explicitly disabled. Live entries use a linear Velnodex asset and others
      // use VOD.
      if (it.enabled != false) {
        when(playlistItem.entry.isLive) {
          true -> velnodexSourceConfig =
              YospaceSourceConfiguration(
                  YospaceAssetType.LINEAR,
                  true
              )

          false -> velnodexSourceConfig =
              YospaceSourceConfiguration(
                  YospaceAssetType.VOD,
                  true
              )
        }
      }
    }

    // Only caption sources of type external are used, and every track they list is added to the
    // source item as its own subtitle track.
    if (playlistItem.entry.captions.enabled) {
      val fileCaptionSources = playlistItem.entry.captions.sources.filter {
        it.type == "external"
      }

      for(source in fileCaptionSources)
      for(track in source.tracks) sourceItem.addSubtitleTrack(
          SubtitleTrack(
              track.url,
              track.label,
              track.url,
              false,
              track.lang
          )
      )
    }

    config.drmConfig?.let {
      if (it.enabled != false) {
        // DRM is set up unless it is explicitly disabled; a missing widevine block passes a null
        // license server.
        val widevineConfig = WidevineConfiguration(config.drmConfig?.widevine?.licenseServer)

        widevineConfig.httpHeaders = config.drmConfig?.widevine?.headers
        // Each license request is kept so the token for it can be requested later
        widevineConfig.prepareMessageCallback = object: PrepareMessageCallback {
          // Records every outgoing license message as Base64 before it is sent. The message is
          // returned unchanged, or as an empty array when it is null.
          override fun prepareMessage(message: ByteArray?): ByteArray {
            val base64 = Base64.encodeToString(message, Base64.DEFAULT)
            drmKeyDatas.add(DRMKeyData(base64, ContentEntryFileData.ContentProtection.WIDEVINE))

            return message ?: ByteArray(0)
          }
        }

        sourceItem.addDRMConfiguration(widevineConfig)
      }
    }

    config.featuresConfig?.let { features ->
      features.tve?.let { tve ->
        if (tve.enabled!!) {
            // When tve is present, its enabled, trapDuration and enableTrueX fields must be
            // non-null, or the !! throws. trapDuration is truncated to an int.
            adPolicyConfig = TubAdPolicy(
                tve.trapDuration!!.toInt(),
                true
            )

          if (tve.enableTrueX!!) {
            trueXConfiguration = TruexConfiguration(container)
          }
        }
      }
    }

    sourceConfig.addSourceItem(sourceItem)

    // comScore is configured only when analytics is enabled and comscore is not explicitly
    // disabled. Consent starts as UNKNOWN and becomes DENIED only when CCPA is enabled with
    // do-not-sell; it is never GRANTED here.
    if (config.analyticsConfig?.enabled == true) {
      val ccpaConfig = config.featuresConfig?.ccpa
      val comscoreConfig = config.analyticsConfig?.comscoreConfig

      if (comscoreConfig != null) {
        if (comscoreConfig.enabled != false) {
          var consent = ComScoreUserConsent.UNKNOWN;

          if (ccpaConfig != null) {
            val enabled = ccpaConfig.enabled == true
            val doNotSell = ccpaConfig.doNotSell == true

            if (enabled && doNotSell) {
              consent = ComScoreUserConsent.DENIED
            }
          }

           comScoreConfiguration = ComScoreConfiguration(
              comscoreConfig.publisherId,
              comscoreConfig.applicationName,
              consent,
              true,
              config.debugConfig?.enabled ?: false
          )

          comScoreMetadata = ComScoreMetadata(
              convertComscoreMediaType(comscoreConfig.mediaType),
              comscoreConfig.uniqueContentId,
              comscoreConfig.publisherBrandName,
              comscoreConfig.programTitle,
              comscoreConfig.programId,
              comscoreConfig.episodeTitle,
              comscoreConfig.episodeId,
              comscoreConfig.episodeSeasonNumber,
              comscoreConfig.episodeNumber,
              comscoreConfig.contentGenre,
              comscoreConfig.advertisementLoad == true,
              comscoreConfig.digitalAirdate,
              comscoreConfig.tvAirdate,
              comscoreConfig.stationTitle,
              comscoreConfig.c3,
              comscoreConfig.c4,
              comscoreConfig.c6,
              comscoreConfig.completeEpisode == true,
              comscoreConfig.feedType
          )
        }
      }
    }

    // Sent before waiting for the activity and before load, so the bridge sees the start even if
    // the engine turns out to be missing.
    call(nexusBridge, HandleMediaStarting)
    // blockingGet waits on the calling thread until the current activity is available.
    val activity = currentActivity.blockingGet()

    activity.runOnUiThread(object: Runnable {
      override fun run() {
        val currentEngine = engine

        // A missing engine ends the request with only a log entry; no error command is sent to the
        // bridge.
        if(currentEngine == null) {
          logger.error("Engine was null, unable to play requested content entry: $data")
          return
        }

        currentEngine?.load(
            sourceConfig,
            velnodexSourceConfig,
            adPolicyConfig,
            comScoreMetadata,
            comScoreConfiguration,
            trueXConfiguration
        )

        applyPlayerValuesFromConfig(config)
        // The offset seek calls the player directly rather than seek(), so _requestedSeekTime
        // stays -1.0 and the seeking events for this seek report -1.0 as the target.
        if (config.mediaConfig?.offset != null) currentEngine?.seek(config.mediaConfig?.offset!!.toDouble())
      }
    })
  }

  override fun pause() {
    engine?.pause()
  }

  override fun resume() {
    engine?.play()
  }

  override fun stop() {
    // Marked before unload, so onSourceUnloadedListener reports HandleStopped even when playback
    // had not started.
    _isStopping = true
    engine?.unload()
  }

  override fun seek(time: Double) {
    // Stored so the seek start and finish events can report the requested target alongside the
    // player's position.
    _requestedSeekTime = time
    engine?.seek(time);
  }

  override fun seekToLive() {
    // Seeks to the end of the seekable range; without a range or an end, nothing happens.
    if (engine?.seekableRange?.end != null) {
      logger.info("seekToLive: " + engine?.seekableRange?.end)
      engine?.let {
        it.seek(it.seekableRange?.end!!)
      }
    }
  }

  override fun selectCaptionTrack(trackId: String) {
    // Looks the id up among the available tracks. An unknown id is only logged; otherwise the
    // active track is cleared and the matched one set.
    val subtitleTrack: SubtitleTrack? =
        engine?.availableSubtitles?.firstOrNull { availableSubtitleTrack ->
      availableSubtitleTrack.id == trackId
    }

    if (subtitleTrack == null) logger.error("Could not match trackId $trackId to a known caption track") else {
      val previous = getActiveSubtitleTrack()
      toggleSubtitleTrack(previous, subtitleTrack)
    }
  }

  override fun deselectCaptionTrack(trackId: String) {
    val subtitleTrack: SubtitleTrack? =
        engine?.availableSubtitles?.firstOrNull { availableSubtitleTrack ->
          availableSubtitleTrack.id == trackId
        }

    // The id only has to match some available track; the active track is then cleared, whichever
    // one it is.
    if (subtitleTrack == null) logger.error("Could not match trackId $trackId to a known caption track") else {
      val previous = getActiveSubtitleTrack()
      toggleSubtitleTrack(previous, null)
    }
  }

  override fun adClicked() {
    engine?.clickThroughPressed()
  }

  override fun applyDRMToken(id: String, token: String) {
    logger.info("Applying DRM token")

    // id must be the Base64 message string used as the key in refreshDrmToken. The future is
    // completed once and then removed, so a second token for the same id is only logged.
    val completableFuture = refreshDRMTokenFutures[id]
    if (completableFuture != null) {
      completableFuture.complete(token)
      refreshDRMTokenFutures.remove(id)
    } else {
      logger.info("Applied a DRM token without a matching completable future")
    }
  }

  override fun destroy() {
    // No method here rebuilds the engine, so this instance cannot play again after this call.
    destroyTub()
  }
  //endregion: VideoEngine implementations
}
