/*
 * Shows one YouTube video row and tracks the player's state, current second and duration from its
 * listener callbacks. The player arrives asynchronously. Until it does, mPlayer is null, and bind
 * only stores the video id. The ready callback then cues whichever id was stored last. When the
 * player's full-screen button is pressed, the row hands its player, view, position and state to a
 * weakly held adapter listener. It then leaves its own full screen and pauses. Playing a video
 * stops any audio running in AudioService.
 */
package com.lanmefen.grizzlies.ui.grindCity.home.view_holders;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;
import com.lanmefen.grizzlies.databinding.CellGcmVideoBinding;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.YtPlayerWrapper;
import com.lanmefen.grizzlies.model.gcm_wordpress.YtItem;
import com.lanmefen.grizzlies.ui.grindCity.home.adapter.GrindCityHomeAdapter;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.utils.Utils;
import com.lanmefen.grizzlies.utils.listen_live.AudioService;

import java.lang.ref.WeakReference;

public class GrindCityVideoViewHolder extends RecyclerView.ViewHolder {
    private CellGcmVideoBinding binding;
    /**
     * Stays null until the ready callback runs, so each use checks for null first.
     */
    private YouTubePlayer mPlayer;
    private String videoId;
    private WeakReference<GrindCityHomeAdapter.YtFullScreenListener> ytFullScreenListener;
    private float currentSecond;
    /**
     * Filled by player callbacks; these are read when handing off to full screen.
     */
    private float durationInSeconds = 0;
    /**
     * Starts as UNKNOWN and is replaced on every state change.
     */
    private PlayerConstants.PlayerState ytPlayerState = PlayerConstants.PlayerState.UNKNOWN;

    private YouTubePlayerCallback listener = youTubePlayer -> {
        mPlayer = youTubePlayer;
        // the served player (11.1.0) no longer builds its controls in: this is its default UI, whose full-screen button
        // reaches the full-screen listener below
        binding.video.setCustomPlayerUi(new DefaultPlayerUiController(binding.video, youTubePlayer).getRootView());

        // Cues the id stored by any bind that ran before the player was ready.
        if (videoId != null) {
            mPlayer.cueVideo(videoId, 0f);
        }
    };

    YouTubePlayerListener playerListener = new YouTubePlayerListener() {
        @Override
        public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {

        }

        @Override
        public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {
            ytPlayerState = playerState;

            // Starting a video stops audio that is playing, so the two never run together.
            if (AudioService.isPlaying && playerState == PlayerConstants.PlayerState.PLAYING) {
                Utils.stopListenLive(itemView.getContext());
            }

            if (playerState == PlayerConstants.PlayerState.PLAYING) {
                TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Content Block", "Video_Block_Clicked", binding.getItem().getItemTitle());
            }
        }

        @Override
        public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

        }

        @Override
        public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

        }

        @Override
        public void onReady(YouTubePlayer youTubePlayer) {

        }

        @Override
        public void onApiChange(YouTubePlayer youTubePlayer) {

        }

        @Override
        public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
            currentSecond = second;
        }

        @Override
        public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
            durationInSeconds = duration;
        }

        @Override
        public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {

        }

        @Override
        public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {

        }
    };

    /**
     * The adapter's full-screen listener is held weakly, so this row does not keep it reachable.
     */
    public GrindCityVideoViewHolder(CellGcmVideoBinding binding, ShareListener onShareClick,
                                    Lifecycle lifecycle, WeakReference<GrindCityHomeAdapter.YtFullScreenListener> ytListener) {
        super(binding.getRoot());
        this.binding = binding;
        ytFullScreenListener = ytListener;

        binding.video.getYouTubePlayerWhenReady(listener);

        //controls
        binding.share.setOnClickListener(v -> {
            if (onShareClick != null && binding.getItem() instanceof MediaSharable) {
                onShareClick.onMediaShareClickListener((MediaSharable) binding.getItem());
            }
        });

        // Entering full screen is turned into a hand-off to the adapter's full-screen listener
        // rather than used directly.
        binding.video.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                if (mPlayer != null) {
                    // A cued video that has never played is started first, so the hand-off carries
                    // a running player.
                    if (ytPlayerState == PlayerConstants.PlayerState.VIDEO_CUED) {
                        mPlayer.play();

                        TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Talent",
                                "Talent_Content_Block_Clicked", "Talent - " + binding.getItem().getItemTitle());

                    }

                    if (ytFullScreenListener != null && ytFullScreenListener.get() != null) {
                        YtPlayerWrapper ytPlayerWrapper = new YtPlayerWrapper();
                        ytPlayerWrapper.setPlayer(mPlayer);
                        ytPlayerWrapper.setPlayerView(binding.video);
                        ytPlayerWrapper.setPlayerState(ytPlayerState);

                        float second = currentSecond;

                        // After the video ends, the position is taken as the full duration. For
                        // example, with 179.4 seconds last reported and a duration of 180, the
                        // hand-off passes 180.
                        if (ytPlayerState == PlayerConstants.PlayerState.ENDED) {
                            second = durationInSeconds;
                        }

                        ytFullScreenListener.get().onFullScreenClicked(ytPlayerWrapper, binding.getItem().getVideoId(), second, ytPlayerState);
                        // Once the adapter's listener has the player, this row leaves full screen
                        // and pauses its own playback.
                        binding.video.exitFullScreen();
                        mPlayer.pause();
                    }
                }
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {

            }
        });


        // initialize with 'playerListener'
        binding.video.initialize(playerListener);

        // Lets the player view follow the host lifecycle.
        lifecycle.addObserver(binding.video);
    }

    public void bind(YtItem item) {
        binding.setItem(item);
        binding.executePendingBindings();
        // Stored so that the ready callback can cue it if the player is not ready yet.
        videoId = item.getVideoId();

        // With a ready player, a recycled row switches to the new video right away, starting at 0
        // seconds.
        if (mPlayer != null) {
            mPlayer.cueVideo(videoId, 0f);
        }
    }
}
