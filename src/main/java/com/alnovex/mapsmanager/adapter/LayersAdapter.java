/*
 * A ListView adapter with two modes chosen by flag. When true it lists MapItem level names from
 * map_items_list and reports taps on them to LayersNotifier. When false it lists points of
 * interest from five parallel string lists, showing each one's title, description, level name and
 * image. Each constructor fills only its own mode's data, so flag must match the constructor used.
 * Both modes share one row layout and show or hide its parts.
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
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LayersAdapter extends BaseAdapter {
    Context context;
    LayoutInflater mInflater = null;
    List<MapItem> map_items_list;
    /**
     * Parallel lists indexed by the same position; poiIds sets the count, so each other list must
     * be at least as long.
     */
    ArrayList<String> poiIds,poiTitles,poiUrls,poiDesc,poiLevelname;
    boolean flag;
    LayersNotifier notifier;

    /**
     * One holder field is reused across getView calls; the listeners capture position, not the
     * holder.
     */
    LayersWidgetHolder widgetHolder = null;

    class LayersWidgetHolder {
        TextView layers_items_textView;
        TextView title_textView;
        TextView desc_textView;
        LinearLayout poi_layout;
        ImageView poi_imageView;
        TextView level_textView;
    }

    /**
     * Constructor for POI mode; it leaves map_items_list and notifier null, so taps on layer text
     * do nothing.
     */
    public LayersAdapter(Context context, ArrayList<String> poiIds,ArrayList<String> poiTitles,ArrayList<String> poiUrls, ArrayList<String> poiDesc, boolean flag,ArrayList<String> poiLevelname) {
        this.context = context;
        this.poiIds = poiIds;
        this.poiTitles=poiTitles;
        this.poiUrls=poiUrls;
        this.poiDesc=poiDesc;
        this.poiLevelname=poiLevelname;
        this.flag = flag;
    }


    /**
     * Constructor for layer mode; it leaves the POI lists null.
     */
    public LayersAdapter(Context context, List<MapItem> map_items_list, boolean flag,LayersNotifier notifier) {
        this.context = context;
        this.map_items_list = map_items_list;
        this.flag = flag;
        this.notifier= notifier;
    }

    /**
     * Counts the list that belongs to the current mode.
     */
    public int getCount() {
        if (flag)
            return map_items_list.size();
        else
            return poiIds.size();
    }

    public Object getItem(int position) {
        if (flag)
            return map_items_list.get(position);
        else
            return poiIds.get(position);
    }

    public long getItemId(int position) {
        return position;
    }



    public View getView(final int position, View convertView, ViewGroup parent) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The holder is stored in the view's tag, so a recycled row skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.emkit_map_layers_list_items, null);
            widgetHolder = new LayersWidgetHolder();
            widgetHolder.layers_items_textView = (TextView) convertView.findViewById(R.id.layers_items_textView);
            widgetHolder.title_textView = (TextView) convertView.findViewById(R.id.title_textView);
            widgetHolder.desc_textView = (TextView) convertView.findViewById(R.id.desc_textView);
            widgetHolder.poi_layout = (LinearLayout) convertView.findViewById(R.id.poi_layout);
            widgetHolder.poi_imageView = (ImageView) convertView.findViewById(R.id.poi_imageView);
            widgetHolder.level_textView=(TextView) convertView.findViewById(R.id.level_textView);
            convertView.setTag(widgetHolder);
        } else {
            widgetHolder = (LayersWidgetHolder) convertView.getTag();
        }

        // Layer mode shows only the level-name text; POI mode shows only the POI block.
        if (flag){
            widgetHolder.layers_items_textView.setVisibility(View.VISIBLE);
            widgetHolder.poi_layout.setVisibility(View.GONE);
        }
        else{
            widgetHolder.layers_items_textView.setVisibility(View.GONE);
            widgetHolder.poi_layout.setVisibility(View.VISIBLE);
        }

        if (flag) {
            // Clearing the transformation method removes any transformation such as all-caps, so
            // the level name parsed by Html.fromHtml shows as given.
            widgetHolder.layers_items_textView.setTransformationMethod(null);
            widgetHolder.layers_items_textView.setText(Html.fromHtml(map_items_list.get(position).getLevelName()));
        } else {
            // A null or empty title, description or level name leaves that view's current text
            // untouched.
            if(poiTitles.get(position)!=null && !poiTitles.get(position).equals("")){
                widgetHolder.title_textView.setText(Html.fromHtml(poiTitles.get(position)));
            }
            if(poiDesc.get(position)!=null && !poiDesc.get(position).equals("")){
                widgetHolder.desc_textView.setText(Html.fromHtml(poiDesc.get(position)));
            }
            if(poiLevelname.get(position)!=null && !poiLevelname.get(position).equals("")){
                widgetHolder.level_textView.setText(Html.fromHtml(poiLevelname.get(position)));
            }
            // Unlike the texts, the image URL is passed to the loader without a check.
            ImageLoader.load(poiUrls.get(position)).into(widgetHolder.poi_imageView);
        }

        widgetHolder.poi_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Attached in both modes, but the text view is visible only in layer mode, and the null
        // check covers POI mode, where no notifier is set.
        widgetHolder.layers_items_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            if (notifier != null) {
                notifier.onLayerClickEvent(map_items_list.get(position), position);
            }
        }
        });


        return convertView;
    }

    }
