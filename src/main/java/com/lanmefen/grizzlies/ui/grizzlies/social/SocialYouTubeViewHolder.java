/*
 * Binds a Social post to a cell with an embedded YouTube player, cueing the post's external id as
 * the video. The player arrives asynchronously, so the last bound id is kept in videoId and cued
 * by whichever happens second, the ready callback or bind. The embedded view is registered as an
 * observer of the given Lifecycle.
 */
package com.lanmefen.grizzlies.ui.grizzlies.social;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.lanmefen.grizzlies.databinding.CellSocialYtBinding;
import com.lanmefen.grizzlies.model.media.Social;

public class SocialYouTubeViewHolder extends RecyclerView.ViewHolder {
  private CellSocialYtBinding binding;
  private YouTubePlayer mPlayer;
  private String videoId;
  /**
   * Runs once the player is ready; if bind already ran, its stored id is cued now, starting at 0
   * seconds.
   */
  private YouTubePlayerCallback videoCallback = (callback) -> {
    mPlayer = callback;
    if(videoId!=null){
      mPlayer.cueVideo(videoId,0);
    }
  };

  public SocialYouTubeViewHolder(CellSocialYtBinding b, Lifecycle lifecycle, View.OnClickListener clickListener) {
    super(b.getRoot());
    binding = b;
    binding.linkButton.setOnClickListener(clickListener);
    binding.video.getYouTubePlayerWhenReady(videoCallback);
    lifecycle.addObserver(binding.video);
  }

  public void bind(Social social) {
    binding.setItem(social);
    binding.executePendingBindings();
    // The post's external post id is used as the YouTube video id.
    String vidId = social.getExternal_post_id();
    videoId=vidId;
    // Before the player is ready only the id is stored, and the ready callback cues it later.
    if(mPlayer!=null){
      mPlayer.cueVideo(vidId,0);
    }
  }
}
