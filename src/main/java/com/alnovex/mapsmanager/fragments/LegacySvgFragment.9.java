package com.alnovex.mapsmanager.fragments;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.alnovex.mapsmanager.holder.MapThumbnail;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.SearchEntryItem;
import com.alnovex.mapsmanager.model.SearchItem;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.lanmefen.utils.logs.Logger;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Map screen fragment whose search filters points of interest across every level in stores and
 * lists the matches; this file holds only the text-change filtering.
 */
public class LegacySvgFragment extends Fragment {
    EmkitCustomWebview webView;
    private Maps stores;
    RelativeLayout fragmentLayout;
    TextView level_textview;
    /**
     * Level_Id for stores
     */
    public static String levelId = "";
    /**
     * Level Name for stores
     */
    public static String levelName;
    TextView search_textView;
    ListView search_poi_listview;
    TextView nomatches_textView;
    boolean nearmeflag = false;
    /**
     * searchpoiIds, searchpoiTitles and searchTags record what has already been listed during one
     * search, so a later pass skips a point or tag an earlier pass already added.
     */
    ArrayList<String> searchpoiIds = new ArrayList<String>();
    ArrayList<String> searchpoiTitles = new ArrayList<String>();
    ArrayList<String> searchTags = new ArrayList<String>();
    /**
     * Result rows for the list adapter, rebuilt from empty on every text change, in pass order:
     * whole-word title matches, exact tag matches, partial title matches, partial tag matches.
     */
    ArrayList<SearchItem> items = new ArrayList<>();

    // Filters map points of interest and their search tags by the entered text and shows the matches in a list.
    private void onChangedText(CharSequence s) {

        // An empty query hides the list and shows the no-matches text instead of listing every
        // point.
        if (!s.toString().equals("") && s.length() > 0) {

            // All four collections are cleared together; clearing only some would let stale ids
            // from the previous query block new rows as duplicates.
            if (this.searchpoiIds != null) {
                Logger.i("EmkitSvgFragment", "searchpoiIds not null:::");
                this.searchpoiIds.clear();
                this.searchpoiTitles.clear();
                this.items.clear();
                this.searchTags.clear();
            }
            Logger.i("EmkitSvgFragment", "CharSequence  in if:::" + s);
            this.search_poi_listview.setVisibility(View.VISIBLE);
            this.nomatches_textView.setVisibility(View.GONE);

            // This is to search through title
            for (int i = 0; i < this.stores.getMaps().size(); i++) {
                SearchEntryItem si;
                if (this.stores.getMaps().size() > 0) {
                    for (int j = 0; j < this.stores.getMaps().get(i).getPoiList().size(); j++) {
                        if (this.stores.getMaps().get(i).getPoiList().size() > 0) {
                            // Sorting the level's point list in place with NameComparator changes
                            // its order in stores for every later pass and caller. Within each
                            // level, matches from this pass are added in that sorted order.
                            Collections.sort(this.stores.getMaps().get(i).getPoiList(), MapPoi.NameComparator);
                            // The trailing space limits this first pass to titles where the query
                            // ends a word followed by a space. For example "food" matches "food
                            // court" but not "seafood" or a title ending in "food"; those are left
                            // to the partial title pass below.
                            String matchString = (s.toString().toLowerCase()) + " ";
                            // Points whose action is OPEN_LEVEL are never listed; each pass
                            // excludes them.
                            if (!this.stores.getMaps().get(i).getPoiList().get(j).getActionType().equals("OPEN_LEVEL")) {
                                if (this.stores.getMaps().get(i).getPoiList().get(j).getTitle().toLowerCase().contains(matchString)) {
                                    // The id is recorded even when no row is added because the
                                    // point has no thumbnail, so such a point is then skipped by
                                    // the later title pass and never appears in the results.
                                    if (this.searchpoiIds != null && this.searchpoiIds.size() > 0) {
                                        if (!this.searchpoiIds.contains(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId())) {
                                            this.searchpoiIds.add(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId());
                                            this.searchpoiTitles.add(this.stores.getMaps().get(i).getPoiList().get(j).getTitle());
                                            String levelName = this.stores.getMaps().get(i).getLevelName();
                                            Logger.i("EmkitSvgFragment", "06072016 is seraching 5 :: " + i + "  ::" + this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages());
                                            if (this.stores.getMaps().get(i) != null && this.stores.getMaps().get(i).getPoiList().get(j) != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages() != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().size() > 0) {
                                                // Title rows use the first thumbnail's src as the
                                                // image and false as the tag flag; tag rows below
                                                // pass true and empty level name and image.
                                                si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getTitle(), levelName, false, this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().get(0).getSrc(), this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                                this.items.add(si);
                                            }

                                        }
                                    } else {
                                        Logger.i("EmkitSvgFragment", "it is coming to first logic1");
                                        this.searchpoiIds.add(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId());
                                        this.searchpoiTitles.add(this.stores.getMaps().get(i).getPoiList().get(j).getTitle());
                                        String levelName = this.stores.getMaps().get(i).getLevelName();
                                        if (this.stores.getMaps().get(i) != null && this.stores.getMaps().get(i).getPoiList().get(j) != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages() != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().size() > 0) {
                                            si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getTitle(), levelName, false, this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().get(0).getSrc(), this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                            this.items.add(si);
                                        }
                                    }
                                }

                            }
                        }
                    }


                }
            }

            // This is to search for seraching through Search Tag


            for (int i = 0; i < this.stores.getMaps().size(); i++) {
                SearchEntryItem si;
                if (this.stores.getMaps().size() > 0) {
                    for (int j = 0; j < this.stores.getMaps().get(i).getPoiList().size(); j++) {
                        if (this.stores.getMaps().get(i).getPoiList().size() > 0) {
                            for (int k = 0; k < this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().size(); k++) {

                                // Exact tag pass: the stored tag must equal the lower-cased query.
                                // The tag itself is not lower-cased, so a tag with capitals never
                                // matches here.
                                if (this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k).equals(s.toString().toLowerCase()) && !this.stores.getMaps().get(i).getPoiList().get(j).getActionType().equals("OPEN_LEVEL")) {

                                    if (this.searchTags != null && this.searchTags.size() > 0) {
                                        // Deduplication is by tag text, not by point, so when
                                        // several points share a tag only the first point found
                                        // gets a row.
                                        if (!this.searchTags.contains(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k))) {
                                            Logger.i("EmkitSvgFragment", "rowan is seraching 2" + this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k));
                                            this.searchTags.add(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k));
                                            si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k), "", true, "", this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                            this.items.add(si);

                                        }
                                    } else {
                                        Logger.i("EmkitSvgFragment", "rowan is seraching in else 2" + this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k));
                                        this.searchTags.add(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k));
                                        si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k), "", true, "", this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                        this.items.add(si);

                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This is to search for seraching through Title
            for (int i = 0; i < this.stores.getMaps().size(); i++) {
                SearchEntryItem si;
                if (this.stores.getMaps().size() > 0) {
                    for (int j = 0; j < this.stores.getMaps().get(i).getPoiList().size(); j++) {
                        if (this.stores.getMaps().get(i).getPoiList().size() > 0) {
                            String matchString = (s.toString().toLowerCase());
                            // Partial title pass: any title containing the query, skipping ids the
                            // first pass already recorded.
                            if (this.stores.getMaps().get(i).getPoiList().get(j).getTitle().toLowerCase().contains(matchString) && !this.stores.getMaps().get(i).getPoiList().get(j).getActionType().equals("OPEN_LEVEL")) {
                                if (this.searchpoiIds != null && this.searchpoiIds.size() > 0) {
                                    if (!this.searchpoiIds.contains(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId())) {
                                        this.searchpoiIds.add(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId());
                                        this.searchpoiTitles.add(this.stores.getMaps().get(i).getPoiList().get(j).getTitle());
                                        String levelName = this.stores.getMaps().get(i).getLevelName();
                                        if (this.stores.getMaps().get(i) != null && this.stores.getMaps().get(i).getPoiList().get(j) != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages() != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().size() > 0) {
                                            si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getTitle(), levelName, false, this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().get(0).getSrc(), this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                            this.items.add(si);

                                        }
                                    }
                                } else {
                                    this.searchpoiIds.add(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId());
                                    this.searchpoiTitles.add(this.stores.getMaps().get(i).getPoiList().get(j).getTitle());
                                    String levelName = this.stores.getMaps().get(i).getLevelName();
                                    if (this.stores.getMaps().get(i) != null && this.stores.getMaps().get(i).getPoiList().get(j) != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages() != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().size() > 0) {
                                        si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getTitle(), levelName, false, this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().get(0).getSrc(), this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                        this.items.add(si);

                                    }
                                }
                            }


                        }
                    }
                }
            }


            // This is to search Through Search Tag


            for (int i = 0; i < this.stores.getMaps().size(); i++) {
                SearchEntryItem si;
                if (this.stores.getMaps().size() > 0) {
                    for (int j = 0; j < this.stores.getMaps().get(i).getPoiList().size(); j++) {
                        // Partial tag pass: any tag containing the query that the exact pass did
                        // not already add.
                        if (this.stores.getMaps().get(i).getPoiList().size() > 0 && !this.stores.getMaps().get(i).getPoiList().get(j).getActionType().equals("OPEN_LEVEL")) {
                            for (int l = 0; l < this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().size(); l++) {


                                if (this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l).contains(s.toString().toLowerCase())) {
                                    Logger.i("EmkitSvgFragment", "rowan is seraching in searchtag last:::" + this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l));

                                    if (this.searchTags != null && this.searchTags.size() > 0) {
                                        if (!this.searchTags.contains(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l))) {
                                            Logger.i("EmkitSvgFragment", "coming to this one time only");
                                            this.searchTags.add(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l));
                                            si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l), "", true, "", this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                            this.items.add(si);
                                            Logger.i("EmkitSvgFragment", "rowan is seraching 4" + this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l));


                                        }
                                    } else {
                                        Logger.i("EmkitSvgFragment", "rowan is seraching in else 4" + this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l));
                                        this.searchTags.add(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l));
                                        si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l), "", true, "", this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                        this.items.add(si);

                                    }
                                }
                            }
                        }
                    }
                }
            }

            Logger.i("EmkitSvgFragment", "the total search items list is :::" + this.items.size());

            // Picks the levelId of the level whose name matches the level label, ignoring case. If
            // several match, the last one wins. If none match, levelId keeps its previous value.
            // It is a static field, so that value is shared by every instance.
            for (int m = 0; m < this.stores.getMaps().size(); m++) {
                if (this.stores.getMaps().get(m).getLevelName().equalsIgnoreCase(this.level_textview.getText().toString())) {
                    Logger.i("EmkitSvgFragment", "the level id is:::" + this.stores.getMaps().get(m).getLevelId());
                    levelId = this.stores.getMaps().get(m).getLevelId();


                }
            }

            if (this.items != null && this.items.size() > 0) {

                Logger.i("EmkitSvgFragment", "The search is going to listview:::" + s);
                // The "Search all" text is given a label and a click listener but is hidden here,
                // so it only acts once something else makes it visible.
                this.search_textView.setVisibility(View.GONE);
                this.search_textView.setText("Search all " + s.toString());
                // A new adapter is built on the shared items list on every keystroke, so the list
                // shows the rows exactly as rebuilt above.
                final PoiListAdapter poiListAdapter = new PoiListAdapter(getActivity().getApplicationContext(), this.items);
                this.search_poi_listview.setAdapter(poiListAdapter);

                this.search_textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leaving the result list: the overlay is hidden, the map web view is
                        // shown again, and the level chosen above is opened with the second
                        // argument true.
                        fragmentLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        nearmeflag = false;
                        openingMapBasedOnLayers(levelId, true);
                        searchresultVisibility();

                    }
                });
            } else {
                Logger.i("EmkitSvgFragment", "The search is going not to listview:::" + s);
                nomatches_textView.setVisibility(View.VISIBLE);
                search_poi_listview.setVisibility(View.GONE);
            }
        } else {
            Logger.i("EmkitSvgFragment", "The search is going not to listview1:::" + s);
            Logger.i("EmkitSvgFragment", "CharSequence  in else1:::" + s);
            search_poi_listview.setVisibility(View.GONE);
            nomatches_textView.setVisibility(View.VISIBLE);

        }
    }

}
