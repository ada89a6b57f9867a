/*
 * Drives one podcast row with an inline audio control panel, a seek bar and a collapsible
 * description. Playback runs through the shared AudioService state and the Utils listen-live
 * calls, not inside the row. bind resets the row to a stopped, collapsed state, and updateProgress
 * pushes playback state back in. The isAudioPlaying flag is written only by bind and
 * updateProgress. The play-button and seek handlers read it to decide what to do.
 */
package com.lanmefen.grizzlies.ui.grindCity.home.view_holders;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellGcmPodcastBinding;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.rss.PodcastItem;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeModel;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.utils.Utils;
import com.lanmefen.grizzlies.utils.listen_live.AudioService;

public class GrindCityPodcastViewHolder extends RecyclerView.ViewHolder {
    private CellGcmPodcastBinding binding;
    /**
     * Tracks whether the info panel is open, so the info icon acts as a toggle.
     */
    private boolean isDescriptionVisible = false;
    /**
     * Set only from updateProgress and cleared by bind, so seeking and stopping act only on a row
     * told it is playing.
     */
    private boolean isAudioPlaying;

    public GrindCityPodcastViewHolder(CellGcmPodcastBinding binding, RecyclerItemClickListener<GrindCityHomeModel> listener, ShareListener onShareClick) {
        super(binding.getRoot());
        this.binding = binding;

        binding.share.setOnClickListener(v -> {
            if (onShareClick != null) {
                onShareClick.onMediaShareClickListener(binding.getItem());
            }
        });

        // The handler reads the item from the button's tag, which bind sets.
        binding.mediaControlPanel.playButton.setOnClickListener(v -> {

            if (v.getTag() instanceof PodcastItem) {
                if (listener != null) {
                    listener.onItemClicked((PodcastItem) v.getTag());

                    TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Content Block",
                            "Podcast_Play_Clicked", binding.getItem().getTitle());
                }

                // Shows the loading view until a later updateProgress reports that playback has
                // started.
                if (!isAudioPlaying) {
                    binding.progressView.setVisibility(View.VISIBLE);
                }

                //if a different audio is loaded, start the new one
                if ((AudioService.isPaused || AudioService.isPlaying) && !AudioService.isTheSameAudio(((PodcastItem) v.getTag()).getAudioUrl())) {
                    // The service already holds other audio, for example episode A is playing and
                    // this row's episode B is tapped, so B is started in its place.
                    Utils.startListenLive(v.getContext(), (PodcastItem) v.getTag(), null);
                } else {
                    // The audio is this row's episode or nothing is loaded: playing pauses it,
                    // paused resumes it, and idle starts it.
                    if (AudioService.isPlaying) {
                        Utils.pauseListenLive(v.getContext());
                    } else if (AudioService.isPaused) {
                        Utils.playListenLive(v.getContext());
                    } else {
                        Utils.startListenLive(v.getContext(), (PodcastItem) v.getTag(), null);
                    }
                }
            }
        });

        binding.mediaControlPanel.videoProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek is sent only once the finger lifts and only while this row is playing;
                // moving the thumb on an idle row changes nothing in the service.
                if (isAudioPlaying) {
                    Utils.seekToListenLive(itemView.getContext(), seekBar.getProgress());
                }
            }
        });

        binding.descriptionText.setOnTouchListener((v, event) -> {
            // if the description can scroll, keep the parent from intercepting the touch
            if (canDescriptionScroll()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Returns false so that the text view still handles the touch, which keeps scrolling
            // and link taps working.
            return false;
        });

        binding.infoIcon.setOnClickListener(v -> {
            if (isDescriptionVisible) {
                hideDescription();
            } else {
                showDescription();
            }
        });

    }

    public void bind(PodcastItem item) {
        // A recycled row starts with its description collapsed, and this path logs no tracker
        // event.
        hideDescription();

        isAudioPlaying = false;

        binding.setItem(item);
        // The play handler reads the item from this tag, so it must match the item just bound.
        binding.mediaControlPanel.playButton.setTag(item);
        binding.mediaControlPanel.playButton.setImageResource(R.drawable.ic_play_arrow_white);
        binding.mediaControlPanel.videoProgressBar.setProgress(0);
        binding.mediaControlPanel.currentTime.setText("00:00");
        binding.mediaControlPanel.fullTime.setText("00:00");

        // Replaces the "00:00" placeholder just set with the item's own duration text.
        binding.mediaControlPanel.fullTime.setText(item.getDuration());
        binding.executePendingBindings();

        // Makes links in the description tappable.
        binding.descriptionText.setMovementMethod(new LinkMovementMethod());
    }


    /**
     * Update for progress within list
     *
     * @param audioCompleted whether the audio has finished
     * @param tAudioUrl      whether the audio is playing
     * @param tDuration      the total duration
     * @param tCurrentTime   the current time
     */
    public void updateProgress(boolean audioCompleted, boolean tAudioUrl, int tDuration, int tCurrentTime) {
        // Despite its name, the second argument is the playing flag; it picks the pause or play
        // icon.
        isAudioPlaying = tAudioUrl;
        binding.mediaControlPanel.playButton.setImageResource(tAudioUrl ? R.drawable.ic_pause_white : R.drawable.ic_play_arrow_white);
        // The bar's range follows the reported duration. For example, a duration of 300000 with a
        // current time of 60000 puts the thumb at one fifth.
        binding.mediaControlPanel.videoProgressBar.setMax(tDuration);
        binding.mediaControlPanel.videoProgressBar.setProgress(tCurrentTime);
        binding.mediaControlPanel.currentTime.setText(DateHelper.showTime(tCurrentTime));

        if (isAudioPlaying) {
            binding.progressView.setVisibility(View.GONE);
        }

        // When playback completes, the bar and time text are reset after being filled above.
        if (audioCompleted) {
            binding.mediaControlPanel.videoProgressBar.setProgress(0);
            binding.mediaControlPanel.currentTime.setText("00:00");
        }
    }

    public void stopPlayingIfNeeded() {
        if (isAudioPlaying) {
            // Only stops the service when this row was told it is playing.
            Utils.stopListenLive(itemView.getContext());
        }
    }

    public void showDescription() {
        binding.infoIcon.setImageResource(R.drawable.close_white);
        binding.descriptionContainer.setVisibility(View.VISIBLE);
        isDescriptionVisible = true;
        // Opening the description also logs a tracker event using the bound item's title.
        TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent("Content Block", "Podcast_Info_Icon_Clicked", binding.getItem().getTitle() + " Shared");
    }

    public void hideDescription() {
        binding.infoIcon.setImageResource(R.drawable.simple_info_icon);
        binding.descriptionContainer.setVisibility(View.GONE);
        isDescriptionVisible = false;
    }

    private boolean canDescriptionScroll() {
        // True when the text can scroll in either direction; the touch handler above uses this.
        return binding.descriptionText.canScrollVertically(1) || binding.descriptionText.canScrollVertically(-1);
    }
}
