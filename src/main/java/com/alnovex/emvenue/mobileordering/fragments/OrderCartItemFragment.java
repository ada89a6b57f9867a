/*
 * Shows one cart item: a ViewPager of product images taken from the fragment arguments, a
 * horizontal list of size choices, and a quantity counter with plus and minus buttons.
 * onCreateView inflates the layout, and initializeUI wires up every view and listener. Tapping a
 * pager page stores its position in clickedPosition through the listner field. The full-size
 * button later sends that position, with the images, to the full-screen activity. The count lives
 * in quantity, which starts from the count text in the layout, and each change is written back to
 * that text.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.activity.OrderFullScreenViewActivity;
import com.alnovex.emvenue.mobileordering.adapter.OrderCartImageViewpagerAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderSelectSizeAdapter;

public class OrderCartItemFragment extends Fragment {
    View view;
    private ImageView orderFullSize, orderCartBack;
    private ImageView incrementImg;
    private ImageView decrementImg;
    private TextView itemCountTxt;
    private RecyclerView selectSizeRecycler;
    private OrderSelectSizeAdapter orderSelectSizeAdapter;
    private int clickedPosition = 0;
    String productItems[];
    private int quantity = 0;

    public OrderCartItemFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_cart_item_fragment, container, false);

        initializeUI();

        return view;
    }


    public void initializeUI() {

        selectSizeRecycler = (RecyclerView) view.findViewById(R.id.select_size_recycler);

        orderSelectSizeAdapter = new OrderSelectSizeAdapter(getActivity());
        selectSizeRecycler.setAdapter(orderSelectSizeAdapter);
        selectSizeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off so this horizontal list does not take part in its
        // parent's nested scrolling.
        selectSizeRecycler.setNestedScrollingEnabled(false);

        orderFullSize = (ImageView) view.findViewById(R.id.order_full_size);
        orderCartBack = (ImageView) view.findViewById(R.id.order_cart_back);
        incrementImg = (ImageView) view.findViewById(R.id.increment_img);
        decrementImg = (ImageView) view.findViewById(R.id.decrement_img);
        itemCountTxt = (TextView) view.findViewById(R.id.item_count_txt);

        ViewPager productPager = (ViewPager) view.findViewById(R.id.order_item_pager);
        // The listener field is already set by its initializer when this runs, because field
        // initializers finish before onCreateView; the images come in the "productImages"
        // argument, as the full-screen viewer takes them.
        productItems = getArguments().getStringArray("productImages");
        // Passing listner here is what links page taps to clickedPosition.
        OrderCartImageViewpagerAdapter adapter = new OrderCartImageViewpagerAdapter(listner, getActivity(), productItems);
        productPager.setAdapter(adapter);

        // The layout's starting count text must be a plain integer, or parseInt throws
        // NumberFormatException.
        quantity = Integer.parseInt(itemCountTxt.getText().toString());

        incrementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                increment(v);
            }
        });

        decrementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                decrement(v);
            }
        });

        orderFullSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fullScreen = new Intent(getActivity(), OrderFullScreenViewActivity.class);
                // If no page was tapped, clickedPosition is still 0 and the viewer opens on the
                // first image.
                fullScreen.putExtra("position", clickedPosition);
                fullScreen.putExtra("productImages", productItems);
                getActivity().startActivity(fullScreen);
            }
        });

        orderCartBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Popping the back stack leaves this fragment and shows the one below it.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    OrderCartImageViewpagerAdapter.onSelectedItemListener listner = new OrderCartImageViewpagerAdapter.onSelectedItemListener() {

        @Override
        public void onClick(int pos) {

            clickedPosition = pos;
        }


    };

    public void increment(View view) {
        quantity++;
        display(quantity);
    }

    public void decrement(View view) {
        // The count stops at 0: a tap at 0 changes nothing and leaves the text as it is.
        if (quantity > 0) {
            quantity--;
            display(quantity);
        }
    }

    private void display(int number) {
        // Joining the int to an empty string turns it into text, e.g. 3 becomes "3".
        itemCountTxt.setText("" + number);
    }

}
