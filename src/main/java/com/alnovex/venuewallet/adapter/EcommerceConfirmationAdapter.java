/*
 * Shows an order confirmation as one RecyclerView row that holds nested lists for the cart items,
 * the payments and any custom offerings, plus totals from the finalize response. getItemCount
 * returns 1, so onBindViewHolder runs once, for position 0, and builds every nested adapter there.
 * The view holder finds the views and gives the item list its layout manager. The payment and
 * offering lists get theirs during binding. Binding does nothing unless the confirmation data, its
 * cart and the cart contents are all non-null.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.mobileordering.adapter.OrderConfirmationItemListAdapter;
import com.alnovex.venuewallet.mobileordering.adapter.OrderOfferingsAdapter;
import com.alnovex.venuewallet.mobileordering.adapter.OrderPaymentListAdapter;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

public class EcommerceConfirmationAdapter extends RecyclerView.Adapter<EcommerceConfirmationAdapter.OrderConfirmationAdapterViewHolder> {

    Context context;
    /**
     * Shared by every nested adapter built in onBindViewHolder, which read from it directly.
     */
    OrderConfirmationData orderConfirmationData;

    public EcommerceConfirmationAdapter(Context context, OrderConfirmationData orderConfirmationData) {
        this.context = context;
        this.orderConfirmationData = orderConfirmationData;
    }

    @Override
    public EcommerceConfirmationAdapter.OrderConfirmationAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ecom_confirmation_recycler, parent, false);

        return new EcommerceConfirmationAdapter.OrderConfirmationAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EcommerceConfirmationAdapter.OrderConfirmationAdapterViewHolder holder, int position) {
        // If any of these is null, the row is left with whatever its layout shows by default.
        if (orderConfirmationData != null && orderConfirmationData.getShoppingCart() != null && orderConfirmationData.getShoppingCart().getContents() != null) {

            // A new item adapter is made on each bind, so rebinding reflects the current cart
            // contents.
            OrderConfirmationItemListAdapter orderConfirmationItemListAdapter = new OrderConfirmationItemListAdapter(context, orderConfirmationData.getShoppingCart().getContents());
            holder.orderedItemList.setAdapter(orderConfirmationItemListAdapter);
            orderConfirmationItemListAdapter.notifyDataSetChanged();
            Gson gson = new Gson();
            // The finalize response is stored as a JSON string and parsed on each bind; a null or
            // empty string gives a null result here, which the following lines check.
            MobileOrderingProcessResponse mobileOrderingProcessResponse = gson.fromJson(orderConfirmationData.getFinalizeVendorProcessResponse(), MobileOrderingProcessResponse.class);
            // Amounts in the response are strings parsed with Double.valueOf; a non-numeric value
            // throws NumberFormatException during binding.
            if (mobileOrderingProcessResponse != null && mobileOrderingProcessResponse.getTipAmount() != null && (Double.valueOf(mobileOrderingProcessResponse.getTipAmount()) > 0)) {
                holder.ordertiplyt.setVisibility(View.GONE);
            } else {
                holder.ordertiplyt.setVisibility(View.GONE);
            }
            if (mobileOrderingProcessResponse != null && mobileOrderingProcessResponse.getDeductableDiscountAmount() != null && (Double.valueOf(mobileOrderingProcessResponse.getDeductableDiscountAmount()) > 0)) {
                // The discount is shown with a leading minus sign, the dollar symbol and the
                // amount rounded to two places.
                holder.orderedDiscount.setText("-" + context.getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(mobileOrderingProcessResponse.getDeductableDiscountAmount())));
                holder.orderDiscontLyt.setVisibility(View.GONE);
            } else {
                holder.orderDiscontLyt.setVisibility(View.GONE);
            }
            // The same chargeable final amount goes into both the total and the subtotal views.
            if (mobileOrderingProcessResponse != null && ((mobileOrderingProcessResponse.getChargeableFinalAmount())) != null) {
                holder.orderItemTotal.setText((context.getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(mobileOrderingProcessResponse.getChargeableFinalAmount())))); //totalAmount
                holder.orderSubTotal.setText((context.getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(mobileOrderingProcessResponse.getChargeableFinalAmount()))));
            }
            // The tax view gets the fixed service-fee label from resources, not a computed amount.
            holder.orderTaxCost.setText(context.getResources().getString(R.string.mobile_order_item_service_fee));

            // The payment adapter receives the whole confirmation data, not just a list, and is
            // stored on the holder in place of any earlier one.
            holder.orderPaymentListAdapter = new OrderPaymentListAdapter(context, orderConfirmationData);
            holder.orderedPaymentsListRecyler.setAdapter(holder.orderPaymentListAdapter);
            holder.orderedPaymentsListRecyler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The offerings list is shown only when there is at least one custom offering;
            // otherwise it is hidden, so a recycled row does not keep old offerings.
            if (orderConfirmationData != null && orderConfirmationData.getCustomOfferingsInfo() != null && orderConfirmationData.getCustomOfferingsInfo().size() > 0) {
                holder.orderedOfferingsRecyler.setVisibility(View.VISIBLE);
                holder.orderOfferingsAdapter = new OrderOfferingsAdapter(context, orderConfirmationData);
                holder.orderedOfferingsRecyler.setAdapter(holder.orderOfferingsAdapter);
                holder.orderedOfferingsRecyler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            } else {
                holder.orderedOfferingsRecyler.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (orderConfirmationData != null && orderConfirmationData.getShoppingCart() != null && orderConfirmationData.getShoppingCart().getContents() != null) {
            size = orderConfirmationData.getShoppingCart().getContents().size();
        }
        // The single row is the whole confirmation; cart items appear inside it through the nested
        // list.
        return 1;
    }

    /**
     * An inner class rather than a static one, so its constructor can use the outer adapter's
     * context for the item list's layout manager.
     */
    class OrderConfirmationAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView orderTaxCost;
        private TextView orderItemTotal;
        private TextView orderSubTotal;

        private TextView orderTip;
        private TextView orderedDiscount;

        private RelativeLayout ordertiplyt;
        private RelativeLayout orderDiscontLyt;

        /**
         * Replaced with new instances on each bind.
         */
        private OrderPaymentListAdapter orderPaymentListAdapter;
        private OrderOfferingsAdapter orderOfferingsAdapter;


        private RecyclerView orderedItemList;
        private RecyclerView orderedPaymentsListRecyler;

        private RecyclerView orderedOfferingsRecyler;


        public OrderConfirmationAdapterViewHolder(View itemView) {
            super(itemView);
            orderItemTotal = itemView.findViewById(R.id.order_total_cost);
            orderTaxCost = itemView.findViewById(R.id.order_tax_cost);
            orderSubTotal = itemView.findViewById(R.id.order_servicefee_cost);
            orderedDiscount = itemView.findViewById(R.id.order_discount_cost);
            orderTip = itemView.findViewById(R.id.order_tip_cost);
            orderDiscontLyt = itemView.findViewById(R.id.order_discount_lyt);
            ordertiplyt = itemView.findViewById(R.id.order_tip_lyt);

            orderedItemList = itemView.findViewById(R.id.ordered_itemlist_recyler);
            // The item list's layout manager is set once when the holder is created, so binding
            // only has to swap the adapter.
            orderedItemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The payment and offering lists have no layout manager until onBindViewHolder sets
            // one.
            orderedPaymentsListRecyler = itemView.findViewById(R.id.ordered_paymentslist_recyler);

            orderedOfferingsRecyler = itemView.findViewById(R.id.ordered_offerings_recyler);


        }
    }

}
