/*
 * Builds a plain list screen in code, with no layout file. It walks every level of the Maps object
 * in the "maps" extra and shows each POI title in level order.
 */
package com.alnovex.mapsmanager.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the points of the outdoor map passed in the "maps" extra, by title, to find a player's position.
 */
public class FindAPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        // A missing extra, or null lists, just leave the list empty. An extra of another type
        // makes the cast throw.
        Maps maps = (Maps) getIntent().getSerializableExtra("maps");
        if (maps != null && maps.getMaps() != null) {
            for (MapItem level : maps.getMaps()) {
                if (level.getPoiList() != null) {
                    for (MapPoi poi : level.getPoiList()) {
                        titles.add(poi.getTitle());
                    }
                }
            }
        }
        ListView list = new ListView(this);
        // simple_list_item_1 is a platform layout with a single TextView, which ArrayAdapter fills
        // with each title.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        setContentView(list);
    }
}
