/*
 * Searches the points of interest (POIs) in the shared map data for a term and shows the matches
 * in a list, or a "no matches" text when nothing fits. onCreateView inflates the layout and takes
 * the map data from EmkitMapUtility.maps. If a term arrives in the arguments, it runs the search
 * and logs an analytics event; updateSearchTerm lets the host run the search again later.
 * onChangedText clears its result lists, then makes four passes over every map and POI and appends
 * entries to items before binding a new PoiListAdapter. The four passes are: title contains the
 * term plus a space, tag equals the term, title contains the term, and tag contains the term.
 * searchPOIIds and searchTags carry over from pass to pass, so a later pass skips a POI id or tag
 * string that an earlier pass already took.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.EmkitMapSearchItem;
import com.alnovex.mapsmanager.holder.EmkitMapsSearchEntryItem;
import com.alnovex.mapsmanager.holder.MapThumbnail;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.SearchSectionItem;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

/**
 * Owns the search views and the result lists; onCreateView must run before updateSearchTerm or
 * onChangedText, which touch the views and the map data it sets up.
 */
public class EmKitMapSearchFragment extends Fragment {

    public static final String TAG = "EmKitMapSearchFragment";

    /**
     * Shown while there are results and hidden when the term is empty or nothing matched;
     * noMatchesTextView always takes the opposite visibility.
     */
    ListView searchPOIListView;

    TextView noMatchesTextView;

    /**
     * Ids of POIs already taken by a title pass (first or third) in the current search, so the
     * third pass does not repeat a POI that the first pass found.
     */
    ArrayList<String> searchPOIIds = new ArrayList<String>();

    /**
     * Filled in step with searchPOIIds, one title for each id recorded.
     */
    ArrayList<String> searchPOITitles = new ArrayList<String>();

    /**
     * Tag strings already turned into list entries in the current search; the check is by tag
     * text, so two POIs sharing a tag give a single entry.
     */
    ArrayList<String> searchTags = new ArrayList<String>();

    /**
     * Result rows in the order the passes found them, so word-start title matches come first and
     * partial tag matches come last; the adapter reads this list.
     */
    ArrayList<EmkitMapSearchItem> items = new ArrayList<EmkitMapSearchItem>();

    /**
     * Taken from EmkitMapUtility.maps once, in onCreateView; while it is null, neither
     * onCreateView nor updateSearchTerm starts a search.
     */
    Maps stores;

    /**
     * Bundle key under which the host passes the initial search term.
     */
    public static final String SEARCH_TERM_ARG = "searchTermArgument";

    String searchTerm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.emkit_map_search_layout, container,false);

        searchPOIListView = (ListView)rootView.findViewById(R.id.search_poi_listview);

        noMatchesTextView=(TextView)rootView.findViewById(R.id.nomatches_textView);

        // Read here and not again, so a later change to EmkitMapUtility.maps reaches this fragment
        // only when the view is created again.
        stores = EmkitMapUtility.maps;

        if(getArguments() != null) {

            searchTerm = getArguments().getString(SEARCH_TERM_ARG);

            if(stores != null) {

                // Runs the search at once, so the list is filled when the view is first shown; the
                // views it uses were looked up just above.
                onChangedText(searchTerm);

                // Logs event type "Setarch", category "Map", with the term as the value, only when
                // a search actually ran.
                logFwkEvents(getActivity(), "Setarch", "Map", searchTerm);

            }
        }

        return rootView;

    }

    /**
     * Binds the search results to the list, one inflated row per entry, with section rows and
     * entry rows using different layouts.
     */
    private class PoiListAdapter extends BaseAdapter {

        Context context;

        ArrayList<EmkitMapSearchItem> item;

        private LayoutInflater vi;

        public PoiListAdapter(Context context, ArrayList<EmkitMapSearchItem> item) {

            this.context = context;

            this.item = item;

            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Row count comes from the list passed in, which onChangedText builds from the same items
         * list that getView reads.
         */
        @Override
        public int getCount() {

            return item.size();

        }

        @Override
        public Object getItem(int position) {

            return item.get(position);

        }

        /**
         * Rows have no ids of their own, so the position stands in as the id.
         */
        @Override
        public long getItemId(int position) {

            return position;

        }

        /**
         * Builds a fresh row for each call; convertView is returned unchanged only when the item
         * at this position is null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;

            // Reads the fragment's items rather than the adapter's item; onChangedText passes
            // items into the constructor, so both names refer to the same list.
            final EmkitMapSearchItem i = items.get(position);

            if (i != null) {

                // Section rows are cast to SearchSectionItem and every other row to
                // EmkitMapsSearchEntryItem; an entry of any other class would fail at that cast.
                if (i.isSection()) {

                    final SearchSectionItem si = (SearchSectionItem) i;

                    view = vi.inflate(R.layout.emkit_map_list_item, null);

                    // Clearing the listeners and long-click flag keeps the section header from
                    // reacting to taps like a result row.
                    view.setOnClickListener(null);

                    view.setOnLongClickListener(null);

                    view.setLongClickable(false);

                    final TextView sectionView = (TextView) view
                            .findViewById(R.id.title_textView);

                    // The section's flag alone decides whether its header is shown; GONE hides the
                    // header row even though the adapter still counts it.
                    if (si.flag) {

                        view.setVisibility(View.VISIBLE);

                    } else {

                        view.setVisibility(View.GONE);

                    }

                    sectionView.setText(si.getTitle());

                    sectionView.setTypeface(Typeface.DEFAULT_BOLD);

                    Logger.i(TAG, "si.flag" + si.flag);

                } else {

                    view = vi.inflate(R.layout.emkit_map_search_list_item, null);

                    final EmkitMapsSearchEntryItem entryItem = (EmkitMapsSearchEntryItem) i;

                    final TextView titleView = (TextView) view
                            .findViewById(R.id.title_textView);

                    final TextView levelView = (TextView) view
                            .findViewById(R.id.level_textView);

                    final ImageView logoImageView = (ImageView) view.findViewById(R.id.search_imageView);

                    titleView.setText(entryItem.poiTitles);


                    // Tag entries are built with searchtag true and an empty icon, so they always
                    // get the fixed gray search image.
                    if(entryItem.searchtag){

                        ImageLoader.load(R.drawable.emkit_map_search_gray_image).into(logoImageView);

                    }else {

                        // A POI entry loads its icon only when the source string is non-empty;
                        // otherwise the image view keeps whatever the row layout sets.
                        if (entryItem.poiIcon != null && entryItem.poiIcon.length() > 0) {

                            if (entryItem.poiIcon != null && entryItem.poiIcon.length() > 0 ) {

                                ImageLoader.load(entryItem.poiIcon).into(logoImageView);

                            }

                        }

                    }

                }

            }

            return view;

        }

    }

    /**
     * Lets the host run the search again as the user types; does nothing until onCreateView has
     * found map data.
     */
    public void updateSearchTerm(CharSequence text){

        if(stores != null) {

            onChangedText(text);

        }

    }

    /**
     * Rebuilds the result list for the given term and switches between the list and the no-matches
     * text; the term must be non-null, since it is dereferenced at once.
     */
    public void onChangedText(CharSequence text) {

        // An empty term skips the search and shows the no-matches text; a term made only of spaces
        // passes this test and is searched.
        if (!text.toString().equals("") && text.length() > 0) {

            // The lists are created with the fragment, so this test holds and all four lists are
            // emptied, which keeps results of the previous term out.
            if (searchPOIIds != null){

                Logger.i(TAG,"searchPOIIds not null:::");

                searchPOIIds.clear();

                searchPOITitles.clear();

                items.clear();

                searchTags.clear();

            }

            Logger.i(TAG,"CharSequence  in if:::"+text);

            // The list is shown before searching and hidden again at the end if no entry was
            // added.
            searchPOIListView.setVisibility(View.VISIBLE);

            noMatchesTextView.setVisibility(View.GONE);

            //Searching the complete name of POI

            for (int i = 0; i < stores.getMaps().size(); i++) {

                if (stores.getMaps().size() > 0) {

                    for (int k = 0; k < stores.getMaps().get(i).getPoiList().size(); k++) {

                        if (stores.getMaps().get(i).getPoiList().size() > 0) {

                            // First pass matches the term as the start of a word: for "App", str
                            // is "app ", which "app center" contains but "apple store" and "big
                            // app" do not.
                            String str = text.toString().toLowerCase() + " ";

                            // POIs whose action type is "OPEN_LEVEL" are left out of every pass,
                            // so they never appear as results.
                            if (!stores.getMaps().get(i).getPoiList().get(k).getActionType()
                                    .equals("OPEN_LEVEL")) {

                                if (stores.getMaps().get(i).getPoiList().get(k).getTitle().toLowerCase()
                                        .contains(str)) {

                                    // Both branches do the same work; the empty-list branch only
                                    // skips the contains check, which could not match anything
                                    // yet.
                                    if (searchPOIIds != null && searchPOIIds.size() > 0) {

                                        if (!searchPOIIds.contains(stores.getMaps().get(i)
                                                .getPoiList().get(k).getPoiId())) {


                                            searchPOIIds.add(stores.getMaps()
                                                    .get(i).getPoiList().get(k).getPoiId());

                                            searchPOITitles.add(stores.getMaps()
                                                    .get(i).getPoiList().get(k).getTitle());

                                            String levelNamStr = stores.getMaps()
                                                    .get(i).getLevelName();

                                            Logger.i(TAG,"06072016 is seraching 1 :: " + i + "  ::" + stores.getMaps().get(i));
                                            Logger.i(TAG,"06072016 is seraching 2 :: " + i + "  ::" + stores.getMaps().get(i).getPoiList());
                                            Logger.i(TAG,"06072016 is seraching 3 :: " + i + "  ::" + stores.getMaps().get(i).getPoiList().get(k));
                                            Logger.i(TAG,"06072016 is seraching 4 :: " + i + "  ::" + stores.getMaps().get(i).getPoiList().get(k).getTitle());
                                            Logger.i(TAG,"06072016 is seraching 5 :: " + i + "  ::" + stores.getMaps().get(i).getPoiList().get(k).getThumbnailImages());

                                            // Only POIs with at least one thumbnail become list
                                            // entries, but the id is recorded either way, so such
                                            // a POI is also skipped by the third pass.
                                            if (stores.getMaps().get(i) != null &&
                                                    stores.getMaps().get(i).getPoiList().get(k) != null &&
                                                    stores.getMaps().get(i).getPoiList().get(k).getThumbnailImages() != null
                                                    && stores.getMaps().get(i).getPoiList().get(k).getThumbnailImages().size() > 0) {

                                                // The first thumbnail's src becomes the row icon,
                                                // and false marks this as a POI entry rather than a
                                                // tag entry.
                                                items.add(new EmkitMapsSearchEntryItem(stores.getMaps().get(i).getPoiList().get(k).getPoiId(),
                                                        stores.getMaps().get(i).getPoiList().get(k).getTitle(), levelNamStr,
                                                        false, stores.getMaps().get(i).getPoiList().get(k).getThumbnailImages().get(0).getSrc(), stores.getMaps()
                                                        .get(i).getLevelId(), stores.getMaps().get(i).getLevelType(),
                                                        stores.getMaps().get(i).getPoiList().get(k).getCustomMetadata1()));

                                            }

                                        }

                                    } else {

                                        Logger.i(TAG,"it is coming to first logic1");

                                        searchPOIIds.add(stores.getMaps()
                                                .get(i).getPoiList().get(k).getPoiId());

                                        searchPOITitles.add(stores.getMaps()
                                                .get(i).getPoiList().get(k).getTitle());

                                        String levelNamStr = stores.getMaps()
                                                .get(i).getLevelName();

                                        if (stores.getMaps().get(i) != null &&
                                                stores.getMaps().get(i).getPoiList().get(k) != null &&
                                                stores.getMaps().get(i).getPoiList().get(k).getThumbnailImages() != null
                                                && stores.getMaps().get(i).getPoiList().get(k).getThumbnailImages().size() > 0) {

                                            items.add(new EmkitMapsSearchEntryItem(stores.getMaps().get(i).getPoiList().get(k).getPoiId(),
                                                    stores.getMaps().get(i).getPoiList().get(k).getTitle(), levelNamStr,
                                                    false, stores.getMaps().get(i).getPoiList().get(k).getThumbnailImages().get(0).getSrc(),
                                                    stores.getMaps().get(i).getLevelId(), stores.getMaps().get(i).getLevelType(),
                                                    stores.getMaps().get(i).getPoiList().get(k).getCustomMetadata1()));
                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }


            //Searching the exact name of the TagName

            for (int i = 0; i < stores.getMaps().size(); i++) {

                if (stores.getMaps().size() > 0) {

                    for (int k = 0; k < stores.getMaps().get(i).getPoiList().size(); k++) {

                        if (stores.getMaps().get(i).getPoiList().size() > 0) {

                            for (int l = 0; l < stores.getMaps().get(i).getPoiList().get(k).getSearchTags().size(); l++) {

                                // Second pass takes tags equal to the lowercased term; the tag is
                                // compared as stored, so a tag holding capitals never matches
                                // here.
                                if (stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l).equals(text.toString().toLowerCase())) {

                                    if (!stores.getMaps().get(i).getPoiList().get(k).getActionType().equals("OPEN_LEVEL")) {

                                        // Dedup is by tag text: if two POIs both carry the tag
                                        // "food", only the first one found gives an entry.
                                        if (searchTags != null && searchTags.size() > 0) {

                                            if (!searchTags.contains(stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l))) {

                                                Logger.i(TAG, "tom is seraching 2" + stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l));

                                                searchTags.add(stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l));

                                                // Tag entries use the tag as the title, an empty
                                                // level name and icon, and true to mark them, which
                                                // makes getView show the gray search image.
                                                items.add(new EmkitMapsSearchEntryItem(stores.getMaps().get(i).getPoiList().get(k).getPoiId(),
                                                        stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l), "",
                                                        true, "", stores.getMaps()
                                                        .get(i).getLevelId(), stores.getMaps().get(i).getLevelType(), stores.getMaps().get(i).getPoiList().get(k).getCustomMetadata1()));

                                            }

                                        } else {

                                            Logger.i(TAG, "tom is seraching in else 2" + stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l));

                                            searchTags.add(stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l));

                                            items.add(new EmkitMapsSearchEntryItem(stores.getMaps().get(i).getPoiList().get(k).getPoiId(),
                                                    stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l), "", true,
                                                    "", stores.getMaps()
                                                    .get(i).getLevelId(), stores.getMaps().get(i).getLevelType(),
                                                    stores.getMaps().get(i).getPoiList().get(k).getCustomMetadata1()));

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }



            //searching with some key chars  apples ,appl,app with complete POI name

            for (int p = 0; p < stores.getMaps().size(); p++) {

                if (stores.getMaps().size() > 0) {

                    for (int l = 0; l < stores.getMaps().get(p)
                            .getPoiList().size(); l++) {

                        if (stores.getMaps().get(p).getPoiList().size() > 0) {

                            // Third pass uses the plain lowercased term with no trailing space, so
                            // it catches what the first pass missed, such as "big app" or "apple
                            // store" for "App".
                            String serachStr = text.toString().toLowerCase();

                            if (stores.getMaps().get(p).getPoiList().get(l).getTitle().toLowerCase()
                                    .contains(serachStr)) {


                                if (!stores.getMaps().get(p).getPoiList().get(l).getActionType()
                                        .equals("OPEN_LEVEL")) {


                                    // POIs already taken by the first pass are skipped by id here,
                                    // so each POI gives at most one title entry per search.
                                    if (searchPOIIds != null && searchPOIIds.size() > 0) {

                                        if (!searchPOIIds.contains(stores.getMaps()
                                                .get(p).getPoiList().get(l).getPoiId())) {


                                            searchPOIIds.add(stores.getMaps()
                                                    .get(p).getPoiList().get(l).getPoiId());

                                            searchPOITitles.add(stores.getMaps()
                                                    .get(p).getPoiList().get(l).getTitle());

                                            String levelNamStr = stores.getMaps()
                                                    .get(p).getLevelName();

                                            if (stores.getMaps().get(p) != null &&
                                                    stores.getMaps().get(p).getPoiList().get(l) != null &&
                                                    stores.getMaps().get(p).getPoiList().get(l).getThumbnailImages() != null
                                                    && stores.getMaps().get(p).getPoiList().get(l).getThumbnailImages().size() > 0) {

                                                items.add(new EmkitMapsSearchEntryItem(stores.getMaps().get(p).getPoiList().get(l).getPoiId(),
                                                        stores.getMaps().get(p).getPoiList().get(l).getTitle(), levelNamStr,
                                                        false, stores.getMaps().get(p).getPoiList().get(l).getThumbnailImages().get(0).getSrc(), stores.getMaps()
                                                        .get(p).getLevelId(), stores.getMaps().get(p).getLevelType(),
                                                        stores.getMaps().get(p).getPoiList().get(l).getCustomMetadata1()));

                                            }

                                        }

                                    } else {


                                        searchPOIIds.add(stores.getMaps()
                                                .get(p).getPoiList().get(l).getPoiId());

                                        searchPOITitles.add(stores.getMaps()
                                                .get(p).getPoiList().get(l).getTitle());

                                        String levelNamStr = stores.getMaps()
                                                .get(p).getLevelName();

                                        if (stores.getMaps().get(p) != null &&
                                                stores.getMaps().get(p).getPoiList().get(l) != null &&
                                                stores.getMaps().get(p).getPoiList().get(l).getThumbnailImages() != null
                                                && stores.getMaps().get(p).getPoiList().get(l).getThumbnailImages().size() > 0) {

                                            items.add(new EmkitMapsSearchEntryItem(stores.getMaps().get(p).getPoiList().get(l).getPoiId(),
                                                    stores.getMaps().get(p).getPoiList().get(l).getTitle(), levelNamStr,
                                                    false, stores.getMaps().get(p).getPoiList().get(l).getThumbnailImages().get(0).getSrc(), stores.getMaps()
                                                    .get(p).getLevelId(), stores.getMaps().get(p).getLevelType(),
                                                    stores.getMaps().get(p).getPoiList().get(l).getCustomMetadata1()));

                                        }

                                    }

                                }


                            }

                        }

                    }

                }

            }



            //searching with some key chars  abc,ap with searchtag name


            for (int i = 0; i < stores.getMaps().size(); i++) {

                if (stores.getMaps().size() > 0) {

                    for (int k = 0; k < stores.getMaps().get(i).getPoiList().size(); k++) {

                        if (stores.getMaps().get(i).getPoiList().size() > 0) {

                            // Fourth pass checks the action type before looping over tags; the
                            // effect is the same as in the second pass.
                            if (!stores.getMaps().get(i).getPoiList().get(k).getActionType().equals("OPEN_LEVEL")) {

                                for (int l = 0; l < stores.getMaps().get(i).getPoiList().get(k).getSearchTags().size(); l++) {

                                    // Substring match on tags: the term "ap" matches the tag
                                    // "apple", and tags already added by the exact-match pass are
                                    // skipped through searchTags.
                                    if (stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l).contains(text.toString().toLowerCase())) {

                                        Logger.i(TAG, "tom is seraching in searchtag last:::" + stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l));

                                        if (searchTags != null && searchTags.size() > 0) {

                                            if (!searchTags.contains(stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l))) {

                                                Logger.i(TAG, "coming to this one time only");

                                                searchTags.add(stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l));

                                                items.add(new EmkitMapsSearchEntryItem(stores.getMaps().get(i).getPoiList().get(k).getPoiId(),
                                                        stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l), "",
                                                        true, "", stores.getMaps().get(i).getLevelId(), stores.getMaps().get(i).getLevelType(),
                                                        stores.getMaps().get(i).getPoiList().get(k).getCustomMetadata1()));

                                                Logger.i(TAG, "tom is seraching 4" + stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l));

                                            }

                                        } else {

                                            Logger.i(TAG, "tom is seraching in else 4" + stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l));

                                            searchTags.add(stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l));

                                            items.add(new EmkitMapsSearchEntryItem(stores.getMaps().get(i).getPoiList().get(k).getPoiId(),
                                                    stores.getMaps().get(i).getPoiList().get(k).getSearchTags().get(l), "", true,
                                                    "", stores.getMaps()
                                                    .get(i).getLevelId(), stores.getMaps().get(i).getLevelType(),
                                                    stores.getMaps().get(i).getPoiList().get(k).getCustomMetadata1()));

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }


            // At this point items holds, in order, word-start title matches, exact tag matches,
            // other title matches and other tag matches.
            Logger.i(TAG,"the total search items list is :::" + items.size());

            // A new adapter is set on each search rather than updating the old one, so the list
            // always shows exactly the current items.
            if (items != null && items.size() > 0) {

                Logger.i(TAG,"The search is going to listview:::"+text);

                // getActivity supplies the context for the row inflater, so this needs the
                // fragment to be attached to its activity.
                PoiListAdapter adapter = new PoiListAdapter(getActivity(), items);

                searchPOIListView.setAdapter(adapter);

            } else {

                Logger.i(TAG,"The search is going not to listview:::"+text);

                // No pass added an entry, so the list shown above is hidden again and the
                // no-matches text takes its place.
                noMatchesTextView.setVisibility(View.VISIBLE);

                searchPOIListView.setVisibility(View.GONE);

            }

        } else {

            Logger.i(TAG,"The search is going not to listview1:::"+text);

            Logger.i(TAG,"CharSequence  in else1:::"+text);

            // Empty term: the previous result lists are not cleared here, only hidden behind the
            // no-matches text.
            searchPOIListView.setVisibility(View.GONE);

            noMatchesTextView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Builds an analytics event with the current user id from InitV2Utility and the given type,
     * category and value, and leaves the screen reference and session id empty before passing it
     * to VzAnalyticsManager.
     */
    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue) {

        LogEvent event = new LogEvent();

        event.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());

        event.setEventCategory(eventCategory);

        event.setEventType(eventType);

        event.setEventValue(eventValue);

        event.setScreenReference("");

        event.setSessionId("");

        VzAnalyticsManager.logEventFwk(event);

    }

}
