/*
 * Shows the detail screen for one map point of interest passed in the launching intent. onCreate
 * inflates the layout and tints the header bar and title with colors stored through Utility. It
 * then fills the title, an HTML description in a WebView, and the detail image loaded through
 * ImageLoader.
 */
package com.alnovex.mapsmanager.utils;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapPoi;
import com.lanmefen.utils.network.images.ImageLoader;

public class ToolTipDetailActivity extends Activity {
	private final String TAG = getClass().getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emkit_tooltip_activity);
		ImageView poi_imgvw = (ImageView) findViewById(R.id.poi_img_vw);
		TextView title_tv = (TextView) findViewById(R.id.poi_text);
		WebView desc_tv = (WebView) findViewById(R.id.poi_desc);
		TextView tv_emkit = (TextView) findViewById(R.id.title_textView);
		RelativeLayout rl_bar = (RelativeLayout) findViewById(R.id.header_layout);

		// A return of 0 means the stored color string was empty, so the layout's own background is
		// kept.
		if(Utility.getNavgationBarHexColor(this)!=0)
		{
			rl_bar.setBackgroundColor(Utility.getNavgationBarHexColor(this));
		}
		// The title text gets the text color from getNavgationBarTextHexColor.
		if(Utility.getNavgationBarTextHexColor(this) !=0)
		{
			tv_emkit.setTextColor(Utility.getNavgationBarTextHexColor(this));
		}

		// A missing "data" extra yields null, so the first getter throws; the catch logs it and
		// leaves the views unfilled instead of closing the screen.
		try {

			MapPoi mapPoi = (MapPoi) getIntent().getSerializableExtra("data");
			title_tv.setText(mapPoi.getTitle());
			// loadDataWithBaseURL takes the HTML as is, so raw '#' or '%' in the description are
			// kept.
			desc_tv.loadDataWithBaseURL(null, mapPoi.getDescription(), "text/html", "UTF-8", null);
			ImageLoader.load(mapPoi.getDetailImage()).into(poi_imgvw);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
