package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;

/**
 * Asks how many tickets (or parking passes) to buy for the clicked event, then opens the seat
 * selection with the same arguments plus "quantity_count".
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
        boolean tickets = "tickets".equalsIgnoreCase(args.getString("buyFrom"));
        Fragment next = tickets ? new EmvenueTpSelectSeatsFragment() : new EmvenueTpSelectParkingSeatsFragment();
        next.setArguments(args);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.buytickets_framecontainer_main, next)
                .addToBackStack(null)
                .commit();
    }
}
