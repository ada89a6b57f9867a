package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpFindTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpFindParkingNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;

import java.util.ArrayList;

/**
 * Asks how many tickets (or parking passes) to buy for the clicked event, then opens the seat
 * selection with the event's parking areas and the same arguments plus "quantity_count".
 */
public class EmvenueTpSelectQuantityFragment extends Fragment {

    /** The list fragment that opened this one; the transitions run from it. */
    public static Fragment quanFragment;

    static final int MAX_QUANTITY = 8;

    private NumberPicker quantityPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emvenue_tp_select_quantity_fragment, container, false);
        quantityPicker = view.findViewById(R.id.number_picker_seat);
        quantityPicker.setMinValue(1);
        quantityPicker.setMaxValue(MAX_QUANTITY);
        Button next = view.findViewById(R.id.save_btn);
        next.setOnClickListener(v -> openSeatSelection(quantityPicker.getValue()));
        return view;
    }

    void openSeatSelection(int quantity) {
        Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        args.putInt("quantity_count", quantity);
        // the event's parking areas go on as "parking_details": to the parking screen, or with tickets to the seats and the cart (its parking to add)
        Fragment next = "tickets".equalsIgnoreCase(args.getString("buyFrom")) ? new EmvenueTpSelectSeatsFragment() : new EmvenueTpSelectParkingSeatsFragment();
        ArrayList<EmvenueTpBuyTickets> events = args.getParcelableArrayList("event_details");
        EmvenueTpBuyTickets event = events.get(args.getInt("clicked_position"));
        new EmvenueTpAPIService(getActivity()).getParking(event.getSeasonCode(), event.getEventCode(), quantity, new EmvenueTpFindParkingNotifier() {
            @Override
            public void onFindParkingSuccess(EmvenueTpFindTickets response) {
                args.putSerializable("parking_details", response);
                open(next, args);
            }

            @Override
            public void onFindParkingFailure(String errorMessage) {
                open(next, args);
            }
        });
    }

    private void open(Fragment next, Bundle args) {
        if (getActivity() == null) return;
        next.setArguments(args);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.buytickets_framecontainer_main, next)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
