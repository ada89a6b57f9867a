/*
 * Plays one YouTube video in a landscape, full-screen player and reports where playback stopped. A
 * caller builds the launch intent with newIntent (video id, start second, prior state). onCreate
 * reads those extras, forces full screen and initializes the player. When the player is ready it
 * loads the video at the start time, pauses unless the prior state was PLAYING, and only then adds
 * the full-screen listener. Another listener tracks state, current second and duration. Back or
 * leaving the player's full screen returns these through setResult and finishes.
 */
package com.lanmefen.grizzlies.ui.grindCity.you_tube;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.lanmefen.grizzlies.R;

import org.jetbrains.annotations.NotNull;

public class YouTubeFullScreenActivity extends AppCompatActivity {

    private static final String EXTRA_STATE_IN = "EXTRA_STATE_IN";
    public static final String EXTRA_STATE_OUT = "EXTRA_STATE_OUT";
    private static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_VIDEO_PROGRESS = "EXTRA_YT_PLAYER_PROGRESS";
    private static final String EXTRA_START_TIME = "EXTRA_START_TIME";
    public static final int FULL_SCREEN_REQUEST = 8787;

    private YouTubePlayerView youTubePlayerView;
    /**
     * It gets no views, so here it only hides the system bars. getWindow is first reached from
     * onCreate, after the activity has a window.
     */
    private FullScreenHelper fullScreenHelper = new FullScreenHelper(this);

    private String ytId;
    /**
     * playerState is the caller's incoming state and decides whether to pause after loading;
     * outPlayerState is what the player last reported and is what gets returned.
     */
    private PlayerConstants.PlayerState playerState = PlayerConstants.PlayerState.UNKNOWN;
    private PlayerConstants.PlayerState outPlayerState = PlayerConstants.PlayerState.UNKNOWN;
    private float currentSeconds = 0;
    private float durationInSeconds = 0;
    private float startTime;

    public static Intent newIntent(Context context, String ytId, float startTimeInSeconds, PlayerConstants.PlayerState playerState) {
        Intent intent = new Intent(context, YouTubeFullScreenActivity.class);
        intent.putExtra(EXTRA_ID, ytId);
        intent.putExtra(EXTRA_STATE_IN, playerState);
        intent.putExtra(EXTRA_START_TIME, startTimeInSeconds);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_fullscreen);

        // If either extra is missing, ytId stays null, startTime stays 0 and playerState stays
        // UNKNOWN. If only EXTRA_STATE_IN is missing, playerState becomes null. In each of these
        // cases the video is paused once ready.
        if (getIntent().hasExtra(EXTRA_START_TIME) && getIntent().hasExtra(EXTRA_ID)) {
            ytId = getIntent().getStringExtra(EXTRA_ID);
            startTime = getIntent().getFloatExtra(EXTRA_START_TIME, 0f);
            playerState = (PlayerConstants.PlayerState) getIntent().getSerializableExtra(EXTRA_STATE_IN);
        }

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        youTubePlayerView.enterFullScreen();
        // The full screen listener is added later, so its enter callback misses this entry; apply
        // the landscape orientation and hidden system bars here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullScreenHelper.enterFullScreen();

        initYouTubePlayerView();
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // the served youtube player (11.1.0) has no default UI menu to close on a configuration change
        // (getPlayerUiController() was dropped from the library)
    }

    @Override
    public void onBackPressed() {
        // super is not called; finishing through sendActivityResult ensures a back press still
        // returns the progress and state.
        sendActivityResult();
    }

    private void initYouTubePlayerView() {

        // The player view observes the activity lifecycle, so it receives the activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayerView);

        // playerListener is registered here, so it receives every callback, including those fired
        // before the anonymous listener below is added.
        youTubePlayerView.initialize(playerListener);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {

            @Override
            public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                // The activity's lifecycle is passed so the utility can choose between loading and
                // cueing the video at startTime.
                YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, getLifecycle(), ytId, startTime);
                // For example, an incoming PAUSED, UNKNOWN or null state pauses playback; only
                // PLAYING keeps it running.
                if (playerState != PlayerConstants.PlayerState.PLAYING) {
                    youTubePlayer.pause();
                }
                // Adding the listener inside onReady means the exit callback, and with it the
                // result path, works only once the player is ready.
                addFullScreenListenerToPlayer();

            }

        });

    }

    private void addFullScreenListenerToPlayer() {
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullScreenHelper.enterFullScreen();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                // Leaving full screen from the player's own control ends the activity rather than
                // showing a windowed player.
                sendActivityResult();
            }

        });
    }

    /**
     * When the last state is ENDED the full duration is returned. A 212.5-second video yields
     * 212.5 even if the last onCurrentSecond value was slightly lower. Otherwise the last reported
     * second, say 48.3, is returned. The result is always RESULT_OK.
     */
    private void sendActivityResult() {
        Intent outIntent = new Intent();
        if (outPlayerState == PlayerConstants.PlayerState.ENDED) {
            outIntent.putExtra(EXTRA_VIDEO_PROGRESS, durationInSeconds);
        } else {
            outIntent.putExtra(EXTRA_VIDEO_PROGRESS, currentSeconds);
        }
        outIntent.putExtra(EXTRA_STATE_OUT, outPlayerState);
        setResult(RESULT_OK, outIntent);
        finish();
    }

    /**
     * This field is set before onCreate runs, so it exists when initialize receives it. Only the
     * state, second and duration callbacks store anything.
     */
    YouTubePlayerListener playerListener = new YouTubePlayerListener() {
        @Override
        public void onReady(@NotNull YouTubePlayer youTubePlayer) {

        }

        @Override
        public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerState state) {
            outPlayerState = state;
        }

        @Override
        public void onPlaybackQualityChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlaybackQuality playbackQuality) {

        }

        @Override
        public void onPlaybackRateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlaybackRate playbackRate) {

        }

        @Override
        public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerError playerError) {

        }

        @Override
        public void onCurrentSecond(@NotNull YouTubePlayer youTubePlayer, float second) {
            currentSeconds = second;
        }

        @Override
        public void onVideoDuration(@NotNull YouTubePlayer youTubePlayer, float duration) {
            durationInSeconds = duration;
        }

        @Override
        public void onVideoLoadedFraction(@NotNull YouTubePlayer youTubePlayer, float loadedFraction) {

        }

        @Override
        public void onVideoId(@NotNull YouTubePlayer youTubePlayer, @NotNull String videoId) {

        }

        @Override
        public void onApiChange(@NotNull YouTubePlayer youTubePlayer) {

        }
    };
}
