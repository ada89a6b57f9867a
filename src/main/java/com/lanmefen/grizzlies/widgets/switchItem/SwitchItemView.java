/*
 * A view at least as tall as the screen that stays empty until setupView is given one of three app
 * type constants; each type inflates its own layout, looks up a click target, a menu bar and a
 * sponsor image, asks the venue core for that app's sponsor list and sets a background, while any
 * other value hides the view. After its children are drawn, dispatchDraw paints a black strip
 * along the left and right edges. Click listeners reach the inner click target only when setupView
 * ran before setOnClickListener.
 */
package com.lanmefen.grizzlies.widgets.switchItem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.widgets.MenuBar;

import java.util.List;

public class SwitchItemView extends FrameLayout
{
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mWidth;

	//Prerequisite:  setupView previously called
	private View mClickHandler;
	private MenuBar mMenuBar;
	private ImageView mSponsorLogo;

	public SwitchItemView(Context context)
	{
		this(context, null);
	}

	public SwitchItemView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SwitchItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// The display height in pixels is the minimum height, so the view never measures shorter
		// than the screen.
		setMinimumHeight(getResources().getDisplayMetrics().heightPixels);
		// Renders the view through a software layer; the given Paint is used when that layer is
		// composited.
		setLayerType(LAYER_TYPE_SOFTWARE, new Paint(Paint.ANTI_ALIAS_FLAG));
		init();
	}

	private void init()
	{
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.FILL);
		// The 4dp edge strip converted to pixels, e.g. density 2.0 gives 8px.
		mWidth = getResources().getDisplayMetrics().density * 4;
	}

	public void setupView(int interfaceType)
	{
		switch (interfaceType)
		{
			case PreferenceHelper.GRIZZLIES_APP:
				setupAsGrizzlies();
				break;

			case PreferenceHelper.FEDEX_FORUM_APP:
				setupAsFedExForum();
				break;

			case PreferenceHelper.GRIND_CITY_MEDIA_APP:
				setupAsGrindCity();
				break;

			default:
				setVisibility(GONE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		// Drawn after super.dispatchDraw so the strips lie on top of the children; each rectangle
		// is centred on an edge, so only half of mWidth shows (8px wide gives a 4px visible
		// strip).
		canvas.drawRect(-mWidth / 2, 0, mWidth / 2, canvas.getHeight(), mPaint);
		canvas.drawRect(canvas.getWidth() - mWidth / 2, 0, canvas.getWidth() + mWidth / 2, canvas.getHeight(), mPaint);
	}

	@Override
	public void setOnClickListener(OnClickListener l)
	{
		super.setOnClickListener(l);
		// A listener set before setupView only goes on this view, since mClickHandler is still
		// null.
		if (mClickHandler != null)
		{
			mClickHandler.setOnClickListener(l);
			// Copies the tag current at this moment, so code reading the clicked view's tag sees
			// this view's tag; a tag set later is not copied.
			mClickHandler.setTag(getTag());
		}
	}

	/**
	 * Shared by all three setup paths: a non-empty result shows the first item's icon, an empty
	 * one clears the image, and a failure leaves the image as it was.
	 */
	private IVenueCore.VenueMenuListener sponsorListener = new IVenueCore.VenueMenuListener()
	{
		@Override
		public void onSuccess(List<VenueMenuItem> response)
		{
			if (response.size()>0)
				PicassoHelper.loadPicture(mSponsorLogo, response.get(0).getIconUrl());
			else
				mSponsorLogo.setImageDrawable(null);
		}

		@Override
		public void onFailure(String errorMessage)
		{
		}
	};

	private void setupAsGrizzlies()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_switch_item_grizzlies, this, true);
		mClickHandler = findViewById(R.id.click_handler);
		mMenuBar = (MenuBar) findViewById(R.id.menu_bar);
		mSponsorLogo = (ImageView) findViewById(R.id.sponsor);

		// The request only starts here; the logo appears later through sponsorListener.
		CoreConfig.buildVenueCore(getContext()).getGrizzliesSponsor(sponsorListener);
		// Each app passes its own button count to the menu bar: 1, 2 or 3.
		mMenuBar.setupButtons(1);
		mMenuBar.setItemSelected(R.id.item1);
		setBackgroundResource(R.color.dark_blue);
	}

	private void setupAsFedExForum()
	{
		inflate(getContext(), R.layout.view_switch_item_fedex, this);
		mClickHandler = findViewById(R.id.click_handler);
		mMenuBar = (MenuBar) findViewById(R.id.menu_bar);
		mSponsorLogo = (ImageView) findViewById(R.id.sponsor);

		CoreConfig.buildVenueCore(getContext()).getFedExSponsor(sponsorListener);
		mMenuBar.setupButtons(2);
		mMenuBar.setItemSelected(R.id.item1);
		setBackgroundResource(R.color.white);
	}

	private void setupAsGrindCity()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_switch_item_grind, this, true);
		mClickHandler = findViewById(R.id.click_handler);
		mMenuBar = (MenuBar) findViewById(R.id.menu_bar);
		mSponsorLogo = (ImageView) findViewById(R.id.sponsor);

		CoreConfig.buildVenueCore(getContext()).getGrindCitySponsor(sponsorListener);
		mMenuBar.setupButtons(3);
		mMenuBar.setItemSelected(R.id.item1);

		setBackgroundResource(R.color.grind_city_gray);
	}
}
