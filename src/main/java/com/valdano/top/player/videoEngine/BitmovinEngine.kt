/*
 * Adapts a Bitmovin player to the VideoEngine interface by turning player callbacks and container
 * layout changes into VideoEngineCommand calls on the bridge. The constructor builds the player,
 * registers every listener, and posts creation of the player view to the container's queue. play
 * reports HandleMediaStarting and then loads an HLS source. stop unloads the source, which leads
 * to HandleStopped and resets the started flag. The fields isStarted and requestedSeekTime carry
 * state between callbacks, and the seekable and buffered ranges are recomputed from live player
 * values on every loaded and time-changed event.
 */
package com.valdano.top.player.videoEngine

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.BitmovinPlayerView
import com.bitmovin.player.api.event.data.AudioAddedEvent
import com.bitmovin.player.api.event.data.AudioChangedEvent
import com.bitmovin.player.api.event.data.ErrorEvent
import com.bitmovin.player.api.event.data.MetadataEvent
import com.bitmovin.player.api.event.data.MutedEvent
import com.bitmovin.player.api.event.data.PausedEvent
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent
import com.bitmovin.player.api.event.data.PlayingEvent
import com.bitmovin.player.api.event.data.ReadyEvent
import com.bitmovin.player.api.event.data.SeekEvent
import com.bitmovin.player.api.event.data.SeekedEvent
import com.bitmovin.player.api.event.data.SourceLoadedEvent
import com.bitmovin.player.api.event.data.SourceUnloadedEvent
import com.bitmovin.player.api.event.data.StallEndedEvent
import com.bitmovin.player.api.event.data.StallStartedEvent
import com.bitmovin.player.api.event.data.TimeChangedEvent
import com.bitmovin.player.api.event.data.UnmutedEvent
import com.bitmovin.player.api.event.data.VideoDownloadQualityChangedEvent
import com.bitmovin.player.api.event.data.VideoPlaybackQualityChangedEvent
import com.bitmovin.player.api.event.listener.OnAudioAddedListener
import com.bitmovin.player.api.event.listener.OnAudioChangedListener
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.api.event.listener.OnMetadataListener
import com.bitmovin.player.api.event.listener.OnMutedListener
import com.bitmovin.player.api.event.listener.OnPausedListener
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnPlayingListener
import com.bitmovin.player.api.event.listener.OnReadyListener
import com.bitmovin.player.api.event.listener.OnSeekListener
import com.bitmovin.player.api.event.listener.OnSeekedListener
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener
import com.bitmovin.player.api.event.listener.OnStallEndedListener
import com.bitmovin.player.api.event.listener.OnStallStartedListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener
import com.bitmovin.player.api.event.listener.OnUnmutedListener
import com.bitmovin.player.api.event.listener.OnVideoDownloadQualityChangedListener
import com.bitmovin.player.api.event.listener.OnVideoPlaybackQualityChangedListener
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.media.HLSSource
import com.bitmovin.player.config.media.MediaSourceType
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.model.MediaType
import com.bitmovin.player.model.buffer.BufferType
import com.bitmovin.player.model.emsg.EventMessage
import com.bitmovin.player.model.id3.Id3Frame
import com.bitmovin.player.model.id3.TextInformationFrame
import com.valdano.nexus.BlockBridge
import com.valdano.top.player.bridge.MediaAudioTrackData
import com.valdano.top.player.bridge.MediaLoadedData
import com.valdano.top.player.bridge.MediaProfileChangedData
import com.valdano.top.player.bridge.MediaResizedData
import com.valdano.top.player.bridge.MediaSeekingData
import com.valdano.top.player.bridge.MediaTimedMetadataData
import com.valdano.top.player.bridge.MuteChangedData
import com.valdano.top.player.bridge.TimeChangedData
import com.valdano.top.player.bridge.VideoEngineCommand
import com.valdano.top.player.bridge.call
import com.valdano.top.player.cms.ContentEntryFileData
import com.valdano.top.player.common.PlaylistItem
import com.valdano.top.player.config.PlayConfig
import com.valdano.top.player.utils.TimeRange
import com.valdano.top.std.logger.Logger
import com.valdano.top.std.logger.TOPLog

/**
 * Listeners capture viewGroup and read its current width and height when each event fires, so the
 * sizes reported are those at event time, or 0 before the first layout.
 */
class BitmovinEngine(
	context: Context,
	viewGroup: ViewGroup,
	private val nexusBridge: BlockBridge
): VideoEngine
{
	private val logger: Logger = TOPLog.getLogger(this.javaClass.simpleName)
	// Assigned once in init and never reset to null in this class, yet every access goes through
	// the safe-call operator, which turns a missing player into null or fallback values.
	private var bitmovinPlayer: BitmovinPlayer? = null
	// Stays null until the runnable posted at the end of init has run.
	private var bitmovinPlayerView: BitmovinPlayerView? = null
	// Set by the first playing event after a load and cleared on source unload, so it separates a
	// start from a resume.
	private var isStarted = false
	// -1.0 means no seek is pending; onSeek stores the target and onSeeked reads it and then
	// resets it.
	private var requestedSeekTime = -1.0

	init
	{
		bitmovinPlayer = BitmovinPlayer(context, PlayerConfiguration())
		// With autoplay on, the load in play starts playback by itself, without a call to play.
		bitmovinPlayer?.config?.playbackConfiguration?.isAutoplayEnabled = true

		bitmovinPlayer?.addEventListener(object: OnReadyListener
		{
			override fun onReady(event: ReadyEvent)
			{
				nexusBridge.call(VideoEngineCommand.HandleMediaReady)
			}
		})

		bitmovinPlayer?.addEventListener(object: OnSourceLoadedListener
		{
			override fun onSourceLoaded(event: SourceLoadedEvent)
			{
				logger.info("$event (${event.sourceItem.hlsSource.url})")

				// Adaptive formats count as dynamic, while a progressive source or a missing type
				// does not. For example, an HLS item gives isDynamic = true.
				val isStreaming = when(event.sourceItem.type)
				{
					MediaSourceType.DASH,
					MediaSourceType.HLS,
					MediaSourceType.SMOOTH -> true
					MediaSourceType.PROGRESSIVE -> false
					null -> false
				}

				// isProtected is always false here, and duration falls back to 0.0 when the player
				// yields null.
				val data = MediaLoadedData(
					isLive = bitmovinPlayer?.isLive,
					isProtected = false,
					isDynamic = isStreaming,
					viewWidth = viewGroup.width,
					viewHeight = viewGroup.height,
					duration = bitmovinPlayer?.duration ?: 0.0,
					seekableRange = getSeekableRange(),
					bufferedRange = getBufferedRange()
				)
				nexusBridge.call(VideoEngineCommand.HandleMediaLoaded(data))
			}
		})

		bitmovinPlayer?.addEventListener(object: OnVideoDownloadQualityChangedListener
		{
			override fun onVideoDownloadQualityChanged(event: VideoDownloadQualityChangedEvent)
			{
				val newVideoQuality = event.newVideoQuality
				// width and height carry the container size, while mediaWidth and mediaHeight
				// carry the new video quality's size; url is left empty.
				val data = MediaProfileChangedData(
					bitrate = newVideoQuality.bitrate,
					width = viewGroup.width,
					height = viewGroup.height,
					url = "",
					mediaWidth = newVideoQuality.width,
					mediaHeight = newVideoQuality.height
				)
				// The download-quality event reports a requested profile change, while the
				// playback-quality listener below reports the profile actually rendered.
				nexusBridge.call(VideoEngineCommand.HandleMediaRequestProfileChanged(data))
			}
		})

		bitmovinPlayer?.addEventListener(object: OnVideoPlaybackQualityChangedListener
		{
			override fun onVideoPlaybackQualityChanged(event: VideoPlaybackQualityChangedEvent)
			{
				val newVideoQuality = event.newVideoQuality
				val data = MediaProfileChangedData(
					bitrate = newVideoQuality.bitrate,
					width = viewGroup.width,
					height = viewGroup.height,
					url = "",
					mediaWidth = newVideoQuality.width,
					mediaHeight = newVideoQuality.height
				)
				nexusBridge.call(VideoEngineCommand.HandleMediaProfileChanged(data))
			}
		})

		bitmovinPlayer?.addEventListener(object: OnStallStartedListener
		{
			override fun onStallStarted(event: StallStartedEvent)
			{
				nexusBridge.call(VideoEngineCommand.HandleMediaBufferingStarted)
			}
		})

		bitmovinPlayer?.addEventListener(object: OnStallEndedListener
		{
			override fun onStallEnded(event: StallEndedEvent)
			{
				nexusBridge.call(VideoEngineCommand.HandleMediaBufferingFinished)
			}
		})

		bitmovinPlayer?.addEventListener(object: OnPlayingListener
		{
			override fun onPlaying(event: PlayingEvent)
			{
				// The first playing event after a load sends HandleMediaStarted. Later ones, such
				// as after pause then resume, send HandleResumed until an unload clears the flag.
				if (!isStarted)
				{
					isStarted = true
					nexusBridge.call(VideoEngineCommand.HandleMediaStarted)
				}
				else
				{
					logger.info("Resuming playback")
					nexusBridge.call(VideoEngineCommand.HandleResumed)
				}
			}
		})

		bitmovinPlayer?.addEventListener(object: OnPausedListener
		{
			override fun onPaused(event: PausedEvent)
			{
				nexusBridge.call(VideoEngineCommand.HandlePaused)
			}
		})

		bitmovinPlayer?.addEventListener(object: OnTimeChangedListener
		{
			override fun onTimeChanged(event: TimeChangedEvent)
			{
				// playerDuration is null if the player is missing. For example, a duration of
				// 120.0 passes through as 120.0, and positive infinity becomes -1.0.
				val playerDuration = bitmovinPlayer?.duration
				// live streams report an infinite duration
				val duration =
						if (playerDuration == Double.POSITIVE_INFINITY) -1.0 else playerDuration
				val data = TimeChangedData(
					time = event.time,
					-1,
					duration = duration,
					seekableRange = getSeekableRange(),
					bufferedRange = getBufferedRange()
				)
				nexusBridge.call(VideoEngineCommand.HandleTimeChanged(data))
			}
		})

		bitmovinPlayer?.addEventListener(object: OnSeekListener
		{
			override fun onSeek(event: SeekEvent)
			{
				// The target is saved because onSeeked forwards this same value rather than one
				// from its own event.
				requestedSeekTime = event.seekTarget
				nexusBridge.call(
					VideoEngineCommand.HandleMediaSeekingStarted(
						MediaSeekingData(
							requestedSeekTime,
							bitmovinPlayer?.currentTime
						)
					)
				)
			}
		})

		bitmovinPlayer?.addEventListener(object: OnSeekedListener
		{
			override fun onSeeked(event: SeekedEvent)
			{
				// The value is copied before the reset, so a seeked event with no matching seek
				// reports -1.0.
				val seekTime = requestedSeekTime
				requestedSeekTime = -1.0
				nexusBridge.call(
					VideoEngineCommand.HandleMediaSeekingFinished(
						MediaSeekingData(
							seekTime,
							bitmovinPlayer?.currentTime
						)
					)
				)
			}
		})

		bitmovinPlayer?.addEventListener(object: OnUnmutedListener
		{
			override fun onUnmuted(event: UnmutedEvent)
			{
				nexusBridge.call(VideoEngineCommand.HandleMuteChanged(MuteChangedData(muted = false)))
			}
		})

		bitmovinPlayer?.addEventListener(object: OnMutedListener
		{
			override fun onMuted(event: MutedEvent)
			{
				nexusBridge.call(VideoEngineCommand.HandleMuteChanged(MuteChangedData(muted = true)))
			}
		})

		// The listener is attached to the container rather than the player view and fires on every
		// layout pass, including the first. The media size is null until the player has a video
		// quality.
		viewGroup.addOnLayoutChangeListener(object: View.OnLayoutChangeListener
		{
			override fun onLayoutChange(
				view: View,
				left: Int,
				top: Int,
				right: Int,
				bottom: Int,
				oldLeft: Int,
				oldTop: Int,
				oldRight: Int,
				oldBottom: Int
			)
			{
				val data = MediaResizedData(
					viewWidth = view.width,
					viewHeight = view.height,
					mediaWidth = bitmovinPlayer?.videoQuality?.width,
					mediaHeight = bitmovinPlayer?.videoQuality?.height
				)
				nexusBridge.call(VideoEngineCommand.HandleMediaResized(data))
			}
		})

		bitmovinPlayer?.addEventListener(object: OnMetadataListener
		{
			override fun onMetadata(event: MetadataEvent)
			{
				// Only ID3 frames with id TDRL become entries, each with metadataType, time and
				// description keys; other kinds are only logged. The bridge call below is made
				// even when no entry was collected.
				val dataPoints = mutableListOf<Map<String, Any?>>()
				for (i in 0 until event.metadata.length())
				{
					val metadata = event.metadata[i]
					when (metadata.type)
					{
						"ID3" ->
						{
							when ((metadata as Id3Frame).id)
							{
								"TDRL" ->
								{
									val textInfo = metadata as TextInformationFrame
									dataPoints.add(
										mapOf(
											"metadataType" to metadata.id,
											"time" to textInfo.value,
											"description" to textInfo.description
										)
									)
								}
								else ->
									logger.info("Unknown metadata: sub-type ${metadata.id}: parent type: ${metadata.type}")
							}
						}
						"EMSG" ->
						{
							val eventMessage = metadata as EventMessage
						}
						else ->
						{
							logger.info("Unknown metadata: type: ${metadata.type}")
						}
					}
				}

				// Current time is read once, so timeReceived and timeToTrigger always hold the
				// same value.
				val currentTimeCache = bitmovinPlayer?.currentTime
				nexusBridge.call(
					VideoEngineCommand.HandleMediaTimedMetadataReceived(
						MediaTimedMetadataData(
							entries = dataPoints,
							metadataType = event.type,
							timeReceived = currentTimeCache,
							timeToTrigger = currentTimeCache,
							streamMetadata = emptyMap<String, Any>()
						)
					)
				)
			}
		})

		bitmovinPlayer?.addEventListener(object: OnSourceUnloadedListener
		{
			override fun onSourceUnloaded(event: SourceUnloadedEvent)
			{
				// Clearing the flag here means the next playing event after a new load reports a
				// start, not a resume.
				isStarted = false
				nexusBridge.call(VideoEngineCommand.HandleStopped)
			}
		})

		bitmovinPlayer?.addEventListener(object: OnPlaybackFinishedListener
		{
			override fun onPlaybackFinished(event: PlaybackFinishedEvent)
			{
				nexusBridge.call(VideoEngineCommand.HandleMediaFinished)
			}
		})

		bitmovinPlayer?.addEventListener(object: OnAudioAddedListener
		{
			override fun onAudioAdded(event: AudioAddedEvent)
			{
				val track = event.audioTrack
				// An added track is reported with enabled = false, and the selected track below
				// with enabled = true. Null id, kind, label or language become empty strings.
				val data = MediaAudioTrackData(
					id = track.id ?: "",
					isDefault = track.isDefault,
					enabled = false,
					kind = track.type?.name ?: "",
					label = track.label ?: "",
					lang = track.language ?: ""
				)
				nexusBridge.call(VideoEngineCommand.HandleMediaAudioTrackAvailabilityChanged(data))
			}
		})

		bitmovinPlayer?.addEventListener(object: OnAudioChangedListener
		{
			override fun onAudioChanged(event: AudioChangedEvent)
			{
				val track = event.newAudioTrack
				val data = MediaAudioTrackData(
					id = track.id ?: "",
					isDefault = track.isDefault,
					enabled = true,
					kind = track.type?.name ?: "",
					label = track.label ?: "",
					lang = track.language ?: ""
				)
				nexusBridge.call(VideoEngineCommand.HandleMediaAudioTrackSelected(data))
			}
		})

		bitmovinPlayer?.addEventListener(object: OnErrorListener
		{
			override fun onError(event: ErrorEvent)
			{
				// The same code and message go to the log and to the bridge.
				logger.error("$event (${event.code} -- ${event.message})")
				nexusBridge.call(VideoEngineCommand.HandleMediaError(code = event.code, message = event.message))
			}
		})

		// Deferring with post means the view is created and attached only after the constructor
		// returns, once the container's message queue runs.
		viewGroup.post {
			bitmovinPlayerView = BitmovinPlayerView(context)
			bitmovinPlayerView?.player = bitmovinPlayer
			viewGroup.addView(bitmovinPlayerView)
		}
	}

	override fun play(data: ContentEntryFileData, playlistItem: PlaylistItem, config: PlayConfig)
	{
		// Only data.url is read, and it is always wrapped as an HLS source; playlistItem and
		// config do not affect the load.
		val sourceConfig = SourceConfiguration()
		sourceConfig.addSourceItem(
			SourceItem(HLSSource(data.url))
		)

		// HandleMediaStarting is sent before load, so it is issued ahead of the ready and loaded
		// events that load triggers.
		nexusBridge.call(VideoEngineCommand.HandleMediaStarting)

		bitmovinPlayer?.load(sourceConfig)
	}

	override fun pause()
	{
		bitmovinPlayer?.pause()
	}

	override fun stop()
	{
		// unload makes the player fire its source-unloaded event, whose listener clears isStarted
		// and sends HandleStopped.
		bitmovinPlayer?.pause()
		bitmovinPlayer?.unload()
	}

	override fun resume()
	{
		// Because isStarted is still true after a pause, the resulting playing event reports
		// HandleResumed.
		bitmovinPlayer?.play()
	}

	override fun updateConfig(config: PlayConfig, dict: Map<String, Any>)
	{
		TODO("not implemented")
	}

	override fun seek(time: Double)
	{
		TODO("not implemented")
	}

	override fun seekToLive()
	{
		TODO("not implemented")
	}

	override fun applyDRMToken(id: String, token: String)
	{
		TODO("Not yet implemented")
	}

	override fun selectCaptionTrack(trackId: String)
	{
		TODO("not implemented")
	}

	override fun deselectCaptionTrack(trackId: String)
	{
		TODO("not implemented")
	}

	override fun adClicked()
	{
		TODO("not implemented")
	}

	override fun destroy()
	{
		TODO("not implemented")
	}

	// MARK: - Private
	private fun getSeekableRange(): TimeRange
	{
		// A null isLive is treated as not live. For example, a VOD duration of 600.0 gives the
		// range 0.0 to 600.0.
		return if (bitmovinPlayer?.isLive != true)
		{
			TimeRange(
				start = 0.0,
				end = bitmovinPlayer?.duration ?: 0.0
			)
		}
		else
		{
			// end is the current time shifted back by timeShift, and start lies maxTimeShift
			// before end. For example, currentTime 1000, timeShift -30 and maxTimeShift -120 give
			// end 1030 and start 910. Missing values count as 0.0.
			val currentTime = bitmovinPlayer?.currentTime ?: 0.0
			val timeShift = bitmovinPlayer?.timeShift ?: 0.0
			val maxTimeShift = bitmovinPlayer?.maxTimeShift ?: 0.0
			TimeRange(
				start = maxTimeShift + (currentTime - timeShift),
				end = currentTime - timeShift
			)
		}
	}

	private fun getBufferedRange(): TimeRange
	{
		// Video buffer levels behind and ahead of the current time bound the range, with a missing
		// level counting as 0.0. For example, currentTime 50, backward 10 and forward 20 give 40
		// to 70.
		val backwardBuffer = bitmovinPlayer?.buffer?.getLevel(BufferType.BACKWARD_DURATION, MediaType.VIDEO)
		val forwardBuffer = bitmovinPlayer?.buffer?.getLevel(BufferType.FORWARD_DURATION, MediaType.VIDEO)
		val currentTime = bitmovinPlayer?.currentTime ?: 0.0
		return TimeRange.createWithEnd(
			start = currentTime - (backwardBuffer?.level ?: 0.0),
			end = currentTime + (forwardBuffer?.level ?: 0.0)
		)
	}
}
