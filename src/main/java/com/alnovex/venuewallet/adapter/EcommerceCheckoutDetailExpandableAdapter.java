/*
 * Shows a checkout breakdown as one expandable group whose child rows are the order's items
 * followed by the payment summary lines. getChildrenCount adds the sizes of the two lists.
 * getChildView reads each row straight from the stored payment request, using the order item count
 * to decide which list a position falls in. The group header is a single inflated layout with an
 * up-arrow background. Child rows are not selectable, and IDs are not stable.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.network.images.ImageLoader;

public class EcommerceCheckoutDetailExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflating layouts and reading string resources when rows are built.
     */
    Context context;
    /**
     * Source of both child lists; the count and the rows are read from it live, so changes to it
     * show on the next redraw.
     */
    EmvPaymentRequest paymentRequest;

    public EcommerceCheckoutDetailExpandableAdapter(Context context, EmvPaymentRequest paymentRequest) {
        this.context = context;
        this.paymentRequest = paymentRequest;
    }

    @Override
    public int getChildrenCount(int i) {
        // Both lists must be non-null when the list asks for the count. For example, 3 order items
        // and 2 payment items give 5 children: positions 0–2 are items and 3–4 are payment lines.
        return paymentRequest.getEmvOrderDetails().getItems().size() + paymentRequest.getEmvPaymentSummary().getPaymentItems().size();
    }

    @Override
    public Object getGroup(int i) {
        return 0;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // The arrow background is set only when a new header is inflated; a recycled header is
        // returned as it was.
        if (view == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.ecom_checkoutdetail_expandableadapter, null);
            ImageView img_arrow = view.findViewById(R.id.ecom_wallet_orderdetail_arrow);
            img_arrow.setBackgroundResource(R.drawable.ecom_uparrow);
        }
        return view;

    }

    @Override
    public View getChildView(int groubPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        // Every call inflates a fresh row instead of reusing the passed view, so no text, typeface
        // or image visibility from an earlier row carries over.
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = li.inflate(R.layout.ecom_checkoutdetail_child_expandableadapter, null);

    /*
    * Row views
    * */
        TextView tv_name = view.findViewById(R.id.order_item_first);
        TextView tv_price = view.findViewById(R.id.order_item_price);
        ImageView imageView = view.findViewById(R.id.order_image);

        if (paymentRequest != null) {
            // Positions below the order item count map straight to the order item at that index.
            if (childPosition < paymentRequest.getEmvOrderDetails().getItems().size()) {
                if (this.paymentRequest.getEmvOrderDetails() != null && this.paymentRequest.getEmvOrderDetails().getItems() != null) {
                    EmvOrderItem emvOrderDetails = this.paymentRequest.getEmvOrderDetails().getItems().get(childPosition);
                    if (emvOrderDetails.getName() != null) {
                        // Quantity is shown in brackets before the name; with a null name, the
                        // layout's own text stays.
                        tv_name.setText("(" + emvOrderDetails.getQty() + ") " + emvOrderDetails.getName());
                    }
                    tv_price.setText(context.getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(emvOrderDetails.getPrice()));
                    // Order item rows are always drawn in normal weight.
                    tv_name.setTypeface(null, Typeface.NORMAL);
                    tv_price.setTypeface(null, Typeface.NORMAL);
                }
            } else {

                /*
                 * Payment summary rows follow the order item rows,
                 * so the order item count is subtracted from the position
                 * */
                if (this.paymentRequest.getEmvPaymentSummary() != null && this.paymentRequest.getEmvPaymentSummary().getPaymentItems() != null) {
                    // The summary index is childPosition minus the order item count; with 3 items,
                    // position 4 reads payment item 1.
                    tv_name.setText(this.paymentRequest.getEmvPaymentSummary().getPaymentItems().get(childPosition - this.paymentRequest.getEmvOrderDetails().getItems().size()).getItemTitle());
                    // A payment line with an image URL is shown as a deduction, with a minus sign
                    // and its card image, falling back to a generic card image on error. Lines
                    // without a URL hide the image and show the amount unsigned.
                    if (imageView != null && this.paymentRequest.getEmvPaymentSummary().getPaymentItems().get(childPosition - this.paymentRequest.getEmvOrderDetails().getItems().size()).getImageURL() != null) {
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.load(this.paymentRequest.getEmvPaymentSummary().getPaymentItems().get(childPosition - this.paymentRequest.getEmvOrderDetails().getItems().size()).getImageURL()).error(R.drawable.genericcard).into(imageView);
                        tv_price.setText("-" + context.getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(this.paymentRequest.getEmvPaymentSummary().getPaymentItems().get(childPosition - this.paymentRequest.getEmvOrderDetails().getItems().size()).getAmount()));
                    } else {
                        tv_price.setText(context.getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(((this.paymentRequest.getEmvPaymentSummary().getPaymentItems()).get((childPosition - this.paymentRequest.getEmvOrderDetails().getItems().size()))).getAmount()));
                        imageView.setVisibility(View.GONE);
                    }
                    // Lines whose title matches the total title, ignoring case, are bolded.
                    if (this.paymentRequest.getEmvPaymentSummary().getPaymentItems().get(childPosition - this.paymentRequest.getEmvOrderDetails().getItems().size()).getItemTitle().equalsIgnoreCase(context.getResources().getString(R.string.ecommerce_total_title))) {
                        tv_name.setTypeface(null, Typeface.BOLD);
                        tv_price.setTypeface(null, Typeface.BOLD);
                    }
                    // A line titled as the order-total line item is relabelled with the total
                    // title and bolded.
                    if (this.paymentRequest.getEmvPaymentSummary().getPaymentItems().get(childPosition - this.paymentRequest.getEmvOrderDetails().getItems().size()).getItemTitle().equalsIgnoreCase(context.getResources().getString(R.string.venue_wallet_order_total_line_item))) {
                        tv_name.setText(context.getResources().getString(R.string.ecommerce_total_title));
                        tv_name.setTypeface(null, Typeface.BOLD);
                        tv_price.setTypeface(null, Typeface.BOLD);
                    }
                }
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Rows are display-only and do not react to taps.
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        // A single group holds every row.
        return 1;
    }

    @Override
    public Object getChild(int i, int i1) {
        // Rows are built from paymentRequest inside getChildView, so no child object is exposed
        // here.
        return null;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }
}
