/*
 * Lists players by name with a circular avatar, and opens one shared deep link in an external
 * activity when any row is tapped. setData copies titles and images into parallel lists paired by
 * position and stores the link. Binding puts the link in each row's tag, and the click handler
 * reads it from there, logs an analytics event and starts an ACTION_VIEW intent. The row count
 * follows the titles list only.
 */
package com.alnovex.mapsmanager.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.utils.CircleTransform;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PlayerGroupAdapter extends RecyclerView.Adapter <PlayerGroupAdapter.PlayerGroupViewHolder> {

    /**
     * Parallel to playerImages by index.
     */
    private ArrayList<String> playerTitles = new ArrayList<>();
    private ArrayList<String> playerImages = new ArrayList<>();
    private String deepLink;

    @NonNull
    @Override
    public PlayerGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emkit_player_group_view_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerGroupViewHolder holder, int position) {
        // Titles and images are paired by position; rows past the end of images get no image.
        String icon = position < playerImages.size() ? playerImages.get(position) : null;
        holder.bind(playerTitles.get(position), icon, this.deepLink);
    }

    @Override
    public int getItemCount() {
        return playerTitles.size();
    }

    /**
     * Copies both lists, so later changes to the caller's lists do not affect the rows, and a null
     * list leaves its side empty; the same deepLink is used for every row.
     */
    public void setData(List<String> titles, List<String> images,String deepLink) {
        this.playerTitles.clear();
        if (titles != null) {
            this.playerTitles.addAll(titles);
        }
        this.playerImages.clear();
        if (images != null) {
            this.playerImages.addAll(images);
        }
        this.deepLink = deepLink;
        notifyDataSetChanged();
    }

    static class PlayerGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView playerName;
        private ImageView playerIcon;


        PlayerGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            playerName = itemView.findViewById(R.id.player_name);
            playerIcon = itemView.findViewById(R.id.player_icon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view != null ? view.getContext() : null;
                    // The tag is a String only after bind has stored a non-null link, so taps on
                    // rows without one do nothing.
                    if (context == null || !(view.getTag() instanceof String)) {
                        return;
                    }
                    String lDeepLink = (String) view.getTag();

                    logButtonEvent(view.getContext(), "Map Player Clicked", "Map", "Player");

                    try {
                        Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets the view's context start the activity even when that
                        // context is not an Activity.
                        linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        linkIntent.setData(Uri.parse(lDeepLink));
                        context.startActivity(linkIntent);
                    } catch (ActivityNotFoundException exp) {
                        Log.i("", "deepLink exception " + lDeepLink);
                    }
                }
            });
        }

        private void bind(String title, String icon, String deepLink) {
            if (!TextUtils.isEmpty(icon) && playerIcon != null) {
                // CircleTransform crops the avatar to a circle; a missing icon clears the image so
                // a reused row shows none.
                ImageLoader.load(icon).transform(new CircleTransform()).into(playerIcon);
            } else if (playerIcon != null) {
                playerIcon.setImageResource(0);
            }
            playerName.setText(title != null ? title : "");
            itemView.setTag(deepLink);
        }
    }

    /**
     * Builds one analytics event from the given strings plus the current user id from
     * InitV2Utility, then hands it to the analytics manager; eventName is stored as the event type
     * and eventType as the event value.
     */
    private static void logButtonEvent(Context context, String eventName, String eventCategory, String eventType) {
        LogEvent logEvent = new LogEvent();
        //Set event Category
        logEvent.setEventCategory(eventCategory);
        //Set event Type
        logEvent.setEventType(eventName);
        //Set event value
        logEvent.setEventValue(eventType);
        //Set emp2UserId
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());

        VzAnalyticsManager.logEventFwk(logEvent);
    }
}
