/*
 * Binds each offering entry of an order confirmation to one row of the order_payments_list layout,
 * the same row layout the payment list adapter uses. getItemCount sizes the list from
 * getCustomOfferingsInfo, and onBindViewHolder reads the entry at the given position to fill an
 * optional image, a label and an amount. The view holder caches the three child views once per
 * inflated row.
 */
package com.alnovex.venuewallet.mobileordering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.network.images.ImageLoader;

public class OrderOfferingsAdapter extends RecyclerView.Adapter<OrderOfferingsAdapter.OrderOfferingsViewHolder> {

    /**
     * Held by reference, not copied, so a change to the offerings list shows only after
     * RecyclerView is notified.
     */
    OrderConfirmationData orderConfirmationData;
    Context context;

    public OrderOfferingsAdapter(Context context, OrderConfirmationData orderConfirmationData) {
        this.context = context;
        this.orderConfirmationData = orderConfirmationData;
    }

    @NonNull
    @Override
    public OrderOfferingsAdapter.OrderOfferingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.order_payments_list, parent, false);
        return new OrderOfferingsAdapter.OrderOfferingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderOfferingsAdapter.OrderOfferingsViewHolder holder, int position) {

        // Every branch sets the image visibility because rows are recycled, and a row that once
        // showed an image would otherwise keep it for an entry without a URL. A null or empty URL
        // hides the image, and a failed load shows the platform report-image drawable.
        if (orderConfirmationData.getCustomOfferingsInfo().get(position).getImageUrl() != null && !orderConfirmationData.getCustomOfferingsInfo().get(position).getImageUrl().equalsIgnoreCase("")) {
            ImageLoader.load(orderConfirmationData.getCustomOfferingsInfo().get(position).getImageUrl())
                    .error(android.R.drawable.ic_menu_report_image).into(holder.paidCardImage);
            holder.paidCardImage.setVisibility(View.VISIBLE);

        } else {
            holder.paidCardImage.setVisibility(View.GONE);
        }

        // With a non-empty last-four value the label is the operator, a space, an asterisk and the
        // digits, so "Visa" and "1234" give "Visa *1234".
        if (orderConfirmationData.getCustomOfferingsInfo().get(position).getLast4Digit() != null && !orderConfirmationData.getCustomOfferingsInfo().get(position).getLast4Digit().equalsIgnoreCase("")) {
            holder.paidCardNameWithNumber.setText(orderConfirmationData.getCustomOfferingsInfo().get(position).getOperatorName() + " *" + orderConfirmationData.getCustomOfferingsInfo().get(position).getLast4Digit());
        } else {
            holder.paidCardNameWithNumber.setText(orderConfirmationData.getCustomOfferingsInfo().get(position).getOperatorName());
        }

        // Item-level benefits show the applied string instead of an amount. Other entries show a
        // minus sign, the dollar-symbol string and the price rounded by roundTwoDecimals, and
        // Double.valueOf throws on a null or non-numeric price.
        if (orderConfirmationData.getCustomOfferingsInfo().get(position).isItemLevelBenefit()) {
            holder.paidMoney.setText(context.getResources().getString(R.string.ecomm_applied));
        } else {
            holder.paidMoney.setText("-" + context.getResources().getString(R.string.order_dollar_symbol) +
                    EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getCustomOfferingsInfo().get(position).getPriceInfo())));
        }

        // Set on every bind, so both the applied text and the amount are green.
        holder.paidMoney.setTextColor(context.getResources().getColor(R.color.order_cart_green));

    }

    @Override
    public int getItemCount() {
        // A null offerings list gives zero rows, so onBindViewHolder, which reads the list without
        // a null check, is never called.
        if (orderConfirmationData.getCustomOfferingsInfo() != null) {
            return orderConfirmationData.getCustomOfferingsInfo().size();
        } else {
            return 0;
        }
    }

    public class OrderOfferingsViewHolder extends RecyclerView.ViewHolder {

        private ImageView paidCardImage;
        private TextView paidCardNameWithNumber;
        private TextView paidMoney;

        public OrderOfferingsViewHolder(View view) {
            super(view);
            paidCardImage = view.findViewById(R.id.ordered_card_type);
            paidCardNameWithNumber = view.findViewById(R.id.ordered_card_number);
            paidMoney = view.findViewById(R.id.paid_bill_amount);
        }
    }
}
