/*
 * Lets the user choose an in-seat delivery location (section, row and optionally seat) and then
 * opens the ordering screen. onCreateView inflates the layout, and initializeUI fills the labels
 * from the stored order settings. It also requests section data through EmvenueMobileOrderMaster
 * and restores or clears a previously saved seat depending on how old its saved session time is.
 * Tapping the section bar opens a dialog with three NumberPickers filled from the first map of the
 * stored section response, with sectionRowMap and rowSeatMap feeding updateRowInfo and
 * updateSeatInfo as the pickers move. Done writes the choice to the label, the shared
 * OrderSaveInfo and OrderUtils storage, and reveals the vendor button that starts
 * OrderingActivity.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.activity.OrderingActivity;
import com.alnovex.emvenue.mobileordering.model.InSeatRowSeats;
import com.alnovex.emvenue.mobileordering.model.InSeatRows;
import com.alnovex.emvenue.mobileordering.model.InSeatSectionResponse;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.InSeatOrderSectionNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.venuewallet.utils.MobileOrderingPageDetailsEnum;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the picker widgets and lookup maps as fields so the anonymous dialog and picker listeners
 * created in initializeUI can share them with updateRowInfo and updateSeatInfo.
 */
public class InSeatOrderingFragment extends Fragment{
	private NumberPicker sectionPicker;
	private NumberPicker seatPicker;
	private NumberPicker rowPicker;
	private TextView seatTextLocation;
	private TextView sectionText;
	private RelativeLayout sortSectionLayout;
	private TextView sortSectionName;
	private Button vendorBtn;
	private RelativeLayout vendorBtnLayout;
	
	/**
	 * Holds the most recent new value from whichever of the three pickers changed last, so its
	 * meaning depends on which listener fired.
	 */
	private int selectedIndex = -1;
	/**
	 * Section names in the same order as the sections of the first map, so a section picker index
	 * maps directly to a position in this list.
	 */
	private ArrayList<String> sectionListName = new ArrayList<>();
    /**
     * Rows of each section keyed by section name; a section with no rows gets no entry, which is
     * how the dialog decides to hide the row picker.
     */
    private HashMap<String,ArrayList<InSeatRows>> sectionRowMap;
    // Seats keyed by "sectionName-rowName"
    private HashMap<String,ArrayList<InSeatRowSeats>>rowSeatMap;
	/**
	 * Root of the inflated fragment layout, kept so initializeUI can find the fragment's own
	 * views.
	 */
	View view;
	/**
	 * Picker positions read back when Done is pressed; they index into sectionListName, the
	 * section's row list and the row's seat list respectively.
	 */
	private int selectedSecPos;
	private int selectedRowPos;
	private int selectedSeatPos;
	/**
	 * Recreated each time the dialog opens and seeded with the first section's name and id as the
	 * default entry.
	 */
	private ArrayList<String> selectedSectionList, selectedSectionDetailList;
	/**
	 * Looked up on the host activity rather than on the dialog layout, so its weight sum changes
	 * only if the activity's view tree contains that id.
	 */
	LinearLayout pickerParentLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// Inflated without attaching to parent because the fragment framework attaches the
		// returned view itself; the field must be set before initializeUI runs.
		view = inflater.inflate(R.layout.in_seat_order_layout, parent, false);

		initializeUI();
		return view;
	}

	private void initializeUI() {

		// The title view belongs to the host activity's layout, so it may be absent, hence the
		// null check before setting the configured seat-selection title or the default header
		// string.
		TextView textViewTitle = (TextView) getActivity().findViewById(R.id.order_title_textview);
		pickerParentLayout = (LinearLayout) getActivity().findViewById(R.id.picker_parent_layout);
		if(textViewTitle!=null){
			String title=OrderUtils.getInstance(getActivity()).getTitle(MobileOrderingPageDetailsEnum.SEAT_SELECTION.getTypeCode());
			if(title!=null&&title.trim().length()>0){
				textViewTitle.setText(title);
			}else {
				textViewTitle.setText(getResources().getString(R.string.in_seat_order_header));
			}

		}

		RelativeLayout sponsorshipLayout=(RelativeLayout) view.findViewById(R.id.sponsorship_bar);
		ImageView sponsorshipImageView=(ImageView) view.findViewById(R.id.sponsor_img);
		String sponsorshipImageUrl=null;
		String sponsorshipImageName=null;
		String seatSelectionText=null;
		String sectionRowSeatLabel=null;
		String brandingColor=null;
		// Every configurable label comes from the shared OrderSaveInfo; when that object is
		// missing all of them stay null and the defaults below are used.
		if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo()!=null) {
			sponsorshipImageUrl=EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingSponsorshipMenuId();
			sponsorshipImageName=EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSponsorshipImage();
			seatSelectionText=EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingInSeatSelectionFnBCopyText();
			sectionRowSeatLabel = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingFnBSectionRowSeatLabel();
			brandingColor = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingBrandingColor();
		}
		// The sponsor bar is shown only when a sponsorship URL exists and the image name is
		// non-empty; the image itself is loaded from the name, not the URL.
		if(sponsorshipImageUrl!=null&&sponsorshipImageName!=null&&!sponsorshipImageName.isEmpty()) {
			sponsorshipLayout.setVisibility(View.VISIBLE);
			ImageLoader.load(sponsorshipImageName).into(sponsorshipImageView);
		} else {
			sponsorshipLayout.setVisibility(View.GONE);
		}

		sortSectionLayout = (RelativeLayout) view.findViewById(R.id.sort_section_layout);
		sortSectionName = (TextView) view.findViewById(R.id.sort_section_name);
		sectionText = (TextView) view.findViewById(R.id.section_text);
		seatTextLocation = (TextView) view.findViewById(R.id.seat_text_location);
		vendorBtnLayout = (RelativeLayout) view.findViewById(R.id.vendor_btn_layout);
		vendorBtn = (Button) view.findViewById(R.id.vendor_btn);
		if(seatSelectionText!=null&&seatSelectionText.trim().length()>0) {
			seatTextLocation.setText(seatSelectionText);
		}else{
			seatTextLocation.setText(getResources().getString(R.string.seat_location_text));
		}
		EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(vendorBtn);

		// Service call
		EmvenueMobileOrderMaster.getInstance(getActivity()).getInSeatSections(new InSeatOrderSectionNotifier() {
			@Override
			public void onSeatOrderSectionSuccess(InSeatSectionResponse inSeatSectionResponse) {
				Logger.d("","");

				// A response with no maps is stored as null, so it is treated the same as having
				// no data at all.
				if(inSeatSectionResponse!=null&&inSeatSectionResponse.getMaps()!=null&&inSeatSectionResponse.getMaps().size()>0) {
						EmvenueMobileOrderMaster.getInstance(getActivity()).setInSeatSectionResponse(inSeatSectionResponse);
				}else{
					EmvenueMobileOrderMaster.getInstance(getActivity()).setInSeatSectionResponse(null);
				}
			}

			@Override
			public void onSeatOrderSectionFailure() {
				Logger.d("","");
			}
		});

		// Copies the seat text and seat detail persisted by OrderUtils into the shared order info
		// before the freshness check, so the cached branch below can display them.
		if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo()!=null) {
			EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeat(OrderUtils.getInstance(getActivity()).getSelectedSeat());
			EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeatDetail(OrderUtils.getInstance(getActivity()).getSelectedSeatDetails());
		}
		
		// Parses the saved session time with the yyyy-MM-dd'T'HH:mm:ss pattern and compares its
		// difference from the current date with the integer resource inseat_order_cache_hours;
		// while under that limit the earlier seat is reused and ordering can continue without
		// choosing again.
		if(OrderUtils.getInstance(getActivity()).getSessionTime()!=null&&(EmvenueUtility.getDateDiff(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"), OrderUtils.getInstance(getActivity()).getSessionTime(), EmvenueUtility.getCurrentDate()))<getResources().getInteger(R.integer.inseat_order_cache_hours)){
		
			// This branch dereferences getOrderSaveInfo() without the null check used above, so it
			// relies on the order info being present once a session time exists.
			sortSectionName.setText(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSelectedSeat());
			vendorBtnLayout.setVisibility(View.VISIBLE);
			
		}else {
	
			// Otherwise the saved choice has expired or never existed, so both the in-memory order
			// info and the persisted session time, seat and seat detail are cleared.
			if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo()!=null) {
				EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeat(null);
				EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeatDetail(null);
			}
			
			OrderUtils.getInstance(getActivity()).saveSessionTime(null);
			OrderUtils.getInstance(getActivity()).saveSelectedSeat(null);
			OrderUtils.getInstance(getActivity()).saveSelectedSeatDetails(null);
		
		}
		
		// The section/row/seat label falls back to a string resource when the configured text is
		// null or blank.
		if(sectionRowSeatLabel!=null&&sectionRowSeatLabel.trim().length()>0){
			sectionText.setText(sectionRowSeatLabel);
		}else{
			sectionText.setText(getResources().getString(R.string.in_seat_selection_txt));
		}
		
		sortSectionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());		
				LayoutInflater inflater = getLayoutInflater();
				View dialogLayout = inflater.inflate(R.layout.activity_wheel_dialog, null);
				builder.setView(dialogLayout);
				// Not cancelable, so the dialog closes only through the Done or Cancel buttons.
				builder.setCancelable(false);
				sectionPicker = (NumberPicker) dialogLayout.findViewById(R.id.number_picker_section);
				rowPicker = (NumberPicker) dialogLayout.findViewById(R.id.number_picker_row);
				seatPicker = (NumberPicker) dialogLayout.findViewById(R.id.number_picker_seat);
				
				builder.create();

				selectedSectionList = new ArrayList<>();
				selectedSectionDetailList = new ArrayList<>();

				if(EmvenueMobileOrderMaster.getInstance(getActivity()).getInSeatSectionResponse()!=null) {
					final InSeatSectionResponse inSeatSectionResponse = EmvenueMobileOrderMaster.getInstance(getActivity()).getInSeatSectionResponse();

					// Rebuilds both lookup maps from scratch on every open, using only
					// getMaps().get(0); sections in any later map are ignored.
					if(inSeatSectionResponse!=null&&inSeatSectionResponse.getMaps()!=null) {
						sectionRowMap=new HashMap<>();
						 rowSeatMap=new HashMap<>();
					sectionListName=new ArrayList<>();
						for (int i = 0; i < inSeatSectionResponse.getMaps().get(0).getSections().size(); i++) {
							sectionListName.add(inSeatSectionResponse.getMaps().get(0).getSections().get(i).getSectionName());

							if (inSeatSectionResponse.getMaps().get(0).getSections().get(i).getRows() != null && inSeatSectionResponse.getMaps().get(0).getSections().get(i).getRows().size() > 0) {
								for (int j = 0; j < inSeatSectionResponse.getMaps().get(0).getSections().get(i).getRows().size(); j++) {
									sectionRowMap.put(inSeatSectionResponse.getMaps().get(0).getSections().get(i).getSectionName(), inSeatSectionResponse.getMaps().get(0).getSections().get(i).getRows());
									if (inSeatSectionResponse.getMaps().get(0).getSections().get(i).getRows().get(j).getSeats() != null && inSeatSectionResponse.getMaps().get(0).getSections().get(i).getRows().get(j).getSeats().size() > 0) {
										for (int k = 0; k < inSeatSectionResponse.getMaps().get(0).getSections().get(i).getRows().get(j).getSeats().size(); k++) {
											// The key joins section name and row name with a
											// hyphen, e.g. section "101" and row "C" give "101-C";
											// updateSeatInfo and the Done handler must build the
											// key the same way.
											rowSeatMap.put(inSeatSectionResponse.getMaps().get(0).getSections().get(i).getSectionName() + "-" + inSeatSectionResponse.getMaps().get(0).getSections().get(i).getRows().get(j).getRowName(), inSeatSectionResponse.getMaps().get(0).getSections().get(i).getRows().get(j).getSeats());
										}
									}


								}

							}

						}

						// Indexes run from 0 to length - 1 so each picker value is a list
						// position, with the names shown as labels; for 3 sections the range is
						// 0..2.
						if (sectionListName != null && sectionListName.size() > 0) {
							int length = sectionListName.size();
							String[] sectionListArray = new String[length];
							sectionListName.toArray(sectionListArray);

							sectionPicker.setMinValue(0);
							sectionPicker.setMaxValue(length - 1);
							sectionPicker.setDisplayedValues(sectionListArray);
							sectionPicker.setWrapSelectorWheel(false);
							selectedSectionList.add(sectionListName.get(0));
							selectedSectionDetailList.add("" + inSeatSectionResponse.getMaps().get(0).getSections().get(0).getSectionId());
							if (sectionRowMap != null && sectionRowMap.size() > 0) {

								// Preloads the row picker for the first section, which also loads
								// seats for that section's first row.
								updateRowInfo(0);
								String selectedSectionName = sectionListName.get(0);
								ArrayList<InSeatRows> selectedRows = sectionRowMap.get(selectedSectionName);
								if (selectedRows != null && selectedRows.size() > 0) {

									updateSeatInfo(0, selectedRows.get(0).getRowName());
								} else {

									// When the first section has rows but the lookup returns none,
									// the seat picker is hidden and the section picker is given
									// weight 1 of a total of 2.
									seatPicker.setVisibility(View.GONE);
									pickerParentLayout.setWeightSum(2.0f);
									LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sectionPicker.getLayoutParams();
									params.weight = 1.0f;
									sectionPicker.setLayoutParams(params);
									LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) rowPicker.getLayoutParams();
									params3.weight = 0.0f;
									rowPicker.setLayoutParams(params3);
									LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) seatPicker.getLayoutParams();
									params2.weight = 0.0f;
									seatPicker.setLayoutParams(params2);
								}


							} else {
								// No section has any rows, so only the section picker remains and
								// it takes the whole 3.5 weight.
								rowPicker.setVisibility(View.GONE);
								seatPicker.setVisibility(View.GONE);
								sectionPicker.setWeightSum(3.5f);
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sectionPicker.getLayoutParams();
								params.weight = 3.5f;
								sectionPicker.setLayoutParams(params);
							}
						}

						sectionPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
							@Override
							public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
								// Changing section reloads the row list and the seats of that
								// section's first row.
								selectedIndex = newVal;
								updateRowInfo(selectedIndex);
							}
						});

						rowPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
							@Override
							public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
								selectedIndex = newVal;
								// Looks up the row list through the section picker's current
								// position, so the row index always refers to the rows of the
								// section currently shown.
								selectedSecPos = sectionPicker.getValue();

								String selectedSectionName = sectionListName.get(selectedSecPos);
								ArrayList<InSeatRows> selectedRows = sectionRowMap.get(selectedSectionName);

								updateSeatInfo(selectedSecPos, selectedRows.get(selectedIndex).getRowName());
								selectedRowPos=selectedIndex;

							}

						});

						seatPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
							@Override
							public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
								selectedIndex = newVal;
								// Only records the position; the seat name and id are resolved
								// when Done is pressed.
								selectedSeatPos = selectedIndex;
							}
						});
					}
				}
				
				if(EmvenueMobileOrderMaster.getInstance(getActivity()).getInSeatSectionResponse()!=null) {
					final InSeatSectionResponse inSeatSectionResponse = EmvenueMobileOrderMaster.getInstance(getActivity()).getInSeatSectionResponse();
					if(inSeatSectionResponse!=null&&inSeatSectionResponse.getMaps()!=null) {
						ArrayList<String> selectedRowDetailList = new ArrayList<>();
						builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
					
							@Override
							public void onClick(DialogInterface dialog, int which) {
		                                                     
								if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() == null)
									new OrderSaveInfo();
		                                              
								// Done reads all three pickers directly rather than relying on the
								// listener-tracked fields, so a picker the user never moved still
								// yields its current value.
								int value = selectedIndex;
		                                                   selectedSecPos = sectionPicker.getValue();
		                                                   selectedRowPos = rowPicker.getValue();
		                                                   selectedSeatPos = seatPicker.getValue();
								String selectedSectionName = sectionListName.get(selectedSecPos);
								String selectedSectionDetails=null;
								// Finds the section id by case-insensitive name match on the first
								// map; the first match wins, and if none matches the id stays
								// null.
								for(int i=0;i<inSeatSectionResponse.getMaps().get(0).getSections().size();i++){
									if(inSeatSectionResponse.getMaps().get(0).getSections().get(i).getSectionName().equalsIgnoreCase(selectedSectionName)){
										selectedSectionDetails=inSeatSectionResponse.getMaps().get(0).getSections().get(i).getSectionId()+"";
										break;
									}
								}

								if (sectionRowMap != null && sectionRowMap.get(selectedSectionName) != null && sectionRowMap.get(selectedSectionName).size() > 0) {
									ArrayList<InSeatRows> selectedRows = sectionRowMap.get(selectedSectionName);
									// Three levels of detail are stored depending on available
									// data: with seats the label is "section, row, seat" and the
									// detail is "sectionId-rowId-seatId", e.g. "101, C, 12" and
									// "5-31-402".
									if (rowSeatMap != null && rowSeatMap.get(selectedSectionName + "-" + selectedRows.get(selectedRowPos).getRowName()) != null) {


										ArrayList<InSeatRowSeats> selectedRowSeats = rowSeatMap.get(selectedSectionName + "-" + selectedRows.get(selectedRowPos).getRowName());
										sortSectionName.setText(selectedSectionName + ", " + selectedRows.get(selectedRowPos).getRowName() + ", " + selectedRowSeats.get(selectedSeatPos).getSeatName());

										if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null) {
											EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeat(selectedSectionName + ", " + selectedRows.get(selectedRowPos).getRowName() + ", " + selectedRowSeats.get(selectedSeatPos).getSeatName());
											EmvenueMobileOrderMaster.getInstance(getContext()).getOrderSaveInfo().setSelectedSeatDetail(selectedSectionDetails + "-" + selectedRows.get(selectedRowPos).getRowId() + "-" + selectedRowSeats.get(selectedSeatPos).getSeatId());
											// The session time is refreshed along with the choice,
											// and the cache check in initializeUI later measures
											// against it.
											OrderUtils.getInstance(getActivity()).saveSessionTime(EmvenueUtility.getCurrentDate() + "");
											OrderUtils.getInstance(getActivity()).saveSelectedSeat(selectedSectionName + ", " + selectedRows.get(selectedRowPos).getRowName() + ", " + selectedRowSeats.get(selectedSeatPos).getSeatName());
											OrderUtils.getInstance(getActivity()).saveSelectedSeatDetails(selectedSectionDetails + "-" + selectedRows.get(selectedRowPos).getRowId() + "-" + selectedRowSeats.get(selectedSeatPos).getSeatId());
										}

									} else {
										// When the chosen row has no seat data, the selection stops at
										// the row level and the detail is "sectionId-rowId".
										sortSectionName.setText(selectedSectionName + ", " + selectedRows.get(selectedRowPos).getRowName());
										if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null) {
											EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeat(selectedSectionName + ", " + selectedRows.get(selectedRowPos).getRowName());
											EmvenueMobileOrderMaster.getInstance(getContext()).getOrderSaveInfo().setSelectedSeatDetail(selectedSectionDetails + "-" + selectedRows.get(selectedRowPos).getRowId());
											// Refreshes the session time so the row-level choice
											// is kept for the same cache period.
											OrderUtils.getInstance(getActivity()).saveSessionTime(EmvenueUtility.getCurrentDate() + "");
											OrderUtils.getInstance(getActivity()).saveSelectedSeat(selectedSectionName + ", " + selectedRows.get(selectedRowPos).getRowName());
											OrderUtils.getInstance(getActivity()).saveSelectedSeatDetails(selectedSectionDetails + "-" + selectedRows.get(selectedRowPos).getRowId());
										}

									}
								} else {
									// Without rows for the chosen section, only the section name and
									// section id are kept.
									sortSectionName.setText(selectedSectionName);

									if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null) {

										EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeat(selectedSectionName);
										EmvenueMobileOrderMaster.getInstance(getContext()).getOrderSaveInfo().setSelectedSeatDetail(selectedSectionDetails);
										// Refreshes the session time here too, so even a
										// section-only choice is restored on the next visit.
										OrderUtils.getInstance(getActivity()).saveSessionTime(EmvenueUtility.getCurrentDate() + "");
										OrderUtils.getInstance(getActivity()).saveSelectedSeat(selectedSectionName);
										OrderUtils.getInstance(getActivity()).saveSelectedSeatDetails(selectedSectionDetails);
									}

								}
								// Shown after any Done, whichever branch ran, so the user can
								// proceed to vendors.
								vendorBtnLayout.setVisibility(View.VISIBLE);
							}
						});
		
						builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
		
						// Shown only when a section response with maps is stored; otherwise
						// tapping the bar does nothing visible.
						builder.show();
					}
				}
			}

		});
		
		vendorBtnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens the ordering screen in a new task, tagging the launch with fromData set to
				// "InSeat".
				Intent intent = new Intent(getActivity(), OrderingActivity.class);
				intent.putExtra("fromData", "InSeat");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(intent);

			}
		});
	}

	/**
	 * Fills the row picker with the row names of the section at index and loads seats for its
	 * first row; with no rows the picker is hidden and the seat picker is left as it was.
	 */
	private void updateRowInfo(int index){
		String selectedSectionName = sectionListName.get(index);
		ArrayList<InSeatRows> selectedRows = sectionRowMap.get(selectedSectionName);
		if(selectedRows!=null&&selectedRows.size()>0) {
			int length = selectedRows.size();
			String[] rowListArray = new String[length];
			for (int i = 0; i < selectedRows.size(); i++) {
				rowListArray[i] = selectedRows.get(i).getRowName();
			}
			// Clears the old labels before changing min and max, so the previous section's label
			// array never has to cover the new range.
			rowPicker.setDisplayedValues(null);
			rowPicker.setMinValue(0);
			rowPicker.setMaxValue(length - 1);
			rowPicker.setDisplayedValues(rowListArray);
			rowPicker.setWrapSelectorWheel(false);
			rowPicker.setVisibility(View.VISIBLE);

			updateSeatInfo(index, selectedRows.get(0).getRowName());
		}else{
			rowPicker.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up seats with the same "section-row" key used when rowSeatMap was built; a missing or
	 * empty list hides the seat picker, which Done also handles by stopping at row level.
	 */
	private void updateSeatInfo(int sectionIndex, String rowName){
		String selectedSectionName = sectionListName.get(sectionIndex);
		ArrayList<InSeatRowSeats> selectedRowSeats = rowSeatMap.get(selectedSectionName+"-"+rowName);
		if(selectedRowSeats!=null&&selectedRowSeats.size()>0) {
			int length = selectedRowSeats.size();
			String[] seatListArray = new String[length];
			for (int j = 0; j < selectedRowSeats.size(); j++) {
				seatListArray[j] = selectedRowSeats.get(j).getSeatName();
			}
			// Same order as for rows: drop the old labels, set the range 0..length-1, then set the
			// new labels.
			seatPicker.setDisplayedValues(null);
			seatPicker.setMinValue(0);
			seatPicker.setMaxValue(length - 1);
			seatPicker.setDisplayedValues(seatListArray);
			seatPicker.setWrapSelectorWheel(false);
			seatPicker.setVisibility(View.VISIBLE);
		}else{
			seatPicker.setVisibility(View.GONE);
		}
	}
}
