/*
 * Runs the bottom-navigation screen. onCreate highlights the first menu item, shows a home
 * fragment and passes the launch intent to the deeplink handler. Intents that arrive later through
 * onNewIntent go to the same handler. Every tab change goes through replaceTabOrRefresh, and the
 * public open and setMenuItem methods let other code switch tabs while keeping the menu bar
 * highlight in step. A static flag records whether an instance is between onCreate and onDestroy.
 */
package com.lanmefen.grizzlies.ui.fedex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.ui.fedex.arena.FedexArenaFragment;
import com.lanmefen.grizzlies.ui.fedex.calendar.FedexCalendarFragment;
import com.lanmefen.grizzlies.ui.fedex.home.FedexHomeFragment;
import com.lanmefen.grizzlies.ui.share.me.MeFragment;
import com.lanmefen.grizzlies.ui.share.more.MoreFragment;
import com.lanmefen.grizzlies.utils.TrackerUtil;

public class FedExActivity extends BaseActivity {

	/**
	 * Set true at the end of onCreate and false in onDestroy. Because it is static, it is shared
	 * by all instances, so destroying any one of them clears it.
	 */
	public static boolean isActivityCreated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initSearchView();

		menuBar.setItemSelected(R.id.item1);

		Intent intent = getIntent();
		FedexHomeFragment fragment = new FedexHomeFragment();

		// Move the mock-up extra from the intent into the home fragment's arguments
		if(intent != null){
			String mockUpKey = intent.getStringExtra("com.lanmefen.grizzlies.ui.AppSwitchActivity.Show_mock_up_extra_key");
			if(mockUpKey != null){
				// The extra is removed from the intent once it has been read, so later reads of
				// this intent, including the deeplink call below, no longer carry it.
				intent.removeExtra("com.lanmefen.grizzlies.ui.AppSwitchActivity.Show_mock_up_extra_key");
				Bundle bundle = new Bundle();
				bundle.putString("com.lanmefen.grizzlies.ui.AppSwitchActivity.Show_mock_up_extra_key", mockUpKey);
				fragment.setArguments(bundle);
			}
		}

		replaceTabOrRefresh(fragment);

		DeeplinkHelper.handleDeeplink(this, getIntent());
		isActivityCreated = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActivityCreated = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		DeeplinkHelper.handleDeeplink(this, intent);
	}

	@Override
	public void onMenuOptionSelected(int menuOptionID) {
		String action = "";
		String label = "";
		// An id that matches no case leaves action and label empty, so nothing is logged below.
		// For example, item3 shows MeFragment and logs action Me_Button_Clicked with label Me
		// under the Bottom Nav category.
		switch(menuOptionID){
		case R.id.item1:{
			replaceTabOrRefresh(new FedexHomeFragment());
			label = "Home";
			action = "Home_Button_Clicked";
			break;
		}
		case R.id.item2:{
			replaceTabOrRefresh(new FedexCalendarFragment());
			label = "Calendar";
			action = "Calendar_Button_clicked";
			break;
		}
		case R.id.item3:{
			replaceTabOrRefresh(new MeFragment());
			label = "Me";
			action = "Me_Button_Clicked";
			break;
		}
		case R.id.item4:{
			replaceTabOrRefresh(new FedexArenaFragment());
			label = "Arena";
			action = "Arena_Button_Clicked";
			break;
		}
		case R.id.item5:{
			replaceTabOrRefresh(new MoreFragment());
			label = "More";
			action = "More_Button_Clicked";
			break;
		}
		}

		if(!TextUtils.isEmpty(action) && !TextUtils.isEmpty(label)){
			TrackerUtil.getInstance(this).logEvent("Bottom Nav", action, label);
		}
	}

	@Override
	protected void onRightImageClick() {
		super.onRightImageClick();
		showSearchView();
	}

	/**
	 * Highlights the item and then runs the same switch as a user tap, so this path is logged like
	 * a tap. The open methods below replace the fragment without logging.
	 */
	public void setMenuItem(int itemId){
		menuBar.setItemSelected(itemId);
		onMenuOptionSelected(itemId);
	}

	public void openHome(FedexHomeFragment.FEDEX_SCREEN_HOME screen){
		replaceTabOrRefresh(FedexHomeFragment.newInstance(screen));
		menuBar.setItemSelected(R.id.item1);
	}

	/**
	 * Passes true, while openSchedule passes false; both highlight the second menu item.
	 */
	public void openScheduleList(){
		replaceTabOrRefresh(FedexCalendarFragment.newInstance(true));
		menuBar.setItemSelected(R.id.item2);
	}

	public void openSchedule(){
		replaceTabOrRefresh(FedexCalendarFragment.newInstance(false));
		menuBar.setItemSelected(R.id.item2);
	}

	public void openArena(){
		replaceTabOrRefresh(new FedexArenaFragment());
		menuBar.setItemSelected(R.id.item4);
	}

	public void openMore(){
		replaceTabOrRefresh(new MoreFragment());
		menuBar.setItemSelected(R.id.item5);
	}

}
