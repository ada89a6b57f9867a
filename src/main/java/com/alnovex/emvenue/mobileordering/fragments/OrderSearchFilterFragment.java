/*
 * Shows the vendor search filter panel: a vertical list of food category types taken from the
 * arguments, and a horizontal row of price filters from a string-array resource. Each food-type
 * selection is saved as JSON under ORDER_FILTERLIST through OrderUtils at the moment it happens,
 * so the saved filter changes even if the panel is closed without applying. Apply raises the
 * static isFilterApplyBtnClicked flag on OrderVendorsDetailsFragment before popping the back
 * stack; close pops without it.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.adapter.OrderFoodFilterTypeAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderPriceFilterAdapter;
import com.alnovex.emvenue.mobileordering.model.OrderCategoryType;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;

import java.util.ArrayList;

/**Fragment for Search Filter in OrderVendorsDetailsScreen
 */
public class OrderSearchFilterFragment extends Fragment {
    private View view;
    private RecyclerView priceSelectionRecycler, filterFoodTypeRecycler;
    private OrderPriceFilterAdapter orderPriceFilterAdapter;
    private OrderFoodFilterTypeAdapter orderFoodFilterTypeAdapter;
    private Button applyButton;
    private ImageView searchCloseImg;
    private ArrayList<OrderCategoryType> categoryTypes;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_search_filter_fragment, container, false);
        initializeUI();
        return view;
    }
    private void initializeUI(){
        if (getArguments() != null) {
            // Without arguments categoryTypes stays null, and null is what the adapter receives.
            categoryTypes = (ArrayList<OrderCategoryType>) getArguments().getSerializable("categoryTypes_list");
        }
        priceSelectionRecycler=view.findViewById(R.id.price_selection_recycler);
        filterFoodTypeRecycler=view.findViewById(R.id.filter_foodtype_recycler);
        // The listener is a field initialised with the instance, so it already exists when it is
        // passed here.
        orderFoodFilterTypeAdapter=new OrderFoodFilterTypeAdapter(getActivity(), categoryTypes, onFilterSelectedItemListener);
        filterFoodTypeRecycler.setAdapter(orderFoodFilterTypeAdapter);
        filterFoodTypeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        // Stops the list from taking part in nested scrolling with a scrolling parent.
        filterFoodTypeRecycler.setNestedScrollingEnabled(false);

        String[] priceFilters = getResources().getStringArray(R.array.order_price_filter);
        orderPriceFilterAdapter=new OrderPriceFilterAdapter(getActivity(),priceFilters);
        priceSelectionRecycler.setAdapter(orderPriceFilterAdapter);
        priceSelectionRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false));
        priceSelectionRecycler.setNestedScrollingEnabled(false);

        applyButton=view.findViewById(R.id.apply_button);
        searchCloseImg=view.findViewById(R.id.order_search_close);

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Apply sets this static flag; closing pops the back stack the same way but
                // leaves the flag untouched.
                OrderVendorsDetailsFragment.isFilterApplyBtnClicked =true;
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        searchCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

    }

    /**
     * Selected food filters are saved for the search result
     */
    OrderFoodFilterTypeAdapter.onFilterSelectedItemListener
            onFilterSelectedItemListener = new OrderFoodFilterTypeAdapter.onFilterSelectedItemListener() {
        @Override
        public void onFilterClick(int position, ArrayList<OrderCategoryType> vendorIds) {
            Gson gson = new Gson();
            // The whole selection from the adapter is serialised on every click and overwrites the
            // previously saved value.
            String vendorIdList = gson.toJson(vendorIds);
            OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_FILTERLIST, vendorIdList);
        }
    };
}
