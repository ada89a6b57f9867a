/*
 * Shows cart lines from an OrderCartResponse: name, line price including modifiers, an optional
 * struck-through original price, quantity, thumbnail and a nested list of modifiers. The quantity
 * text shown in the row is the value the plus and minus buttons read and change, and each tap
 * reports the new value through onQuantityChange. Binding re-enables both buttons, and a tap
 * disables them, so a second tap can't be sent until the row is bound again. The remove button
 * reports through itemSizeIndicator whether the cart had contents. Each row is its own view type,
 * and each bind gives it a new modifiers adapter.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.lanmefen.utils.network.images.ImageLoader;

public class OrderCartAdapter extends RecyclerView.Adapter<OrderCartAdapter.OrderCartAdapterViewHolder> {
    private OrderCartResponse orderCartResponse;
    onSelectedItemListener notifier;
    Context context;
    OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener horizontalItemClickListener;
    /**
     * Overwritten on every bind that has modifiers, so it only refers to the adapter of the most
     * recently bound row.
     */
    OrderCartModifiersAdapter cartModifiersAdapter;

    public OrderCartAdapter(onSelectedItemListener listener, Context mContext, OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener hListener, OrderCartResponse orderCartResponse) {
        this.notifier = listener;
        this.context = mContext;
        this.horizontalItemClickListener = hListener;
        this.orderCartResponse = orderCartResponse;
    }

    @Override
    public OrderCartAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_cart_list_adapter_layout, parent, false);
        return new OrderCartAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderCartAdapterViewHolder myViewHolder, final int position) {

        // Undoes the disabling done by the previous tap on this row; without it the buttons would
        // stay dead after the first quantity change.
        myViewHolder.incrementImg.setEnabled(true);
        myViewHolder.decrementImg.setEnabled(true);

        if (orderCartResponse != null && orderCartResponse.getContents() != null && orderCartResponse.getContents().get(position) != null) {

            if (orderCartResponse.getContents().get(position).getProductName() != null) {
                myViewHolder.itemName.setText(orderCartResponse.getContents().get(position).getProductName());
            }

            double productPriceDouble, productOriginalPriceDouble;

            // The unit price string times the quantity. Example: price "4.25" and quantity 3 give
            // 12.75.
            productPriceDouble = Double.valueOf(orderCartResponse.getContents().get(position).getProductPrice()) * Double.valueOf(orderCartResponse.getContents().get(position).getQuantity());
            Double modifiersTotal = 0.0;

            // The modifier sum is repeated once per unit, so for non-negative prices
            // modifiersTotal equals quantity × Σ(modifierPrice × modifierQuantity). Example:
            // quantity 2 and one modifier at 0.50 × 1 give 1.00; added to a 6.00 product total,
            // the row shows 7.00.
            for (int i = 0; i < orderCartResponse.getContents().get(position).getQuantity(); i++) {
                if (orderCartResponse.getContents().get(position).getModifiers() != null) {
                    for (int j = 0; j < orderCartResponse.getContents().get(position).getModifiers().size(); j++) {

                        if (modifiersTotal > 0.0) {
                            modifiersTotal = modifiersTotal + (Double.parseDouble(orderCartResponse.getContents().get(position).getModifiers().get(j).getModifierPrice())
                                    * Double.valueOf(orderCartResponse.getContents().get(position).getModifiers().get(j).getQuantity()));
                        } else {
                            modifiersTotal = (Double.parseDouble(orderCartResponse.getContents().get(position).getModifiers().get(j).getModifierPrice())
                                    * Double.valueOf(orderCartResponse.getContents().get(position).getModifiers().get(j).getQuantity()));
                        }

                    }
                }
            }
            // When there are no modifiers, or they total zero, only the product total is shown.
            if (modifiersTotal > 0.0) {
                myViewHolder.orderCartItemPrice.setText(context.getResources().getText(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(productPriceDouble + modifiersTotal));
            } else {
                myViewHolder.orderCartItemPrice.setText(context.getResources().getText(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(productPriceDouble));
            }

            if (orderCartResponse.getContents().get(position).getOriginalProductPrice() != null) {
                // The original price is also multiplied by quantity, and the same modifiersTotal
                // is added, so both prices cover the same modifiers and the difference between
                // them is the product discount alone. Example: original "5.00", quantity 2,
                // modifiers 1.00 give 11.00 struck through, next to 7.00.
                productOriginalPriceDouble = Double.valueOf(orderCartResponse.getContents().get(position).getOriginalProductPrice()) * Double.valueOf(orderCartResponse.getContents().get(position).getQuantity());
                myViewHolder.orderCartItemOriginalPrice.setVisibility(View.VISIBLE);
                strikeThroughText(myViewHolder.orderCartItemOriginalPrice);
                if (modifiersTotal > 0.0) {
                    myViewHolder.orderCartItemOriginalPrice.setText(context.getResources().getText(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(productOriginalPriceDouble + modifiersTotal));
                } else {
                    myViewHolder.orderCartItemOriginalPrice.setText(context.getResources().getText(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(productOriginalPriceDouble));
                }
            } else {
                // INVISIBLE keeps the space of the original price, so row layout doesn't shift
                // between discounted and regular lines.
                myViewHolder.orderCartItemOriginalPrice.setVisibility(View.INVISIBLE);
            }

            // The click handlers read this text back to get the current quantity instead of
            // reading the response.
            myViewHolder.itemCountTxt.setText(String.valueOf(orderCartResponse.getContents().get(position).getQuantity()));
        }

        // Hiding minus at a count of 1 keeps the row's own controls from going below one; removal
        // goes through the remove button.
        if (Integer.parseInt(myViewHolder.itemCountTxt.getText().toString()) == 1) {
            myViewHolder.decrementImg.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.decrementImg.setVisibility(View.VISIBLE);
        }

        myViewHolder.incrementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myViewHolder.incrementImg.setEnabled(false);
                myViewHolder.decrementImg.setEnabled(false);
                // The text view isn't changed here; the new count only shows once the row is bound
                // again with updated contents. Example: text "1" reports 2 and shows the minus
                // button.
                int quantity = Integer.parseInt(myViewHolder.itemCountTxt.getText().toString()) + 1;

                if (quantity == 1) {
                    myViewHolder.decrementImg.setVisibility(View.INVISIBLE);
                    notifier.onQuantityChange(position, quantity);
                } else {
                    myViewHolder.decrementImg.setVisibility(View.VISIBLE);
                    notifier.onQuantityChange(position, quantity);
                }
            }
        });

        myViewHolder.decrementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myViewHolder.incrementImg.setEnabled(false);
                myViewHolder.decrementImg.setEnabled(false);
                // Subtracts one only when the count is above zero, so the reported value is never
                // negative. Example: text "2" reports 1 and hides minus.
                int quantity = Integer.parseInt(myViewHolder.itemCountTxt.getText().toString());

                if (quantity > 0) {
                    quantity = quantity - 1;
                }
                if (quantity == 1) {
                    myViewHolder.decrementImg.setVisibility(View.INVISIBLE);
                    notifier.onQuantityChange(position, quantity);

                } else {
                    myViewHolder.decrementImg.setVisibility(View.VISIBLE);
                    notifier.onQuantityChange(position, quantity);
                }
            }
        });

        myViewHolder.removeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // haveItems is true when the cart had at least one line at tap time; the position
                // is the one captured at bind.
                if (orderCartResponse != null && orderCartResponse.getContents().size() > 0) {
                    notifier.itemSizeIndicator(true, position);
                } else {
                    notifier.itemSizeIndicator(false, position);
                }
            }
        });

        // Only the first thumbnail URL is used. A missing array, an empty array or an empty first
        // URL loads the no-image drawable.
        if (orderCartResponse.getContents().get(position).getProductThumbnailImages() != null && orderCartResponse.getContents().get(position).getProductThumbnailImages().length > 0){
            String[] thumbnailImageUrlArray = orderCartResponse.getContents().get(position).getProductThumbnailImages();
            if (!TextUtils.isEmpty(thumbnailImageUrlArray[0])) {
                ImageLoader.load(thumbnailImageUrlArray[0]).error(R.drawable.order_item_noimage).into(myViewHolder.orderItemImageView);
            }else{
                ImageLoader.load(R.drawable.order_item_noimage).into(myViewHolder.orderItemImageView);
            }

        }else{
            ImageLoader.load(R.drawable.order_item_noimage).into(myViewHolder.orderItemImageView);
        }

        // A new modifiers adapter and layout manager are attached on each bind with modifiers.
        // Nested scrolling is off, so the inner list lays out at full height inside the cart row
        // and doesn't scroll on its own.
        if (orderCartResponse.getContents().get(position).getModifiers() != null){
            cartModifiersAdapter = new OrderCartModifiersAdapter(context, orderCartResponse.getContents().get(position).getModifiers());
            myViewHolder.modifiersRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            myViewHolder.modifiersRecycler.setNestedScrollingEnabled(false);
            myViewHolder.modifiersRecycler.setAdapter(cartModifiersAdapter);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder built for one cart line is never
        // rebound to another position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when a line above is removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // Zero rows when the response or its contents list is null.
        if (orderCartResponse != null && orderCartResponse.getContents() != null) {
            return orderCartResponse.getContents().size();
        }
        return 0;

    }

    /**
     * Only ORs the strike flag in. Lines with no original price hide the view rather than clearing
     * the flag.
     */
    private void strikeThroughText(TextView price) {
        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    class OrderCartAdapterViewHolder extends RecyclerView.ViewHolder {
        private ImageView incrementImg, decrementImg, removeItem;
        private TextView itemCountTxt, itemName, orderCartItemPrice, orderCartItemOriginalPrice;
        private LinearLayout parentMainLyt;
        private ImageView orderItemImageView;
        private RecyclerView modifiersRecycler;

        public OrderCartAdapterViewHolder(View itemView) {
            super(itemView);
            incrementImg = itemView.findViewById(R.id.order_cart_increment_img);
            decrementImg = itemView.findViewById(R.id.order_cart_decrement_img);
            removeItem = itemView.findViewById(R.id.order_cart_remove_item);
            itemCountTxt = itemView.findViewById(R.id.order_cart_item_count_txt);
            itemName = itemView.findViewById(R.id.order_cart_item_name_txt);
            orderCartItemPrice = itemView.findViewById(R.id.order_cart_item_price);
            orderCartItemOriginalPrice = itemView.findViewById(R.id.order_cart_original_price);
            parentMainLyt = itemView.findViewById(R.id.order_cart_main_lyt);
            orderItemImageView = itemView.findViewById(R.id.order_item_imageview);
            modifiersRecycler = itemView.findViewById(R.id.order_cart_modifiers_recycler);
        }
    }

    /**
     * onQuantityChange gets the requested quantity, not the change in quantity. itemSizeIndicator
     * gets whether the cart had contents when remove was tapped, plus the row position.
     */
    public interface onSelectedItemListener {
        void itemSizeIndicator(Boolean haveItems, int position);

        void onQuantityChange(int position, int quantity);
    }

}
