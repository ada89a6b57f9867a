package com.alnovex.mapsmanager.fragments;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alnovex.emvenue.holder.EmkitMapSearchNotifier;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.adapter.MapPoiSectionAdapter;
import com.alnovex.mapsmanager.adapter.SearchListAdapter;
import com.alnovex.mapsmanager.holder.MapPoiEntryItem;
import com.alnovex.mapsmanager.holder.MapThumbnail;
import com.alnovex.mapsmanager.holder.MappoiSectionItem;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.MapPoiItem;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.lanmefen.utils.logs.Logger;
import java.util.ArrayList;
import java.util.Timer;

public class SvgMapFragment extends Fragment implements LayersNotifier, CategoriesListNotifier, MapDetailsNotifier, View.OnClickListener {


    ListView layers_listView;

    private Maps stores;
    ArrayList<MapItem> maps=new ArrayList<>();

    private ArrayList<String> titles = new ArrayList<>();

    private ArrayList<String> poiIds = new ArrayList<>();
    private ArrayList<String> poiTitles = new ArrayList<>();
    private ArrayList<String> poiUrls = new ArrayList<>();
    private ArrayList<String> poiDesc = new ArrayList<>();
    private ArrayList<String> poiLevelname = new ArrayList<>();
    TextView level_textview,explore_textView,filter_textView,find_list_textview,level_list_textview,webViewTitleTxt;
    RelativeLayout select_level_layout,cancel_layout;
    private RelativeLayout seachView_layout;
    private ProgressBar progressBar;

    ArrayList<MapPoiItem> mapPoiItems=new ArrayList<>();

    RelativeLayout levelids_list_layout,secondView,bottom_layout;

    View explore_view;View level_view;View near_view,overlay;
    ImageView leveltabson,exploretabson,filtertabson,findtabson,filteron;
    public static EditText search_editText;
    InputMethodManager inputManager;
    RecyclerView search_recycler;
    View filter_container;
    public Timer timer;
    boolean islistTabEnable=false;

    ArrayList<String> filteredList=new ArrayList<>();
    ArrayList<String> filteredDetailList=new ArrayList<>();
    ArrayList<String> filteredPoiID=new ArrayList<>();
    ArrayList<String> filteredType=new ArrayList<>();


    // Collects the points of interest of the currently shown level and presents them in the list views.
    private class ListDataSegregation extends AsyncTask<String, Integer, String> {

        String levelText;

        /**
         * Runs off the UI thread. It only reads levelText, which onPreExecute sets on the UI
         * thread before this starts, so the level used is the label shown when the task began. The
         * result is always null and is not used.
         */
        @Override
        protected String doInBackground(String... params) {

            if(stores!=null) {
                if(maps!=null&&maps.size()>0)
                {
                    for(int i =0;i<maps.size();i++)
                    {
                        for(int p = 0; p<maps.get(i).getPoiList().size(); p++)
                        {

                            // Only POIs on the level captured in onPreExecute are listed, and
                            // those whose action type is OPEN_LEVEL or NO_ACTION are left out
                            // because they are not destinations to show in the list.
                            if(maps.get(i).getLevelName().equalsIgnoreCase(levelText)&&!((MapPoi) maps.get(i).getPoiList().get(p)).getActionType().equals("OPEN_LEVEL")&&!((MapPoi) maps.get(i).getPoiList().get(p)).getActionType().equals("NO_ACTION")) {
                                // Section POIs are skipped, and so is any POI whose title is
                                // already in titles, so the first POI with a given title wins and
                                // later ones with the same title, even on another map, are
                                // dropped.
                                if(!((MapPoi) maps.get(i).getPoiList().get(p)).getCategoryName().equals("Section")&&!titles.contains(((MapPoi) maps.get(i).getPoiList().get(p)).getTitle())) {
                                    titles.add(((MapPoi) maps.get(i).getPoiList().get(p)).getTitle());
                                    String image="";

                                    // The first thumbnail is used only when its src is non-null
                                    // and non-empty. Any exception here, such as an empty
                                    // thumbnail list on get(0), is caught and leaves image as "".
                                    try {
                                        if (((MapPoi) maps.get(i).getPoiList().get(p)).getThumbnailImages() != null) {
                                            if (((MapPoi) maps.get(i).getPoiList().get(p)).getThumbnailImages().get(0) != null) {
                                                if (((MapThumbnail) ((MapPoi) maps.get(i).getPoiList().get(p)).getThumbnailImages().get(0)).getSrc() != null && !((MapThumbnail) ((MapPoi) maps.get(i).getPoiList().get(p)).getThumbnailImages().get(0)).getSrc().equals("")) {
                                                    image=((MapThumbnail) ((MapPoi) maps.get(i).getPoiList().get(p)).getThumbnailImages().get(0)).getSrc();
                                                }
                                            }
                                        } else {
                                            Logger.i("", "noimage");
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    // fall back to the POI icon when no thumbnail is available
                                    if(image.equals(""))
                                        image=((MapPoi) maps.get(i).getPoiList().get(p)).getIconUrl();

                                    MapPoi mapPoi=(MapPoi) maps.get(i).getPoiList().get(p);
                                    mapPoiItems.add(new MapPoiEntryItem(mapPoi.getPoiId(),mapPoi.getTitle(), image,mapPoi.getSubText(),maps.get(i).getLevelName()));

                                }
                            }
                        }
                    }


                }

            }
            return null;
        }
        @Override
        protected void onPreExecute() {
            // Any running timer is cancelled before a new list is built.
            if(timer!=null)
            {
                timer.cancel();
                timer=null;
            }
            if(poiIds!=null) {
                poiIds.clear();
                poiTitles.clear();
                poiUrls.clear();
                poiDesc.clear();
                poiLevelname.clear();
            }
            // mapPoiItems and titles are emptied before the section header is added at the end of
            // this method, so the header stays the first row and titles only holds this run's
            // entries.
            if(mapPoiItems!=null) {
                mapPoiItems.clear();
                titles.clear();
            }

            // This flag flips on every run, so the progress bar below is shown only on every other
            // run.
            if(islistTabEnable)
                islistTabEnable=false;
            else islistTabEnable=true;

            if(getActivity()!=null)
            {
                if(getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag)==1)
                {
                    webViewTitleTxt.setVisibility(View.GONE);
                }
                layers_listView.setBackgroundColor(getResources().getColor(R.color.emkit_listlayout_bg));
                layers_listView.setDividerHeight(0);
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params3.addRule(RelativeLayout.ABOVE, bottom_layout.getId());
                params3.addRule(RelativeLayout.BELOW, secondView.getId());
                // setMargins takes raw pixels, so this 250 top offset is not scaled by screen
                // density. The same applies to the margins set below.
                params3.setMargins(0, 250, 0, 0);
                levelids_list_layout.setLayoutParams(params3);
                if(islistTabEnable)
                    progressBar.setVisibility(View.VISIBLE);

                // When the explore tab label already reads the list label, the else branch resets
                // the search UI. Otherwise the list container is laid out and the explore tab is
                // styled as selected.
                if(!(explore_textView.getText() != null
                    &&explore_textView.getText().toString().equalsIgnoreCase(getString(R.string.emkit_map_list)))){

                // The container params are set again here only when the tabs resource flag is off.
                if(!getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ABOVE, bottom_layout.getId());
                    params.addRule(RelativeLayout.BELOW, secondView.getId());
                    params.setMargins(0, 250, 0, 0);
                    levelids_list_layout.setLayoutParams(params);
                }

                RelativeLayout.LayoutParams layersListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layersListViewParams.setMargins(0, 50, 0, 0);
                layers_listView.setLayoutParams(layersListViewParams);

                cancel_layout.setVisibility(View.GONE);
                if(getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                    leveltabson.setVisibility(View.INVISIBLE);
                    exploretabson.setVisibility(View.VISIBLE);
                    filtertabson.setVisibility(View.INVISIBLE);
                    findtabson.setVisibility(View.INVISIBLE);
                }
                filteron.setVisibility(View.INVISIBLE);
                filter_container.setVisibility(View.GONE);
                level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_map_selected));
                filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                select_level_layout.setVisibility(View.INVISIBLE);
                tabSelectionManupulation(2);

            }else {
                    // A visible level list is animated down and hidden before the search list
                    // takes its place.
                    if(levelids_list_layout.getVisibility()==View.VISIBLE) {
                        Logger.i("EmkitSvgFragment", "going to1::");
                        level_view.setVisibility(View.GONE);
                        Animation a3 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                                R.anim.bottom_down);
                        levelids_list_layout.startAnimation(a3);
                        levelids_list_layout.setVisibility(View.GONE);
                    }
                    seachView_layout.setVisibility(View.VISIBLE);
                    search_recycler.setVisibility(View.VISIBLE);
                    // The keyboard is hidden and the search text is cleared so the next search
                    // starts empty.
                    inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
                    search_editText.setText("");
                    search_editText.clearFocus();
                    search_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    if(getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                        leveltabson.setVisibility(View.INVISIBLE);
                        exploretabson.setVisibility(View.VISIBLE);
                        filtertabson.setVisibility(View.INVISIBLE);
                        findtabson.setVisibility(View.INVISIBLE);
                    }
                    filteron.setVisibility(View.INVISIBLE);
                    filter_container.setVisibility(View.GONE);
                    level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                    explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_map_selected));
                    filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                    find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                    select_level_layout.setVisibility(View.INVISIBLE);
                    layers_listView.setVisibility(View.VISIBLE);
                    // Fresh empty lists are assigned, so the search adapter built in onPostExecute
                    // shows no rows. filteredType is kept as it is.
                    filteredList=new ArrayList<>();
                    filteredDetailList=new ArrayList<>();
                    filteredPoiID=new ArrayList<>();
                    tabSelectionManupulation(2);

            }
        }
            // the list starts with a section header for the current level
            mapPoiItems.add(new MappoiSectionItem(level_textview.getText().toString(), Boolean.valueOf(true)));
            // This label is read once on the UI thread so the background step never touches the
            // view.
            levelText=level_textview.getText().toString();
        }
        @Override
        protected void onPostExecute(String result) {


            // The search list is rebuilt from the current filtered lists. Selecting a row through
            // this notifier does nothing.
            SearchListAdapter searchListAdapter=new SearchListAdapter(filteredList,filteredDetailList,"", new EmkitMapSearchNotifier() {
                @Override
                public void searchPoiId(String poiId, int position) {
                }
            },filteredType);
            search_recycler.setAdapter(searchListAdapter);
            searchListAdapter.notifyDataSetChanged();




            if (getActivity()!=null) {
                // Only the section header was added in onPreExecute, so this size is at least 1
                // after a normal run and the list stays visible even when no POI matched.
                if(mapPoiItems!=null&&mapPoiItems.size()>0) {
                    layers_listView.setVisibility(View.VISIBLE);
                    Logger.i("EmkitSvgFragment", "the size of poiIds::1");
                    MapPoiSectionAdapter layer_adapter = new
                            MapPoiSectionAdapter(getActivity().getApplicationContext(), mapPoiItems, SvgMapFragment.this);
                    layers_listView.setAdapter(layer_adapter);
                    layer_adapter.notifyDataSetChanged();
                }else {
                    Logger.i("EmkitSvgFragment","the size of poiIds::2");
                    layers_listView.setVisibility(View.GONE);
                }
                // This works as a toggle: if the explore panel is already open, the run closes it
                // and resets the tabs to index 0. Otherwise it opens the panel with the bottom_up
                // animation. Each run therefore alternates between the two states.
                if(explore_view.getVisibility() == View.VISIBLE) {
                    Animation a3 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                            R.anim.bottom_down);
                    levelids_list_layout.startAnimation(a3);
                    levelids_list_layout.setVisibility(View.GONE);
                    filter_container.setVisibility(View.GONE);
                    search_recycler.setVisibility(View.GONE);
                    explore_view.setVisibility(View.GONE);
                    if(overlay!=null)
                    overlay.setVisibility(View.GONE);
                    clearTab();
                    tabSelectionManupulation(0);
                }else {
                    // The progress bar is hidden only on the opening path.
                    progressBar.setVisibility(View.GONE);
                    levelids_list_layout.setVisibility(View.VISIBLE);
                    Animation a3 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                            R.anim.bottom_up);
                    levelids_list_layout.startAnimation(a3);
                    explore_view.setVisibility(View.VISIBLE);
                    if(overlay!=null)
                    overlay.setVisibility(View.VISIBLE);
                }
            }
            // The level and near views are hidden after every run, even when the fragment is no
            // longer attached to an activity.
            level_view.setVisibility(View.GONE);
            near_view.setVisibility(View.GONE);


        }
    }
}
