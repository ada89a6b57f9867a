/*
 * Hosts the card list screen: it inflates a layout with a frame container and places a new
 * CardListFragment into it on each creation, replacing any fragment the container held.
 */
package com.alnovex.cardsmanager;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class CardListActivity extends FragmentActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardlist_layout);
        CardListFragment cardlistFragment = new CardListFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, cardlistFragment).commit();

    }
}
