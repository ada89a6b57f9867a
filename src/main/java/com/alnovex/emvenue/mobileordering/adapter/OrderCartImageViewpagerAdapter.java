/*
 * Shows a swipeable set of product images, one page per array entry, and reports taps back to the
 * caller through the listener interface. For each page the pager asks for, instantiateItem
 * inflates the page layout and loads that entry's image, or a fallback drawable when the entry is
 * blank. It then wires a tap that sends the page index to the listener and adds the page to the
 * pager. destroyItem removes the page again, and isViewFromObject matches a page to the key that
 * instantiateItem returned, which is the inflated view itself.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alnovex.emvenue.R;
import com.lanmefen.utils.network.images.ImageLoader;

public class OrderCartImageViewpagerAdapter extends PagerAdapter {
    onSelectedItemListener notifier;
    Context context;
    LayoutInflater inflater;
    String[] productImages;


    public OrderCartImageViewpagerAdapter(onSelectedItemListener notifier, Context context,
                                          String[] productImages) {
        this.notifier = notifier;
        this.context = context;
        this.productImages = productImages;
    }

    @Override
    public int getCount() {
        return productImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key from instantiateItem is the page view itself, so an identity check is enough;
        // the cast expects the page layout's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.order_cart_imageview_adapter, container, false);
        final ImageView selectedItemImage = itemView.findViewById(R.id.order_cart_selected_item_image);

        // Each page shows the image at its own position
        if (productImages != null && productImages.length > 0 && !TextUtils.isEmpty(productImages[position])) {
            // A non-empty URL is loaded with the placeholder as its error image, so a failed
            // download still shows the no-image drawable.
            ImageLoader.load(productImages[position]).error(R.drawable.order_item_noimage).into(selectedItemImage);
        } else {
            ImageLoader.load(R.drawable.order_item_noimage).into(selectedItemImage);
        }

        selectedItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is captured as a final value, so each page reports its own position;
                // tapping the third image sends 2.
                notifier.onClick(position);
            }
        });

        ((ViewPager) container).addView(itemView);
        // This view is the object that isViewFromObject and destroyItem later receive.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * The caller implements this to get the zero-based index of the tapped image.
     */
    public interface onSelectedItemListener {
        public void onClick(int position);
    }
}
