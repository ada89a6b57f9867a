/*
 * Shows a venue's SVG-based indoor map. onCreate styles the header and title, reads the location
 * id from the launch extras and asks MapAPIService for the map data. On success, mapProcess starts
 * one DownloadSvgMapAsyncTask per map level, and each task saves its level's SVG into the app's
 * private files directory through downloadHelper on a background thread. The task for the final
 * level carries a true flag; its onPostExecute calls callingMaps, which hides the progress bar
 * after a one-second delay and places a LegacySvgFragment in the frame container. A load failure
 * only hides the progress bar.
 */
package com.alnovex.mapsmanager.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.fragments.LegacySvgFragment;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.notifier.LegacyLoadMapDataNotifier;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.logs.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenLegacySvgMapActivity extends FragmentActivity {


    /**
     * Taken from the "locationID" extra; it stays null when the activity starts without extras and
     * is then passed as is to LoadingMapData.
     */
    String location_id;
    TextView title_text;
    ImageView backImage;
    FrameLayout mapLayout;
    Maps mapData;
    ProgressBar progressBar;
    RelativeLayout header_layout;
    TextView noText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_open_pga_map);

        progressBar = (ProgressBar) findViewById(R.id.pga_progressbar);
        mapLayout = (FrameLayout) findViewById(R.id.pga_frame_container);


        title_text = (TextView) findViewById(R.id.level_textview);

        title_text.setText(getString(R.string.emkit_livemaps_title));

        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        // The header starts hidden, and setting its primary background color below does not make
        // it visible.
        header_layout.setVisibility(View.GONE);
        noText = (TextView) findViewById(R.id.no_text);
        backImage = (ImageView) findViewById(R.id.back_imageView);


        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            location_id = bundle.getString("locationID");

        }

        if (EmkitInitMaster.getInstance(this).getAppearanceConfig() != null) {

            EmkitAppearanceConfig appearanceConfig = EmkitInitMaster.getInstance(this).getAppearanceConfig();

            //Setting Primary Color
            if (appearanceConfig.getPrimaryColor() != null && appearanceConfig.getPrimaryColor().length() > 0) {

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the configured value must be in a form it accepts, such as "#RRGGBB".
                header_layout.setBackgroundColor(Color.parseColor(appearanceConfig.getPrimaryColor()));
            }

        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The title text color comes from EmvenueUtility, not from the appearance config that
        // supplies the header color; an empty value is skipped.
        if (EmvenueUtility.getInstance(this).getPrimaryTextColor() != null &&
                !EmvenueUtility.getInstance(this).getPrimaryTextColor().equalsIgnoreCase("")) {
            title_text.setTextColor(Color.parseColor(EmvenueUtility.getInstance(this).getPrimaryTextColor()));
        }

        // Loading starts straight from onCreate, so a recreated activity sends a new request and
        // starts new downloads.
        GetDetroitSvgMap();

    }

    /**
     * Results arrive through LegacyLoadMapDataNotifier: success stores the data and hands it to
     * mapProcess, and failure leaves the container empty.
     */
    void GetDetroitSvgMap() {

        //Call Get Map details
        new MapAPIService(this).LoadingMapData(location_id, new LegacyLoadMapDataNotifier() {
            @Override
            public void LoadMapSuccess(Maps mapData) {

                OpenLegacySvgMapActivity.this.mapData = mapData;
                mapProcess(OpenLegacySvgMapActivity.this.mapData);

            }

            @Override
            public void LoadMapDataFailure() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Null data, a null map list or an empty list starts no task, so callingMaps never runs for
     * this load.
     */
    public void mapProcess(Maps data) {

        if (data != null && data.getMaps() != null && data.getMaps().size() > 0) {

            for (int i = 0; i < data.getMaps().size(); i++) {
                // Entries with a null or empty SVG URL start no download; if the last entry is one
                // of these, a task that downloads nothing gets true.
                if (data.getMaps().get(i).getMapSvgImage() != null && !data.getMaps().get(i).getMapSvgImage().equals("")) {

                    // The last path segment of the SVG URL becomes the local file name
                    Pattern p = Pattern.compile(".*/\\s*(.*)");


                    Matcher m = p.matcher(data.getMaps().get(i).getMapSvgImage());


                    if (m.find()) {

                        // Only the task for the last map in the list gets true, so only its
                        // completion shows the fragment; the tasks run one after another, so
                        // earlier downloads are finished at that point.
                        if (i == data.getMaps().size() - 1) {

                            // doInBackground relies on this parameter order: SVG URL, local SVG
                            // name, GeoJSON URL, then the level id plus ".txt".
                            new DownloadSvgMapAsyncTask(true,this)
                                    .execute(
                                            data.getMaps().get(i).getMapSvgImage(), m.group(1) + ".svg",
                                            data.getMaps().get(i).getMapGeoJsonUrl(), data.getMaps().get(i).getLevelId() + ".txt");

                        } else {
                            new DownloadSvgMapAsyncTask(false,this)
                                    .execute(
                                            data.getMaps().get(i).getMapSvgImage(), m.group(1) + ".svg",
                                            data.getMaps().get(i).getMapGeoJsonUrl(), data.getMaps().get(i).getLevelId() + ".txt");
                        }
                    }

                } else if (i == data.getMaps().size() - 1) {
                    // The four null params reach downloadHelper with a null name, which returns at
                    // once, so this task only exists to trigger callingMaps when it finishes.
                    new DownloadSvgMapAsyncTask(true,this).execute(null, null, null, null);
                }

            }

        }

    }

    /**
     * Called from onPostExecute on the main thread; the no-argument Handler binds to that thread's
     * Looper, and the runnable fires 1000 ms later.
     */
    void callingMaps() {
        Handler handler = new Handler();
        Runnable mapLoad = new Runnable() {
            @Override
            public void run() {

                progressBar.setVisibility(View.GONE);
                // A destroyed activity (left, or recreated with a load of its own) shows nothing; a
                // stopped one gets the fragment although its state is already saved.
                if (isDestroyed()) {
                    return;
                }
                LegacySvgFragment legacySvgFragment = new LegacySvgFragment();

                // commit would throw IllegalStateException once state is saved;
                // commitAllowingStateLoss does not, but the fragment change can be lost if the
                // activity is restored from that saved state.
                OpenLegacySvgMapActivity.this.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.pga_frame_container, legacySvgFragment).commitAllowingStateLoss();
            }
        };
        handler.postDelayed(mapLoad, 1000);
    }

    /**
     * A non-static inner class, so each running task keeps a reference to this activity until it
     * finishes; the context passed in is the activity itself.
     */
    public class DownloadSvgMapAsyncTask extends AsyncTask<String, Void, String> {

        boolean flag = false;
        String file;
        Context context;

        public DownloadSvgMapAsyncTask(boolean flag, Context context) {

            this.flag = flag;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {


            file = params[0];
            // Runs off the main thread; the method returns null, so onPostExecute always receives
            // null as its result.
            downloadHelper(params[0], params[1], params[2], params[3],context);


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread; a task whose flag is false ends without
            // touching the UI.
            if(flag && context != null) {

                callingMaps();
            }

        }

    }

    /**
     * Copies the resource at fileLink into getFilesDir()/name in 2048-byte chunks. Every exception
     * is caught and printed here, so the calling task never sees a failure.
     */
    protected void downloadHelper(String fileLink, String name, String jsonUrl, String levelName, Context context) {
        Logger.i("","From downloadHelper ::" + name);
        // A null or blank name means there is nothing to save; the all-null task from mapProcess
        // ends here without any network access.
        if (name == null || name.trim().length() == 0) {
            return;
        }
        File outFile = null;
        try {
            // Download map image

            URL url = new URL(fileLink);
            InputStream ins = new BufferedInputStream(url.openStream());

            outFile = new File(context.getFilesDir(), name);
            // A file that already exists under this name is kept as a cached copy and not
            // downloaded again, although the connection was already opened above.
            if (!outFile.exists()) {
                FileOutputStream out = new FileOutputStream(outFile);
                byte[] data = new byte[2048];
                int count;
                while ((count = ins.read(data)) != -1) {
                    out.write(data, 0, count);
                }
                out.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // outFile is set only after the stream opens, so a failed connection deletes nothing,
            // while a failure during the copy removes the partly written file.
            if (outFile != null) {
                outFile.delete();
            }
        }
    }

}
