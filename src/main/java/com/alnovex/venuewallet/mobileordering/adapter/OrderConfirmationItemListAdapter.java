/*
 * RecyclerView adapter that draws one line per OrderConfirmationContents entry, used for both a
 * cart's items and its fees. Each row shows a count, a name and a price, and entries with an
 * original price also show it struck through. Entries flagged as other fees put their name in the
 * count field and show their price without multiplying by quantity. Prices are strings parsed with
 * Double.valueOf, formatted by roundTwoDecimals and prefixed with the order_dollar_symbol string.
 */
package com.alnovex.venuewallet.mobileordering.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationContents;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

import java.util.ArrayList;

public class OrderConfirmationItemListAdapter
    extends RecyclerView.Adapter<OrderConfirmationItemListAdapter.OrderConfirmationItemListAdapterViewHolder> {

  /**
   * The Contents.
   */
  private ArrayList<OrderConfirmationContents> contents;
  /**
   * The Context.
   */
  Context context;
  /**
   * Instantiates a new Order confirmation item list adapter.
   *
   * @param context the context
   * @param contents the contents
   */
  public OrderConfirmationItemListAdapter(Context context,ArrayList<OrderConfirmationContents> contents) {
    this.context = context;
    this.contents=contents;
  }

  @Override
  public OrderConfirmationItemListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.order_confirmation_itemlist_layout, parent, false);

    return new OrderConfirmationItemListAdapterViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(OrderConfirmationItemListAdapterViewHolder holder, int position) {

      OrderConfirmationContents ordercontents=contents.get(position);
      // other fees rows show only their name, without a quantity
      if(!ordercontents.isOtherFeesFlag()) {
        // Quantity is shown in parentheses, e.g. 3 becomes "(3)".
        holder.orderItemCount.setText("(" + String.valueOf(ordercontents.getQuantity())+")");
        holder.orderItemName.setText(ordercontents.getProductName());
      }
      else{
        holder.orderItemCount.setText(ordercontents.getProductName());
        // The name field is cleared because holders are reused across product rows and fee rows.
        holder.orderItemName.setText("");
      }
      if(ordercontents.getProductPrice()!=null){

        if(!ordercontents.isOtherFeesFlag()) {
          // Product price is per unit, so the line total is quantity times price; e.g. quantity 2
          // and price "4.25" give 8.5 before rounding.
          String value = EcommerceWalletUtility.roundTwoDecimals((Double.valueOf(ordercontents.getQuantity()) * Double
              .valueOf(ordercontents.getProductPrice())));
          holder.orderItemPrice.setText(context.getResources().getString(R.string.order_dollar_symbol)+value);
        }
        else{
          // Fee rows use the price as given, with no quantity factor.
          String value = EcommerceWalletUtility.roundTwoDecimals((Double.valueOf(ordercontents.getProductPrice())));
          holder.orderItemPrice.setText(context.getResources().getString(R.string.order_dollar_symbol)+value);
        }
      }

      if(ordercontents.getOriginalProductPrice()!=null){
        // The original price is also multiplied by quantity so it lines up with the line total
        // shown beside it.
        String value=EcommerceWalletUtility.roundTwoDecimals((Double.valueOf(ordercontents.getQuantity()) * Double
            .valueOf(ordercontents.getOriginalProductPrice())));
        holder.orderItemOriginalPrice.setText(context.getResources().getString(R.string.order_dollar_symbol)+value);
        holder.orderItemOriginalPrice.setVisibility(View.VISIBLE);
        // The strike-through flag is added to the price view's current paint flags, and the
        // combined flags are applied to the original-price view.
        holder.orderItemOriginalPrice.setPaintFlags(holder.orderItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

      }else{
        // INVISIBLE hides the reused view but keeps its space in the row layout.
        holder.orderItemOriginalPrice.setVisibility(View.INVISIBLE);
      }

  }

  @Override
  public int getItemCount() {
    // Returns the list size; an empty list gives 0 through either branch.
    if(contents.size()>0){
      return contents.size();
    }
    else{
      return 0;
    }
  }

  class OrderConfirmationItemListAdapterViewHolder extends RecyclerView.ViewHolder {

    private TextView orderItemCount;
    private TextView orderItemPrice;
    private TextView orderItemName;
    private TextView orderItemOriginalPrice;

    public OrderConfirmationItemListAdapterViewHolder(View view) {
      super(view);

      // Views are looked up once per holder and reused on each bind.
      this.orderItemCount = (TextView) view.findViewById(R.id.ordered_item_count);
      this.orderItemName = (TextView) view.findViewById(R.id.ordered_item_name);
      this.orderItemPrice = (TextView) view.findViewById(R.id.ordered_item_cost);
      this.orderItemOriginalPrice = (TextView)view.findViewById(R.id.ordered_item_original_cost);

    }
  }
}
