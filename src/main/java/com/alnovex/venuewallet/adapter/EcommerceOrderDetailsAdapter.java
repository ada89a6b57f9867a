/*
 * Shows an order summary as one flat list: the order's line items first, then the payment summary
 * entries such as discounts, benefits and the total. Positions below the order item count bind an
 * order item. Later positions are shifted down by that count to index the payment items, so both
 * lists in the payment request share one index space. Order items get quantity and name, a smaller
 * indented style for modifiers, a formatted price and an optional struck-through original price.
 * Payment items get a title, an amount that turns green with a minus sign for discounts or
 * image-backed entries, and bold styling for total rows.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.network.images.ImageLoader;

public class EcommerceOrderDetailsAdapter extends RecyclerView.Adapter<EcommerceOrderDetailsAdapter.EcommerceOrderDetailsAdapterViewHolder> {
    /**
     * Read afresh on every bind and count. The order details and payment summary, and their lists,
     * must all be non-null before the adapter is attached, because getItemCount reads them without
     * checks.
     */
    private EmvPaymentRequest paymentRequest;
    Context context;


    public EcommerceOrderDetailsAdapter(Context context, EmvPaymentRequest paymentRequest) {
        this.context = context;
        this.paymentRequest = paymentRequest;

    }

    @Override
    public EcommerceOrderDetailsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecom_checkoutdetail_child_expandableadapter, parent, false);
        return new EcommerceOrderDetailsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EcommerceOrderDetailsAdapterViewHolder holder, int position) {


        if (paymentRequest != null) {

            // With N order items, positions 0 to N-1 are order items and position N+k is payment
            // item k. For example, 3 items and 4 payment lines give 7 rows, and position 5 binds
            // payment item 2.
            if (position < paymentRequest.getEmvOrderDetails().getItems().size()) {
                if (paymentRequest.getEmvOrderDetails() != null) {
                    if (paymentRequest.getEmvOrderDetails().getItems() != null) {
                        // The separator shows only under the last order item, dividing the items
                        // from the payment lines.
                        if (position+1==paymentRequest.getEmvOrderDetails().getItems().size())
                        {
                            holder.separatorView.setVisibility(View.VISIBLE);
                        }else
                        {
                            holder.separatorView.setVisibility(View.GONE);
                        }
                        EmvOrderItem emvOrderItem = paymentRequest.getEmvOrderDetails().getItems().get(position);
                        if (emvOrderItem.getName() != null) {
                            // The quantity prefixes the name, so qty 2 and name Burger give "(2)
                            // Burger".
                            holder.orderItemFirst.setText("(" + emvOrderItem.getQty() + ") " + emvOrderItem.getName());
                        }
                        // Modifier rows drop the quantity and indent with two tabs. They also get
                        // 10-pixel top and bottom margins and 11sp text; other rows use 12sp.
                        if (emvOrderItem.isModifier()) {

                            if (emvOrderItem.getName() != null)
                                holder.orderItemFirst.setText("\t\t" + emvOrderItem.getName());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            layoutParams.setMargins(0,10,0,10);
                            holder.orderItemList.setLayoutParams(layoutParams);
                            holder.orderItemPrice.setTextSize(11);
                            holder.orderItemFirst.setTextSize(11);
                        } else {
                            holder.orderItemPrice.setTextSize(12);
                            holder.orderItemFirst.setTextSize(12);
                        }

                        holder.orderItemPrice.setTextColor(context.getResources().getColor(R.color.ecom_order_item_text_color));
                        holder.orderItemFirst.setTextColor(context.getResources().getColor(R.color.ecom_order_item_text_color));
                        holder.orderItemPrice.setTextColor(context.getResources().getColor(R.color.ecom_order_item_text_color));
                        // The price text is the dollar string resource followed by the price as
                        // formatted by roundTwoDecimals.
                        holder.orderItemPrice.setText(""+context.getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(emvOrderItem.getPrice()));
                        holder.orderItemFirst.setTypeface(null, Typeface.NORMAL);
                        holder.orderItemPrice.setTypeface(null, Typeface.NORMAL);
                        if(emvOrderItem.getOriginalAmount()!=null)
                        {
                            // The original amount is a string parsed as a double, so a non-numeric
                            // value throws NumberFormatException during binding. When present, it
                            // is shown struck through beside the current price.
                            double originalAmount = Double.parseDouble(emvOrderItem.getOriginalAmount());
                            holder.orderItemOriginalPrice.setText(""+ context.getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(originalAmount));
                            holder.orderItemOriginalPrice.setVisibility(View.VISIBLE);
                            // The strike-through flag is added to the price view's current paint
                            // flags, and the result is applied to the original price view.
                            holder.orderItemOriginalPrice.setPaintFlags(holder.orderItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }else
                        {
                            holder.orderItemOriginalPrice.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                if (paymentRequest.getEmvPaymentSummary() != null) {
                    if (paymentRequest.getEmvPaymentSummary().getPaymentItems() != null) {

                        // Payment entries are indexed by position minus the order item count.
                        holder.orderItemFirst.setText(paymentRequest.getEmvPaymentSummary().getPaymentItems().get((position - paymentRequest.getEmvOrderDetails().getItems().size())).getItemTitle());
                        holder.orderItemFirst.setTextColor(context.getResources().getColor(R.color.ecom_order_item_text_color));
                        holder.orderItemPrice.setTextColor(context.getResources().getColor(R.color.ecom_order_item_text_color));
                        // An entry with an image URL shows the image and a green negative amount.
                        // A discount-type entry without an image gets the same green negative
                        // amount. Anything else shows a plain amount and hides the image.
                        if (holder.orderImage != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().get((position - paymentRequest.getEmvOrderDetails().getItems().size())).getImageURL() != null) {
                            holder.orderImage.setVisibility(View.VISIBLE);
                            ImageLoader.load(paymentRequest.getEmvPaymentSummary().getPaymentItems().get((position - paymentRequest.getEmvOrderDetails().getItems().size())).getImageURL()).error(R.drawable.genericcard).into(holder.orderImage);
                            holder.orderItemPrice.setText("-" + context.getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvPaymentSummary().getPaymentItems().get((position - paymentRequest.getEmvOrderDetails().getItems().size())).getAmount()));
                            holder.orderItemPrice.setTextColor(context.getResources().getColor(R.color.wallet_green));
                        }else if(paymentRequest.getEmvPaymentSummary().getPaymentItems().get((position - paymentRequest.getEmvOrderDetails().getItems().size())).getItemType()== eMVPaymentItemType.DISCOUNT.value) {
                            holder.orderItemPrice.setText("-" + context.getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvPaymentSummary().getPaymentItems().get((position - paymentRequest.getEmvOrderDetails().getItems().size())).getAmount()));
                            holder.orderItemPrice.setTextColor(context.getResources().getColor(R.color.wallet_green));
                        } else {
                            holder.orderItemPrice.setText(context.getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvPaymentSummary().getPaymentItems().get((position - paymentRequest.getEmvOrderDetails().getItems().size())).getAmount()));
                            holder.orderImage.setVisibility(View.GONE);
                        }
                        // Item-level benefits replace the amount with the applied string. Because
                        // this runs after the amount branches, it takes precedence over them.
                        if (paymentRequest.getEmvPaymentSummary().getPaymentItems().get((position - paymentRequest.getEmvOrderDetails().getItems().size())).isItemLevelBenefit())
                        {
                            holder.orderItemPrice.setText(context.getResources().getString(R.string.ecomm_applied));
                            holder.orderItemPrice.setTextColor(context.getResources().getColor(R.color.wallet_green));
                        }
                        // A title matching the total string is bolded. A title matching the order
                        // total line item string is also renamed to the total title and drawn
                        // black, overriding the colours set above.
                        if(paymentRequest.getEmvPaymentSummary().getPaymentItems().get((position - paymentRequest.getEmvOrderDetails().getItems().size())).getItemTitle().equalsIgnoreCase(context.getResources().getString(R.string.ecommerce_total_title))) {
                            holder.orderItemFirst.setTypeface(null, Typeface.BOLD);
                            holder.orderItemPrice.setTypeface(null, Typeface.BOLD);
                        }
                        if(paymentRequest.getEmvPaymentSummary().getPaymentItems().get((position - paymentRequest.getEmvOrderDetails().getItems().size())).getItemTitle().equalsIgnoreCase(context.getResources().getString(R.string.venue_wallet_order_total_line_item))) {
                            holder.orderItemFirst.setText(context.getResources().getString(R.string.ecommerce_total_title));
                            holder.orderItemFirst.setTextColor(context.getResources().getColor(R.color.wallet_black));
                            holder.orderItemPrice.setTextColor(context.getResources().getColor(R.color.wallet_black));
                            holder.orderItemFirst.setTypeface(null, Typeface.BOLD);
                            holder.orderItemPrice.setTypeface(null, Typeface.BOLD);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is order items plus payment items, matching the split used in binding.
        return (paymentRequest.getEmvOrderDetails().getItems().size()) + (paymentRequest.getEmvPaymentSummary().getPaymentItems().size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each position its own type. RecyclerView
        // then reuses a holder only for the same position, so per-row styling such as margins and
        // typefaces does not carry over to other rows.
        return position;
    }

    /**
     * orderImage may be null if the layout lacks that view; the payment branch checks it before
     * showing an image.
     */
    class EcommerceOrderDetailsAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView orderItemFirst, orderItemPrice,orderItemOriginalPrice;
        private ImageView orderImage;
        private RelativeLayout orderItemList;
        private View separatorView;
        public EcommerceOrderDetailsAdapterViewHolder(View itemView) {
            super(itemView);
            orderItemFirst = (TextView) itemView.findViewById(R.id.order_item_first);
            orderItemPrice = (TextView) itemView.findViewById(R.id.order_item_price);
            orderItemOriginalPrice = (TextView) itemView.findViewById(R.id.order_item_original_price);
            orderImage = (ImageView) itemView.findViewById(R.id.order_image);
            orderItemList = (RelativeLayout) itemView.findViewById(R.id.order_item_list);
            separatorView = itemView.findViewById(R.id.separator_view);
        }
    }

}
