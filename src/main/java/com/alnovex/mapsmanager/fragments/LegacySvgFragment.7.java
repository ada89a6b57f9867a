package com.alnovex.mapsmanager.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;
import java.util.List;

public class LegacySvgFragment extends Fragment  {

    TextView headertext,directions_textview,title_textview_new;
    View view;
    Dialog dialog;
    RelativeLayout levelids_list_layout;
    EmkitCustomWebview webView;

    private Button locationDirectionButton;
    private Button locationInfoButton;

    private ImageView locationInfoLogo;
    private TextView locationInfoTitle;
    private RelativeLayout locationInfoView;
    public static MapPoi poiData=new MapPoi();

    private String selectivePoiId;
    private Maps stores;

    private int selectedLevelPosition = 0;
    private int currentAltLevel = 0;
    private int currentTenantLevel = 0;
    private int nearmeLevel = 0;

    int ORIGINAL_IMAGE_WIDTH = 1563;
    int ORIGINAL_IMAGE_HEIGHT = 1383;


    double newNearmeX = 0d;
    double newNearmeY = 0d;

    private String storename = "";
    private boolean routeMode = false;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    boolean dialogFlag = false;
    String holdTenantId = null;
    double holdDestx = 0d;
    double holdDesty = 0d;


    /**
     * Runs on the UI thread and sets routeMode before any lookup, so it stays true even when no
     * POI is found. It finds the tenant's POI whose second metadata equals msg, then builds the
     * popup and wires the info and directions buttons for that tenant.
     */
    private void displayCustomDialog(final String tenant, final String msg) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                routeMode = true;
                final String tenantId = tenant;

                String tenantLevel = gettingLevelIdBasedOnMetadata(tenantId);

                Logger.i("EmkitSvgFragment", "SVGMAP tenantLevel " + tenantLevel);
                Logger.i("EmkitSvgFragment", "SVGMAP currentTenantLevel " + currentTenantLevel);
                List<MapPoi> poiList = null;
                // Only the first map with a non-empty POI list is searched this way. The break at
                // the end of this loop stops after that map, whether or not a dialog was shown.
                if (stores.getMaps() != null && stores.getMaps().size() > 0) {

                    for (int i = 0; i < stores.getMaps().size(); i++) {

                        poiList = stores.getMaps().get(i).getPoiList();

                        if (poiList != null && poiList.size() > 0) {

                            // "|"-separated indices of the tenant's POIs on the tenant's level
                            StringBuffer buffer = new StringBuffer();


                            for (int j = 0; j < poiList.size(); j++) {

                                if (poiList.get(j).getCustomMetadata1() != null) {
                                    if (poiList.get(j).getCustomMetadata1().equals(tenantId)) {

                                        if (poiList.get(j).getLevelId().equals(tenantLevel)) {
                                            // Each index gets a leading "|", so indices 3 and 7
                                            // give "|3|7". Splitting that yields ["", "3", "7"],
                                            // which is why the loop below starts at 1.
                                            buffer.append("|" + j);
                                        }
                                    }
                                }
                            }

                            int finalIndex = -1;

                            Logger.i("EmkitSvgFragment", "SVGMAP poi values " + buffer.toString());
                            String[] str = buffer.toString().split("\\|");

                            // A length of 1 or less means no POI of this tenant was found on the
                            // tenant's level.
                            if (str.length > 1) {

                                for (int j = 1; j < str.length; j++) {

                                    // Indices come only from the loop above, so the parse and the
                                    // lookup stay within poiList.
                                    int m = Integer.parseInt(str[j]);

                                    if (poiList.get(m).getCustomMetadata2() != null) {
                                        if (poiList.get(m).getCustomMetadata2().equals(msg)) {
                                            if (poiList.get(m).getLevelId().equals(tenantLevel)) {
                                                finalIndex = m;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }


                            // Fall back to searching every map for a POI matching the message
                            if (finalIndex == -1) {

                                // This reassigns poiList to each map's list in turn. A finalIndex
                                // found here is an index into that map's list, and every later
                                // poiList.get(finalIndex) relies on poiList still pointing at it.
                                for (int a = 0; a < stores.getMaps().size(); a++) {

                                    poiList = null;

                                    poiList = stores.getMaps().get(a).getPoiList();

                                    for (int k = 0; k < poiList.size(); k++) {


                                        Logger.i("EmkitSvgFragment", poiList.get(k).getCustomMetadata2() + " SVGMAP filter " + msg);

                                        if (poiList.get(k).getCustomMetadata2() != null) {

                                            if (poiList.get(k).getCustomMetadata2().equals(msg)) {
                                                if (poiList.get(k).getLevelId().equals(tenantLevel)) {
                                                    finalIndex = k;
                                                    // This break leaves only the POI loop; the check
                                                    // after it stops the map loop.
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    if (finalIndex != -1) {
                                        break;
                                    }
                                }

                            }


                            Logger.i("EmkitSvgFragment", "SVGMAP finalIndex " + finalIndex);

                            // With no match, nothing is shown and dialogFlag keeps its earlier
                            // value.
                            if (finalIndex == -1) {
                                return;
                            }


                            // Any earlier popup is dismissed first, so only one dialog is open at
                            // a time.
                            dialogFlag = true;
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }

                            dialog = new Dialog(getActivity());
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.detroit_svg_custom_popup, null));
                            // The dialog cannot be dismissed by back or an outside tap; only the
                            // button handlers close it.
                            dialog.setCancelable(false);


                            final TextView text = (TextView) dialog.findViewById(R.id.emkit_svg_popup_text);
                            ImageView poiImage = (ImageView) dialog.findViewById(R.id.emkit_svg_poi_img);


                            // The destination is the first associated entrance if there is one,
                            // otherwise the POI position. Coordinates arrive as strings and are
                            // parsed here.
                            final double destx = Double.parseDouble(poiList.get(finalIndex).getAssociatedEntrances().size() > 0 ? poiList.get(finalIndex).getAssociatedEntrances().get(0).getX() : poiList.get(finalIndex).getPosition().getX());
                            final double desty = Double.parseDouble(poiList.get(finalIndex).getAssociatedEntrances().size() > 0 ? poiList.get(finalIndex).getAssociatedEntrances().get(0).getY() : poiList.get(finalIndex).getPosition().getY());


                            // The tenant and destination are kept on the fragment so they remain
                            // available after this callback returns.
                            holdTenantId = tenantId;
                            holdDestx = destx;
                            holdDesty = desty;



                            // The map is only marked and scrolled when a selective POI id is set.
                            if (selectivePoiId != null && selectivePoiId.length() > 0) {

                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Coordinates are scaled by the image size. For example,
                                        // destx 0.5 and desty 0.5 plot at 781.5, 691.5. The call
                                        // is posted to the web view so it runs on that view's
                                        // queue.
                                        webView.loadUrl("javascript:plotDestination(" + Math.abs(destx * ORIGINAL_IMAGE_WIDTH) + ", " + Math.abs(desty * ORIGINAL_IMAGE_HEIGHT) + ")");
                                    }
                                });

                                // The scroll is in device pixels: image pixels times density. For
                                // desty 0.5 at density 2 that is 1383. Subtracting a third of the
                                // screen height (640 on a 1920 screen) gives 743, so the point
                                // sits in the upper part of the view.
                                int scrollX = (int) (Math.abs(destx * ORIGINAL_IMAGE_WIDTH) * getDeviceDensity());
                                int scrollY = (int) (Math.abs(desty * ORIGINAL_IMAGE_HEIGHT) * getDeviceDensity()) - (getDeviceHeight() / 3);


                                webView.scrollTo(scrollX, scrollY);
                                webView.setInitialScale(300);
                            }


                            // Kept for the directions header built when the directions button is
                            // pressed.
                            storename = poiList.get(finalIndex).getTitle();

                            text.setText(Html.fromHtml("<u>" + poiList.get(finalIndex).getTitle() + "</u>"));

                            locationInfoTitle.setText(Html.fromHtml("<u>" + poiList.get(finalIndex).getTitle() + "</u>"));

                            // Thumbnails load only when the first image has a non-blank source;
                            // otherwise both image views keep what they already show.
                            if (poiList.get(finalIndex).getThumbnailImages() != null && poiList.get(finalIndex).getThumbnailImages().size() > 0
                                    && poiList.get(finalIndex).getThumbnailImages().get(0).getSrc() != null && poiList.get(finalIndex).getThumbnailImages().get(0).getSrc().trim().length() > 0) {

                                ImageLoader.load(poiList.get(finalIndex).getThumbnailImages().get(0).getSrc()).into(poiImage);
                                ImageLoader.load(poiList.get(finalIndex).getThumbnailImages().get(0).getSrc()).into(locationInfoLogo);
                            }

                            final Button info = (Button) dialog.findViewById(R.id.emkit_svg_popup_info);
                            Button direc = (Button) dialog.findViewById(R.id.emkit_svg_popup_direc);
                            // The info button is widened to fill the row and the directions button
                            // is hidden. The direc listener below fires only if that button is
                            // made visible again.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 2.0f;
                            info.setLayoutParams(params);
                            direc.setVisibility(View.GONE);

                            // The listener is replaced on each call, so it always acts on the
                            // tenant from the latest call.
                            locationInfoButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Logger.i("", "poi on click::::");

                                    if (stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {

                                        for (int i = 0; i < stores.getMaps().size(); i++) {
                                            if (stores.getMaps().get(i).getPoiList() != null) {

                                                if (stores.getMaps().get(i).getPoiList().size() > 0) {

                                                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {

                                                        if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2() != null) {

                                                            // The key here is "m" plus the tenant id on the
                                                            // second metadata. The break leaves only the inner
                                                            // loop, so a match in a later map overwrites one
                                                            // from an earlier map. poiData is static and shared
                                                            // by every instance of this fragment.
                                                            if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2().equals("m" + tenantId)) {
                                                                poiData = stores.getMaps().get(i).getPoiList().get(j);

                                                                break;
                                                            }


                                                        }
                                                    }


                                                }
                                            }
                                        }


                                        // The details fragment is added on top of the container
                                        // rather than replacing it, so the map stays underneath.
                                        fragmentManager = getActivity().getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();
                                        LegacyToolTipDetailsFragment toolTipDetailsFragment = new LegacyToolTipDetailsFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("poi_data", poiData);
                                        bundle.putInt("levelSelection", selectedLevelPosition);
                                        toolTipDetailsFragment.setArguments(bundle);
                                        fragmentTransaction.add(R.id.frame_container, toolTipDetailsFragment, "tooltip").commit();
                                        levelids_list_layout.setVisibility(View.GONE);
                                        locationInfoView.setVisibility(View.GONE);


                                    }


                                }
                            });


                            locationDirectionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Logger.i("", "poi on click::::");


                                    if (stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {

                                        for (int i = 0; i < stores.getMaps().size(); i++) {
                                            if (stores.getMaps().get(i).getPoiList() != null) {

                                                if (stores.getMaps().get(i).getPoiList().size() > 0) {

                                                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {

                                                        if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2() != null) {

                                                            // Same lookup as the location info button, using the
                                                            // "m" plus tenant id key.
                                                            if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2().equals("m" + tenantId)) {
                                                                poiData = stores.getMaps().get(i).getPoiList().get(j);
                                                                break;
                                                            }


                                                        }
                                                    }


                                                }
                                            }
                                        }


                                        // The flag is cleared before the directions flow starts.
                                        dialogFlag = false;

                                        loadingDirections();

                                        Logger.i("EmkitSvgFragment", "SVGMAP tenantId " + tenantId);

                                        // This uses gettingLevelIdWithMetadata, not the
                                        // gettingLevelIdBasedOnMetadata call used for the search
                                        // above.
                                        String tenantLevel = gettingLevelIdWithMetadata(tenantId);

                                        headertext.setVisibility(View.GONE);
                                        title_textview_new.setVisibility(View.GONE);
                                        directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), storename));

                                        Logger.i("EmkitSvgFragment", newNearmeX + "SVGMAP nearme position " + newNearmeY);

                                        Logger.i("EmkitSvgFragment", tenantLevel + " SVGMAP multi direction " + currentAltLevel);


                                        // nearmeLevel is lowered by one unless it is 0, then
                                        // compared as text. For example, nearmeLevel 3 is compared
                                        // as "2", and nearmeLevel 1 or 0 as "0".
                                        int level = nearmeLevel;

                                        if (level != 0) {
                                            level--;
                                        }

                                        // On the same level, directions are drawn in one step.
                                        // Otherwise the earlier level's path is prepared and the
                                        // multi-level route is built.
                                        if (tenantLevel.equals("" + level)) {


                                            displayDirections(tenantId);

                                        } else {


                                            Logger.i("EmkitSvgFragment", level + " SVGMAP multi direction inside " + nearmeLevel);


                                            // When nearmeLevel is 0 this passes -1.
                                            preparePreviousDirections(nearmeLevel - 1);


                                            multiDirectionLogic(tenantId, tenantLevel, destx, desty);

                                        }

                                        // The popup and the info view close after either branch.
                                        dialog.dismiss();
                                        locationInfoView.setVisibility(View.GONE);
                                    }
                                }
                            });


                            info.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // The dialog is dismissed before the lookup and again after
                                    // the fragment is added.
                                    dialog.dismiss();
                                    dialogFlag = false;


                                    Logger.i("", "poi on click::::");


                                    if (stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {

                                        for (int i = 0; i < stores.getMaps().size(); i++) {
                                            if (stores.getMaps().get(i).getPoiList() != null) {

                                                if (stores.getMaps().get(i).getPoiList().size() > 0) {

                                                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {

                                                        // Unlike the location buttons, this matches the
                                                        // plain tenant id on the first metadata.
                                                        if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata1() != null) {

                                                            if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata1().equals(tenantId)) {
                                                                poiData = stores.getMaps().get(i).getPoiList().get(j);
                                                                break;
                                                            }


                                                        }
                                                    }


                                                }
                                            }
                                        }


                                        fragmentManager = getActivity().getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();
                                        LegacyToolTipDetailsFragment toolTipDetailsFragment = new LegacyToolTipDetailsFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("poi_data", poiData);
                                        bundle.putInt("levelSelection", selectedLevelPosition);
                                        toolTipDetailsFragment.setArguments(bundle);
                                        fragmentTransaction.add(R.id.frame_container, toolTipDetailsFragment, "tooltip").commit();
                                        levelids_list_layout.setVisibility(View.GONE);
                                        dialog.dismiss();
                                    }


                                }
                            });


                            direc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    startDirectionsLogic(tenantId, destx, desty);
                                }
                            });

                            // Shows the selected location's info view once all the handlers are in
                            // place.
                            displayCurrentSelectedLocation();

                            break;
                        }
                    }

                }


            }
        });


    }
}
