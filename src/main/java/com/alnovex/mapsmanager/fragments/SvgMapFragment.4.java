package com.alnovex.mapsmanager.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.alnovex.emvenue.holder.EmkitMapSearchNotifier;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.activity.ToolTipDetailActivity;
import com.alnovex.mapsmanager.adapter.SearchListAdapter;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.SearchColor;
import com.alnovex.mapsmanager.holder.SearchOpacity;
import com.alnovex.mapsmanager.holder.SearchSelection;
import com.alnovex.mapsmanager.holder.SearchSelectionList;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.VzMapsConfig;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SvgMapFragment extends Fragment implements LayersNotifier, CategoriesListNotifier, MapDetailsNotifier, View.OnClickListener {
	public static EditText search_editText;
	public static MapPoi poiData = new MapPoi();
	double destx;
	double desty;
	Dialog dialog;
	RelativeLayout directions_layout;
	TextView directions_textview;
	RelativeLayout header_layout;
	InputMethodManager inputManager;
	TextView level_textview;
	RelativeLayout levelids_list_layout;
	private RelativeLayout seachView_layout;
	RecyclerView search_recycler;
	RelativeLayout secondView;
	private Maps stores;
	RelativeLayout topview;
	View view;
	EmkitCustomWebview webView;
	String imagefile_jscript ="";
    ArrayList<MapItem> maps = new ArrayList<MapItem>();
	private int currentAltLevel = 0;
	private String storename ="";
	boolean directionsFlag = false;
	int position = -1;
	boolean dialogFlag = false;
	ArrayList<String> catIds = new ArrayList<>();
	ArrayList<String> searchPoiTitle = new ArrayList<>();
	ArrayList<String> searchPoiSubTitle = new ArrayList<>();
	ArrayList<String> searchPoiID = new ArrayList<>();
	ArrayList<List<String>> searchPoiTag = new ArrayList<>();
	ArrayList<String> filteredList = new ArrayList<>();
	ArrayList<String> filteredDetailList = new ArrayList<>();
	ArrayList<String> filteredPoiID = new ArrayList<>();
	ArrayList<String> filteredType = new ArrayList<>();
	LinkedHashMap<String, Integer> filteredMap = new LinkedHashMap<>();
	boolean emkit_map_hide_internal_header = false;

	private void displayCustomDialog(final String tenantId, final String thumbnailImages, final String title ) {
		// dialogFlag stops a second popup from opening while one is showing. The cancel and
		// dismiss listeners clear it, and so do both buttons.
		if (dialogFlag == false) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The flag is set inside the UI runnable, so two calls queued before
						// either runs can both pass the outer check. Any dialog still open is
						// dismissed first, so only one stays visible.
						dialogFlag = true;
						if (dialog != null) {
							dialog.dismiss();
							dialog = null;
						}
						// The activity can detach before this runnable runs, so it is checked
						// again inside the runnable.
						if(getActivity() == null){
							return;
						}
						dialog = new Dialog(getActivity());
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflater = getActivity().getLayoutInflater();
						View view = inflater.inflate(R.layout.emkit_svg_custom_popup, null);
						dialog.setContentView(view);
						// Back presses do not cancel the popup, but a touch outside it does.
						dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialogInterface) {
								dialogFlag = false;
							}
						});
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {
								dialogFlag = false;
							}
						});
						TextView textpopup = (TextView) dialog.findViewById(R.id.emkit_svg_popup_text);
						ImageView poi_img = (ImageView) dialog.findViewById(R.id.emkit_svg_poi_img);
						if (getActivity().getResources().getBoolean(R.bool.emkit_map_poi_title_underline)) {
							textpopup.setText(Html.fromHtml("<u>" + title + "</u>"));
						} else {
							textpopup.setText(Html.fromHtml(""+ title ));
						}
						if (!thumbnailImages.equalsIgnoreCase("")) {
							ImageLoader.load(thumbnailImages).into(poi_img);
						} else {
							poi_img.setVisibility(View.GONE);
						}
						Button btn_info = (Button) dialog.findViewById(R.id.emkit_svg_popup_info);
						Button btn_direction = (Button) dialog.findViewById(R.id.emkit_svg_popup_direc);
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						param.setMargins(4, 5, 4, 4);
						param.weight = 2;
						btn_info.setLayoutParams(param);
						// The directions button is always hidden here, and the info button takes
						// the full row width.
						btn_direction.setVisibility(View.GONE);
						btn_info.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
								dialogFlag = false;
								Logger.i("", "poi on click::::");
								if (stores != null) {
									if ((maps != null) && (maps.size() > 0)) {
										for (int i = 0; i < maps.size(); i++) {
											if ((maps.get(i).getPoiList() != null) && (maps.get(i).getPoiList().size() > 0)) {
												for (int j = 0; j < maps.get(i).getPoiList().size(); j++) {
													// tenantId is compared as a prefix of either custom
													// metadata field. Each break only leaves the inner
													// loop, so a later map with a match replaces
													// poiData. The detail screen reads the static
													// poiData, not the intent.
													if ((maps.get(i).getPoiList().get(j).getCustomMetadata1() != null) && (maps.get(i).getPoiList().get(j).getCustomMetadata1().startsWith(tenantId) == true)) {
														poiData = maps.get(i).getPoiList().get(j);
														break;
													}
													if ((maps.get(i).getPoiList().get(j).getCustomMetadata2() != null) && (maps.get(i).getPoiList().get(j).getCustomMetadata2().startsWith(tenantId) == true)) {
														poiData = maps.get(i).getPoiList().get(j);
														break;
													}
												}
											}
										}
										logFwkEvents(getActivity(), "POI", "Map", "poi info dialog button");
										Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
										Bundle bundle = new Bundle();
										bundle.putBoolean("indoorMap", true);
										intent.putExtras(bundle);
										startActivity(intent);
										levelids_list_layout.setVisibility(View.GONE);
										dialog.dismiss();
									}
								}
							}
						});
						btn_direction.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialogFlag = false;
								loadingDirections();
								String levelsId = gettingLevelId(tenantId);
								directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions),storename));
								// When the destination's level equals the current level, a direct
								// route is drawn. Otherwise routing goes across levels.
								if (levelsId.equals("" + currentAltLevel)) {
									displayDirections(tenantId);
								} else {
									//inter level routing..
									multiDirectionLogic(tenantId, levelsId, destx, desty);
								}
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				});
				logFwkEvents(getActivity(), "POI", "Map", tenantId);

			}
		}
	}
	/**
	 * Switches the header into directions mode. The second view is shown only when the internal
	 * header is not configured to be hidden.
	 */
	private void loadingDirections(){
		directionsFlag = true;
		header_layout.setVisibility(View.GONE);
		topview.setVisibility(View.VISIBLE);
		directions_layout.setVisibility(View.VISIBLE);
		if (emkit_map_hide_internal_header) {
			secondView.setVisibility(View.GONE);
		} else {
			secondView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Analytics events carry the user id, with empty screen and session references.
	 */
	private void logFwkEvents(Context activity, String type, String category, String value) {
		LogEvent logEvent = new LogEvent();
		String emp2Id = InitV2Utility.getInstance(activity).getEmp2UserId();
		logEvent.setEmp2UserId(emp2Id);
		logEvent.setEventCategory(category);
		logEvent.setEventType(type);
		logEvent.setEventValue(value);
		logEvent.setScreenReference("");
		logEvent.setSessionId("");
		VzAnalyticsManager.logEventFwk(logEvent);
	}
    /**
     * Returns the POIs on the named level that have at least one category in catIds. Level names
     * are compared ignoring case.
     */
    public List<MapPoi> filterPois(String levelname){
        List<MapPoi> poiFilterlist = new ArrayList<>();
        for (int i = 0; i < maps.size(); i++) {
            for (int j = 0; j < maps.get(i).getPoiList().size(); j++) {
                // A POI that carries several selected categories is added once per matching
                // category, so the result can contain duplicates.
                if ((maps.get(i).getLevelName().equalsIgnoreCase(levelname)) && (maps.get(i).getPoiList().get(j).getMultiCategories() != null) && (maps.get(i).getPoiList().get(j).getMultiCategories().size()> 0)) {
                    for (int k=0; k < maps.get(i).getPoiList().get(j).getMultiCategories().size(); k++ ) {
                        if (catIds.contains(maps.get(i).getPoiList().get(j).getMultiCategories().get(k).getId())) {
                            poiFilterlist.add(maps.get(i).getPoiList().get(j));
                        }

                    }
                }
            }
        }
        return  poiFilterlist;
    }
    public List<MapPoi> processoffilterPoiIds(String finalTenantValue) {
        List<MapPoi> poiFilterlist = new ArrayList<>();
        for (int j=0;j<EmkitMapUtility.map_items_list.size();j++) {
            for (int i=0;i < EmkitMapUtility.map_items_list.get(j).getPoiList().size();i++ ) {
                // Only POIs whose level differs from the one currently shown are collected. Each
                // match switches the level label and the image path to that POI's level.
                if (finalTenantValue.equals(EmkitMapUtility.map_items_list.get(j).getPoiList().get(i).getPoiId()) && !level_textview.getText().toString().equals(EmkitMapUtility.map_items_list.get(j).getLevelName())) {
                        level_textview.setText(EmkitMapUtility.map_items_list.get(j).getLevelName());
                        File destImageFile = null;
                        File localFile = getActivity().getFilesDir();
                        // The SVG or raster choice is made from the map at the current position,
                        // while the file name is taken from the matched level. If neither image is
                        // set, destImageFile stays null.
                        if ((maps.get(position).getMapSvgImage() != null) && (!maps.get(position).getMapSvgImage().equals(""))) {
                              destImageFile = new File(localFile, EmkitMapUtility.getfilename(EmkitMapUtility.map_items_list.get(j).getMapSvgImage()));
                        } else if ((maps.get(position).getMapImage() != null) && (!maps.get(position).getMapImage().equals(""))) {
                               destImageFile = new File(localFile, EmkitMapUtility.getfilename(EmkitMapUtility.map_items_list.get(j).getMapImage()));
                          }
                          imagefile_jscript = destImageFile.toString();
                            poiFilterlist.add(EmkitMapUtility.map_items_list.get(j).getPoiList().get(i));
                }
            }
        }
        return poiFilterlist;
    }
	public void addSearchTextListener() {
		search_editText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}
			//When User give input search value, then will call onTextChanged method
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// Each keystroke rebuilds all filtered lists from scratch. They are parallel lists
				// that must stay equal in length, and every add below appends to all four
				// together.
				String searchKeyword = s.toString().toLowerCase();
				filteredList = new ArrayList<>();
				filteredDetailList = new ArrayList<>();
				filteredPoiID = new ArrayList<>();
                filteredType = new ArrayList<>();
				filteredMap = new LinkedHashMap<>();
				String tempPoiTitleFilter="";
				for (int i = 0; i < searchPoiTitle.size(); i++) {
					tempPoiTitleFilter = searchPoiTitle.get(i).toLowerCase();
					//Condition checking to check whether the POI title is matching with user search keyword
					if (tempPoiTitleFilter.equalsIgnoreCase(searchKeyword.toString())) {
						//Added to arraylist if matching poi title is found.
                        filteredList.add(searchPoiTitle.get(i));
						filteredDetailList.add(searchPoiSubTitle.get(i));
						filteredPoiID.add(searchPoiID.get(i));
                        filteredType.add("POI");
						// Storing size()-1 records the index just appended. When a label repeats,
						// put overwrites it with the later index, so a click on that label
						// resolves to the last matching POI.
						filteredMap.put(searchPoiTitle.get(i),filteredList.size()-1);
					} else if ((searchPoiTag.get(i) != null)) {
						boolean match = false;
						//If searchPoiTitle is not matching with user search keyword, then matching with searchPoiTag
						for (int k = 0; k < searchPoiTag.get(i).size(); k++) {
                            if (searchPoiTag.get(i).get(k) != null) {
								String str = searchPoiTag.get(i).get(k).toLowerCase();
                                // Tags are matched by substring while titles are first tried by
                                // exact equality. Empty tags are skipped because every string
                                // contains the empty keyword.
                                if ((str.length() > 0) && str.contains(searchKeyword.toString())) {
									filteredList.add(searchPoiTag.get(i).get(k));
                                    filteredDetailList.add(searchPoiSubTitle.get(i));
                                      filteredPoiID.add(searchPoiID.get(i));
                                    filteredType.add("Search Tag");
									filteredMap.put(searchPoiTag.get(i).get(k),filteredList.size()-1);
									match = true;
								}
							}
						}
						// A title substring match is added only when none of the POI's tags
						// matched, so one POI is never listed under both its title and a tag.
						if (!match && tempPoiTitleFilter.contains(searchKeyword.toString())) {
                            filteredList.add(searchPoiTitle.get(i));
                            filteredDetailList.add(searchPoiSubTitle.get(i));
							filteredPoiID.add(searchPoiID.get(i));
                            filteredType.add("POI");
							filteredMap.put(searchPoiTitle.get(i),filteredList.size()-1);
						}
                    }
                }
                search_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                //Condition checking the user pressed key length is greater than 0 or not
				if ((searchKeyword.toString().length() > 0)) {
					if(filteredMap.size() > 0 && (!filteredMap.isEmpty())){
      					filteredList = new ArrayList<>();
						// Rebuilding the list from the map keys removes duplicate labels, keeping
						// the order of first insertion. After this, filteredList can be shorter
						// than filteredDetailList, so the adapter's rows and the detail list do
						// not line up one to one.
						filteredList = new ArrayList<>(filteredMap.keySet());
						filteredList.size();
				}
					//Created a SearchListAdapter object to load matching POIs to the List View.
                    SearchListAdapter objMapPoiAdapter = new SearchListAdapter(filteredList, filteredDetailList, searchKeyword.toString(),
					new EmkitMapSearchNotifier() {
						@Override
						public void searchPoiId(final String data, final int position) {
							// filteredMap maps each visible label to the position of its last
							// entry in the parallel filtered lists, so this index selects the
							// type, id and subtitle for that row. A label not present in the map
							// would throw when unboxed to int.
							int index = filteredMap.get(data);
							//Condition checking to check whether searched keyword is POI or Search Tag.
                              if (filteredType == null || filteredType.size() <=0){
                               return;
                              }
                            if (filteredType.get(index).equalsIgnoreCase("POI")){
                                if (filteredPoiID != null) {
									//will call onPoiClickEvent method, will pass poi ID
                                    String poiId = filteredPoiID.get(index);
                                    onPoiClickEvent(poiId);
									seachView_layout.setVisibility(View.GONE);
									search_recycler.setVisibility(View.GONE);
									inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
									clearTab();
                                }
                            }
							//Else part will update the new filter configuration to map accordingly.
							else {
                                if (filteredPoiID != null) {
                                    SearchSelectionList searchPoiTag = new SearchSelectionList();
                                    ArrayList<SearchSelection> details = new ArrayList<>();
                                    // A tag click plots every tag result in the current search,
                                    // not only the row that was clicked.
                                    for(int j = 0; j < filteredDetailList.size(); j++){
                                    	if(filteredType.get(j).equalsIgnoreCase("Search Tag")){
                                    		String poiID = filteredPoiID.get(j);
											if (stores != null) {
												if ((maps != null) && (maps.size() > 0)) {
													for (int k = 0; k < maps.size(); k++) {
														if ((maps.get(k).getPoiList() != null) && (maps.get(k).getPoiList().size() > 0)) {
															// This inner loop stops at the first POI whose id
															// matches. The selection is still added once per map
															// that has POIs, using whatever poiData holds at
															// that point. That can be a POI found on an earlier
															// map or the value from a previous search.
															for (int secondindex = 0; secondindex < maps.get(k).getPoiList().size(); secondindex++) {
																if ((maps.get(k).getPoiList().get(secondindex).
																		getPoiId().equals(poiID))) {
																	poiData = maps.get(k).getPoiList().get(secondindex);
																	break;
																}
															}
                                                            SearchSelection searchPoiSelection = new SearchSelection();
                                                            // The map script identifies shapes by the POI's
                                                            // second custom metadata value, which is sent as the
                                                            // gid.
                                                            searchPoiSelection.setGid(poiData.getCustomMetadata2());
                                                            details.add(searchPoiSelection);
														}
													}
												}
											}
										}
                                    }

                                    searchPoiTag.setPoi(details);
                                    SearchColor fill = new SearchColor();
                                    fill.setDefault_color(VzMapsConfig.getFilterFillColor());
                                    fill.setEnabled(VzMapsConfig.isFilterFillEnabled());
                                    searchPoiTag.setFill(fill);

                                    SearchColor border = new SearchColor();
                                    border.setDefault_color(VzMapsConfig.getFilterBorderColor());
                                    border.setEnabled(VzMapsConfig.isFilterBorderEnabled());
                                    searchPoiTag.setBorder(border);

                                    SearchOpacity opacity = new SearchOpacity();
                                    opacity.setDefault_opacity(VzMapsConfig.getFilterOpacity());
                                    opacity.setEnabled(VzMapsConfig.isFilterOpacityEnabled());
                                    searchPoiTag.setOpacity(opacity);

                                    searchPoiTag.setRemoveGrouping(VzMapsConfig.shouldFilterRemoveGrouping());
                                    searchPoiTag.setFilterType(VzMapsConfig.getFilterType());
									searchPoiTag.setFilterSpecific(VzMapsConfig.getFilterSpecific());

                                    // The selection is serialised to JSON and placed directly
                                    // inside the JavaScript call, so the JSON text becomes the
                                    // argument literal.
                                    final String searchPoiTagDataJsonObject = new Gson().toJson(searchPoiTag);

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
											//Hides the search view and plots the tag filter on the map
                                            seachView_layout.setVisibility(View.GONE);
											search_recycler.setVisibility(View.GONE);
											inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
                                            // The map is reset before the filter is plotted, so
                                            // highlights from an earlier search or filter do not
                                            // build up.
                                            webView.loadUrl("javascript:resetMap()");
                                            webView.loadUrl("javascript:setFilterPlot(" + searchPoiTagDataJsonObject + ")");
                                            clearTab();
                                        }
                                    });

                                }
                            }
                        }
                    }, filteredType);
                    search_recycler.setAdapter(objMapPoiAdapter);
                    objMapPoiAdapter.notifyDataSetChanged();
                } else {
					// Load Original Map if search is empty
                    webView.loadUrl("javascript:resetMap()");
                }

   	 		}
		});
	}
}
