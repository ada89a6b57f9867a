package com.alnovex.mapsmanager.fragments;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.EmkitMapDirections;
import com.alnovex.mapsmanager.holder.MapPoiEntryItem;
import com.alnovex.mapsmanager.holder.MappoiSectionItem;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.Nearme_POI;
import com.alnovex.mapsmanager.model.BeaconListData;
import com.alnovex.mapsmanager.model.BeaconListObject;
import com.alnovex.mapsmanager.model.MapPoiItem;
import com.alnovex.mapsmanager.model.SimulationSightingsMain;
import com.alnovex.mapsmanager.notifier.MapEscalatorsNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.LegacyCoordinate;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.logs.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * After the content section to be loaded, the related maps(svg files) will be
 * get and used for displaying
 *
 */
public class LegacySvgFragment extends Fragment
{
	View explore_view;
	View level_view;
	View near_view;
	EmkitCustomWebview webView;
	public Timer timer;
	RelativeLayout levelids_list_layout;
	TextView title_textview_new, level_textview, headertext;
	public static String beaconjson = null;
	public static BeaconListData beaconListData = null;
	ListView layers_listView;

	Maps maps;
	private Maps stores;


	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<String> poiIds = new ArrayList<String>();
	private ArrayList<String> poiTitles = new ArrayList<String>();
	private ArrayList<String> poiUrls = new ArrayList<String>();
	private ArrayList<String> poiDesc = new ArrayList<String>();
	private ArrayList<String> poiLevelname = new ArrayList<String>();
    ArrayList<MapPoiItem> mapPoiItems = new ArrayList<>();



	Nearme_POI nearme;

	private int currentAltLevel = 0;
	private int nearmeLevel = 0;
	private int sourceLevel = 0;

	double REFACTOR_PATH_W = 1;
	double REFACTOR_PATH_H = 1;
	double newNearmeX = 0;
	double newNearmeY = 0;
	/**
	 * Integer division happens before the assignment to double, so this starts at 781.0, not
	 * 781.5; 1383 / 2 gives 691.0.
	 */
	double finalNearmeX = 1563 / 2;
	double finalNearmeY = 1383 / 2;

	boolean nearmeNewFlag = false;
    private boolean routeMode = false;

	/**
	 * Toggles the explore panel. It rebuilds the list of points of interest for the level named in
	 * level_textview and hides the level and near-me panels.
	 */
	void exploreMethod() {


		// Stops the position refresh timer while exploring.
		if (null != timer) {
			timer.cancel();
			timer = null;
		}

		if (poiIds != null) {
			poiIds.clear();
			poiTitles.clear();
			poiUrls.clear();
			poiDesc.clear();
			poiLevelname.clear();

		}
		if (mapPoiItems != null) {
			mapPoiItems.clear();
			titles.clear();
		}
		if (stores!=null && stores.getMaps()!=null && stores.getMaps().size()>0) {
			// The section header is added before any entries, so the list is never empty once
			// stores has maps. That leaves the GONE branch below unreachable on this path.
			mapPoiItems.add(new MappoiSectionItem(level_textview.getText().toString(), true));
			for (int j = 0; j < stores.getMaps().size(); j++) {
				// qq is computed but never read.
				Boolean qq = false;
				for (int i = 0; i < stores.getMaps().get(j).getPoiList().size(); i++) {
					if (!stores.getMaps().get(j).getPoiList().get(i).getActionType().equals("OPEN_LEVEL")) {
						qq=true;
					}

				}

				for (int i = 0; i < stores.getMaps().get(j).getPoiList().size(); i++) {
					// Only entries on the displayed level are kept, skipping level-jump actions
					// and "Section" category entries. The level name is matched ignoring case,
					// while action type and category are matched exactly.
					if (stores.getMaps().get(j).getLevelName().equalsIgnoreCase(level_textview.getText().toString()) && !stores.getMaps().get(j).getPoiList().get(i).getActionType().equals("OPEN_LEVEL")&&!stores.getMaps().get(j).getPoiList().get(i).getCategoryName().equals("Section")) {

						// Entries are deduplicated by title across all maps, so the first entry
						// with a given title wins.
						if (!titles.contains(stores.getMaps().get(j).getPoiList().get(i).getTitle())) {
							titles.add(stores.getMaps().get(j).getPoiList().get(i).getTitle());
							String url = "";
							try{
								if(stores.getMaps().get(j).getPoiList().get(i).getThumbnailImages()!=null) {
									if (stores.getMaps().get(j).getPoiList().get(i).getThumbnailImages()
											.get(0) != null
											&& stores.getMaps().get(j).getPoiList().get(i).getThumbnailImages()
											.get(0).getSrc() != null
											&& !stores.getMaps().get(j).getPoiList().get(i).getThumbnailImages()
											.get(0).getSrc().equals("")) {
										url = stores.getMaps().get(j).getPoiList().get(i)
												.getThumbnailImages().get(0).getSrc();
									}
								}else{
									Logger.i("","noimage");
								}
							}catch (Exception e){e.printStackTrace();}
							// When there is no usable first thumbnail, or reading it throws, the
							// icon URL is used instead.
							if (url.equals("")){
								url = stores.getMaps().get(j).getPoiList().get(i).getIconUrl();
							}

							mapPoiItems.add(new MapPoiEntryItem(stores.getMaps().get(j).getPoiList().get(i).getPoiId(), stores.getMaps().get(j).getPoiList().get(i).getTitle(),url,stores.getMaps().get(j).getPoiList().get(i).getSubText(),stores.getMaps().get(j).getLevelName()));
						}
					}
				}
			}
			if (mapPoiItems!=null && mapPoiItems.size()>0) {
				layers_listView.setVisibility(View.VISIBLE);
				Logger.i("EmkitSvgFragment", "the size of poiIds::1");
				MapPoiSectionAdapter womenAdapter = null;
				womenAdapter = new MapPoiSectionAdapter(getActivity().getApplicationContext(), mapPoiItems);
				layers_listView.setAdapter(womenAdapter);


			}else{
				Logger.i("EmkitSvgFragment", "the size of poiIds::2");
				layers_listView.setVisibility(View.GONE);
			}
		}


		// The visibility of explore_view decides whether the panel slides down and hides or slides
		// up and shows.
		if (explore_view.getVisibility() == View.VISIBLE) {
			Animation bottomDown = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
					R.anim.bottom_down);
			levelids_list_layout.startAnimation(bottomDown);
			levelids_list_layout.setVisibility(View.GONE);

			explore_view.setVisibility(View.GONE);
		} else {
			Animation bottomup = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
					R.anim.bottom_up);
			levelids_list_layout.startAnimation(bottomup);
			levelids_list_layout.setVisibility(View.VISIBLE);

			explore_view.setVisibility(View.VISIBLE);

		}
		level_view.setVisibility(View.GONE);
		near_view.setVisibility(View.GONE);
	}


	private void fetchEscElevators(){
		MapAPIService mapAPIService = new MapAPIService(getActivity());

		// A successful non-null result replaces the shared escalator and elevator directions.
		// Failure keeps the previous value.
		mapAPIService.GetMapEscalators("51",new MapEscalatorsNotifier() {
			@Override
			public void onMapEscalatorsSuccess(EmkitMapDirections mapEscalators) {
				if (mapEscalators != null) {
					EmkitMapUtility.escElevators = mapEscalators;
				}
			}

			@Override
			public void onMapEscalatorsFailure() {

			}
		});
	}
	/**
	 * Reads the saved near-me location, then loads "<location id>.json" from the app files
	 * directory. If it parses, the hosting activity is closed.
	 */
	public void callingIndoormapFromsvedLocation() {
		Logger.i("EmkitSvgFragment", "SVGMAP checking");
		SharedPreferences sp_pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

		String nearmeData = sp_pref.getString("nearmeData", "");
		// An empty or missing preference skips everything.
		if (null != nearmeData && nearmeData.length() > 0) {
			Logger.i("EmkitSvgFragment", "SVGMAP checking1"+nearmeData);
			Gson gson = new Gson();
			Nearme_POI nearme = gson.fromJson(nearmeData, Nearme_POI.class);
			Logger.i("EmkitSvgFragment", "SVGMAP checking2");
			File file = new File(getActivity().getFilesDir(), nearme.getLocation_id() + ".json");
			if (null != file && file.exists()) {
				Logger.i("EmkitSvgFragment", "SVGMAP checking3");
				Logger.i("EmkitSvgFragment", "the file is there" + nearme.getLevel_id());
				try {
					BufferedReader bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

					String inputString;

					StringBuffer stringBuffer = new StringBuffer();

					while ((inputString = bufferReader.readLine()) != null) {
						stringBuffer.append(inputString);
					}
					Logger.i("EmkitSvgFragment", "SVGMAP checking4"+stringBuffer.toString());

					Maps maps = gson.fromJson(stringBuffer.toString(), Maps.class);
					// maps is dereferenced here before the null check below, so a null parse
					// result is caught as an exception rather than skipped.
					Logger.i("EmkitSvgFragment", "the file is there1" + maps.getMaps().size());
					Logger.i("EmkitSvgFragment", "SVGMAP checking5"+maps.getMaps().size());
					if (maps != null) {
						Logger.i("EmkitSvgFragment", "SVGMAP checking6"+nearme.getLocation_id());

						Logger.i("EmkitSvgFragment", "SVGMAP checking7");

						Logger.i("EmkitSvgFragment", "SVGMAP checking8");

						getActivity().finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Same flow as the saved-location method but uses the nearme field, which must already be set.
	 */
	public void callingNearmeLocation() {
		Logger.i("EmkitSvgFragment", "jordan checking"+nearme.getLocation_id());
		Gson gson = new Gson();
		Logger.i("EmkitSvgFragment", "jordan checking2");
		File file = new File(getActivity().getFilesDir(), nearme.getLocation_id() + ".json");
		if (null != file && file.exists()) {
			Logger.i("EmkitSvgFragment", "jordan checking3");
			Logger.i("EmkitSvgFragment", "the file is there" + nearme.getLevel_id());
			try {
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

				String inputString;

				StringBuffer stringBuffer = new StringBuffer();

				while ((inputString = bufferReader.readLine()) != null) {
					stringBuffer.append(inputString);
				}
				Logger.i("EmkitSvgFragment", "jordan checking4"+stringBuffer.toString());

				Maps maps = gson.fromJson(stringBuffer.toString(), Maps.class);
				Logger.i("EmkitSvgFragment", "the file is there1" + maps.getMaps().size());
				Logger.i("EmkitSvgFragment", "jordan checking5"+maps.getMaps().size());
				if (maps != null) {
					Logger.i("EmkitSvgFragment", "jordan checking6"+nearme.getLocation_id());

					Logger.i("EmkitSvgFragment", "jordan checking7");

					Logger.i("EmkitSvgFragment", "jordan checking8");

					getActivity().finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	int simulationIndex = 0;

	public void nearmeSimulation() {

		// The asset JSON is cached in a static field, so it is read once per process and shared by
		// all instances.
		if(beaconjson==null) {
			beaconjson = loadJSONFromAsset();
		}
		if(getActivity()!=null) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if (beaconjson != null) {
						Gson gson = new Gson();
						Type type = new TypeToken<List<SimulationSightingsMain>>() {
						}.getType();
						List<SimulationSightingsMain> list = gson.fromJson(beaconjson, type);
						// Without beacon data the list is requested instead, and this tick plots
						// nothing.
						if (beaconListData != null) {

							// The index is copied when the runnable runs, not when it was posted.
							int index = simulationIndex;

							String bId = getSimulatedLatestBeaconId(list.get(index));

							Logger.i("EmkitSvgFragment", "SVGMAP matching first " + bId);
							if (null != beaconListData && beaconListData.getBeaconList() != null && beaconListData.getBeaconList().size() > 0) {
								for (int i = 0; i < beaconListData.getBeaconList().size(); i++) {
									BeaconListObject data = beaconListData.getBeaconList().get(i);
									if (data.getBeacon_id().equals(bId)) {
										Logger.i("EmkitSvgFragment", data.getBeacon_id() + " SVGMAP matching " + bId);
										// A beacon with no level id falls back to level "0", which
										// must match a map's level id exactly.
										String levelid = "0";
										if (null != data.getLevelId() && !data.getLevelId().equals("")) {
											levelid = data.getLevelId();
										}
										for (int j = 0; j < stores.getMaps().size(); j++) {
											if (stores.getMaps().get(j).getLevelId().equals(levelid)) {
												// A level only reloads when it differs from the one
												// shown, so repeated sightings on the same level
												// just move the dot. The break after a reload stops
												// the scan over the remaining maps.
												if (currentAltLevel != Integer.parseInt(stores.getMaps().get(j).getLevelId())) {
													currentAltLevel = Integer.parseInt(stores.getMaps().get(j).getLevelId());
													nearmeLevel = Integer.parseInt(data.getLevelId());
													sourceLevel = Integer.parseInt(data.getLevelId());
													setLevelIcon(sourceLevel);
													headertext.setText(stores.getMaps().get(j).getLevelName());
													title_textview_new.setText(stores.getMaps().get(j).getLevelName());

													if (null != stores.getMaps().get(j).getMapSvgImage()
															&& !stores.getMaps().get(j).getMapSvgImage().equalsIgnoreCase("")) {
														displayingSvgMap(stores.getMaps().get(j).getMapSvgImage());

													} else if (null != stores.getMaps().get(j).getMapImage()
															&& !stores.getMaps().get(j).getMapImage().equalsIgnoreCase("")) {
														displayingSvgMap(stores.getMaps().get(j).getMapImage());
													}
													getSvgGeoJsonMap(stores.getMaps().get(j).getMapGeoJsonUrl(), stores.getMaps().get(j).getLevelId());
													prepareWebViewAndLaunch(Integer.parseInt(stores.getMaps().get(j).getLevelId()));


													break;
												}
											}
										}
										// Integer division halves the raw beacon X before scaling,
										// dropping any odd remainder; raw 101 with REFACTOR_PATH_W
										// 1 gives 50.0. A non-numeric X throws
										// NumberFormatException inside the UI runnable.
										newNearmeX = (Integer.parseInt(data.getX()) / 2) * REFACTOR_PATH_W;
										newNearmeY = (Integer.parseInt(data.getY()) / 2) * REFACTOR_PATH_H;

										LegacyCoordinate coordinate1 = new LegacyCoordinate();
										coordinate1.setX(newNearmeX);
										coordinate1.setY(newNearmeY);


										LegacyCoordinate coordinate = new LegacyCoordinate();
										coordinate.setX(finalNearmeX);
										coordinate.setY(finalNearmeY);

										// Smooth the plotted position by moving halfway towards the latest sighting
										if (finalNearmeX != 0 && finalNearmeY != 0) {
											coordinate = findMidPoint(coordinate1, coordinate);
											finalNearmeX = coordinate.getX();
											finalNearmeY = coordinate.getY();
											if (coordinate.getX() != 0 && coordinate.getY() != 0) {
												webView.loadUrl("javascript:plotPosition(" + coordinate.getX() + ", " + coordinate.getY() + ")");
												nearmeNewFlag = true;
												// Once the user has moved the map, the refresh timer
												// is cancelled so the view stops following the
												// position; otherwise the view is scrolled so the
												// point sits a third of the screen height below the
												// top edge.
												if (webView!= null && webView.didMove()) {
													if (null != timer) {
														timer.cancel();
														timer = null;
													}
												} else {
													if(!routeMode) {
														webView.getSettings().setLoadWithOverviewMode(false);
														// The coordinates are in map units and are
														// multiplied by the device density to get scroll
														// pixels.
														webView.scrollTo((int) ((finalNearmeX) * getDeviceDensity()), ((int) ((finalNearmeY) * getDeviceDensity()) - (getDeviceHeight() / 3)));
													}

													webView.setInitialScale(300);
												}
											}
										}
									}

								}
							}

						} else {
							GetBeaconList();
						}
					}
				}
			});
			// The index advances on the calling thread, right after posting the runnable, so a run
			// that executes later can read a larger index than the one current at posting. Nothing
			// bounds it against the list size; once it passes the last entry, list.get(index)
			// throws.
			simulationIndex++;
		}
	}

}
