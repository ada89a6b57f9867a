/*
 * Spinner adapter that shows one text row per SV card amount, reading the amount string from each
 * list entry. getView inflates a fresh row on every call and ignores the recycled view. The
 * drop-down list reuses getView by passing no convert view.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.model.EcommerceSpinnerSvCards;

import java.util.ArrayList;

public class EcommerceSVProductPriceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<EcommerceSpinnerSvCards> spinnerSvCardAmount;
    private Context context;

    public EcommerceSVProductPriceAdapter(Context context, ArrayList<EcommerceSpinnerSvCards> spinnerSvCardAmount) {
        this.context = context;
        this.spinnerSvCardAmount = spinnerSvCardAmount;
    }

    @Override
    public int getCount() {
        return this.spinnerSvCardAmount.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the list entry, so callers reading the selected
        // item get an Integer index.
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View child, ViewGroup parent) {
        Holder mHolder;

        // Any exception while inflating or binding is printed, and the method returns whatever
        // child holds at that point: the passed-in view if inflation failed, or the new row
        // otherwise.
        try {
            // Inflate the spinner row layout
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            child = inflater.inflate(R.layout.order_spinner_adapter, null);

            mHolder = new Holder();
            mHolder.svAmount = (TextView) child.findViewById(R.id.order_sv_card_amount);
            child.setTag(mHolder);
            mHolder.svAmount.setText(spinnerSvCardAmount.get(pos).getSvCardsAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return child;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // Passing null as the convert view makes the base adapter build each drop-down row through
        // getView again.
        return super.getDropDownView(position, null, parent);
    }

    class Holder {
        private TextView svAmount;
    }

}
