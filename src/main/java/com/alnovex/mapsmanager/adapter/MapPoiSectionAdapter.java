/*
 * Builds a sectioned POI list in which each item is either a section header or a POI entry, chosen
 * by isSection() and cast to the matching holder type. Headers show a title and collapse entirely
 * when their flag is false. Entries show an HTML-rendered title and description and a remote
 * image, and forward a tap on the POI area to the notifier with the entry's POI ids. Each getView
 * call inflates a fresh row from one of two layouts instead of reusing convertView.
 */
package com.alnovex.mapsmanager.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.MapPoiEntryItem;
import com.alnovex.mapsmanager.holder.MappoiSectionItem;
import com.alnovex.mapsmanager.model.MapPoiItem;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for the list of POIs list.
 *
 */
public class MapPoiSectionAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference; an item must be a MappoiSectionItem when isSection() is true and a
     * MapPoiEntryItem otherwise, or the casts in getView throw.
     */
    ArrayList<MapPoiItem> PoiItems;
    LayersNotifier notifier;

    private LayoutInflater inflater;

    public MapPoiSectionAdapter(Context context, ArrayList<MapPoiItem> poiItems, LayersNotifier notifier) {
        super();
        this.context = context;
        this.PoiItems = poiItems;
        this.notifier = notifier;
        // The inflater is fetched once here and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return PoiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return PoiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        final MapPoiItem Object = PoiItems.get(position);

        if (Object != null) {
            if (Object.isSection()) {
                final MappoiSectionItem si = (MappoiSectionItem) Object;
                view = inflater.inflate(R.layout.emkit_map_poi_item, null);

                // Clearing the click and long-click handlers keeps section headers inert.
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                final TextView sectionView = (TextView) view.findViewById(R.id.title_textView);
                // A header whose flag is false is still returned but set to GONE, so it takes no
                // space in the list.
                if (si.flag) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(view.GONE);
                }
                sectionView.setText(si.getTitle());
                Logger.i("ContentValues", "si.flag" + si.flag);
            } else {
                view = inflater.inflate(R.layout.emkit_map_layers_list_items, null);
                final MapPoiEntryItem eiItem = (MapPoiEntryItem) Object;
                TextView levelText = (TextView) view.findViewById(R.id.layers_items_textView);
                TextView title = (TextView) view.findViewById(R.id.title_textView);
                TextView description = (TextView) view.findViewById(R.id.desc_textView);
                LinearLayout poi_layout = (LinearLayout) view.findViewById(R.id.poi_layout);
                ImageView poi_image = (ImageView) view.findViewById(R.id.poi_imageView);
                TextView level_text = (TextView) view.findViewById(R.id.level_textView);

                // The shared list layout also carries a layers label and a level text; both are
                // hidden so only the POI block shows.
                levelText.setVisibility(View.GONE);
                poi_layout.setVisibility(View.VISIBLE);
                level_text.setVisibility(View.GONE);

                // Each field is set only when non-empty; otherwise the layout's default text or
                // image stays.
                if (eiItem.poiTitles != null && !eiItem.poiTitles.equals("")) {
                    title.setText(Html.fromHtml(eiItem.poiTitles));
                }
                if (eiItem.poiDesc != null && !eiItem.poiDesc.equals("")) {
                    description.setText(Html.fromHtml(eiItem.poiDesc));
                }
                if (eiItem.poiUrls != null && !eiItem.poiUrls.equals("")) {
                    ImageLoader.load(eiItem.poiUrls).into(poi_image);
                }
                // Only the poi_layout area reacts to taps, not the whole row.
                poi_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifier.onPoiClickEvent(eiItem.poiIds);
                    }
                });
            }

        }

        // For a null item the convertView passed in is returned as is.
        return view;
    }

}
