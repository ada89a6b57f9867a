package com.alnovex.mapsmanager.fragments;
import GridNav.Options;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.activity.OpenLegacySvgMapActivity;
import com.alnovex.mapsmanager.activity.ToolTipDetailActivity;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.Nearme_POI;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.Utility;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LegacySvgFragment extends Fragment {
    private float mapScale;
    boolean directionsFlag = false;
    public static boolean poiFlag = false;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private String mTextToPass, intAddress;
    EmkitCustomWebview webView;
    String mapurl = "";
    String xpos = "";
    String ypos = "";
    private float x = 0;
    private float y = 0;

    String imagefile_jscript = "";
    String width_jscript = "";
    String height_jscript = "";
    String thumbnailIcon = "";
    private Maps stores;
    private ArrayList<String> poiIds = new ArrayList<>();
    private ArrayList<String> poiTitles = new ArrayList<>();
    private ArrayList<String> poiUrls = new ArrayList<>();
    private ArrayList<String> poiDesc = new ArrayList<>();
    private ArrayList<String> poiLevelname = new ArrayList<>();

    View explore_view, level_view, near_view;
    Nearme_POI nearme;


    String nearmeXpos = "";
    String nearmeYpos = "";
    String nearmeZoom = "1";

    int width, height;
    private int selectedLevelPosition = 0;
    int saveMarkerXpos = 0;
    int saveMarkerYpos = 0;

    View view;
    RelativeLayout fragmentLayout;
    protected OpenLegacySvgMapActivity mActivity;
    public static MapPoi poiData = new MapPoi();
    public static MapItem outdoorpoiData = new MapItem();
    public static List<MapPoi> outdoorMapList;
    LayoutInflater inflater;
    public static int defaultId = 0;
    RelativeLayout levelids_list_layout;
    public static String mapFrom;

    private class LayersAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> poiIds, poiTitles, poiUrls, poiDesc, poiLevelname;
        List<MapItem> map_items_list;
        boolean flag = false;
        LayoutInflater mInflater;
        LayersWidgetHolder widgetHolder = null;

        /**
         * This constructor is for POI mode, where the five lists are read by the same position;
         * map_items_list stays null.
         */
        public LayersAdapter(Context context, ArrayList<String> poiIds, ArrayList<String> poiTitles, ArrayList<String> poiUrls, ArrayList<String> poiDesc, boolean flag, ArrayList<String> poiLevelname) {
            this.context = context;
            this.poiIds = poiIds;
            this.poiTitles = poiTitles;
            this.poiUrls = poiUrls;
            this.poiDesc = poiDesc;
            this.poiLevelname = poiLevelname;
            this.flag = flag;

        }

        /**
         * This constructor is for level mode, where the POI lists stay null, so flag must be true.
         */
        public LayersAdapter(Context context, List<MapItem> map_items_list, boolean flag) {
            this.context = context;
            this.map_items_list = map_items_list;
            this.flag = flag;
        }

        @Override
        public int getCount() {
            if (flag)
                return map_items_list.size();
            else
                return poiIds.size();
        }

        @Override
        public Object getItem(int position) {

            if (flag)
                return map_items_list.get(position);
            else
                return poiIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The same adapter serves two modes. When flag is true, rows come from map_items_list
            // and show level names; otherwise they come from the parallel POI lists, which must
            // all share one index per POI.
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = mInflater;
                row = inflater.inflate(R.layout.detroit_map_layers_list_items, null);
                widgetHolder = new LayersWidgetHolder();
                widgetHolder.layers_items_textView = (TextView) row.findViewById(R.id.layers_items_textView);
                widgetHolder.title_textView = (TextView) row.findViewById(R.id.title_textView);
                widgetHolder.desc_textView = (TextView) row.findViewById(R.id.desc_textView);
                widgetHolder.poi_layout = (LinearLayout) row.findViewById(R.id.poi_layout);
                widgetHolder.poi_imageView = (ImageView) row.findViewById(R.id.poi_imageView);
                widgetHolder.level_textView = (TextView) row.findViewById(R.id.level_textView);
                row.setTag(widgetHolder);
            } else {
                widgetHolder = (LayersWidgetHolder) row.getTag();
            }

            if (flag) {
                widgetHolder.layers_items_textView.setVisibility(View.VISIBLE);
                widgetHolder.poi_layout.setVisibility(View.GONE);
            } else {
                widgetHolder.layers_items_textView.setVisibility(View.GONE);
                widgetHolder.poi_layout.setVisibility(View.VISIBLE);
            }

            if (flag) {
                widgetHolder.layers_items_textView.setText(Html.fromHtml(map_items_list.get(position).getLevelName()));
            } else {

                // Empty or null titles leave the recycled text in place, so a reused row can still
                // show the previous POI's value.
                if (poiTitles.get(position) != null && !poiTitles.get(position).equals("")) {
                    widgetHolder.title_textView.setText(Html.fromHtml(poiTitles.get(position)));
                }

                if (poiDesc.get(position) != null && !poiDesc.get(position).equals("")) {
                    widgetHolder.desc_textView.setText(Html.fromHtml(poiDesc.get(position)));
                }
                if (poiLevelname.get(position) != null && !poiLevelname.get(position).equals("")) {
                    widgetHolder.level_textView.setText(Html.fromHtml(poiLevelname.get(position)));
                }
                ImageLoader.load(poiUrls.get(position)).into(widgetHolder.poi_imageView);
            }


            widgetHolder.poi_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    levelids_list_layout.setVisibility(View.GONE);
                    fragmentLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    // Break only leaves the inner loop, so the outer loop keeps scanning the
                    // remaining maps. The last match wins, and poiData keeps its previous value
                    // when nothing matches.
                    for (int i = 0; i < stores.getMaps().size(); i++) {
                        for (MapPoi poi : stores.getMaps().get(i).getPoiList()) {
                            if (poi.getPoiId().equals(poiIds.get(position))) {
                                Logger.i("EmkitSvgFragment", "the poi id is 1 :::" + poi.getPoiId());
                                poiData = poi;
                                break;
                            }
                        }
                    }
                    LegacyToolTipDetailsFragment toolTipDetailsFragment = new LegacyToolTipDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("poi_data", poiData);
                    bundle.putInt("levelSelection", selectedLevelPosition);

                    toolTipDetailsFragment.setArguments(bundle);
                    // This reuses the transaction field as it stands; it is only assigned when an
                    // outdoor level is opened, and a transaction can be committed just once.
                    fragmentTransaction.add(R.id.frame_container, toolTipDetailsFragment, "tooltip").commit();

                }
            });

            widgetHolder.layers_items_textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Levels whose type equals the emkit_map_leveltype string open in a separate
                    // outdoor fragment. All other levels stay in the web view and switch by
                    // position.
                    if (map_items_list.get(position).getLevelType().equals(getResources().getString(R.string.emkit_map_leveltype))) {
                        outdoorpoiData = map_items_list.get(position);
                        outdoorMapList = map_items_list.get(position).getPoiList();
                        Logger.i("EmkitSvgFragment", "outdoorMapList is :::1" + outdoorMapList.size() + "the postion is::" + position);
                        levelids_list_layout.setVisibility(View.GONE);
                        level_view.setVisibility(View.GONE);
                        near_view.setVisibility(View.GONE);
                        explore_view.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        fragmentLayout.setVisibility(View.VISIBLE);
                        // The outdoor data goes into static fields before the fragment is created,
                        // and the outdoor fragment is given no arguments of its own.
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        EmkitMapOutdoorFragment outdoorFragment = new EmkitMapOutdoorFragment();
                        fragmentTransaction.replace(R.id.framecontainer, outdoorFragment, getResources().getString(R.string.emkit_map_outdoormap)).commit();
                    } else {

                        Logger.i("EmkitSvgFragment", "SVGMAP level " + position);
                        openSpecificLevel(position);

                        Animation slide_down = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.bottom_down);
                        levelids_list_layout.startAnimation(slide_down);
                        levelids_list_layout.setVisibility(View.GONE);
                        fragmentLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }

                }
            });
            return row;
        }

        class LayersWidgetHolder {
            TextView layers_items_textView, title_textView, desc_textView, level_textView;
            LinearLayout poi_layout;
            ImageView poi_imageView;
        }
    }

    /**
     * Bridge exposed to the map page running in the web view.
     */
    public class MyJavaScriptInterface {
        DisplayMetrics dm;

        /**
         * The display metrics are only captured when the activity is already attached. Otherwise
         * dm stays null, and the four device size getters throw.
         */
        public MyJavaScriptInterface() {
            if (mActivity != null) {
                dm = mActivity.getResources().getDisplayMetrics();
            }
        }

        @android.webkit.JavascriptInterface
        public void showToast(String toast) {
            intAddress = toast;
            // The first character of the message is dropped to get the tenant, while the full
            // message is kept in intAddress. An empty message throws here.
            String tenant = toast.substring(1);
            Logger.i("SVGMAP", "the msg" + toast);
            // While directions are active, taps on the map do not open the tenant dialog.
            if (!directionsFlag) {
                displayCustomDialog(tenant, intAddress);
            }
        }


        @android.webkit.JavascriptInterface
        public String getStringFromJava() {
            return mTextToPass;
        }

        @android.webkit.JavascriptInterface
        public void print(String message) {
            Logger.i("EmkitSvgFragment", "inside map " + message);
        }

        @android.webkit.JavascriptInterface
        public void printMe(String message) {

        }

        @android.webkit.JavascriptInterface
        public void markerPositions(int xpos, int ypos) {
            saveMarkerXpos = xpos;
            Logger.i("EmkitSvgFragment", "saveMarkerXpos is:::1" + saveMarkerXpos + "and y" + ypos);
            saveMarkerYpos = ypos;
        }

        @android.webkit.JavascriptInterface
        public int displayCarFlag() {
            Logger.i("EmkitSvgFragment", "displayCarFlag calling");
            // The page draws the car marker only when the near-me entry has the type "marker"; it
            // returns 1 in that case and 0 otherwise.
            if(nearme!=null && nearme.getType()!=null){
                if (nearme.getType().equals("marker")) {
                    return 1;
                }
            }
            return 0;
        }

        @android.webkit.JavascriptInterface
        public void showDirection(int sRow, int sCol, int dRow, int dCol) {
            calculatePath3(sRow, sCol, dRow, dCol);
        }

        @android.webkit.JavascriptInterface
        public void zoomTo(int x, int y) {
            // Setting the initial scale to the current scale as a percentage keeps the zoom level
            // at its present value before scrolling. For example, a scale of 1.5 becomes 150.
            webView.setInitialScale((int) (webView.getScale() * 100));
            Logger.i("EmkitSvgFragment", "zoomTo is:::" + x + "and y" + y);
            webView.scrollTo(x, y);
        }

        @android.webkit.JavascriptInterface
        public String getZoom() {
            return mapFrom;
        }

        @android.webkit.JavascriptInterface
        public float getMapScale() {
            return mapScale;
        }

        @android.webkit.JavascriptInterface
        public String getDeviceWidth() {
            // Dividing by density gives the size in density-independent pixels. For example, 1080
            // pixels at a density of 3.0 gives "360.0".
            return ((dm.widthPixels / dm.density) + "");
        }

        @android.webkit.JavascriptInterface
        public String getDeviceHeight() {
            return ((dm.heightPixels / dm.density) + "");
        }

        @android.webkit.JavascriptInterface
        public String getDeviceWidthPixels() {
            return (dm.widthPixels + "");
        }

        @android.webkit.JavascriptInterface
        public String getDeviceHeightPixels() {
            return (dm.heightPixels + "");
        }

        @android.webkit.JavascriptInterface
        public String getBGWidth() {
            return width_jscript + "px";
        }

        @android.webkit.JavascriptInterface
        public String getRawBGWidth() {
            return width_jscript;
        }

        @android.webkit.JavascriptInterface
        public String getRawBGHeight() {
            return height_jscript;
        }

        @android.webkit.JavascriptInterface
        public void getDeepLinkPage(String deepLinkPageID) {
            // Opening a deep link resets the stored position to the origin and sets the static
            // defaultId for the whole process.
            defaultId = 1;
            Logger.i("EmkitSvgFragment", "mapurl is ::" + mapurl);

            xpos = "0";
            ypos = "0";
            Logger.i("EmkitSvgFragment", "MapFragment xpos::" + xpos);
            Logger.i("EmkitSvgFragment", "MapFragment ypos::" + xpos);

            File files_dir = getActivity().getFilesDir();
            File image_file = new File(files_dir, Utility.getfilename(mapurl));

            // Read only the image dimensions, without decoding the bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // returns no bitmap, so no pixel memory is used. If the file is missing or unreadable,
            // both fields stay at -1, and the page then receives "-1" and "-1px".
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(image_file.toString(), options);
            width = options.outWidth;
            height = options.outHeight;

            // The path and the sizes are stored as strings because the page reads them back
            // through getBGImage, getBGWidth, getRawBGWidth, getRawBGHeight and getBGHeight; they
            // must be set before buildView loads the page.
            imagefile_jscript = image_file.toString();
            width_jscript = width + "";
            height_jscript = height + "";
            actionBarDetails();
            buildView();
        }

        @android.webkit.JavascriptInterface
        public String getBGHeight() {
            return height_jscript + "px";
        }

        @android.webkit.JavascriptInterface
        public String getBGXPos() {
            return nearmeXpos;
        }

        @android.webkit.JavascriptInterface
        public String getBGYPos() {
            return nearmeYpos;
        }

        @android.webkit.JavascriptInterface
        public String getBGZoom() {
            return nearmeZoom;
        }


        @android.webkit.JavascriptInterface
        public String getBGImage() {
            Logger.i("EmkitSvgFragment", "getBGImage");
            return "file://" + imagefile_jscript;
        }


        @android.webkit.JavascriptInterface
        public String getPOIImageData(String image_url) {
            File files_dir = getActivity().getFilesDir();
            Logger.i("EmkitSvgFragment", "getPOIImageData is ::" + image_url);
            File file = new File(files_dir, image_url);
            try {
                String basePath = files_dir.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                // Canonical paths resolve any "../" in the name the page passed, so a name like
                // "../x" that resolves outside the files directory fails this test and gets null.
                // The separator suffix stops a sibling directory such as "files2" from passing a
                // bare prefix match.
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }


            Logger.i("EmkitSvgFragment", "getPOIImageData is1 ::" + "file://" + file.toString());
            return "file://" + file.toString();
        }

        /**
         * Returns the local file URI of a POI's thumbnail, falling back to the default thumbnail icon.
         *
         * @param x the POI id
         * @return the thumbnail file URI
         */
        @android.webkit.JavascriptInterface
        public String getThumbnailImage(String x) {

            String poiURI = null;
            for (int j = 0; j < stores.getMaps().size(); j++) {
                for (int i = 0; i < stores.getMaps().get(j).getPoiList().size(); i++) {
                    if (stores.getMaps().get(j).getPoiList().get(i).getPoiId().equals(x)) {
                        // The loop does not stop at the first match, so the last POI with this id
                        // in any map wins. A matching POI with an empty thumbnail list throws
                        // here.
                        poiURI = stores.getMaps().get(j).getPoiList().get(i).getThumbnailImages().get(0).getSrc();
                        Logger.i("EmkitSvgFragment", "the thumbnailIcon inside is::" + poiURI);
                    }
                }
            }


            // A null here means no POI matched, so the default thumbnail is used in its place.
            if(poiURI==null){
                poiURI=thumbnailIcon;
            }

            Logger.i("EmkitSvgFragment", "getThumbnailImage id is::" + x);
            File files_dir = getActivity().getFilesDir();

            File file = new File(files_dir, Utility.getfilename(poiURI));
            Logger.i("EmkitSvgFragment", "the thumbnailIcon is::" + poiURI);
            return "file://" + file.toString();

        }

        @android.webkit.JavascriptInterface
        public void showDetail(String id) {
            Logger.i("EmkitSvgFragment", "showDetail are:::" + id);

            if (!poiFlag) {
                poiFlag = false;
            }

            Intent intent = new Intent(getActivity().getApplicationContext(),
                    ToolTipDetailActivity.class);

            // When no POI matches, the intent carries only the id and no "data" extra.
            for (int i = 0; i < stores.getMaps().size(); i++) {
                for (MapPoi poi : stores.getMaps().get(i).getPoiList()) {
                    if (poi.getPoiId().equals(id)) {
                        Logger.i("EmkitSvgFragment", "the poi id is 1 :::" + poi.getPoiId());
                        intent.putExtra("data", poi);
                        break;
                    }
                }
            }

            // The activity is started from the application context, which requires NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", id);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public String getXY() {
            return x + "," + y;
        }

        @android.webkit.JavascriptInterface
        public String getGeofenceStatus() {
            // This always answers "0" to the page.
            return "0";
        }


        @android.webkit.JavascriptInterface
        public String myLocation() {

            // This always reports the same fixed normalized position inside the venue, whatever
            // the device's actual location.
            return "{\"position\": {\"x\": 0.6223842311978842,\"y\": 0.7714027324882409},\"inVenue\": true}";
        }
    }
}
