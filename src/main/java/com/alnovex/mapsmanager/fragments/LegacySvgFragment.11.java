package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.MapPoiEntryItem;
import com.alnovex.mapsmanager.holder.MappoiSectionItem;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.BeaconListData;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.MapPoiItem;
import com.alnovex.mapsmanager.model.SearchEntryItem;
import com.alnovex.mapsmanager.model.SearchItem;
import com.alnovex.mapsmanager.model.SearchSectionItem;
import com.alnovex.mapsmanager.notifier.GetBeaconListNotifier;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.alnovex.mapsmanager.utils.ScavengerHuntConfig;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Timer;

public class LegacySvgFragment extends Fragment {

    private static File myFolder;

    public static MapPoi poiData=new MapPoi();
    public static BeaconListData beaconListData = null;
    View view;
    Maps maps;
    private Maps stores;
    String levelname = "";
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ImageView img_level1,img_level2,img_findme;
    ArrayList<SearchItem> items = new ArrayList<>();
    private int selectedLevelPosition = 0;

    TextView level_textview;


    DisplayMetrics displayMetrics = null;

    private int getDeviceWidth() {
        displayMetrics = getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels);
    }

    private int getDeviceHeight() {
        displayMetrics = getResources().getDisplayMetrics();
        return (int) (displayMetrics.heightPixels);
    }



    private float getDeviceDensity() {
        displayMetrics = getResources().getDisplayMetrics();
        return (float) (displayMetrics.density);
    }



    private class PoiListAdapter extends BaseAdapter {

        Context context;
        ArrayList<SearchItem> item;
        private LayoutInflater vi;

        public PoiListAdapter(Context context, ArrayList<SearchItem> item) {

            this.context = context;
            this.item = item;

            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return item.size();

        }

        @Override
        public Object getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // convertView is never reused: every call inflates a new row, because section and
            // entry rows use different layouts.
            View v = convertView;
            // Rows are read from the fragment's items list, not from this adapter's own item list;
            // getCount uses the adapter's list, so both must hold the same entries or a position
            // past the end of items throws.
            SearchItem si = items.get(position);
            if (si != null) {

                if (si.isSection()) {

                    SearchSectionItem sectionItem = (SearchSectionItem) si;
                    v = vi.inflate(R.layout.detroit_map_list_item, null);
                    v.setOnClickListener(null);
                    v.setOnLongClickListener(null);
                    v.setLongClickable(false);
                    final TextView titleView = (TextView) v
                            .findViewById(R.id.title_textView);
                    // A section header with flag false is still a row in the list, only hidden
                    // with GONE, so positions keep counting it.
                    if (sectionItem.flag) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                    titleView.setText(sectionItem.getTitle());
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                    Logger.i("EmkitSvgFragment", "si.flag" + sectionItem.flag);


                } else {

                    v = vi.inflate(R.layout.detroit_map_search_list_item, null);
                    final SearchEntryItem entryItem = (SearchEntryItem) si;
                    final TextView itemTitle = (TextView) v
                            .findViewById(R.id.title_textView);

                    final TextView levelTitle = (TextView) v
                            .findViewById(R.id.level_textView);

                    final ImageView item_icon = (ImageView) v.findViewById(R.id.search_imageView);

                    itemTitle.setText(entryItem.poiTitles);


                    // The level name is shown only for entries on a level other than the one in
                    // level_textview; an entry on the current level gets an empty label.
                    if (entryItem.levelname.equals(level_textview.getText().toString())) {
                        levelTitle.setText("");
                    } else {
                        levelTitle.setText(entryItem.levelname);
                    }

                    // The search tag icon wins over the entry's own icon; an entry with neither
                    // keeps whatever the layout shows.
                    if(entryItem.searchtag){
                        ImageLoader.load(R.drawable.emkit_map_search_gray_image).into(item_icon);
                    } else if(entryItem.poiIcon!=null && entryItem.poiIcon.length()>0){
                        ImageLoader.load(entryItem.poiIcon).into(item_icon);
                    }



                }
            }
            return v;
        }


    }

    private ArrayList<String> poiIds = new ArrayList<String>();
    private ArrayList<String> poiTitles = new ArrayList<String>();

    private ArrayList<String> poiUrls = new ArrayList<String>();

    private ArrayList<String> poiDesc = new ArrayList<String>();


    private class MapPoiSectionAdapter extends BaseAdapter {

        Context context;
        ArrayList<MapPoiItem> PoiItems;
        private LayoutInflater vi;

        public MapPoiSectionAdapter(Context context, ArrayList<MapPoiItem> list) {
            this.context = context;
            PoiItems = list;
            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            MapPoiItem pi = PoiItems.get(position);

            if (pi != null) {

                if (pi.isSection()) {

                    MappoiSectionItem sectionItem = (MappoiSectionItem) pi;
                    v = vi.inflate(R.layout.detroit_map_poi_item, null);
                    v.setOnClickListener(null);
                    v.setOnLongClickListener(null);
                    v.setLongClickable(false);
                    final TextView titleView = (TextView) v
                            .findViewById(R.id.title_textView);
                    if (sectionItem.flag) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                    titleView.setText(sectionItem.getTitle());
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                    Logger.i("EmkitSvgFragment", "si.flag" + sectionItem.flag);


                } else {

                    v = vi.inflate(R.layout.detroit_map_layers_list_items, null);
                    final MapPoiEntryItem entryItem = (MapPoiEntryItem) pi;
                    final TextView itemTitle = (TextView) v
                            .findViewById(R.id.layers_items_textView);

                    final TextView title = (TextView) v
                            .findViewById(R.id.title_textView);
                    final TextView description = (TextView) v
                            .findViewById(R.id.desc_textView);

                    final LinearLayout poi_layout = (LinearLayout) v.findViewById(R.id.poi_layout);

                    final ImageView itemImage = (ImageView) v
                            .findViewById(R.id.poi_imageView);

                    final TextView levelTitle = (TextView) v
                            .findViewById(R.id.level_textView);

                    itemTitle.setVisibility(View.GONE);
                    poi_layout.setVisibility(View.VISIBLE);
                    levelTitle.setVisibility(View.GONE);

                    if(entryItem.poiTitles!=null && !entryItem.poiTitles.equals("")) {
                        title.setText(Html.fromHtml(entryItem.poiTitles));
                    }
                    if(entryItem.poiDesc!=null && !entryItem.poiDesc.equals("")){
                        description.setText(Html.fromHtml(entryItem.poiDesc));
                    }
                    if(entryItem.poiUrls!=null && !entryItem.poiUrls.equals("")) {
                        ImageLoader.load(entryItem.poiUrls).into(itemImage);
                    }


                    poi_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Logger.i("","poi on click::::");

                            // Every POI of every map is searched for the id of the tapped entry.
                            // The break only leaves the inner loop, so the outer loop goes on, and
                            // if an id appears on several maps the last match wins.
                            if (stores != null) {
                                if (stores.getMaps() != null) {
                                    if (stores.getMaps().size() > 0) {
                                        for (int i = 0; i < stores.getMaps().size(); i++) {
                                            if (stores.getMaps().get(i).getPoiList() != null) {
                                                if (stores.getMaps().get(i).getPoiList().size() > 0) {
                                                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {
                                                        if (stores.getMaps().get(i).getPoiList().get(j).getPoiId().equals(entryItem.poiIds)) {
                                                            // poiData is static, so the selection is shared by
                                                            // all instances of this fragment. If nothing
                                                            // matches, the POI from the previous tap (or the
                                                            // empty default) is sent on.
                                                            poiData = stores.getMaps().get(i).getPoiList().get(j);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // The details fragment is added on top with the tag
                                        // "tooltip", not swapped in, so the map stays underneath
                                        // it. The details are opened only when stores has at least
                                        // one map, whether or not a match was found.
                                        fragmentManager = getActivity().getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();
                                        LegacyToolTipDetailsFragment rvr = new LegacyToolTipDetailsFragment();
                                        Bundle b = new Bundle();
                                        b.putSerializable("poi_data", poiData);
                                        b.putInt("levelSelection", selectedLevelPosition);
                                        rvr.setArguments(b);

                                        fragmentTransaction.add(R.id.frame_container, rvr, "tooltip").commit();

                                    }
                                }
                            }

                        }
                    });

                }
            }
            return v;
        }

    }


    public void nearmeFunction(int selectedLevelPosition) {

    }


    private String getZonePosition(int levelSelection) {
        return "";
    }

    private void restartBeaconProximityService(){

    }

    public void startPermissionActivity(String permission, int requestCode) {

    }



    private void stopTimer(){
        // The find-me icon is reset even when no timer is running; img_findme must already be
        // bound here.
        img_findme.setImageResource(R.drawable.emkit_findme_unsel);

        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    private String gettingLevelIdBasedOnMetadata(String metadata){

        boolean levelid_based_metadata = false;

        // The lookup key is "m" followed by the given value, compared with each POI's
        // customMetadata2; for example 12 is matched against "m12".
        metadata = "m"+metadata;

        // When nothing matches, "0" is returned. stores must not be null when this is called.
        String levelId = "0";
        if(stores.getMaps()!=null){
            if(stores.getMaps().size()>0){
                for (int i = 0; i < stores.getMaps().size(); i++) {
                    if(stores.getMaps().get(i).getPoiList()!=null){
                        if(stores.getMaps().get(i).getPoiList().size()>0){
                            for(int j =0; j<stores.getMaps().get(i).getPoiList().size();j++){
                                Logger.i("EmkitSvgFragment",metadata+" SVGMAP metadata2 "+stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2());
                                if(stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2()!=null) {
                                    if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2().equals(metadata)) {
                                        levelid_based_metadata = true;
                                        levelId = stores.getMaps().get(i).getPoiList().get(j).getLevelId();
                                        Logger.i("EmkitSvgFragment", "levelId is::" + levelId);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // This flag carries the inner-loop match out to stop the outer loop, so the
                    // first matching POI in map order gives the level id.
                    if(levelid_based_metadata){
                        break;
                    }
                }

            }
        }

        return levelId;
    }

    /**
     * The position is 1-based for values above zero: 1 and 0 both select level 1, and 2 selects
     * level 2. Any other result leaves both icons unchanged.
     */
    private void setLevelIcon(int selecedLevelPosition) {

        if (selecedLevelPosition > 0) {
            selecedLevelPosition = selecedLevelPosition -1;
        }

        switch (selecedLevelPosition){

            case 0:
                img_level1.setImageResource(R.drawable.emkit_level1_sel);
                img_level2.setImageResource(R.drawable.emkit_level2_unsel);
                break;

            case 1:
                img_level1.setImageResource(R.drawable.emkit_level1_unsel);
                img_level2.setImageResource(R.drawable.emkit_level2_sel);
                break;
        }
    }


    private ProgressBar progressBar;


    private void actionBarDetails() {

    }


    /**
     * The visibility change is posted to the UI thread so it can be called from any thread. The
     * fragment must be attached, or getActivity returns null.
     */
    public void showProgressDlg() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }


    public void hideProgressDlg() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    void passsectionID(String sectionID) {

    }


    void GetBeaconList() {
        MapAPIService mapAPIService = new MapAPIService(getActivity());
        mapAPIService.GetBeaconList(new GetBeaconListNotifier() {
            @Override
            public void onBeaconListSuccess(BeaconListData beaconListData) {
                // The class name is needed here because the callback parameter has the same name
                // as the static field. In the failure callback, the plain name already refers to
                // the static field.
                LegacySvgFragment.beaconListData = beaconListData;
            }

            @Override
            public void onBeaconListFailure() {
                beaconListData = null;
            }
        });
    }
    /**
     * If the asset cannot be read, json is null, and Gson returns null for null input, so callers
     * must handle a null config.
     */
    private ScavengerHuntConfig loadConfigFile() {
        String json = loadScavengerHuntConfigJSONFromAsset();
        ScavengerHuntConfig config  = new Gson().fromJson(json, ScavengerHuntConfig.class);
        return config;
    }
    /**
     * The folder is kept in a static field so saveData writes under it; createFolder must run
     * before saveData.
     */
    private void createFolder(String folderName) {
        File sd = Environment.getExternalStorageDirectory();
        // The path is taken relative to the shared external storage root, for example "PSE/logs"
        // for folderName "logs".
        myFolder = new File(sd,"PSE/" + folderName);
        if(!myFolder.exists()) {
            myFolder.mkdirs();
        }
    }

    public String loadScavengerHuntConfigJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("eMViewsConfig.json");
            // available() is taken as the full length of the asset, and one read() call fills the
            // buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    private void saveData(String data, String beconId) {
        // File writing is posted to the UI thread, so the disk I/O blocks the main thread while it
        // runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File sd = Environment.getExternalStorageDirectory();
                String ts = String.valueOf(System.currentTimeMillis());

                // The name includes the current time in milliseconds, so each call writes a new
                // file. The beacon id argument is not part of the file name.
                File myFile = new File(myFolder, "BeaconSightings_" + ts + ".txt");
                if(!myFile.exists()){
                    try {
                        myFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The stream replaces any existing content. The writer uses the platform
                    // default charset, and any exception is dropped silently, leaving at most an
                    // empty file.
                    FileOutputStream fOut = new FileOutputStream(myFile);
                    OutputStreamWriter myOutWriter =
                            new OutputStreamWriter(fOut);
                    myOutWriter.append(data);
                    myOutWriter.close();
                    fOut.close();


                } catch (Exception e) {

                }
            }
        });

    }


    public Timer timer;
}
