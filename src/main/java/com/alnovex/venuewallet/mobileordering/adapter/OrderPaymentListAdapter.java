/*
 * Binds each payment entry of an order confirmation to one row of the order_payments_list layout,
 * showing an image, a payer label and a deducted amount. getItemCount sizes the list from
 * getCustomPaymentInfo. onBindViewHolder reads the entry at the given position and picks an image
 * from the entry URL, the order's credit card or a bundled wallet icon, then fills the texts by
 * the entry's card type. Card types are compared with the int values of OrderCardPaymentType.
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
import com.alnovex.venuewallet.mobileordering.model.OrderCardPaymentType;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.network.images.ImageLoader;

public class OrderPaymentListAdapter extends RecyclerView.Adapter<OrderPaymentListAdapter.OrderPaymentListViewHolder> {

    /**
     * Held by reference, not copied, so changes to the payment list need a RecyclerView notify
     * call before they show.
     */
    OrderConfirmationData orderConfirmationData;
    Context context;


    public OrderPaymentListAdapter(Context context, OrderConfirmationData orderConfirmationData) {
        this.context = context;
        this.orderConfirmationData = orderConfirmationData;
    }

    @NonNull
    @Override
    public OrderPaymentListAdapter.OrderPaymentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.order_payments_list, parent, false);
        return new OrderPaymentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderPaymentListAdapter.OrderPaymentListViewHolder holder, int position) {

        // The image is chosen in order: the entry's own non-empty URL, then the order-level credit
        // card image, otherwise the image is hidden. The fallback applies to any entry without a
        // URL, whatever its card type, and a failed load shows the platform report-image drawable.
        if (orderConfirmationData.getCustomPaymentInfo().get(position).getImageUrl() != null && !orderConfirmationData.getCustomPaymentInfo().get(position).getImageUrl().equalsIgnoreCase("")) {
            ImageLoader.load(orderConfirmationData.getCustomPaymentInfo().get(position).getImageUrl())
                    .error(android.R.drawable.ic_menu_report_image).into(holder.paidCardImage);
            holder.paidCardImage.setVisibility(View.VISIBLE);

        } else if (orderConfirmationData.getCreditCardUsed() != null && orderConfirmationData.getCreditCardUsed().getCardImage() != null) {
            ImageLoader.load(orderConfirmationData.getCreditCardUsed().getCardImage())
                    .error(android.R.drawable.ic_menu_report_image).into(holder.paidCardImage);
            holder.paidCardImage.setVisibility(View.VISIBLE);

        } else {
            holder.paidCardImage.setVisibility(View.GONE);
        }

        // Both branches bind a row by the same rules and differ only in the list size tested here:
        // a list of one entry takes the else branch, and two or more take this one.
        if (orderConfirmationData.getCustomPaymentInfo() != null & orderConfirmationData.getCustomPaymentInfo().size() > 1) {
            // GPAY (value 4) and APPLEPAY (value 5) rows show only the operator name and clear the
            // amount text, so a recycled row drops an old amount. The bundled icon is loaded into
            // the image view after the URL or card-image step above, and the view is then made
            // visible even if that step hid it.
            if (orderConfirmationData.getCustomPaymentInfo().get(position).getCardType() == OrderCardPaymentType.GPAY.value
                    || orderConfirmationData.getCustomPaymentInfo().get(position).getCardType() == OrderCardPaymentType.APPLEPAY.value) {
                holder.paidCardNameWithNumber.setText(orderConfirmationData.getCustomPaymentInfo().get(position).getOperatorName());
                holder.paidMoney.setText("");
                if (orderConfirmationData.getCustomPaymentInfo().get(position).getCardType() == OrderCardPaymentType.APPLEPAY.value) {
                    ImageLoader.load(R.drawable.order_applepay_icon).into(holder.paidCardImage);
                }
                else {
                    ImageLoader.load(R.drawable.order_gpay_icon).into(holder.paidCardImage);
                }
                holder.paidCardImage.setVisibility(View.VISIBLE);

            } else {
                // Other card types show the operator plus " *" and the last four digits when
                // present, so "Visa" and "1234" give "Visa *1234", or else the bare operator name.
                // The amount is a minus sign, the dollar-symbol string and the price rounded by
                // roundTwoDecimals, and Double.valueOf throws on a null or non-numeric price.
                if (orderConfirmationData.getCustomPaymentInfo().get(position).getLast4Digit() != null && !orderConfirmationData.getCustomPaymentInfo().get(position).getLast4Digit().equalsIgnoreCase("")) {
                    holder.paidCardNameWithNumber.setText(orderConfirmationData.getCustomPaymentInfo().get(position).getOperatorName() + " *" + orderConfirmationData.getCustomPaymentInfo().get(position).getLast4Digit());
                    holder.paidMoney.setText("-" + context.getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getCustomPaymentInfo().get(position).getPriceInfo())));
                } else {
                    holder.paidCardNameWithNumber.setText(orderConfirmationData.getCustomPaymentInfo().get(position).getOperatorName());
                    holder.paidMoney.setText("-" + context.getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getCustomPaymentInfo().get(position).getPriceInfo())));
                }
            }
        } else {
            // In a single-entry list the wallet types get the same treatment: the operator name,
            // an empty amount and the bundled icon.
            if (orderConfirmationData.getCustomPaymentInfo().get(position).getCardType() == OrderCardPaymentType.GPAY.value
                    || orderConfirmationData.getCustomPaymentInfo().get(position).getCardType() == OrderCardPaymentType.APPLEPAY.value) {
                holder.paidCardNameWithNumber.setText(orderConfirmationData.getCustomPaymentInfo().get(position).getOperatorName());
                holder.paidMoney.setText("");
                if (orderConfirmationData.getCustomPaymentInfo().get(position).getCardType() == OrderCardPaymentType.APPLEPAY.value) {
                    ImageLoader.load(R.drawable.order_applepay_icon).into(holder.paidCardImage);
                }
                else {
                    ImageLoader.load(R.drawable.order_gpay_icon).into(holder.paidCardImage);
                }
                holder.paidCardImage.setVisibility(View.VISIBLE);

            } else {
                // The label and amount rules for card types other than GPAY and APPLEPAY match the
                // multi-entry branch.
                if (orderConfirmationData.getCustomPaymentInfo().get(position).getLast4Digit() != null && !orderConfirmationData.getCustomPaymentInfo().get(position).getLast4Digit().equalsIgnoreCase("")) {
                    holder.paidCardNameWithNumber.setText(orderConfirmationData.getCustomPaymentInfo().get(position).getOperatorName() + " *" + orderConfirmationData.getCustomPaymentInfo().get(position).getLast4Digit());
                    holder.paidMoney.setText("-" + context.getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getCustomPaymentInfo().get(position).getPriceInfo())));
                } else {
                    holder.paidCardNameWithNumber.setText(orderConfirmationData.getCustomPaymentInfo().get(position).getOperatorName());
                    holder.paidMoney.setText("-" + context.getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getCustomPaymentInfo().get(position).getPriceInfo())));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null payment list gives zero rows, so onBindViewHolder, which reads the list without a
        // null check, is never called.
        if (orderConfirmationData.getCustomPaymentInfo() != null) {
            return orderConfirmationData.getCustomPaymentInfo().size();
        } else {
            return 0;
        }
    }

    public class OrderPaymentListViewHolder extends RecyclerView.ViewHolder {

        private ImageView paidCardImage;
        private TextView paidCardNameWithNumber;
        private TextView paidMoney;

        /**
         * Looks up the three child views once per inflated row, so each bind reuses them instead
         * of searching the view tree.
         */
        public OrderPaymentListViewHolder(View view) {
            super(view);
            paidCardImage = view.findViewById(R.id.ordered_card_type);
            paidCardNameWithNumber = view.findViewById(R.id.ordered_card_number);
            paidMoney = view.findViewById(R.id.paid_bill_amount);
        }
    }
}
