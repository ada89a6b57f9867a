/*
 * Hosts a guest checkout. It reads the "paymentClass" request and a "countdown_timer" float from
 * the intent, then loads EcommerceWalletAddFragment into R.id.frameLayout with both values in its
 * arguments. The back image in the header closes the activity. A loading GIF is shown in a WebView
 * with default settings.
 */
package com.alnovex.venuewallet;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.venuewallet.fragments.EcommerceWalletAddFragment;
import com.alnovex.venuewallet.model.EmvPaymentRequest;

public class GuestCheckoutActivity extends FragmentActivity
{


	/*******************
	 * Variables Start
	 ************************/
	private String fromData = "normal";
	/**
	 * Boxed, so it stays null only when the intent has no extras at all.
	 */
	Float countdown_timer;
	RelativeLayout mainHeaderLayout, walletTotalPriceLyt, mainLayout;
	ImageView walletBackImage;
	TextView titleTextView;
	EmvPaymentRequest request;
	/*******************
	 * Variables End
	 ************************/
	/*******************
	 * Life cycle Methods Start
	 ************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecom_guest_checkout);
		initializeUI();
	}
	/*******************
	 * Life cycle Methods End
	 ************************/
	/*******************
	 * Methods Start
	 ************************/
	public void initializeUI(){
		mainHeaderLayout = (RelativeLayout)findViewById(R.id.main_header_layout);
		mainLayout = (RelativeLayout)findViewById(R.id.main_layout);
		titleTextView = (TextView)findViewById(R.id.title_textview);
		walletBackImage = (ImageView)findViewById(R.id.wallet_back_image);
		WebView webViewgif = (WebView) findViewById(R.id.animationgif);
		// The GIF loads with the WebView's default settings and client, unlike the configured view
		// in EcommerceWalletActivity.
		webViewgif.loadUrl("file:///android_asset/emwallet_loading.gif");
		if (getIntent() != null && getIntent().getExtras() != null) {
			fromData = getIntent().getExtras().getString("from");
			request = (EmvPaymentRequest) getIntent().getSerializableExtra("paymentClass");
			// getFloat returns 0 when the key is missing, so any intent with extras forwards a
			// timer, 0.0 if none was sent.
			countdown_timer = getIntent().getExtras().getFloat("countdown_timer");
		}
		// The back image closes the activity directly, without going through the fragment back
		// stack.
		walletBackImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		EcommerceWalletAddFragment mainFragment =new EcommerceWalletAddFragment();
		loadFragment(mainFragment);
	}
	private void loadFragment(Fragment fragment) {
		// load fragment
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		if(request != null) {
			// The fragment reads the request under "paymentRequest", not the "paymentClass" key
			// used by the intent and by the wallet activities.
			bundle.putSerializable("paymentRequest", request);
		}
		if (countdown_timer != null) {
			bundle.putFloat("countdown_timer", countdown_timer);
		}
		fragment.setArguments(bundle);
		transaction.replace(R.id.frameLayout, fragment);
		transaction.commit();
	}
	/*******************
	 * Methods End
	 ************************/
}
