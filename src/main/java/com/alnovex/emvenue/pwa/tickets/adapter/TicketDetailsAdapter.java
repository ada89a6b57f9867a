/*
 * Binds one recycler row per event and keeps the chosen quantities in its own map until add to
 * cart. onBindViewHolder builds a price line per ticket type and wires its minus and plus buttons
 * to keys of that map. addToCart reads the same keys back, appends to the four lists it took from
 * ticketDetailsMap, passes each entry to the notifier and then asks it for seat holds. The error
 * line's visibility goes through two static fields of EmvenueTicketDetailsFragment: addToCart
 * writes them and onBindViewHolder reads them, so a row's error line changes only when that row is
 * bound again.
 */
package com.alnovex.emvenue.pwa.tickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.fragments.EmvenueTicketDetailsFragment;
import com.alnovex.emvenue.pwa.tickets.model.TicketEvents;
import com.alnovex.emvenue.pwa.tickets.model.TicketPrice;
import com.alnovex.emvenue.pwa.tickets.model.TicketType;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketPriceAdapterNotifier;
import com.alnovex.emvenue.pwa.tickets.utils.TicketUtility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the events of a ticket offer, each with its price levels and, under each level, its ticket
 * types with their prices and a quantity. Add to cart puts the event's chosen ticket types into the
 * screen's parallel lists of ticketDetailsMap (eventNames, priceCodes, ticketTypes, ticketQuantity)
 * and asks the notifier to hold them. The upgrade row (category "U") proceeds to the upgrade.
 */
public class TicketDetailsAdapter extends RecyclerView.Adapter<TicketDetailsAdapter.MyViewHolder> {
    /**
     * Used to inflate price lines and read string resources while binding; the row layout itself
     * is inflated from the parent's context.
     */
    Context context;
    ArrayList<TicketEvents> events;
    boolean upgrade;
    /**
     * Shared with the screen: the constructor takes the four lists out of it, and the upgrade row
     * reads its minPrice entry on every bind.
     */
    HashMap<String, Object> ticketDetailsMap;
    TicketPriceAdapterNotifier notifier;
    /**
     * These are the same list objects stored in ticketDetailsMap, not copies, so whoever else
     * holds the map sees the entries added here; they stay index-aligned because addToCart always
     * appends to all four together.
     */
    ArrayList<String> eventNames, priceCodes, ticketTypes, ticketQuantity;
    /**
     * Chosen quantities, keyed by row, price level and ticket type ("row:level:type"). They are
     * cleared once a row's choice is sent to be held.
     */
    private final HashMap<String, Integer> quantities = new HashMap<>();

    /**
     * ticketDetailsMap must already hold ArrayList values under eventNames, priceCodes,
     * ticketTypes and ticketQuantity; a value of another class makes its cast throw during
     * construction.
     */
    public TicketDetailsAdapter(Context context, ArrayList<TicketEvents> events, boolean upgrade,
                                HashMap<String, Object> ticketDetailsMap, TicketPriceAdapterNotifier notifier) {
        this.context = context;
        this.events = events;
        this.upgrade = upgrade;
        this.ticketDetailsMap = ticketDetailsMap;
        this.notifier = notifier;
        eventNames = (ArrayList<String>) ticketDetailsMap.get("eventNames");
        priceCodes = (ArrayList<String>) ticketDetailsMap.get("priceCodes");
        ticketTypes = (ArrayList<String>) ticketDetailsMap.get("ticketTypes");
        ticketQuantity = (ArrayList<String>) ticketDetailsMap.get("ticketQuantity");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_ticket_details_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        TicketEvents event = events.get(position);
        // Holders are recycled, so this removes the price lines of whatever event the holder
        // showed before; without it, lines would pile up under the new event.
        holder.priceLayout.removeAllViews();
        // The error line shows only on the row whose index equals the static finalPos while
        // errorLineFlag is set, and addToCart writes both.
        holder.errorTextView.setVisibility(EmvenueTicketDetailsFragment.errorLineFlag && EmvenueTicketDetailsFragment.finalPos == position ? View.VISIBLE : View.GONE);
        // An upgrade row gets no price lines and no quantity controls; its button goes straight to
        // the notifier, and the bind stops here.
        if ("U".equalsIgnoreCase(event.getEventCategory())) {
            Object minPrice = ticketDetailsMap.get("minPrice");
            // With minPrice present, the title is the upgrade label, a space and the value's
            // string form; with it absent, the title is the label alone.
            holder.title.setText(context.getString(R.string.emvenue_ticket_upgrade) + (minPrice == null ? "" : " " + minPrice));
            // Cleared because a recycled holder may still show the date of an earlier event.
            holder.dateTextView.setText("");
            holder.addTextView.setText(R.string.emvenue_ticket_upgrade);
            holder.addTextView.setOnClickListener(view -> notifier.proceedUpgrade());
            return;
        }
        // Falls back to the event name when no description is set.
        holder.title.setText(event.getEventDescription() != null ? event.getEventDescription() : event.getEventName());
        holder.dateTextView.setText(TicketUtility.getWeekFormat(event.getEventDate()));
        holder.addTextView.setText(R.string.emvenue_ticket_add_to_cart);
        // A missing price list counts as empty, which leaves the row with only its title, date and
        // button.
        ArrayList<TicketPrice> prices = event.getTicketPrices() == null ? new ArrayList<>() : event.getTicketPrices();
        for (int level = 0; level < prices.size(); level++) {
            ArrayList<TicketType> types = prices.get(level).getTicketType() == null ? new ArrayList<>() : prices.get(level).getTicketType();
            for (int type = 0; type < types.size(); type++) {
                // One line per ticket type: an event whose two levels have 2 and 3 types gets 5
                // lines, with the level names shown on the 1st and 3rd.
                View line = LayoutInflater.from(context).inflate(R.layout.emvenue_ticket_price_item, holder.priceLayout, false);
                TextView levelTextView = line.findViewById(R.id.price_level_textview);
                TextView quantityTextView = line.findViewById(R.id.quantity_textview);
                // The level's description heads its first ticket type only.
                levelTextView.setText(prices.get(level).getPriceCodeDescription());
                levelTextView.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                ((TextView) line.findViewById(R.id.ticket_type_textview)).setText(types.get(type).getTicketTypeCode());
                ((TextView) line.findViewById(R.id.price_textview)).setText("$" + types.get(type).getPrice());
                // Identifies this line's quantity; for example, "2:1:0" is row 2, second price
                // level, first type. addToCart rebuilds the key from the same indexes, so the
                // order of levels and types must not change between bind and add.
                String key = position + ":" + level + ":" + type;
                // A key that was never set reads as 0, so a fresh or cleared row starts at zero.
                quantityTextView.setText(String.valueOf(quantity(key)));
                line.findViewById(R.id.minus_textview).setOnClickListener(view -> {
                    // Floors at zero: pressing minus at 0 stores 0 again rather than -1.
                    quantities.put(key, Math.max(0, quantity(key) - 1));
                    quantityTextView.setText(String.valueOf(quantity(key)));
                });
                line.findViewById(R.id.plus_textview).setOnClickListener(view -> {
                    // No upper bound is applied to the count.
                    quantities.put(key, quantity(key) + 1);
                    quantityTextView.setText(String.valueOf(quantity(key)));
                });
                holder.priceLayout.addView(line);
            }
        }
        // The listener captures the position it was bound with and acts on that row index.
        holder.addTextView.setOnClickListener(view -> addToCart(position));
    }

    /**
     * Returns the stored count for a key, or 0 when the key has no entry.
     */
    private int quantity(String key) {
        Integer count = quantities.get(key);
        return count == null ? 0 : count;
    }

    /**
     * Puts each ticket type of the row with a quantity into the parallel lists, one entry each, and
     * has the notifier hold them. With nothing chosen, the row shows its error line instead.
     */
    private void addToCart(int position) {
        TicketEvents event = events.get(position);
        ArrayList<TicketPrice> prices = event.getTicketPrices() == null ? new ArrayList<>() : event.getTicketPrices();
        // Both end up holding the codes of the last chosen type, taken in level-then-type order; a
        // null ticketTypeCode at the end is how the method tells that nothing was chosen.
        String priceCode = null, ticketTypeCode = null;
        for (int level = 0; level < prices.size(); level++) {
            ArrayList<TicketType> types = prices.get(level).getTicketType() == null ? new ArrayList<>() : prices.get(level).getTicketType();
            for (int type = 0; type < types.size(); type++) {
                int count = quantity(position + ":" + level + ":" + type);
                // Zero quantities are skipped, so pressing minus back to 0 is the same as never
                // choosing that type.
                if (count == 0) {
                    continue;
                }
                // A merged parking row has no event name of its own; its prices carry theirs.
                String eventName = event.getEventName() != null ? event.getEventName() : prices.get(level).getEventName();
                priceCode = types.get(type).getPriceCode();
                ticketTypeCode = types.get(type).getTicketTypeCode();
                // Each chosen type adds one entry at the same index in all four lists; for
                // example, 2 of type A at level 0 and 1 of type B at level 1 append (…, A, 2) and
                // then (…, B, 1).
                eventNames.add(eventName);
                priceCodes.add(priceCode);
                ticketTypes.add(ticketTypeCode);
                ticketQuantity.add(String.valueOf(count));
                // The notifier receives the same four values one by one, in the same order as the
                // lists.
                notifier.updateEventNames(eventName);
                notifier.updatePriceCodes(priceCode);
                notifier.updateTicketTypes(ticketTypeCode);
                notifier.updateTicketQuantity(String.valueOf(count));
            }
        }
        // Records which row the result belongs to; onBindViewHolder compares each row's position
        // with this.
        EmvenueTicketDetailsFragment.finalPos = position;
        // Set when no type had a quantity and cleared otherwise; rebinding the row then shows or
        // hides its error line.
        EmvenueTicketDetailsFragment.errorLineFlag = ticketTypeCode == null;
        notifyItemChanged(position);
        if (ticketTypeCode != null) {
            // Iterates over a copy of the keys, because removing entries while walking the map's
            // own key set would fail. The colon in the prefix keeps row 1 from also clearing the
            // keys of row 11.
            for (String key : new ArrayList<>(quantities.keySet())) {
                if (key.startsWith(position + ":")) {
                    quantities.remove(key);
                }
            }
            // Only one hold request is made per add, and it carries the codes of the last chosen
            // type; the earlier types reach the notifier only through the update calls above.
            notifier.callTicketSeatHolds(priceCode, ticketTypeCode);
        }
    }

    @Override
    public int getItemCount() {
        // A null event list shows as an empty list.
        return events == null ? 0 : events.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so every later bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, dateTextView, errorTextView, addTextView;
        LinearLayout priceLayout;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            dateTextView = (TextView) view.findViewById(R.id.event_date_textview);
            errorTextView = (TextView) view.findViewById(R.id.error_textview);
            addTextView = (TextView) view.findViewById(R.id.add_textview);
            priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
        }
    }
}
