/*
 * Lists vendors, choosing a vertical or carousel card layout from the vendor_list_style resource
 * and binding title, wait time, image and an offer badge for each entry. When searchText is set,
 * the first match in the vendor name is coloured red. A tap on a card goes to
 * OnSelectedItemListener with a metadata string and an active flag. setVendorList and
 * setSearchText only replace fields and do not notify, so the caller must call a notify method
 * afterwards for the list to redraw.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.OrderPoiList;
import com.alnovex.emvenue.mobileordering.utils.MobileOrderingVendorListStyle;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class OrderVendorListAdapter extends RecyclerView.Adapter<OrderVendorListAdapter.OrderVendorListAdapterViewHolder> {
    int[] imageId;
    /**
     * Decoded again on every bind and only used within that bind.
     */
    Bitmap bmp;
    Context context;
    ArrayList<OrderPoiList> poiList;
    OnSelectedItemListener notifier;
    /**
     * Text to highlight in vendor names; null or empty means no highlighting.
     */
    String searchText = "";

    public OrderVendorListAdapter(OnSelectedItemListener onSelectedItemListener, Context context, ArrayList<OrderPoiList> poiList, String searchText) {

        this.notifier = onSelectedItemListener;
        this.context = context;
        this.poiList = poiList;
        this.searchText = searchText;
    }

    @Override
    public OrderVendorListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        // The style resource is parsed as an integer, so a non-numeric value throws; if it matches
        // neither style, v stays null and the holder is built with no view.
        if (Integer.valueOf(context.getResources().getString(R.string.vendor_list_style)) == MobileOrderingVendorListStyle.LISTVIEW.styleCode) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_vendor_verticallist_adapter_layout, parent, false);
        } else if (Integer.valueOf(context.getResources().getString(R.string.vendor_list_style)) == MobileOrderingVendorListStyle.CAROUSAL.styleCode) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_vendor_list_adapter_layout, parent, false);
        }

        OrderVendorListAdapterViewHolder vhItem = new OrderVendorListAdapterViewHolder(v);

        return vhItem;
    }

    @Override
    public void onBindViewHolder(OrderVendorListAdapterViewHolder myViewHolder, final int position) {

        if (poiList != null) {

            // The title fills both the offer and the name views, so they always show the same
            // text.
            if (poiList.get(position).getPoiTitle() != null) {
                myViewHolder.vendorOffer.setText(poiList.get(position).getPoiTitle());
            }

            if (poiList.get(position).getPoiTitle() != null) {
                myViewHolder.vendorNameTxt.setText(poiList.get(position).getPoiTitle());
            }
            // customMetadata6 is shown as the wait time; INVISIBLE rather than GONE keeps its
            // space so cards keep the same height.
            if (poiList.get(position).getCustomMetadata6() != null && !poiList.get(position).getCustomMetadata6().isEmpty()) {
                myViewHolder.waitTimeTxt.setVisibility(View.VISIBLE);
                myViewHolder.waitTimeTxt.setText(context.getResources().getString(R.string.order_waittime)+" "+poiList.get(position).getCustomMetadata6());
            } else {
                myViewHolder.waitTimeTxt.setVisibility(View.INVISIBLE);
            }

            // Title and search text are both lowercased, so matching ignores case; a null title
            // becomes "" and cannot match.
            String poiTitle = poiList.get(position).getPoiTitle() != null ? poiList.get(position).getPoiTitle().toLowerCase(Locale.getDefault()) : "";
            if (searchText != null && !searchText.equalsIgnoreCase("")) {

                // Only the first match is coloured. Example: title "Burger Barn" and search "bar"
                // give startIndex 7 and endIndex 10, so "Bar" turns red.
                if (poiTitle.contains(searchText.toLowerCase())) {
                    int startIndex = poiTitle.indexOf(searchText.toLowerCase());
                    int endIndex = startIndex + searchText.length();

                    // Built from the name text set just above, so the indexes from the lowercased
                    // title line up with it as long as lowercasing keeps the length.
                    Spannable spanText = Spannable.Factory.getInstance().newSpannable(myViewHolder.vendorNameTxt.getText());
                    if (startIndex != -1) {

                        spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.order_vendor_red)), startIndex,
                                endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        myViewHolder.vendorNameTxt.setText(spanText, TextView.BufferType.SPANNABLE);


                    }
                }
            }

            if (poiList != null && poiList.get(position) != null && poiList.get(position).getPoiDetailImage() != null &&
                    !poiList.get(position).getPoiDetailImage().equalsIgnoreCase("")) {
                // A failed download falls back to the no-image drawable, the same one used when no
                // URL is given.
                ImageLoader.load(poiList.get(position).getPoiDetailImage()).error(R.drawable.order_vendor_noimage).into(myViewHolder.orderVendorImage);

            } else {
                ImageLoader.load(R.drawable.order_vendor_noimage).into(myViewHolder.orderVendorImage);
            }


            if (poiList.get(position).getPoi_description() != null) {
                myViewHolder.vendorInfo.setVisibility(View.GONE);
            } else {
                myViewHolder.vendorInfo.setVisibility(View.GONE);
            }

            // Samples the launcher bitmap at the heart icon's screen coordinates; coordinates
            // outside the bitmap are not sampled.
            bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_order_lanmefen_launcher);
            // Receives the heart icon's x and y on screen, which are then used as pixel
            // coordinates in the launcher bitmap.
            final int[] pixel = new int[2];
            myViewHolder.favoriteImg.getLocationOnScreen(pixel);

            Boolean isLogoDarkColor = bmp != null && pixel[0] >= 0 && pixel[1] >= 0 && pixel[0] < bmp.getWidth() && pixel[1] < bmp.getHeight()
                    ? OrderUtils.isColorDark(bmp.getPixel(pixel[0], pixel[1])) : false;


            myViewHolder.favoriteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The hidden text doubles as the favourite state: "0" becomes "1", and any
                    // other value becomes "0".
                    if (myViewHolder.orderFavText.getText().toString().equals("0")) {

                        Drawable drawable = context.getResources().getDrawable(R.drawable.order_fav_heartshape_stroke);
                        myViewHolder.favoriteImg.setImageDrawable(drawable);

                        myViewHolder.orderFavText.setText("1");
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.order_fav_heartshape_stroke);
                        myViewHolder.favoriteImg.setImageDrawable(drawable);
                        myViewHolder.orderFavText.setText("0");
                    }
                }
            });


            myViewHolder.listMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A case-insensitive "mobileOrder=inactive" in customMetadata3 reports that
                    // string with false; any other value reports customMetadata5 with true.
                    if (poiList.get(position).getCustomMetadata3() != null && poiList.get(position).getCustomMetadata3().equalsIgnoreCase("mobileOrder=inactive")) {
                        notifier.onClick(position, poiList.get(position).getCustomMetadata3(), false);
                    } else {
                        notifier.onClick(position, poiList.get(position).getCustomMetadata5(), true);
                    }


                }
            });

            myViewHolder.vendorInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            // Shows the offer badge only when the title equals the special-offers string, ignoring
            // case; a null title never matches.
            if (context.getResources().getString(R.string.order_spl_offers).equalsIgnoreCase(poiList.get(position).getPoiTitle())) {
                myViewHolder.vendorOfferLyt.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.vendorOfferLyt.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (poiList != null) {
            return poiList.size();
        } else {
            return 0;
        }

    }

    /**
     * Replaces the list reference without notifying; call a notify method afterwards.
     */
    public void setVendorList(ArrayList<OrderPoiList> poiList) {
        this.poiList = poiList;
    }

    /**
     * Used on the next bind only, so the caller must notify for highlights to change.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }


    /**
     * vendorName receives a metadata value chosen by the tapped vendor's state, not the vendor
     * title; isActive is false only for inactive mobile ordering.
     */
    public interface OnSelectedItemListener {
        void onClick(int position, String vendorName, Boolean isActive);
    }

    /**
     * Caches the card's views once per holder; listMainLayout is the tap target for the whole
     * card.
     */
    class OrderVendorListAdapterViewHolder extends RecyclerView.ViewHolder {
        private ImageView orderVendorImage;
        private TextView vendorOffer;
        private TextView vendorNameTxt;
        RelativeLayout listMainLayout;
        private ImageView vendorInfo;
        private RelativeLayout vendorOfferLyt;
        private ImageView favoriteImg;
        private TextView orderFavText;
        private TextView waitTimeTxt;

        public OrderVendorListAdapterViewHolder(View itemView) {
            super(itemView);

            listMainLayout = itemView.findViewById(R.id.order_vendor_list_main_layout);
            orderVendorImage = (ImageView) itemView.findViewById(R.id.order_vendor_image);
            vendorOffer = (TextView) itemView.findViewById(R.id.order_vendor_offer);
            vendorNameTxt = (TextView) itemView.findViewById(R.id.order_vendor_name_txt);
            vendorInfo=  itemView.findViewById(R.id.order_vendor_info);
            vendorOfferLyt = itemView.findViewById(R.id.order_vendor_offer_lyt);
            favoriteImg =itemView.findViewById(R.id.order_favorite_img);
            orderFavText= itemView.findViewById(R.id.order_fav_text);
            waitTimeTxt= itemView.findViewById(R.id.order_vendor_waittime);

        }
    }
}
