/*
 * Builds one text row per ticket of the chosen transfer and shows the rows in a plain ListView
 * using the platform's simple_list_item_1 layout; the back image pops the fragment stack. Each row
 * reads "name - date", with the expired label added when EmvenueTpUtility.isDateExpired returns
 * true for the ticket's date.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;

import java.util.ArrayList;

/**
 * The tickets of one transfer ("ticketsListResponse" at "position"): each with its date, expired
 * ones marked.
 */
public class EmvenueTpTransferEventsFragment extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emvenue_tp_transfer_events_fragment, container, false);
        ArrayList<String> rows = new ArrayList<>();
        if (getArguments() != null) {
            ArrayList<EmvenueTpMyTransfers> transfers = (ArrayList<EmvenueTpMyTransfers>) getArguments().getSerializable("ticketsListResponse");
            // getInt returns 0 when "position" is missing, so the first transfer is shown.
            int position = getArguments().getInt("position");
            // A missing list, an out-of-range position, or a transfer with no tickets leaves rows
            // empty, so the screen shows an empty list instead of throwing.
            if (transfers != null && position >= 0 && position < transfers.size() && transfers.get(position).getTransfers() != null) {
                for (EmvenueTpTransfers transfer : transfers.get(position).getTransfers()) {
                    String row = transfer.getItemName() + " - " + EmvenueTpUtility.getDateTime(transfer.getItemDate());
                    if (EmvenueTpUtility.isDateExpired(transfer.getItemDate())) {
                        row += " " + getString(R.string.emvenue_tp_transfer_expired);
                    }
                    rows.add(row);
                }
            }
        }
        ListView list = view.findViewById(R.id.transfer_ticket_listview);
        // The rows are built once here; the list does not change while the screen is open.
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        // Back pops the fragment stack rather than finishing the activity.
        view.findViewById(R.id.emvenue_tp_back_img).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return view;
    }
}
