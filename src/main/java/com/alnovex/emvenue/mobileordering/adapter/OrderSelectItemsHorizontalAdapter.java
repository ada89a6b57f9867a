/*
 * Shows the modifier options of one modifier group as a horizontal row of tappable cards, each
 * with a name and, when above zero, a price. A tap flips the option's selected flag in the
 * caller's list, reports the new state with the option index and group index through
 * HorizontalItemClickListener, then rebinds every row. Selected cards are filled with the saved
 * order info's branding colour, or the resource branding colour when none is set, and get white or
 * black text picked by OrderUtils.isColorDark for contrast. Sold-out options are styled last, so
 * their greyed look and disabled click win over any selection styling.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.OrderModifierGrouping;
import com.alnovex.emvenue.mobileordering.model.OrderModifiers;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;

import java.util.ArrayList;

public class OrderSelectItemsHorizontalAdapter extends RecyclerView.Adapter<OrderSelectItemsHorizontalAdapter.OrderSelectItemsHorizontalAdapterViewHolder> {
    /**
     * Receives every tap result, so the host can update the order after the flag in modifiers has
     * already changed.
     */
    HorizontalItemClickListener itemClickListner;
    ArrayList<OrderModifierGrouping> modifierGrouping;
    Context context;
    /**
     * Index of the last tapped row, -1 until the first tap; it is kept across rebinds.
     */
    int selectedItem = -1;
    private LayoutInflater inflater;
    /**
     * The caller's own list object, not a copy, so selected flags flipped here are visible to
     * whoever passed it in.
     */
    private ArrayList<OrderModifiers> modifiers;
    /**
     * Index of this modifier group among its siblings, passed back unchanged as the third listener
     * argument so the host knows which group the tap belongs to.
     */
    private int modifierPosition;

    /**
     * position is the group index, not a row index; the raw modifierGrouping list is assigned to a
     * typed field unchecked.
     */
    public OrderSelectItemsHorizontalAdapter(Context context, ArrayList modifierGrouping, HorizontalItemClickListener itemClickListner, ArrayList<OrderModifiers> modifiers, int position) {
        inflater = LayoutInflater.from(context);
        this.modifierGrouping = modifierGrouping;
        this.itemClickListner = itemClickListner;
        this.context = context;
        this.modifiers = modifiers;
        this.modifierPosition = position;

    }

    @Override
    public OrderSelectItemsHorizontalAdapterViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the view to the parent itself; passing
        // parent still lets the layout params from the XML apply.
        View view = inflater.inflate(R.layout.order_item_quantity_listitem_layout, parent, false);
        OrderSelectItemsHorizontalAdapterViewHolder holder = new OrderSelectItemsHorizontalAdapterViewHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(final OrderSelectItemsHorizontalAdapterViewHolder holder, final int position) {
        String infoColor = null;

        String color = null;
        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null) {
            color = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getMobileOrderingBrandingColor();
        }
        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null) {
            infoColor = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getMobileOrderingBrandingColor();
        }

        holder.itemVolumeTxt.setText(modifiers.get(position).getModifierName());

        // A null price clears and hides the price view; a value that is not a number makes
        // parseDouble throw, and "0" or a negative value hides the price.
        if (modifiers.get(position).getModifierPrice() != null) {
            if (Double.parseDouble(modifiers.get(position).getModifierPrice()) > 0) {
                holder.priceTxt.setText(context.getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(Double.parseDouble(modifiers.get(position).getModifierPrice())));
                holder.priceTxt.setVisibility(View.VISIBLE);
            } else {
                holder.priceTxt.setVisibility(View.GONE);
            }
        } else {
            holder.priceTxt.setText("");
            holder.priceTxt.setVisibility(View.GONE);
        }

        // The listener captures this bind's position; notifyDataSetChanged below rebinds every
        // row, so each listener is replaced with a fresh position.
        holder.orderMainLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedItem = position;

                // The flag is read before it is flipped, so this branch handles a tap that
                // deselects the option.
                if (modifiers.get(position).getSelected()) {
                    String infoColor = null;
                    if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null) {
                        infoColor = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getMobileOrderingBrandingColor();
                    }
                    // A non-empty branding colour other than a lone "#" must be a format
                    // Color.parseColor accepts, or the tap throws IllegalArgumentException.
                    if (infoColor != null && !infoColor.isEmpty() && !infoColor.equalsIgnoreCase("#")) {

                        // Dark branding colour gets white text, light gets black; the rebind
                        // triggered below resets these colours to the unselected ones.
                        if (OrderUtils.isColorDark(Color.parseColor(infoColor))) {
                            holder.itemVolumeTxt.setTextColor(context.getResources().getColor(R.color.order_white));
                            holder.priceTxt.setTextColor(context.getResources().getColor(R.color.order_white));

                        } else {
                            holder.itemVolumeTxt.setTextColor(context.getResources().getColor(R.color.order_black));
                            holder.priceTxt.setTextColor(context.getResources().getColor(R.color.order_black));

                        }
                    } else {
                        if (OrderUtils.isColorDark(context.getResources().getColor(R.color.mobileordering_branding_color))) {
                            holder.itemVolumeTxt.setTextColor(context.getResources().getColor(R.color.order_white));
                            holder.priceTxt.setTextColor(context.getResources().getColor(R.color.order_white));

                        } else {
                            holder.itemVolumeTxt.setTextColor(context.getResources().getColor(R.color.order_black));
                            holder.priceTxt.setTextColor(context.getResources().getColor(R.color.order_black));

                        }

                    }
                    // The flag is updated before the listener is called, so the host sees the list
                    // already in its new state.
                    modifiers.get(position).setSelected(false);
                    itemClickListner.onModifierClick(false, position, modifierPosition);
                } else {
                    modifiers.get(position).setSelected(true);
                    itemClickListner.onModifierClick(true, position, modifierPosition);
                }

                // Rebinds the whole list rather than one row, so every card's background follows
                // its current flag.
                notifyDataSetChanged();

            }


        });
        // Only the last tapped row enters here; the block after it restyles every row from the
        // same selected flag, so the tapped row ends up with that block's look.
        if (selectedItem == position) {
            if (modifiers.get(position).getSelected()) {

                GradientDrawable shape = new GradientDrawable();
                if (color != null && !color.isEmpty() && !color.equalsIgnoreCase("#")) {
                    shape.setColor(Color.parseColor(color));
                } else {
                    shape.setColor(context.getResources().getColor(R.color.mobileordering_branding_color));
                }

                // GradientDrawable takes the corner radius in pixels, so the rounding does not
                // scale with screen density.
                shape.setCornerRadius(10f);//Set the corner radius

                // Stroke width is 1 pixel, grey, drawn around the fill.
                shape.setStroke(1, context.getResources().getColor(R.color.order_gray));//Define the border width and color

                //Apply the shape to the drawable container

                holder.orderMainLyt.setBackground(shape);
            } else {

                GradientDrawable shape = new GradientDrawable();
                shape.setColor(context.getResources().getColor(R.color.order_white));//Specify the background color

                shape.setCornerRadius(10f);//Set the corner radius

                shape.setStroke(1, context.getResources().getColor(R.color.order_gray));//Define the border width and color

                //Apply the shape to the drawable container

                holder.orderMainLyt.setBackground(shape);
                holder.itemVolumeTxt.setTextColor(context.getResources().getColor(R.color.order_quantity_item_txt_color));
                holder.priceTxt.setTextColor(context.getResources().getColor(R.color.order_quantity_item_txt_color));

            }

        }
        // Every row's look is decided here from its flag alone, so a recycled holder never keeps
        // another row's styling.
        if (modifiers.get(position).getSelected()) {

            GradientDrawable shape = new GradientDrawable();
            //Specify the background color
            if (color != null && !color.isEmpty() && !color.equalsIgnoreCase("#")) {
                shape.setColor(Color.parseColor(color));
            } else {
                shape.setColor(context.getResources().getColor(R.color.mobileordering_branding_color));
            }
            shape.setCornerRadius(10f);//Set the corner radius
            shape.setStroke(1, context.getResources().getColor(R.color.order_gray));//Define the border width and color

            //Apply the shape to the drawable container
            holder.orderMainLyt.setBackground(shape);

            // The branding colour is read again for the text, with the same fallback rule as the
            // fill, so text contrast matches the fill colour.
            if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null) {
                infoColor = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getMobileOrderingBrandingColor();
            }
            if (infoColor != null && !infoColor.isEmpty() && !infoColor.equalsIgnoreCase("#")) {
                if (OrderUtils.isColorDark(Color.parseColor(infoColor))) {
                    holder.itemVolumeTxt.setTextColor(context.getResources().getColor(R.color.order_white));
                    holder.priceTxt.setTextColor(context.getResources().getColor(R.color.order_white));

                } else {
                    holder.itemVolumeTxt.setTextColor(context.getResources().getColor(R.color.order_black));
                    holder.priceTxt.setTextColor(context.getResources().getColor(R.color.order_black));

                }
            } else {

                if (OrderUtils.isColorDark(context.getResources().getColor(R.color.mobileordering_branding_color))) {
                    holder.itemVolumeTxt.setTextColor(context.getResources().getColor(R.color.order_white));
                    holder.priceTxt.setTextColor(context.getResources().getColor(R.color.order_white));
                } else {
                    holder.itemVolumeTxt.setTextColor(context.getResources().getColor(R.color.order_black));
                    holder.priceTxt.setTextColor(context.getResources().getColor(R.color.order_black));
                }
            }
        } else {


            // Unselected cards get a white fill with the same grey border and the neutral item
            // text colour.
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(context.getResources().getColor(R.color.order_white));//Specify the background color

            shape.setCornerRadius(10f);//Set the corner radius

            shape.setStroke(1, context.getResources().getColor(R.color.order_gray));//Define the border width and color

            //Apply the shape to the drawable container

            holder.orderMainLyt.setBackground(shape);
            holder.itemVolumeTxt.setTextColor(context.getResources().getColor(R.color.order_quantity_item_txt_color));
            holder.priceTxt.setTextColor(context.getResources().getColor(R.color.order_quantity_item_txt_color));

        }

        // Applied last, so a sold-out option shows greyed out even when its flag is true.
        if (modifiers.get(position).isSoldOut()) {
            // Must come after setOnClickListener, because setting a listener makes the view
            // clickable again.
            holder.orderMainLyt.setClickable(false);
            holder.orderMainLyt.setBackground(inflater.getContext().getResources().getDrawable(R.drawable.order_grayout_bg));
            holder.itemVolumeTxt.setTextColor(context.getResources().getColor(R.color.order_quantity_item_txt_color_grayout));
            holder.priceTxt.setTextColor(context.getResources().getColor(R.color.order_quantity_item_txt_color_grayout));


        } else {
            // Restores clickability because this holder may earlier have shown a sold-out option.
            holder.orderMainLyt.setClickable(true);
        }

    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (modifiers != null)
            return modifiers.size();
        else
            return 0;

    }

    /**
     * isSelected is the flag after the tap, position the option index in modifiers,
     * modifierPosition the group index given to the constructor.
     */
    public interface HorizontalItemClickListener {
        public void onModifierClick(Boolean isSelected, int position, int modifierPosition);
    }

    /**
     * Looks up the three views once per holder so binds avoid repeated findViewById calls.
     */
    class OrderSelectItemsHorizontalAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView itemVolumeTxt;
        TextView priceTxt;
        private LinearLayout orderMainLyt;


        public OrderSelectItemsHorizontalAdapterViewHolder(View itemView) {
            super(itemView);
            itemVolumeTxt = (TextView) itemView.findViewById(R.id.item_volume_txt);
            priceTxt = (TextView) itemView.findViewById(R.id.price_txt);
            orderMainLyt = (LinearLayout) itemView.findViewById(R.id.order_main_lyt);

        }
    }
}
