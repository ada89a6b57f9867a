/*
 * Shows product images full screen in a swipeable pager, with a row of dot indicators that follows
 * the current page. The image URLs or paths arrive as a String array extra named "productImages"
 * and are passed to OrderCartImageViewpagerAdapter. Dots are built once, one per image, and
 * recoloured whenever the pager reports a newly selected page. A close button finishes the
 * activity.
 */
package com.alnovex.emvenue.mobileordering.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.adapter.OrderCartImageViewpagerAdapter;

import java.util.ArrayList;

public class OrderFullScreenViewActivity extends AppCompatActivity {

    /**
     * Holds one indicator view per image, so dots.get(j) matches productImages[j].
     */
    ArrayList<ImageView> dots = new ArrayList<ImageView>();
    String productImages[];
    /**
     * Holds the last page position reported by the adapter's click listener.
     */
    int clickedPosition;
    private ImageView orderCloseFullScreen;

    private LinearLayout dotsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_fullscreen);
        initializeUI();
    }

    public void initializeUI() {
        if (getIntent() != null) {
            // Reads the image list from the intent extras; every later step indexes into this
            // array.
            productImages = (String[]) getIntent().getExtras().get("productImages");
        }

        ViewPager imageViewPager = (ViewPager) findViewById(R.id.order_item_pager_full);
        orderCloseFullScreen = (ImageView) findViewById(R.id.order_close_full_screen);
        dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);

        OrderCartImageViewpagerAdapter orderCartImageViewpagerAdapter = new OrderCartImageViewpagerAdapter(listener, getApplicationContext(), productImages);
        imageViewPager.setAdapter(orderCartImageViewpagerAdapter);

        // Indicators appear only for two or more images, and the first dot starts selected to
        // match the pager's opening page; a single image hides the dot row.
        if (productImages.length > 1) {
            addDots();
            selectedImageDot(0);
            dotsLayout.setVisibility(View.VISIBLE);
        } else {
            dotsLayout.setVisibility(View.GONE);
        }
        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedImageDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        orderCloseFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The adapter reports taps on an image through this listener, which only stores the position.
     */
    OrderCartImageViewpagerAdapter.onSelectedItemListener listener = new OrderCartImageViewpagerAdapter.onSelectedItemListener() {
        @Override
        public void onClick(final int clickedPosition) {
            OrderFullScreenViewActivity.this.clickedPosition = clickedPosition;
        }
    };

    /**
     * Appends one 25 by 25 pixel dot per image, with 7 pixel gaps on the left and right, all in
     * the unselected state.
     */
    public void addDots() {
        for (int i = 0; i < productImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.order_unselected_dot));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(25, 25);
            lp.setMargins(7, 0, 7, 0);
            dotsLayout.addView(imageView, lp);
            dots.add(imageView);
        }
    }

    /**
     * Marks dot i as selected and every other dot as unselected; with three images and i = 1, dot
     * 1 is selected while dots 0 and 2 are not. Any exception while fetching or setting a dot is
     * printed, and the loop continues with the next index.
     */
    public void selectedImageDot(int i) {
        Resources res = getResources();
        if (productImages.length > 0) {
            for (int j = 0; j < productImages.length; j++) {
                try {
                    Drawable drawable = (i == j) ? res.getDrawable(R.drawable.order_selected_dot) : res.getDrawable(R.drawable.order_unselected_dot);
                    dots.get(j).setImageDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
