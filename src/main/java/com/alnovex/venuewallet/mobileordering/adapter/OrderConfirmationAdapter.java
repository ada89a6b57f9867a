/*
 * RecyclerView adapter that renders a whole order confirmation as one row holding nested lists.
 * Binding reads the OrderConfirmationData given to the constructor. The cart's contents and fees
 * feed OrderConfirmationItemListAdapter instances, while payments and custom offerings feed their
 * own adapters. Tip, discount, final amount and item lines come from parsing the finalize-vendor
 * JSON string into MobileOrderingProcessResponse with Gson. Amount strings are parsed with
 * Double.valueOf or Float.parseFloat, so they must hold numeric text. Nothing is bound unless the
 * data, its shopping cart and the cart contents are all non-null.
 */
package com.alnovex.venuewallet.mobileordering.adapter;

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
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

public class OrderConfirmationAdapter
    extends RecyclerView.Adapter<OrderConfirmationAdapter.OrderConfirmationAdapterViewHolder> {

  /**
   * The Context.
   */
  Context context;
  /**
   * The Order confirmation data.
   */
  OrderConfirmationData orderConfirmationData;

  /**
   * Instantiates a new Order confirmation adapter.
   *
   * @param context the context
   * @param data the data
   */
  public OrderConfirmationAdapter(Context context,OrderConfirmationData data) {
    this.context = context;
    orderConfirmationData=data;
  }


  @Override
  public OrderConfirmationAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.order_confirmation_recycler, parent, false);

    return new OrderConfirmationAdapterViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(OrderConfirmationAdapterViewHolder holder, int position) {

    // All row content depends on this guard; when it fails, the inflated layout keeps the state
    // defined in XML.
    if(orderConfirmationData!=null&&orderConfirmationData.getShoppingCart()!=null&&orderConfirmationData.getShoppingCart().getContents()!=null){
      // A new item adapter is built on each bind; the vertical layout manager for this list is set
      // once in the view holder constructor.
      OrderConfirmationItemListAdapter orderConfirmationItemListAdapter = new OrderConfirmationItemListAdapter(
          context, orderConfirmationData.getShoppingCart().getContents());
          holder.orderedItemList.setAdapter(orderConfirmationItemListAdapter);
          orderConfirmationItemListAdapter.notifyDataSetChanged();
      Gson gson = new Gson();
      // The stored response is JSON text, and the tip, discount, total and subtotal below are read
      // from this parsed object rather than from the cart.
      MobileOrderingProcessResponse mobileOrderingProcessResponse =  gson.fromJson(orderConfirmationData.getFinalizeVendorProcessResponse(), MobileOrderingProcessResponse.class);
      // The tip row shows only for a positive tip; e.g. "2.5" parses to 2.5, goes through
      // roundTwoDecimals and gets the order_dollar_symbol prefix.
      if (mobileOrderingProcessResponse.getTipAmount() != null && Double.valueOf(mobileOrderingProcessResponse.getTipAmount()) > 0) {
        holder.orderTip.setText(context.getResources().getString(R.string.order_dollar_symbol)
            + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(mobileOrderingProcessResponse.getTipAmount())));
        holder.ordertiplyt.setVisibility(View.VISIBLE);
      } else {
        holder.ordertiplyt.setVisibility(View.GONE);
      }

      // A positive discount is written with a minus sign ahead of the currency symbol.
      if (mobileOrderingProcessResponse.getDeductableDiscountAmount() != null
          && Double.valueOf(mobileOrderingProcessResponse.getDeductableDiscountAmount()) > 0) {
        holder.orderedDiscount.setText("-"+context.getResources().getString(R.string.order_dollar_symbol)
            + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(mobileOrderingProcessResponse.getDeductableDiscountAmount())));
        holder.orderDiscontLyt.setVisibility(View.GONE);
      } else {
        holder.orderDiscontLyt.setVisibility(View.GONE);
      }
      // The total text is set only when the chargeable final amount is present; otherwise the view
      // keeps its layout text.
      if (mobileOrderingProcessResponse.getChargeableFinalAmount() != null) {

        holder.orderItemTotal.setText(context.getResources().getString(R.string.order_dollar_symbol)
            + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(mobileOrderingProcessResponse.getChargeableFinalAmount())));

      }
      // Fees get a second item adapter; its layout manager is set here because the holder
      // constructor sets none for this list.
      if(orderConfirmationData.getShoppingCart().getFeesContents()!=null&&orderConfirmationData.getShoppingCart().getFeesContents().size()>0){
      OrderConfirmationItemListAdapter feesItemListAdapter = new OrderConfirmationItemListAdapter(
            context, orderConfirmationData.getShoppingCart().getFeesContents());
        holder.otherFeesRecyler.setAdapter(feesItemListAdapter);
        holder.otherFeesRecyler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        feesItemListAdapter.notifyDataSetChanged();
      }
      // The length check keeps an empty tax string away from Float.parseFloat, which throws on
      // empty input.
      if (orderConfirmationData != null && orderConfirmationData.getTotalTax() != null &&
          orderConfirmationData.getTotalTax().length() > 0 &&
          Float.parseFloat(orderConfirmationData.getTotalTax()) > 0) {
        holder.orderTaxCost.setText(context.getResources().getString(R.string.order_dollar_symbol)
            + orderConfirmationData.getTotalTax());
        holder.orderTaxLayout.setVisibility(View.GONE);
      } else {
        holder.orderTaxLayout.setVisibility(View.GONE);
      }

      holder.orderServiceFeeLayout.setVisibility(View.GONE);

      // The subtotal is rebuilt from the response items as the sum of quantity times unit price;
      // e.g. 2 x 3.50 plus 1 x 4.00 gives 11.0 before roundTwoDecimals.
      if(mobileOrderingProcessResponse.getItems()!=null){
          int quantity;
         // productPrice starts null, so the first item assigns its product and later items add to
         // it.
         Double productPrice=null;
        for(int i=0; i<mobileOrderingProcessResponse.getItems().size(); i++){
           quantity = mobileOrderingProcessResponse.getItems().get(i).getQuantity();
          // Unit price arrives as text and is parsed with Double.valueOf; the int quantity times
          // this Double unboxes to a double product.
          Double total = Double.valueOf(mobileOrderingProcessResponse.getItems().get(i).getUnitPrice());
          if (productPrice != null) {
            productPrice = productPrice + (quantity * total);
          } else {
            productPrice = quantity * total;
          }
        }

        holder.orderSubtotalCost.setText(context.getResources().getString(R.string.order_dollar_symbol)
            + EcommerceWalletUtility.roundTwoDecimals(productPrice));
      }else{
            // Without an item list, the whole subtotal row is hidden.
            holder.orderSubtotalLyt.setVisibility(View.GONE);
          }
      // The payment adapter receives the full confirmation data and is stored on the holder; its
      // layout manager is set again on every bind.
      holder.orderPaymentListAdapter = new OrderPaymentListAdapter(context, orderConfirmationData);

      holder.orderedPaymentsListRecyler.setAdapter(holder.orderPaymentListAdapter);
      holder.orderedPaymentsListRecyler
          .setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

      // The offerings list is shown and given a fresh adapter only when custom offerings exist;
      // otherwise the recycler is hidden.
      if (orderConfirmationData != null && orderConfirmationData.getCustomOfferingsInfo() != null
          && orderConfirmationData.getCustomOfferingsInfo().size() > 0) {
        holder.orderedOfferingsRecyler.setVisibility(View.VISIBLE);
        holder.orderOfferingsAdapter = new OrderOfferingsAdapter(context, orderConfirmationData);
        holder.orderedOfferingsRecyler.setAdapter(holder.orderOfferingsAdapter);
        holder.orderedOfferingsRecyler.setLayoutManager(
            new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
      } else {
        holder.orderedOfferingsRecyler.setVisibility(View.GONE);
      }
    }
  }



  @Override
  public int getItemCount() {
    // the whole confirmation is shown as a single item
    int itemcount=0;

        itemcount=1;
    return itemcount;
  }
  /**
   * Caches every view lookup once per holder; the item list's layout manager reads the outer
   * adapter's context, which this non-static inner class can reach.
   */
  class OrderConfirmationAdapterViewHolder extends RecyclerView.ViewHolder {

    private TextView orderItemTotal;
    private TextView orderTaxCost;
    private TextView orderServiceFee;
    private TextView orderSubtotalCost;
    private RelativeLayout orderSubtotalLyt;
    private TextView orderedDiscount;
    private TextView orderTip;
    private RelativeLayout orderDiscontLyt;
    private RelativeLayout ordertiplyt;
    private RecyclerView orderedItemList;
    private RecyclerView orderedPaymentsListRecyler;
    private RecyclerView orderedOfferingsRecyler;
    private RecyclerView otherFeesRecyler;
    /**
     * Adapters for payments and offerings live on the holder and are replaced on each bind.
     */
    private OrderPaymentListAdapter orderPaymentListAdapter;
    private RelativeLayout orderTaxLayout;
    private RelativeLayout orderServiceFeeLayout;
    private OrderOfferingsAdapter orderOfferingsAdapter;

    public OrderConfirmationAdapterViewHolder(View view) {
      super(view);

      this.orderItemTotal = (TextView) view.findViewById(R.id.order_total_cost);
      this.orderTaxCost = (TextView) view.findViewById(R.id.order_tax_cost);
      this.orderServiceFee = (TextView) view.findViewById(R.id.order_servicefee_cost);
      this.orderSubtotalCost = (TextView) view.findViewById(R.id.order_subtotal_cost);
      this.orderSubtotalLyt = (RelativeLayout) view.findViewById(R.id.order_subtotal_lyt);
      this.orderedDiscount = (TextView) view.findViewById(R.id.order_discount_cost);
      this.orderTip = (TextView) view.findViewById(R.id.order_tip_cost);
      this.orderDiscontLyt = (RelativeLayout) view.findViewById(R.id.order_discount_lyt);
      this.ordertiplyt = (RelativeLayout) view.findViewById(R.id.order_tip_lyt);
      this.orderedItemList = (RecyclerView) view.findViewById(R.id.ordered_itemlist_recyler);
      this.orderedItemList
          .setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
      this.orderedPaymentsListRecyler = (RecyclerView) view
          .findViewById(R.id.ordered_paymentslist_recyler);
      this.orderedOfferingsRecyler = (RecyclerView) view.findViewById(R.id.ordered_offerings_recyler);
      this.otherFeesRecyler= (RecyclerView)view.findViewById(R.id.other_fees_recyler);
      this.orderTaxLayout = (RelativeLayout)view.findViewById(R.id.order_tax_lyt);
      this.orderServiceFeeLayout = (RelativeLayout)view.findViewById(R.id.order_servicefee_lyt);
    }
  }

}
