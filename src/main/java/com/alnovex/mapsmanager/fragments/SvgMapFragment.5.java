package com.alnovex.mapsmanager.fragments;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alnovex.emvenue.holder.EmkitMapSearchNotifier;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.adapter.EmkitMapFilterAdapter;
import com.alnovex.mapsmanager.adapter.SearchListAdapter;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.VzMapsConfig;
import com.lanmefen.utils.logs.Logger;
import java.util.ArrayList;
import java.util.List;

// Map screen fragment: loads map data, switches levels and tabs, and drives the filter and search views.
public class SvgMapFragment extends Fragment implements LayersNotifier, CategoriesListNotifier, MapDetailsNotifier, View.OnClickListener{

    public static String levelName;
    public static EditText search_editText;
    View near_view, explore_view, level_view, filter_view;
    TextView explore_textView, title_textview, find_list_textview;
    TextView level_textview;
    RelativeLayout total_include_layout, nearme_layout, select_level_layout, cancel_layout, secondView, explore_layout;
    TextView level_list_textview, filter_textView, webViewTitleTxt;
    private RelativeLayout seachView_layout;
    private Maps stores;
    View overlay;
    ListView layers_listView;
    String sectionPickerId;
    ImageView leveltabson, exploretabson, filtertabson, findtabson;
    View filterTabSelection, listTabSelection, levelTabSelection;
    InputMethodManager inputManager;
    TextView headertext;
    RecyclerView search_recycler;
    RelativeLayout section_include_picker_layout;
    RelativeLayout levelids_list_layout;
    RelativeLayout bottom_layout;
    EmkitCustomWebview webView;
    String levelname = "";
    ArrayList<MapItem> maps = new ArrayList<>();
    boolean islistTabEnable = false;
    ImageView filteron;
    RecyclerView filter_recycler;
    View filter_container;
    String focalPointX = "", focalPointY = "";
    String android_zoom_level = "";
    boolean levelsFlag = false;
    int position = -1;
    String selectedLevelId = null;
    ArrayList<String> searchPoiTitle = new ArrayList<>();
    ArrayList<String> searchPoiSubTitle = new ArrayList<>();
    ArrayList<String> searchPoiID = new ArrayList<>();
    ArrayList<List<String>> searchPoiTag = new ArrayList<>();
    ArrayList<String> filteredList = new ArrayList<>();
    ArrayList<String> filteredDetailList = new ArrayList<>();
    ArrayList<String> filteredPoiID = new ArrayList<>();
    ArrayList<String> filteredType = new ArrayList<>();
    EmkitMapFilterAdapter filterAdapter;

    private void manipulateMapData() {
        stores = EmkitMapUtility.maps;
        maps = stores.getMaps();
        // The list order is reversed only while the fragment is attached, since reading the
        // resource flag needs a context; after reversal every index below, including the
        // default-active search, refers to the reversed order.
        if (isAdded() && getResources().getInteger(R.integer.emkit_map_list_reverse) == 1) {
            maps = reverse(maps);
        }
        // Only POIs whose action type is OPEN_POI become searchable. The four search lists are
        // appended together, so index i in each list describes the same POI; keep them in step
        // when adding or removing entries.
        if (maps != null && maps.size() > 0) {
            for (int i = 0; i < maps.size(); i++) {
                if (maps.get(i).getPoiList() != null && maps.get(i).getPoiList().size() > 0) {
                    for (int j = 0; j < maps.get(i).getPoiList().size(); j++) {
                        // A POI whose action type is null throws here, because equalsIgnoreCase is
                        // called on that value.
                        if (((MapPoi) maps.get(i).getPoiList().get(j)).getActionType().equalsIgnoreCase("OPEN_POI")) {
                            searchPoiTitle.add(((MapPoi) maps.get(i).getPoiList().get(j)).getTitle());
                            searchPoiSubTitle.add(((MapPoi) maps.get(i).getPoiList().get(j)).getCategoryName());
                            searchPoiTag.add(((MapPoi) maps.get(i).getPoiList().get(j)).getSearchTags());
                            searchPoiID.add(((MapPoi) maps.get(i).getPoiList().get(j)).getPoiId());
                        }
                    }
                }
            }
        }
        // UI updates are skipped when the fragment has no activity, but the search lists above are
        // filled either way.
        if (getActivity() != null){
            if (stores != null) {
                title_textview.setText(stores.getLocationName());
                Logger.i("", "stores location name" + stores.getLocationName());
                // For the location id named by the village map resource, the near-me entry is
                // hidden and explore is disabled.
                if (maps != null && stores.getLocationId().equals(getString(R.string.emkit_villagemap_locationid))) {
                    nearme_layout.setVisibility(View.GONE);
                    explore_layout.setEnabled(false);
                }
                if (maps != null && maps.size() > 0) {
                    // Index 0 is the fallback level when no level is marked default-active or when
                    // the remembered level id is not found.
                    position = 0;
                    // With no level chosen yet, the first map whose defaultActive is exactly "1"
                    // wins. Otherwise the remembered selectedLevelId is matched
                    // case-insensitively, so a chosen level outranks the default flag.
                    if (selectedLevelId == null) {
                        for (int j = 0; j < maps.size(); j++) {
                            if (maps.get(j).getDefaultActive() != null) {
                                if (maps.get(j).getDefaultActive().equals("1")) {
                                    position = j;
                                    break;
                                }
                            }
                        }
                    } else {
                        for (int k = 0; k < maps.size(); k++) {
                            if (selectedLevelId.equalsIgnoreCase(maps.get(k).getLevelId())) {
                                position = k;
                                break;
                            }
                        }
                    }
                    levelname = maps.get(position).getLevelName();
                    // The static levelName is written alongside the instance field, so other code
                    // can read the current level without a reference to this fragment.
                    levelName = maps.get(position).getLevelName();
                    if (levelname != null) {
                        level_textview.setText(levelname);
                        if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
                            webViewTitleTxt.setText(levelname);
                        }
                    }
                    levelname = maps.get(position).getLevelName();
                    // Zoom and focal point must be resolved before the map is displayed, because
                    // displaying and building the view use these fields.
                    getMapAttributes(position);
                    level_textview.setText(maps.get(position).getLevelName());
                    headertext.setText(maps.get(position).getLevelName());
                    level_textview.setText(maps.get(position).getLevelName());
                    if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
                        webViewTitleTxt.setText(maps.get(position).getLevelName());
                    }
                    headertext.setText(maps.get(position).getLevelName());
                    // The SVG image is preferred, and the plain map image is the fallback. If both
                    // are null or empty, nothing is displayed and buildView is not called.
                    if (maps.get(position).getMapSvgImage() != null && !maps.get(position).getMapSvgImage().equals("")) {
                        displayingSvgMap(maps.get(position).getMapSvgImage());
                        buildView();
                    } else if (maps.get(position).getMapImage() != null && !maps.get(position).getMapImage().equals("")) {
                        displayingSvgMap(maps.get(position).getMapImage());
                        buildView();
                    }
                }
            }
            if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
                webViewTitleTxt.setVisibility(View.VISIBLE);
            }
        }
    }

    void levelsTabDataDisplay() {
        // Opening the levels tab always leaves list mode.
        if (islistTabEnable) {
            islistTabEnable = false;
        }
        if (getActivity() != null) {
            if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
                webViewTitleTxt.setVisibility(View.VISIBLE);
            }
            layers_listView.setBackground(getResources().getDrawable(R.drawable.levels_layout_bg));
            layers_listView.setDividerHeight(2);
            // The level list is stretched between the header row and the bottom bar, with 8-pixel
            // side margins when tabs are on.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ABOVE, bottom_layout.getId());
            layoutParams.addRule(RelativeLayout.BELOW, secondView.getId());
            layoutParams.setMargins(8, 0, 8, 0);
            levelids_list_layout.setLayoutParams(layoutParams);
            webView.setInitialScale(1);
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
            seachView_layout.setVisibility(View.GONE);
            search_recycler.setVisibility(View.GONE);
            search_editText.setText("");
            inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
            // Without tabs the same placement is used but with no side margins, replacing the
            // params set just above.
            if (!getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams1.addRule(RelativeLayout.ABOVE, bottom_layout.getId());
                layoutParams1.addRule(RelativeLayout.BELOW, secondView.getId());
                layoutParams1.setMargins(0, 0, 0, 0);
                levelids_list_layout.setLayoutParams(layoutParams1);
            }
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            select_level_layout.setVisibility(View.VISIBLE);
            cancel_layout.setVisibility(View.VISIBLE);
            levelsFlag = true;
            if (getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                leveltabson.setVisibility(View.VISIBLE);
                exploretabson.setVisibility(View.INVISIBLE);
                filtertabson.setVisibility(View.INVISIBLE);
                findtabson.setVisibility(View.INVISIBLE);
            }
            filteron.setVisibility(View.INVISIBLE);
            filter_container.setVisibility(View.GONE);
            level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_map_selected));
            explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            Logger.i("EmkitSvgFragment", "going to::");
            // If the level list is already showing, it is animated down and hidden before
            // openLevel runs again. Either way the level picker ends up opened through openLevel.
            if (levelids_list_layout.getVisibility() == View.VISIBLE) {
                Logger.i("EmkitSvgFragment", "going to1::");
                level_view.setVisibility(View.GONE);
                Animation hide = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.bottom_down);
                levelids_list_layout.startAnimation(hide);
                levelids_list_layout.setVisibility(View.GONE);
                openLevel();
            } else {
                Logger.i("EmkitSvgFragment", "going to2::");
                openLevel();
            }
            // Index 1 marks the level tab as the selected one.
            tabSelectionManupulation(1);
        }
    }

    /**
     * Hiding the level list first keeps it from staying on top of the explore view.
     */
    void listTabDataDisplay() {
        if (levelids_list_layout.getVisibility() == View.VISIBLE) {
            levelids_list_layout.setVisibility(View.GONE);
        }
        exploreMethod();
    }

    void filterTabDataDisplay() {
        if (islistTabEnable) {
            islistTabEnable = false;
        }
        if (getActivity() != null) {
            if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
                webViewTitleTxt.setVisibility(View.GONE);
            }
            webView.setInitialScale(1);
            seachView_layout.setVisibility(View.GONE);
            search_recycler.setVisibility(View.GONE);
            search_editText.setText("");
            inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
            // A second tap on the filter tab while the filter panel is showing acts as a toggle:
            // the panel closes and every tab indicator is cleared.
            if (filter_container.getVisibility() == View.VISIBLE) {
                filter_container.setVisibility(View.GONE);
                tabSelectionManupulation(0);
                clearTab();
            } else {
                tabSelectionManupulation(3);
                explore_textView.setText(getResources().getString(R.string.emkit_map_header_explore));
                levelids_list_layout.setVisibility(View.GONE);
                logFwkEvents(getActivity(), "Filter", "Map", "FILTER");
                level_view.setVisibility(View.GONE);
                near_view.setVisibility(View.GONE);
                explore_view.setVisibility(View.GONE);
                filter_view.setVisibility(View.VISIBLE);
                filteron.setVisibility(View.INVISIBLE);
                level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_map_selected));
                find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                if (getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                    leveltabson.setVisibility(View.INVISIBLE);
                    exploretabson.setVisibility(View.INVISIBLE);
                    filtertabson.setVisibility(View.VISIBLE);
                    findtabson.setVisibility(View.INVISIBLE);
                }
                // The filter panel only opens when categories exist; with an empty or null
                // category list, the filter tab is highlighted but shows no panel.
                if (EmkitMapUtility.mapCategoryList != null && EmkitMapUtility.mapCategoryList.size() > 0) {
                    filter_container.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Selects the underline indicator: 1 is level, 2 is list, 3 is filter. Any other value, such
     * as 0, hides all three.
     */
    void tabSelectionManupulation(int selectedpos) {
        if (selectedpos == 1) {
            levelTabSelection.setVisibility(View.VISIBLE);
            listTabSelection.setVisibility(View.GONE);
            filterTabSelection.setVisibility(View.GONE);
        } else if (selectedpos == 2) {
            levelTabSelection.setVisibility(View.GONE);
            listTabSelection.setVisibility(View.VISIBLE);
            filterTabSelection.setVisibility(View.GONE);
        } else if (selectedpos == 3) {
            levelTabSelection.setVisibility(View.GONE);
            listTabSelection.setVisibility(View.GONE);
            filterTabSelection.setVisibility(View.VISIBLE);
        } else {
            levelTabSelection.setVisibility(View.GONE);
            listTabSelection.setVisibility(View.GONE);
            filterTabSelection.setVisibility(View.GONE);
        }
    }

    private void getMapAttributes(int pos) {
        // An empty or missing zoom level falls back to the configured default zoom, stored as
        // text. For example, a default of 2 gives "2".
        if (maps.get(pos).getAndroidZoomLevel() != null && !maps.get(pos).getAndroidZoomLevel().equalsIgnoreCase("")) {
            android_zoom_level = maps.get(pos).getAndroidZoomLevel();
        } else {
            android_zoom_level = String.valueOf(VzMapsConfig.getDefaultZoom());
        }

        // Missing focal point coordinates are reset to the empty string, so values from a
        // previously shown level do not carry over.
        if (maps.get(pos).getFocalPointX() != null && !maps.get(pos).getFocalPointX().equalsIgnoreCase("")) {
            focalPointX = maps.get(pos).getFocalPointX();
        } else {
            focalPointX = "";
        }
        if (maps.get(pos).getFocalPointY() != null && !maps.get(pos).getFocalPointY().equalsIgnoreCase("")) {
            focalPointY = maps.get(pos).getFocalPointY();
        } else {
            focalPointY = "";
        }
    }

    private void processMapData(List<MapItem> data) {
        // A null list is ignored. On success the screen is rebuilt from EmkitMapUtility.maps
        // rather than from this argument; on failure nothing is shown.
        if (data != null) {
            new EmkitMapUtility().mapProcess(data, getActivity(), "", new EmkitDeeplinkNotifier() {
                @Override
                public void onSuccess(String s, Fragment fragment) {
                    manipulateMapData();
                }

                @Override
                public void onFailure(EmkitErrorCode emkitErrorCode) {

                }
            });
        }
    }

    private void renderCategoryList(ArrayList<MapCategory> data) {
        // An empty category list keeps whatever adapter the filter list already had.
        if (data != null && data.size() > 0) {
            filterAdapter = new EmkitMapFilterAdapter(getActivity(), data, itemChangedListener);
            filter_recycler.setAdapter(filterAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Several views share one handler. Tab-bar and header variants of the same action, such as
        // tab_filter_layout and filter_layout, go to the same method.
        int i = v.getId();
        if (i == R.id.overlay) {
            hideList();

        } else if (i == R.id.levelids_list_layout) {
            hideList();

        } else if (i == R.id.sectionpicker_cancel) {
            section_include_picker_layout.setVisibility(View.GONE);
            total_include_layout.setVisibility(View.VISIBLE);

        } else if (i == R.id.sectionpicker_go) {
            section_include_picker_layout.setVisibility(View.GONE);
            total_include_layout.setVisibility(View.VISIBLE);
            // The section id is passed on only when a section was picked; either way the picker
            // closes and the main layout returns.
            if (sectionPickerId != null && !sectionPickerId.equals("")) {
                passsectionID(sectionPickerId);
            }

        } else if (i == R.id.cancel_textView) {
            cancelBtnFunction();

        } else if (i == R.id.cancel_imageView) {
            cancelImageViewFunction();

        }
        else if (i == R.id.find_layout) {
            findLayoutOnclickFunction();

        } else if (i == R.id.tab_filter_layout) {
            filterTabDataDisplay();

        } else if (i == R.id.filter_layout) {
            filterTabDataDisplay();

        } else if (i == R.id.apply_filter_button) {
            applyFilterFunction();

        } else if (i == R.id.directions_close) {
            directionCloseBtnFunction();

        } else if (i == R.id.tab_level_layout) {
            levelsTabDataDisplay();

        } else if (i == R.id.section_layout) {
            sectionLayoutOnclickFunction();

        } else if (i == R.id.cancel_button) {
            cancelBtnClickFunction();

        } else if (i == R.id.level_layout) {
            levelsTabDataDisplay();

        } else if (i == R.id.filter_container) {
            filterContainerOnclickFunction();

        } else if (i == R.id.tab_listlayout) {
            listTabDataDisplay();

        }
        else if (i == R.id.explore_layout) {
            listTabDataDisplay();

        } else if (i == R.id.nearme_layout) {
            nearMeLayoutOnclickFunction();

        } else if (i == R.id.search_image) {
            searchImageOnclickFunction();

        }else if (i == R.id.into_textView) {
            intoTextViewOnclickFunction();

        }
    }

    private void findLayoutOnclickFunction() {
        // The find tab is only highlighted when the tabbed layout is on; without tabs this click
        // has no effect.
        if (getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
            leveltabson.setVisibility(View.INVISIBLE);
            exploretabson.setVisibility(View.INVISIBLE);
            filtertabson.setVisibility(View.INVISIBLE);
            findtabson.setVisibility(View.VISIBLE);
            level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_map_selected));
        }
    }

    /**
     * Closing search clears the tab indicators and logs a Search event before the keyboard is
     * dismissed.
     */
    private void cancelBtnFunction() {
        clearTab();
        logFwkEvents(getActivity(), "Search", "Map", "Search");
        seachView_layout.setVisibility(View.GONE);
        search_recycler.setVisibility(View.GONE);
        inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
        tabSelectionManupulation(0);
    }

    private void cancelImageViewFunction() {
        search_editText.setText("");
        search_editText.clearFocus();
        inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
        // New list instances are created rather than cleared, so an adapter still holding the old
        // lists is not changed under it. filteredType is reused and not reset.
        filteredList = new ArrayList<>();
        filteredDetailList = new ArrayList<>();
        filteredPoiID = new ArrayList<>();
        // An empty adapter with a no-op click listener leaves the search results list blank until
        // the next query.
        SearchListAdapter searchListAdapter = new SearchListAdapter(filteredList, filteredDetailList, "", new EmkitMapSearchNotifier() {
            @Override
            public void searchPoiId(String POIid, int position) {
            }
        }, filteredType);
        search_recycler.setAdapter(searchListAdapter);
        searchListAdapter.notifyDataSetChanged();
    }

}
