/*
 * Hosts one fragment in R.id.fragment_transfer_container, chosen in onCreate from the "fromFlag"
 * extra: transfer history or pay-and-manage. On back press, if a fragment tagged "wallet_details"
 * or "normal_wallet" is present, it re-shows the header and title before the default back
 * handling. A normal wallet fragment may first be asked to revalidate its session. onDestroy
 * clears the pay-and-manage flag on the VenueWalletManager singleton, so the flag does not carry
 * into later screens.
 */
package com.alnovex.venuewallet;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.venuewallet.fragments.EcommercePayAndManageFragment;
import com.alnovex.venuewallet.fragments.EcommerceTransferHistoryFragment;
import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment;

import java.util.List;

public class EcommerceMainActivity extends FragmentActivity {

	private String fromFlag = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecom_activity_transfer);
		// Requires the launching intent to carry extras with a "fromFlag" string; a value other
		// than "history" or "payandmanage" (case ignored) leaves the container empty.
		fromFlag = getIntent().getExtras().getString("fromFlag");
		if (fromFlag.equalsIgnoreCase("history")){
			EcommerceTransferHistoryFragment fragment = new EcommerceTransferHistoryFragment();
			loadFragment(fragment);
		} else if (fromFlag.equalsIgnoreCase("payandmanage")){
			EcommercePayAndManageFragment fragment = new EcommercePayAndManageFragment();
			loadFragment(fragment);
		}
	}



	private void loadFragment(Fragment fragment) {
		// load fragment
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Both fragment kinds are added under the same tag "payandmanage" and replace whatever the
		// container held.
		transaction.replace(R.id.fragment_transfer_container, fragment, "payandmanage");
		transaction.commit();
	}


	@Override
	public void onBackPressed() {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		Fragment fragment =  getSupportFragmentManager().findFragmentByTag("wallet_details");
		Fragment fragmentNormalWallet = getSupportFragmentManager().findFragmentByTag("normal_wallet");
		if (fragment != null) {
			((RelativeLayout)findViewById(R.id.main_header_layout)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.title_textview)).setVisibility(View.VISIBLE);
		}else if (fragmentNormalWallet != null) {
			// Revalidation runs only while the pay-and-manage flag is false; when it is true, only
			// the header is restored.
			if (!VenueWalletManager.getInstance(this).isPayAndManageFlag()) {
				VenueWalletManager.getInstance(this).setPayAndManageFlag(false);
				((EcommerceWalletMainFragment)fragmentNormalWallet).validateSessionData();
			}
			((RelativeLayout)findViewById(R.id.main_header_layout)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.title_textview)).setVisibility(View.VISIBLE);
		}
		// The default back handling runs in every case, after any header restore.
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is cleared on every destroy, however the activity was left.
		VenueWalletManager.getInstance(EcommerceMainActivity.this).setPayAndManageFlag(false);
	}

}
