/*
 * Feeds an expandable list of transfer-history entries in which each group is a header string with
 * exactly one child, the transfer record found in a map by the ID at the same index of a parallel
 * ID list. Group rows show the header, an expand indicator and a pending or accepted status read
 * from that record. Child rows show recipient email, amount and date, plus a cancel button for
 * transfers not yet accepted, which hands the transfer's numeric id to
 * EcommerceCancelTransferNotifier. The header and ID lists must stay in step, index for index.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.model.EcomTransferHistoryResponse;
import com.alnovex.venuewallet.notifiers.EcommerceCancelTransferNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

import java.util.HashMap;
import java.util.List;

public class EcommerceTransferHistoryAdapter
        extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    /**
     * Keyed by the ID strings in _listDataID, not by the header text.
     */
    private HashMap<String, EcomTransferHistoryResponse> _listDataChild;
    private List<String> _listDataID;
    private EcommerceCancelTransferNotifier notifier;

    public EcommerceTransferHistoryAdapter(Context context, EcommerceCancelTransferNotifier notifier, List<String> listDataHeader,
                                           List<String> listDataID, HashMap<String, EcomTransferHistoryResponse> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this._listDataID = listDataID;
        this.notifier = notifier;
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // childPosition is ignored since each group has a single child; the result is null when
        // the map has no entry for the group's ID.
        return this._listDataChild.get(this._listDataID.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final EcomTransferHistoryResponse transferBenefitsResponse = (EcomTransferHistoryResponse) getChild(groupPosition, childPosition);

        final LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new layout is inflated on every call, so button visibility and texts start from the
        // layout defaults and never from an earlier record.
        convertView = infalInflater.inflate(R.layout.ecom_transfer_history_child_layout, null);

        TextView toText = (TextView) convertView.findViewById(R.id.transferto_value);
        TextView dateText = (TextView) convertView.findViewById(R.id.transferdate_value);
        TextView amountText = (TextView) convertView.findViewById(R.id.transferto_amount_value);
        TextView benifitsText = (TextView) convertView.findViewById(R.id.transferto_benefits_value);
        final Button cancelBtn = (Button) convertView.findViewById(R.id.cancel_tranfer);
        // Hidden first so that a null record, or an accepted one, shows no cancel button.
        cancelBtn.setVisibility(View.GONE);
        if (transferBenefitsResponse != null) {
            // A null or empty email leaves the recipient field at its layout default.
            if (transferBenefitsResponse.getEmail() != null && !transferBenefitsResponse.getEmail().isEmpty()) {
                toText.setText(transferBenefitsResponse.getEmail());
            }

            if (!transferBenefitsResponse.isAccepted()) {
                cancelBtn.setVisibility(View.VISIBLE);

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id string must parse as an int; otherwise parseInt throws
                        // NumberFormatException when the button is tapped.
                        notifier.onEcomCancelTransferClick(Integer.parseInt(transferBenefitsResponse.getId()));
                    }
                });
            } else {
                cancelBtn.setVisibility(View.GONE);
            }
            // The amount string is parsed to a double, where null throws NullPointerException and
            // non-numeric text throws NumberFormatException, then rounded by roundTwoDecimals and
            // prefixed with the currency string resource; for example "12.5" reaches the rounding
            // as 12.5.
            String amount = _context.getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(
                    Double.parseDouble(transferBenefitsResponse.getAmount())));
            amountText.setText(amount);
            // Every non-null record shows the fixed text "Yes" in the benefits field.
            benifitsText.setText("Yes");
            String date = null;
            // A null date leaves the date field at its layout default.
            if (transferBenefitsResponse.getDate() != null) {
                date = EcommerceWalletUtility.changeDate(transferBenefitsResponse.getDate(), "EEE, MMM dd, hh:mmaa");
                dateText.setText(date);

            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at one even when the map lacks the group's ID; that child then renders with only
        // the layout defaults and no cancel button.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Unlike child rows, group rows reuse convertView and inflate only when none is passed in.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.ecom_transfer_history_section_layout, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);
        lblListHeader.setTextColor(_context.getResources().getColor(R.color.wallet_black));

        ImageView image = (ImageView) convertView
                .findViewById(R.id.ivGroupIndicator);
        image.setSelected(isExpanded);
        TextView status = (TextView) convertView.findViewById(R.id.transfer_status);
        EcomTransferHistoryResponse data = (EcomTransferHistoryResponse) this.getChild(groupPosition, 0);
        // The status comes from the group's single child: pending only when a record exists and is
        // not accepted, so a missing record shows as accepted.
        if (data != null && !data.isAccepted()) {
            status.setText(_context.getResources().getString(R.string.ecom_transfer_history_pending));
        } else {
            status.setText(_context.getResources().getString(R.string.ecom_transfer_history_accepted));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
