/*
 * Shows the wallet from the "from", "paymentClass" and "orderFlow" extras. A zero-dollar internal
 * order is paid at once through VenueWalletManager.checkoutOrderPay, behind a loading GIF. Every
 * other mode loads EcommerceWalletMainFragment into R.id.frameLayout, under a tag that depends on
 * the mode. Results and closing go out through static notifiers and closeType held on
 * VenueWalletManager. EcommerceLooper is stopped on back and on destroy. Activity results are
 * passed on to every attached fragment.
 */
package com.alnovex.venuewallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.venuewallet.fragments.EcommerceConfirmationFragment;
import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment;
import com.alnovex.venuewallet.model.CheckoutRequestData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.utils.EcommerceLooper;

import java.util.List;

public class EcommerceWalletActivity extends FragmentActivity
{


	/*******************
	 * Variables Start
	 ************************/
	private String fromData = "normal";
	/**
	 * Only the value "internal" makes a zero-dollar order pay automatically.
	 */
	private String orderFlow = "internal";
	RelativeLayout mainHeaderLayout, walletTotalPriceLyt, mainLayout;
	ImageView walletBackImage;
	TextView titleTextView;
	/**
	 * Payment request from the "paymentClass" extra; when absent, loadFragment leaves it out of
	 * the bundle and performOrderPay closes the activity.
	 */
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
		setContentView(R.layout.ecom_new_wallet_home);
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
		// The GIF is shown behind the animation layout that performOrderPay makes visible while
		// paying.
		setWebViewProperties(webViewgif);

		if (getIntent() != null && getIntent().getExtras() != null) {
			// Extras replace the defaults, so fromData can become null if its key is absent;
			// orderFlow keeps its default then.
			fromData = getIntent().getExtras().getString("from");
			request = (EmvPaymentRequest) getIntent().getSerializableExtra("paymentClass");
			orderFlow = getIntent().getExtras().getString("orderFlow", orderFlow);
		}

		// A zero-dollar order is paid directly without showing the wallet
		if (fromData!=null && fromData.equalsIgnoreCase("zeroDollar")){
			mainLayout.setVisibility(View.GONE);
			// orderFlow falls back to "internal" when it was not supplied with a zero-dollar order.
			if (orderFlow.equalsIgnoreCase("internal")){
				// With any other orderFlow, the main layout stays hidden and no fragment is
				// loaded.
				performOrderPay();
			}
		} else {
			mainLayout.setVisibility(View.VISIBLE);
			EcommerceWalletMainFragment mainFragment =new EcommerceWalletMainFragment();
			loadFragment(mainFragment);
		}


	}
	/**
	 * Fits the bundled GIF asset to the view width with no scrollbars; the client keeps any link
	 * loads inside this WebView.
	 */
	private void setWebViewProperties(WebView wv) {
		wv.setWebViewClient(new MainWebViewClient());
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setVerticalScrollBarEnabled(false);
		wv.loadUrl("file:///android_asset/emwallet_loading.gif");
	}


	private void loadFragment(Fragment fragment) {
		// load fragment
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		String tag = "";
		// A null "from" is passed to the fragment as "normal". For example, null gives "normal"
		// with tag "normal_wallet", and "cart" gives tag "wallet_details".
		if (fromData != null) {
			bundle.putString("from",fromData);
		} else {
			bundle.putString("from","normal");
		}

		// The tag chosen here is what onBackPressed looks up to decide whether to stop the looper
		// and restore the header.
		if (fromData == null || fromData.equalsIgnoreCase("normal")) {
			tag = "normal_wallet";
		} else {
			tag = "wallet_details";
		}

		if(request != null) {
			bundle.putSerializable("paymentClass", request);
		}
		fragment.setArguments(bundle);
		transaction.replace(R.id.frameLayout, fragment, tag);

		transaction.commit();

	}

	@Override
	public void onBackPressed() {
		List<Fragment> fragments  = getSupportFragmentManager().getFragments();
		// A static flag set outside this class is checked first; it is reset and the activity
		// closes without popping any fragment.
		if(EcommerceConfirmationFragment.svProductConfirmationFlag){
			EcommerceConfirmationFragment.svProductConfirmationFlag = false;
			finish();
		}else if (fragments.size() == 2 || fragments.size() == 3) {
			Fragment fragment =  getSupportFragmentManager().findFragmentByTag("wallet_details");
			Fragment fragmentNormalWallet = getSupportFragmentManager().findFragmentByTag("normal_wallet");
			if (fragment != null) {
				EcommerceLooper.stop();
				((RelativeLayout)findViewById(R.id.main_header_layout)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.title_textview)).setVisibility(View.VISIBLE);
			}else if (fragmentNormalWallet != null) {
				EcommerceLooper.stop();
				((RelativeLayout)findViewById(R.id.main_header_layout)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.title_textview)).setVisibility(View.VISIBLE);
			}
			super.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When pay-back is on, the pay notifier is told the wallet closed with the stored
		// closeType and is then dropped, so a later destroy does not call it again.
		if (VenueWalletManager.getInstance(EcommerceWalletActivity.this).getPayBack()) {
			if (VenueWalletManager.walletPayNotifier != null) {
				VenueWalletManager.walletPayNotifier.onWalletClosed(VenueWalletManager.closeType);
			}
			VenueWalletManager.walletPayNotifier = null;
		}
		// The looper is stopped on every destroy, whichever path closed the wallet.
		EcommerceLooper.stop();

		// This notifier is not cleared here, so after a pay callback finishes the activity it gets
		// both the result and onWalletClosed.
		if(VenueWalletManager.walletAuthorizePayNotifier != null){
			VenueWalletManager.walletAuthorizePayNotifier.onWalletClosed(VenueWalletManager.closeType);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// Every attached fragment receives every result; matching the requestCode is left to each
		// fragment's own override.
		for (Fragment fragment : fragments) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/*******************
	 * Authorize and Pay
	 ************************/
	private void performOrderPay(){
		((RelativeLayout)findViewById(R.id.animationlayout)).setVisibility(View.VISIBLE);
		CheckoutRequestData checkoutRequestData = new CheckoutRequestData();
		// The tip is always "0.0"; the phone is copied only when it is non-empty, and otherwise
		// stays unset.
		checkoutRequestData.setTip("0.0");
		if (request != null && request.getAppCustomData() != null) {
			if (request.getAppCustomData().getPhoneNumber() != null && request.getAppCustomData().getPhoneNumber().length() > 0) {
				checkoutRequestData.setPhone(request.getAppCustomData().getPhoneNumber());
			}

			// A section already chosen in the manager's stored ordering data overrides the
			// request's own. The request's custom data is then saved back as the current ordering
			// data.
			if(VenueWalletManager.getInstance(getApplicationContext()).getMyOrderingAppCustomData() != null &&
					VenueWalletManager.getInstance(getApplicationContext()).getMyOrderingAppCustomData().getSelectedSectionDetail() != null) {
				request.getAppCustomData().setSelectedSectionDetail(VenueWalletManager.getInstance(getApplicationContext()).getMyOrderingAppCustomData().getSelectedSectionDetail());
			}

			VenueWalletManager.getInstance(getApplicationContext()).setOrderingAppCustomData(request.getAppCustomData());
		}


		// Without a request or its custom data there is nothing to pay; the wallet is closed.
		if (request == null || request.getAppCustomData() == null) {
			finish();
			return;
		}

		Gson gson = new Gson();
		// Gson leaves unset null fields out of the JSON, so the body carries only the tip and,
		// when present, the phone.
		String checkoutData = gson.toJson(checkoutRequestData);
		// Requires request with order details and custom data.
		VenueWalletManager.getInstance(EcommerceWalletActivity.this).checkoutOrderPay(request.getEmvOrderDetails().getCartID(),request.getAppCustomData().getLocationId(),checkoutData,new EcommerceWalletAuthorizePayNotifier() {
			@Override
			public void onPaySuccess(String orderID) {
				// Each callback passes the result on to the static walletAuthorizePayNotifier,
				// which must be set before this activity starts, and then closes the wallet.
				VenueWalletManager.walletAuthorizePayNotifier.onPaySuccess(orderID);
				EcommerceWalletActivity.this.finish();
			}

			@Override
			public void onPayFailure(String errorMessage) {
				VenueWalletManager.walletAuthorizePayNotifier.onPayFailure(errorMessage);
				EcommerceWalletActivity.this.finish();
			}

			@Override
			public void onWalletClosed(int closeType) {
				VenueWalletManager.walletAuthorizePayNotifier.onWalletClosed(closeType);
				EcommerceWalletActivity.this.finish();
			}

			@Override
			public void onAuthorizeError(PayError payError) {
				VenueWalletManager.walletAuthorizePayNotifier.onAuthorizeError(payError);
				EcommerceWalletActivity.this.finish();
			}
		});

	}

	private class MainWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			// Returning true after loading the URL here keeps navigation in this WebView instead
			// of handing it to another app.
			webview.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}
	}
}
