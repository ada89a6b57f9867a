/*
 * Shows an about screen with the app's version name, the SDK user ID as selectable text, a line
 * with tappable links, and a WebView that loads the URL from the emkit_about_url string. Links
 * tapped inside the WebView open in it, except PDFs, which are handed to another app.
 */
package com.alnovex.emkitmanager.emkit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.emkitmanager.R;

public class EmkitAboutActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emkit_about);

		TextView versionTextView = (TextView) findViewById(R.id.emkit_about_versionTextView);
		
		TextView websiteView = (TextView) findViewById(R.id.emkit_about_websiteview);
		// LinkMovementMethod makes the links in this text respond to taps.
		websiteView.setMovementMethod(LinkMovementMethod.getInstance());

		TextView emp2TextView = (TextView) findViewById(R.id.emkit_about_emp2idTextView);
		emp2TextView.setTextIsSelectable(true);

		emp2TextView.setText(EmkitMaster.getInstance(this)
				.getSDKUserId());

		String aboutUrlString = getResources().getString(
				R.string.emkit_about_url);

		displayWebContent(aboutUrlString);

		try {
			// The version comes from the package's own PackageInfo; if the lookup throws, the
			// stack trace is printed and the view keeps its layout text.
			versionTextView.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void displayWebContent(String url) {
		WebView poweredByWebView = (WebView) findViewById(R.id.emkit_about_poweredbyWebView);
		displayWebView(poweredByWebView, url);
	}
	
	/**
	 * Enables JavaScript and DOM storage before loading, and sets a fully transparent background
	 * so the layout behind the WebView shows through.
	 */
	public void displayWebView(WebView view, String url) {
		view.setWebViewClient(new MainWebViewClient());
		WebSettings wSettings = view.getSettings();
		wSettings.setDomStorageEnabled(true);
		view.getSettings().setJavaScriptEnabled(true);

		view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		view.setScrollbarFadingEnabled(true);
		
		view.loadUrl(url);

		view.setBackgroundColor(0x00000000);

	}

	private class MainWebViewClient extends WebViewClient {
	
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// URLs ending in ".pdf" open in another app through ACTION_VIEW with NEW_TASK set.
			// Returning true in both branches stops the WebView from loading the URL on its own,
			// so other URLs are loaded here explicitly.
			if (url.endsWith(".pdf")) {
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.getContext().startActivity(viewIntent);
				return true;
			}
			else {
				view.loadUrl(url);
				return true;
			}
		}
	
		@Override
		public void onPageStarted(WebView wView, String url, Bitmap favicon) {
		}
	
		@Override
		public void onReceivedError(WebView wView, int errorCode,
				String description, String failingUrl) {
		}
	
		@Override
		public void onPageFinished(WebView wView, String url) {
		}
	}

}
