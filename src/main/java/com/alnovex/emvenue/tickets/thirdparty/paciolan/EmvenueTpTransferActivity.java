/*
 * Opens an incoming ticket transfer from a deep link and lets the user accept or decline it. The
 * link text after the first '=' becomes the transfer id. That id is used to fetch the transfer and
 * later to post the accept or decline status, so it is kept in a field that those callbacks share.
 * A successful fetch fills a one-item static list and binds it to an expandable list adapter,
 * whose selection callback fills the static check array and switches the bottom bar to its
 * add-to-transfer state. Failed loads of the transfer end in an error dialog whose OK button
 * closes the activity.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpTransferListExpandableAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpTransferListExpandableAdapter.OnSelectedItemListener;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpProcessTransferNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpReceivedTransfersNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

public class EmvenueTpTransferActivity extends Activity {

	ImageView crossImg, attRightarrowImage,
			declRightarrowImage;
	RelativeLayout accept_layout, decline_layout;
	TextView transferText, declineTxt;
	ExpandableListView transferTicketExpandableListView;
	LinearLayout bottomStatusLayout;
	ImageView checkUncheckImg;
	EmvenueTpTransferListExpandableAdapter emvenueTpExpandableAdapter;
	int clickcount = 0;
	/**
	 * Public and static, so it outlives this instance; replaced by a new one-element list holding
	 * the fetched transfer each time a load succeeds.
	 */
	public static ArrayList<EmvenueTpMyTransfers> emvenueTpmyTicketsLists;
	/**
	 * Passed unchanged to the adapter and never reassigned here, so the adapter always receives 0.
	 */
	int position = 0;
	RelativeLayout transfertoInformationLayout, notification_bottom_layout;
	/**
	 * Selection flags copied from the adapter's callback. onCreate resets them to null, so a new
	 * screen starts with no selection and its first callback brings up the add-to-transfer bar.
	 */
	public static int[] checkArrayList;

	EditText emvenueTpTransferEmail, emvenueTpFirstname, emvenueTpLastname;
	ProgressBar emvenueTpProgressBar;
	/**
	 * Empty until init parses the deep link; then reused as the target of both the accept and the
	 * decline request.
	 */
	String transferId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity as the app context on the shared master object; the accept and
		// decline success paths clear it again before leaving.
		EmvenueMaster.getInstance(EmvenueTpTransferActivity.this).setAppContext(this);
		setContentView(R.layout.emvenue_tp_transfer_events_fragment);

		checkArrayList = null;
		init();
	}

	public void init() {
		
		crossImg = (ImageView) findViewById(R.id.emvenue_tp_parking_cross);
		checkUncheckImg = (ImageView) findViewById(R.id.check_uncheck_img);
		bottomStatusLayout = (LinearLayout) findViewById(R.id.bottom_status_layout);
		transferText = (TextView) findViewById(R.id.transfer_text);
		declineTxt = (TextView) findViewById(R.id.emvenue_tp_decline_txt);
		attRightarrowImage = (ImageView) findViewById(R.id.att_rightarrow_image);
		declRightarrowImage = (ImageView) findViewById(R.id.decl_rightarrow_image);
		emvenueTpTransferEmail = (EditText) findViewById(R.id.emvenue_tp_transfer_email);
		emvenueTpFirstname = (EditText) findViewById(R.id.emvenue_tp_firstname);
		emvenueTpLastname = (EditText) findViewById(R.id.emvenue_tp_lastname);
		transfertoInformationLayout = (RelativeLayout) findViewById(R.id.transfertoinformation_layout);
		notification_bottom_layout = (RelativeLayout) findViewById(R.id.notification_bottom_layout);
		accept_layout = (RelativeLayout) findViewById(R.id.accept_layout);
		decline_layout = (RelativeLayout) findViewById(R.id.decline_layout);

		emvenueTpProgressBar = (ProgressBar) findViewById(R.id.emvenuetp_progressbar);

		transferTicketExpandableListView = (ExpandableListView) findViewById(R.id.transfer_ticket_expandablistview);
		// Null indicators hide the default expand arrows; the group click listener draws its own
		// arrow instead.
		transferTicketExpandableListView.setGroupIndicator(null);
		transferTicketExpandableListView.setChildIndicator(null);

		// The selection bar stays hidden until showAddtoTransfers reveals it on the first
		// selection.
		bottomStatusLayout.setVisibility(View.GONE);
		notification_bottom_layout.setVisibility(View.VISIBLE);

		// Without a data URI there is no transfer to open, so the activity finishes at once.
		if(getIntent() != null && getIntent().getData() != null){
			Logger.i("entire deepLinkValue to ::",getIntent().getData().toString());
			String deepLinkPath = getIntent().getData().toString();
			// the transfer id is everything after the first '=' of the deep link
			int positionDeep = (deepLinkPath.indexOf("="));
			// For example, a link ending in "?id=123" yields "123"; a link with no '=' finishes
			// the activity instead.
			if (positionDeep != -1) {
				transferId = deepLinkPath.substring(positionDeep + 1);
				(new EmvenueTpAPIService(this)).receivedTransfers(transferId, new EmvenueTpReceivedTransfersNotifier() {
					
					@Override
					public void onResponseSuccess(EmvenueTpMyTransfers emvenueTpMyTransfer) {
						// Hides the spinner shown at the end of init, whatever the outcome of the
						// fetch.
						emvenueTpProgressBar.setVisibility(View.GONE);
						if(emvenueTpMyTransfer != null) {

							// A response carrying code "1006" is treated as an error, and its own
							// message is shown instead of the transfer.
							if(emvenueTpMyTransfer.getCode() != null && emvenueTpMyTransfer.getCode().equals("1006")) {
								showErrorDialog(emvenueTpMyTransfer.getMessage());
							} else {

								// Wraps the single transfer in a list because the adapter and the
								// static field both take a list.
								EmvenueTpMyTransfers myTransfer = emvenueTpMyTransfer;
								ArrayList<EmvenueTpMyTransfers> emvenueTpMyTransferList = new ArrayList<EmvenueTpMyTransfers>();
								emvenueTpMyTransferList.add(myTransfer);
								emvenueTpmyTicketsLists = emvenueTpMyTransferList;

								// A transfer id of zero or less means the response holds no usable
								// transfer, so the generic error is shown.
								if(myTransfer.getTransferId() > 0) {
									emvenueTpExpandableAdapter = new EmvenueTpTransferListExpandableAdapter(onSelectedItemListener, EmvenueTpTransferActivity.this,
											transferTicketExpandableListView, checkArrayList, emvenueTpmyTicketsLists, position);
									transferTicketExpandableListView.setAdapter(emvenueTpExpandableAdapter);
									
									for(int i = 0; i < emvenueTpmyTicketsLists.get(0).getTransfers().size(); i++) {
										EmvenueTpUtility.isDateExpired(emvenueTpmyTicketsLists.get(0).getTransfers().get(i).getItemDate());
									}
								} else {
									showErrorDialog(getString(R.string.emvenue_tp_unable_to_open_transfer));
								}

							}

						} else {
							showErrorDialog(getString(R.string.emvenue_tp_unable_to_open_transfer));
						}
					}

					@Override
					public void onResponseFailure(String errorResponse) {
						try {
							
							// parseStringErrorResponse already falls back to the generic text on
							// bad JSON, so this catch only handles failures raised while building
							// or showing the dialog.
							String errorMessage = parseStringErrorResponse(errorResponse);
							showErrorDialog(errorMessage);
							
						} catch (Exception e) {
							e.printStackTrace();
							showErrorDialog(getString(R.string.emvenue_tp_unable_to_open_transfer));
						}
						emvenueTpProgressBar.setVisibility(View.GONE);
						
					}
				});
			} else {
				finish();
			}

		} else {
			finish();
		}

		emvenueTpProgressBar.setVisibility(View.VISIBLE);

		crossImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The close icon behaves like the back key.
				onBackPressed();

			}
		});

		transferText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The button text doubles as its state. The add-to-transfer label opens the
				// recipient form. The complete-transfer label, set after the email field's Done
				// action, leaves the screen.
				if (transferText.getText().equals(
						getResources()
								.getString(
										R.string.emvenue_tp_select_seats_add_to_transfer))) {
					showTransferInfo();
				} else if (transferText
						.getText()
						.equals(getResources()
								.getString(
										R.string.emvenue_tp_select_seats_complete_transfer))) {
					onBackPressed();
					
				} 

			}
		});

		emvenueTpTransferEmail
				.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Enter from a hardware key and the keyboard's Done action both count as
						// finishing the email; returning false lets the default editor handling
						// still run.
						if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
								|| (actionId == EditorInfo.IME_ACTION_DONE)) {

							transferText
									.setText(getString(R.string.emvenue_tp_select_seats_complete_transfer));

						}
						return false;
					}
				});
		
		accept_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				emvenueTpProgressBar.setVisibility(View.VISIBLE);
				
				String myPatronId = EmvenueUtility.getInstance(EmvenueTpTransferActivity.this).getMyPatronId();
				// The request is sent only when a patron id is stored.
				if(myPatronId != null){
					
					// Builds a one-field JSON body such as {"status": "<accept text>" }, so the
					// status sent is whatever the string resource holds.
					String body = "{" +
							"\"status\": \"" + getResources().getString(R.string.emvenue_tp_accept) + "\" " +"}";
					
					(new EmvenueTpAPIService(EmvenueTpTransferActivity.this)).processTransfer(body, transferId, new EmvenueTpProcessTransferNotifier() {
						
						@Override
						public void onTpProcessTransferSuccess(String emvenueTransferResult) {
							emvenueTpProgressBar.setVisibility(View.GONE);
							if(emvenueTransferResult != null){
								Logger.i("","ProcessTransferSuccess:::"+emvenueTransferResult);
							}
							// Clears both shared contexts, then opens the tickets screen as a new
							// task and finishes this one.
							EmvenueMaster.getInstance(EmvenueTpTransferActivity.this).setTicketsContext(null);
							EmvenueMaster.getInstance(EmvenueTpTransferActivity.this).setAppContext(null);
							
							Intent intent = new Intent(EmvenueTpTransferActivity.this, EmvenueTpTicketsActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
						}

						@Override
						public void onTpProcessTransferFailure() {
							emvenueTpProgressBar.setVisibility(View.GONE);
							Logger.i("","ProcessTransferFailed:::");
							finish();
						}
					});
				}
			}
		});
		
		// Mirrors the accept handler; only the status string in the request body differs.
		decline_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				emvenueTpProgressBar.setVisibility(View.VISIBLE);
				
				String myPatronId = EmvenueUtility.getInstance(EmvenueTpTransferActivity.this).getMyPatronId();
				if(myPatronId != null){
					
					String body = "{" +
							"\"status\": \"" + getResources().getString(R.string.emvenue_tp_decline) + "\" " +"}";
					
					(new EmvenueTpAPIService(EmvenueTpTransferActivity.this)).processTransfer(body, transferId,new EmvenueTpProcessTransferNotifier() {
						
						@Override
						public void onTpProcessTransferSuccess(String emvenueTransferResult) {
							emvenueTpProgressBar.setVisibility(View.GONE);
							if(emvenueTransferResult != null){
								Logger.i("","ProcessTransferSuccess:::"+emvenueTransferResult);
							}
							EmvenueMaster.getInstance(EmvenueTpTransferActivity.this).setTicketsContext(null);
							EmvenueMaster.getInstance(EmvenueTpTransferActivity.this).setAppContext(null);
							
							Intent intent = new Intent(EmvenueTpTransferActivity.this, EmvenueTpTicketsActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
						}

						@Override
						public void onTpProcessTransferFailure() {
							emvenueTpProgressBar.setVisibility(View.GONE);
							Logger.i("","ProcessTransferFailed:::");
							finish();
						}
					});
				}
			}
		});

		transferTicketExpandableListView
				.setOnGroupClickListener(new OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						
						// The arrow reflects the state before the click: an expanded group is
						// about to collapse, so it gets the right arrow. Returning false keeps the
						// default expand or collapse.
						ImageView downUpimg = (ImageView) v.findViewById(R.id.emvenue_tp_tf_exp_arrow);
						if (parent.isGroupExpanded(groupPosition)) {
							downUpimg.setBackgroundResource(R.drawable.emvenue_tp_rightarrow);
						} else {
							downUpimg.setBackgroundResource(R.drawable.emvenue_tp_downarrow);
						}
						return false;
					}
				});
	}

	/**
	 * Receives the adapter's per-item flags after each selection change. The first non-empty array
	 * creates checkArrayList and shows the add-to-transfer bar; later calls only copy the flags
	 * in.
	 */
	OnSelectedItemListener onSelectedItemListener = new OnSelectedItemListener() {

		@Override
		public void onItemClick(String selectedItem, int[] selectedArray) {

			// Null or empty arrays are ignored, leaving the previous selection in place.
			if (selectedArray != null && selectedArray.length > 0) {

				if (checkArrayList == null) {
					checkArrayList = new int[selectedArray.length];
					showAddtoTransfers();
				} else if (checkArrayList.length > 0) {
					for (int i = 0; i < selectedArray.length; i++) {
						if (selectedArray[i] == 1) {

							break;
						}
					}
				}
				// Copies the selection element by element. The array grows when a later selection
				// is longer than it.
				if (checkArrayList.length < selectedArray.length) {
					checkArrayList = new int[selectedArray.length];
				}
				// For example, with a stored length of 2, a new array of 4 replaces it, while a
				// new array of 1 overwrites only index 0 and leaves index 1 as it was.
				for (int i = 0; i < selectedArray.length; i++) {
					checkArrayList[i] = selectedArray[i];
				}
			}
		}
	};

	/**
	 * Turns the bottom bar into the add-to-transfer prompt that the transferText click handler
	 * checks for. The accept arrow and decline text are hidden and the decline arrow is shown.
	 */
	void showAddtoTransfers() {

		transferText.setVisibility(View.VISIBLE);
		bottomStatusLayout.setVisibility(View.VISIBLE);
		transferText
				.setText(getResources()
						.getString(
								R.string.emvenue_tp_select_seats_add_to_transfer));
		attRightarrowImage.setVisibility(View.GONE);
		declineTxt.setVisibility(View.GONE);
		declRightarrowImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Reveals the recipient form with all three fields emptied, so a reopened form shows no
	 * earlier input.
	 */
	void showTransferInfo() {

		transfertoInformationLayout.setVisibility(View.VISIBLE);
		emvenueTpTransferEmail.setText("");
		emvenueTpFirstname.setText("");
		emvenueTpLastname.setText("");
	}
	
	/**
	 * Builds an untitled themed dialog with a single OK button. Pressing it also closes the
	 * activity, so each caller here uses it for errors that end the screen.
	 */
	public void showErrorDialog(String message) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AboutDialog));
		alertDialog.setTitle("");

		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						finish();
					}
				});
		alertDialog.setMessage(message);
		AlertDialog alert = alertDialog.create();
		alert.show();
	}
	
	/**
	 * Returns the detail text from a body shaped like {"errorDescription": {"detail": "..."}}. The
	 * nested value may be an object or a JSON string, since it is reparsed from its text. Any
	 * missing key or parse error leaves the generic unable-to-open message.
	 */
	private String parseStringErrorResponse(String errorMessages) {

		String errorMsg = getResources().getString(R.string.emvenue_tp_unable_to_open_transfer);

		try {
			JSONObject jsonObject = new JSONObject(errorMessages);

			if (jsonObject.has("errorDescription")) {
				JSONObject object = new JSONObject(jsonObject.get("errorDescription").toString());
				if (object.has("detail")) {
					errorMsg = object.get("detail").toString();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return errorMsg;
	}
}
