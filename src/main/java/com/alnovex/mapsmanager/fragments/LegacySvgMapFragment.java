/*
 * Prepares the SVG level maps for a location before opening LegacySvgFragment. The arguments give
 * a location id and a level id. The maps come from the static cache in EmkitMapUtility when its
 * location id matches, or else from the map service, whose answer fills that cache. mapProcess
 * then starts one download task per level, saving each SVG under the app's files directory in
 * maps/<location id>. Only the last level's task opens LegacySvgFragment, after a one-second
 * delay, passing the position of the selected level. If that moment comes after state is saved,
 * openMapOnStart defers the swap to onStart.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.notifier.LegacyLoadMapDataNotifier;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.logs.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LegacySvgMapFragment extends Fragment {

    FrameLayout mapLayout;
    ProgressBar progressBar;
    RelativeLayout header_layout;
    TextView title_text;
    TextView noText;
    ImageView backImage;
    View view;
    String location_id;
    /**
     * Holds the "levelSelection" argument, or "0" when the key is absent. mapProcess compares it
     * with each map's level id.
     */
    private String mapLevelId = null;
    /**
     * Index of the last level whose id matches mapLevelId. It stays 0 when no level matches, so
     * the first level opens.
     */
    private int selectedLevelPosition = 0;
    /**
     * Set by callingMaps when state is already saved; onStart reads and clears it.
     */
    private boolean openMapOnStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_open_pga_map, container, false);
        progressBar = view.findViewById(R.id.pga_progressbar);
        noText = view.findViewById(R.id.no_text);
        getArguments();
        progressBar = (ProgressBar) view.findViewById(R.id.pga_progressbar);
        mapLayout = (FrameLayout) view.findViewById(R.id.pga_frame_container);
        title_text = (TextView) view.findViewById(R.id.level_textview);
        title_text.setText(getString(R.string.emkit_livemaps_title));
        header_layout = view.findViewById(R.id.header_layout);
        header_layout.setVisibility(View.GONE);
        noText = view.findViewById(R.id.no_text);
        backImage = view.findViewById(R.id.back_imageView);
        // With no arguments nothing is loaded and the progress bar keeps showing.
        mapDataCacheChecking();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before calling, so a repeated onStart does not open the map twice.
        if (openMapOnStart) {
            openMapOnStart = false;
            callingMaps();
        }
    }

    /**
     * Reuses the statically cached maps when they belong to the same location id, otherwise
     * fetches; the id is recorded with the maps once they come.
     */
    private void mapDataCacheChecking() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mapLevelId = arguments.getString("levelSelection", "0");
            location_id = arguments.getString("locationID", "");
            // The location id must be numeric here. Integer.valueOf throws NumberFormatException
            // otherwise, and that includes the "" default.
            if (EmkitMapUtility.maps != null && EmkitMapUtility.locationId == Integer.valueOf(location_id)) {
                mapProcess(EmkitMapUtility.maps);
            } else {
                GetDetroitSvgMap();
            }
        }
    }

    void GetDetroitSvgMap() {
        new MapAPIService(getActivity()).LoadingMapData(location_id, new LegacyLoadMapDataNotifier() {
            @Override
            public void LoadMapSuccess(Maps storeDetail) {
                // A detached fragment (screen left) shows nothing.
                if (getActivity() == null) {
                    return;
                }
                // Only maps are cached, under their location id. With no maps (or an error answer,
                // which has no body) the user sees a message containing the location id and the
                // screen is closed through Back.
                if (storeDetail != null && storeDetail.getMaps() != null && !storeDetail.getMaps().isEmpty()) {
                    EmkitMapUtility.maps = storeDetail;
                    EmkitMapUtility.locationId = Integer.valueOf(location_id);
                    mapProcess(storeDetail);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.emkit_map_no_mapdata_msg) + " " + location_id, Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                }

            }

            @Override
            public void LoadMapDataFailure() {
                // On failure only the spinner is hidden; no message appears and the screen stays.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Walks every level once, recording the matching level position and queueing one download per
     * level that has an SVG URL. The local file name is the text after the URL's last slash plus
     * ".svg"; for example, "a/b/level2" is saved as "level2.svg".
     */
    public void mapProcess(Maps storeDetail) {
        if (storeDetail != null) {
            if (storeDetail.getMaps() != null && storeDetail.getMaps().size() > 0) {
                for (int i = 0; i < storeDetail.getMaps().size(); i++) {
                    if (!TextUtils.isEmpty(mapLevelId) && mapLevelId.equalsIgnoreCase(storeDetail.getMaps().get(i).getLevelId())) {
                        selectedLevelPosition = i;
                    }
                    if (storeDetail.getMaps().get(i).getMapSvgImage() != null && !storeDetail.getMaps().get(i).getMapSvgImage().equals("")) {
                        Pattern pattern = Pattern.compile(".*/\\s*(.*)");
                        Matcher matcher = pattern.matcher(storeDetail.getMaps().get(i).getMapSvgImage());
                        if (matcher.find()) {
                            String fileName = matcher.group(1);
                            // Navigation is tied to the last item's task. The tasks run one after
                            // another, so the earlier levels are downloaded by then.
                            if (i == storeDetail.getMaps().size() - 1) {
                                DownloadSvgMapAsyncTask downloadSvgMapAsyncTask = new DownloadSvgMapAsyncTask(true, getActivity());
                                downloadSvgMapAsyncTask.execute(storeDetail.getMaps().get(i).getMapSvgImage(), fileName + ".svg", storeDetail.getMaps().get(i).getMapGeoJsonUrl(), storeDetail.getMaps().get(i).getLevelId() + ".txt");
                            } else {
                                DownloadSvgMapAsyncTask downloadSvgMapAsyncTask = new DownloadSvgMapAsyncTask(false, getActivity());
                                downloadSvgMapAsyncTask.execute(storeDetail.getMaps().get(i).getMapSvgImage(), fileName + ".svg", storeDetail.getMaps().get(i).getMapGeoJsonUrl(), storeDetail.getMaps().get(i).getLevelId() + ".txt");
                            }
                        }
                    } else if (i == storeDetail.getMaps().size() - 1) {
                        // A last level with no SVG URL downloads nothing; its task still opens
                        // the map once the earlier levels are downloaded.
                        new DownloadSvgMapAsyncTask(true, getActivity()).execute(null, null, null, null);
                    }
                }
            }
        }
    }

    /**
     * Downloads one level's SVG. The flag marks the single task whose completion opens the map.
     * Its string parameters, in order, are the SVG URL, the local file name, the GeoJSON URL and
     * the GeoJSON file name.
     */
    public class DownloadSvgMapAsyncTask extends AsyncTask<String, Void, String> {
        boolean flag;
        Context context;
        String file;

        public DownloadSvgMapAsyncTask(boolean flag, Context context) {
            this.flag = flag;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            file = strings[0];
            // Runs on the background thread. For the all-null placeholder task, downloadHelper
            // returns at its file-name check.
            downloadHelper(strings[0], strings[1], strings[2], strings[3], context);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread. Only the flagged task opens the map, and only
            // if it has a context; the context is null when getActivity() returned null at task
            // creation.
            if (flag) {
                if (context != null) {
                    callingMaps();
                }
            }
        }
    }

    /**
     * Waits one second on the main thread's looper before swapping fragments. It is called from
     * onPostExecute or onStart, both of which run on the main thread.
     */
    void callingMaps() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner is hidden before the checks, so it is also off when the swap is
                // deferred or dropped.
                progressBar.setVisibility(View.GONE);
                // A detached fragment (screen left) opens nothing; one whose state is saved opens
                // the map when it starts again.
                if (isStateSaved()) {
                    openMapOnStart = true;
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                Fragment mFragment = new LegacySvgFragment();
                Bundle b = new Bundle();
                b.putInt("levelSelection", selectedLevelPosition);
                mFragment.setArguments(b);

                FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                // Pops the top back-stack entry, then adds LegacySvgFragment as a new entry.
                // selectedLevelPosition is read here, after every level has been scanned.
                mFragmentManager.popBackStack();
                mFragmentManager.beginTransaction().add(R.id.frame_container, mFragment).addToBackStack(null).commit();
            }
        }, 1000);

    }

    /**
     * Saves the file as <files dir>/maps/<location_id>/<fileName>. An existing file is kept as it
     * is, so a given name is fetched only once per location until the file is removed.
     */
    protected void downloadHelper(String downloadUrl, String fileName, String geoJsonUrl, String geoJsonFileName, Context context) {
        String msg = "From downloadHelper ::" + fileName;
        Logger.i("", msg);
        // A null or blank name returns before any I/O, which is how the placeholder task with
        // nulls ends.
        if (fileName == null || fileName.trim().length() == 0) {
            return;
        }
        File file = null;
        try {
            File sdCard = new File(context.getFilesDir() + File.separator + "maps" + File.separator + location_id);
            if (!sdCard.exists()) {
                // mkdirs also creates the missing "maps" parent on first use.
                sdCard.mkdirs();
            }
            file = new File(sdCard, fileName);
            // An existing file is never downloaded again, so a partial file left by an error is
            // removed below.
            if (!file.exists()) {
                URL url = new URL(downloadUrl);
                InputStream input = new BufferedInputStream(url.openStream());
                FileOutputStream output = new FileOutputStream(file);
                // Copies the stream in 2048-byte chunks until read returns -1 at end of stream.
                byte data[] = new byte[2048];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.close();
            }
        } catch (Exception e) {
            // Any error, such as a malformed URL or a network failure, is printed and then
            // swallowed. The task still completes, so the flagged task opens the map even when
            // some files are missing.
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
        }
    }
}
