/*
 * Shows a plain list of game events, each tinted with the colour and logo of the team it belongs
 * to. setTeams stores both teams' values and the visitors' abbreviation, and refreshData swaps in
 * a new list and redraws it. setTeams does not notify, so rows pick up new team data only when
 * they are next bound. Events flagged by isMd get a visible marker and, when both fonts were
 * supplied, bold message and score text.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellGameEventBinding;
import com.lanmefen.grizzlies.model.game.GameEvent;

import java.util.ArrayList;

public class GameEventAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private ArrayList<GameEvent> mData;
    private int homeTeamColor, visitorsTeamColor;
    private int homeTeamLogo, visitorsTeamLogo;
    /**
     * Compared with each event's getTa value to decide the side. There is no home abbreviation, so
     * any event that does not match counts as home.
     */
    private String visitorTeamAbbr;
    private Typeface normalFont, boldFont;


    /**
     * constructor
     * @param inflater
     * @param normal
     * @param bold
     */
    public GameEventAdapter(LayoutInflater inflater, Typeface normal, Typeface bold) {
        mInflater = inflater;
        normalFont = normal;
        boldFont = bold;
    }

    /**
     * Set Team data for game events
     * @param homeTeamColor
     * @param homeTeamLogo
     * @param visitTeamAbbr
     * @param visitTeamColor
     * @param vistorsTeamLogo
     */
    public void setTeams(int homeTeamColor, int homeTeamLogo, String visitTeamAbbr, int visitTeamColor,  int vistorsTeamLogo) {
        this.homeTeamColor = homeTeamColor;
        this.homeTeamLogo = homeTeamLogo;
        this.visitorTeamAbbr = visitTeamAbbr;
        this.visitorsTeamColor = visitTeamColor;
        this.visitorsTeamLogo = vistorsTeamLogo;
    }

    /**
     * Refresh data with new data
     * @param nData
     */
    public void refreshData(ArrayList<GameEvent> nData) {
        mData = nData;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same holder, so the view type is not consulted.
        return new EventViewHolder(CellGameEventBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EventViewHolder)
            ((EventViewHolder) holder).bind(getEvent(position));
    }

    /**
     * ViewHolder to display Game event in recycler view
     */
    private class EventViewHolder extends RecyclerView.ViewHolder {

        CellGameEventBinding binding;

        /**
         * constructor
         * @param b
         */
        EventViewHolder(CellGameEventBinding b) {
            super(b.getRoot());
            binding = b;
        }

        /**
         * Populate data onto view holder
         * @param event
         */
        void bind(GameEvent event) {
            // A null event or an unset abbreviation leaves visitorsTeam false, so the row gets the
            // home team's colour and logo.
            boolean visitorsTeam = visitorTeamAbbr != null && event != null && visitorTeamAbbr.equals(event.getTa());
            boolean isMd = event != null && event.isMd();
            binding.setTeamColor((visitorsTeam) ? visitorsTeamColor : homeTeamColor);
            binding.setTeamLogo((visitorsTeam) ? visitorsTeamLogo : homeTeamLogo);
            binding.setEvent(event);
            // Applies the bound values right away, so the row shows this event before RecyclerView
            // lays it out.
            binding.executePendingBindings();

            // display marker for md events
            binding.pointMarker.setVisibility((isMd) ? View.VISIBLE : View.INVISIBLE);
            // Both fonts are fixed in the constructor, so either every row sets its typeface here
            // or none does.
            if (normalFont == null || boldFont == null)
                return;
            // make md events bold
            binding.message.setTypeface((isMd) ? boldFont : normalFont);
            binding.score.setTypeface((isMd) ? boldFont : normalFont);
        }
    }

    /**
     * Retrieve event from specific position
     * @param position
     * @return
     */
    private GameEvent getEvent(int position) {
        // getItemCount is 0 while mData is null, so this returns null instead of reading a missing
        // list.
        return (getItemCount() > position) ? mData.get(position) : null;
    }
}
