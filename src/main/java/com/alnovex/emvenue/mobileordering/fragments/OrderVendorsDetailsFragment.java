/*
 * Lists the venue's vendors for mobile ordering: it fetches vendor locations, flattens each map's
 * points of interest into one RecyclerView list, and lets the user search by title, filter by map
 * level, open order history or pick a vendor's menu. initializeUI runs on each onResume and either
 * reuses the cached OrderVendorLocation, applies a pending filter, or calls the vendor API.
 * verticalVendorListAdapter then rebuilds orderPoiList, which the click listener,
 * callMenuListFragment and sortingBasedOnSectionSelection index by position. Vendor and cart ids
 * are kept as OrderUtils keys, so switching vendor while a cart id is stored first asks to clear
 * that cart.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.adapter.OrderVendorListAdapter;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderCategoryType;
import com.alnovex.emvenue.mobileordering.model.OrderMaps;
import com.alnovex.emvenue.mobileordering.model.OrderPoiList;
import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;
import com.alnovex.emvenue.mobileordering.notifier.OrderGetCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderRemoveCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderVendorLocationsNotifier;
import com.alnovex.emvenue.mobileordering.notifier.VendorListBackPressed;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.emvenue.model.EmvenueMyOrdersResults;
import com.alnovex.venuewallet.utils.MobileOrderingPageDetailsEnum;
import com.lanmefen.utils.network.images.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Acts as the search box's TextWatcher, so each edit re-runs the list build with the typed text as
 * a title filter.
 */
public class OrderVendorsDetailsFragment extends Fragment implements TextWatcher, VendorListBackPressed {

    private View view;
    /**
     * Read and cleared in initializeUI: when true and vendor data is cached, the next resume
     * rebuilds filterList from categoryTypes instead of showing the last list.
     */
    public static boolean isFilterApplyBtnClicked;
    private RecyclerView orderCategoriesRecycler;
    private OrderVendorListAdapter orderVendorListAdapter;
    /**
     * Null means no filter has been applied yet, and initializeUI then shows every map; an empty
     * list means a filter matched nothing, and the empty-state UI is shown instead.
     */
    private ArrayList<OrderMaps> filterList;
    /**
     * Set only in the vendor API success callback, together with categoryTypes, and kept across
     * resumes so returning from a child fragment can skip the network call.
     */
    private OrderVendorLocation orderVendorLocation;
    /**
     * Points at the most recently created view's fragment; null until onCreateView first runs.
     */
    private static OrderVendorsDetailsFragment instance;
    /**
     * Local copies of the stored vendor id and cart id, refreshed from OrderUtils whenever the
     * click listener or callOrderListApi needs them.
     */
    private String vendorId;
    private String cartId;
    private ProgressBar progressBar;
    private RelativeLayout myOrderBtnLayout;
    private ShimmerFrameLayout myOrderButtonShimmer;
    private RelativeLayout noDataLayout;
    private TextView noDataTxt;
    private TextView orderLocationTxt;
    /**
     * One entry per map, named by the map's level name and enabled by default; it is handed to the
     * filter screen and read back by filteringVendorList.
     */
    private ArrayList<OrderCategoryType> categoryTypes;
    private Button orderMyordersBtn;
    private RelativeLayout sortSectionLayout;
    private EditText searchEditText;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; the L suffix makes the whole product long.
     */
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    private ImageView searchFilterOption;
    private RelativeLayout searchTxtLayout;
    private TextView sortSectionName;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Only inflates the layout; all view lookups and data loading happen in initializeUI from
        // onResume, so they also rerun when this fragment comes back from the back stack.
        view = inflater.inflate(R.layout.order_vendor_list_fragment, container, false);
        instance = this;
        return view;
    }

    public static OrderVendorsDetailsFragment getInstance() {
        return instance;
    }

    /**
     * Binds the views, sets their visibility from resources and stored order info, then chooses
     * how to fill the list: pending filter, cached data or a fresh API call, in that order of
     * preference.
     */
    private void initializeUI() {
        // sponsorship image
        RelativeLayout sponsorSipLayout = view.findViewById(R.id.sponsorship_bar);
        ImageView sponsorSipImage = view.findViewById(R.id.sponsor_img);
        String sponsorship = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingSponsorshipMenuId();
        String sponsorshipImage = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSponsorshipImage();
        // The sponsor bar appears only when a sponsorship menu id is stored and the image URL is
        // non-empty; otherwise it is removed from layout.
        if (sponsorship != null && sponsorshipImage != null && !sponsorshipImage.isEmpty()) {
            sponsorSipLayout.setVisibility(View.VISIBLE);
            ImageLoader.load(sponsorshipImage).into(sponsorSipImage);
        } else
            sponsorSipLayout.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.order_progressbar);
        sortSectionLayout = view.findViewById(R.id.order_sort_section_layout);

        // Uses the activity's header views, so the title is set by whichever screen resumes last.
        headerHandling();
        //shimmer effect
        myOrderButtonShimmer = view.findViewById(R.id.order_myorder_button_shimmer);

        orderCategoriesRecycler = view.findViewById(R.id.order_categories_recycler);
        searchFilterOption = view.findViewById(R.id.order_search_filter_option);
        searchEditText = view.findViewById(R.id.order_search_edittext);
        searchEditText.addTextChangedListener(this);
        myOrderBtnLayout = view.findViewById(R.id.order_vendor_details_myorders);
        // Re-enabled on every resume because the click handler disables it to stop a second tap
        // from stacking another history fragment.
        myOrderBtnLayout.setEnabled(true);
        noDataLayout = view.findViewById(R.id.order_no_data_layout);
        noDataTxt = view.findViewById(R.id.order_no_data_description);
        orderLocationTxt = view.findViewById(R.id.order_pickup_location);
        searchTxtLayout = view.findViewById(R.id.order_search_lyt);
        sortSectionName = view.findViewById(R.id.order_sort_section_name);
        orderMyordersBtn = view.findViewById(R.id.order_vendor_details_myorders_btn);
        EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(orderMyordersBtn);
        // Both flags off hides the whole search row; with one off, only the matching control is
        // hidden, so the row stays for the other.
        if (!getActivity().getResources().getBoolean(R.bool.order_vendor_search_enabled) && !getActivity().getResources().getBoolean(R.bool.order_vendor_filter_enabled))
            searchTxtLayout.setVisibility(View.GONE);
        else if (!getActivity().getResources().getBoolean(R.bool.order_vendor_search_enabled))
            searchEditText.setVisibility(View.GONE);
        else if (!getActivity().getResources().getBoolean(R.bool.order_vendor_filter_enabled))
            searchFilterOption.setVisibility(View.GONE);

        // A non-empty selected seat switches the heading to the in-seat title; otherwise the
        // layout's text is kept.
        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSelectedSeatDetail() != null && EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSelectedSeatDetail().length() > 0) {
            orderLocationTxt.setText(R.string.in_seat_order_vendor_title);
        }

        orderCategoriesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        orderCategoriesRecycler.setNestedScrollingEnabled(false);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(orderCategoriesRecycler.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.order_my_categories_divider));
        orderCategoriesRecycler.addItemDecoration(itemDecorator);

        // Runs before the list is built so an expired cart is cleared first; a stored date that
        // does not match the expected pattern throws ParseException, which is only printed here
        // and leaves the cart as it was.
        try {
            checkCartCreatedTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        searchFilterOption.setOnClickListener(view -> {
            OrderSearchFilterFragment orderSearchFilterFragment = new OrderSearchFilterFragment();
            Bundle bundle = new Bundle();
            // Passes the same categoryTypes list that filteringVendorList later reads when the
            // filter flag is set.
            bundle.putSerializable("categoryTypes_list", categoryTypes);
            orderSearchFilterFragment.setArguments(bundle);
            loadFragment(orderSearchFilterFragment, "filter_fragment");
        });
        myOrderBtnLayout.setOnClickListener(view -> {
            myOrderBtnLayout.setEnabled(false);
            MyOrdersHistoryFragment myOrdersHistoryFragment = new MyOrdersHistoryFragment();
            loadFragment(myOrdersHistoryFragment, "order_fragment");
        });
        // Worked case: after the filter screen sets the flag and this fragment resumes with cached
        // maps, the first branch rebuilds filterList; on a later resume the flag is false, so the
        // second branch reuses that filterList.
        if (orderVendorLocation != null && orderVendorLocation.getMaps() != null && orderVendorLocation.getMaps().size() > 0 && isFilterApplyBtnClicked) {
            filteringVendorList();
            isFilterApplyBtnClicked = false;
        } else if (orderVendorLocation != null && orderVendorLocation.getMaps() != null && orderVendorLocation.getMaps().size() > 0 && !isFilterApplyBtnClicked) {
            if (filterList != null) {
                if (filterList.size() > 0) {
                    displayListUI();
                    verticalVendorListAdapter(filterList, "");
                } else {
                    displayEmptyListUI();
                }
            } else if (orderVendorLocation != null && orderVendorLocation.getMaps() != null && orderVendorLocation.getMaps().size() > 0) {
                displayListUI();
                verticalVendorListAdapter(orderVendorLocation.getMaps(), "");
            }
        } else {
            // No cached data, so the spinner stays up until the vendor callback replaces it with
            // the list or the empty state.
            progressBar.setVisibility(View.VISIBLE);
            callVendorLocationsAPI();
        }

        // Runs on every resume, whichever branch above was taken.
        callOrderListApi();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    private void headerHandling() {
        // Looks in the host activity, not this fragment's view; when the activity has no such
        // header nothing is changed.
        RelativeLayout headerlayout = getActivity().findViewById(R.id.order_main_header_layout);
        if (headerlayout != null) {
            headerlayout.setVisibility(View.VISIBLE);
            TextView titleview = getActivity().findViewById(R.id.order_title_textview);
            if (titleview != null) {
                String pageTitleText = OrderUtils.getInstance(getActivity()).getTitle(MobileOrderingPageDetailsEnum.VENDOR_LIST.getTypeCode());
                // A blank or whitespace-only configured title falls back to the default mobile
                // ordering header string.
                if (pageTitleText != null && pageTitleText.trim().length() > 0)
                    titleview.setText(pageTitleText);
                else
                    titleview.setText(getResources().getString(R.string.mobile_ordering_header));

            }
        }
    }

    /**
     * Replaces the shared order container and pushes the transaction with the same string as tag
     * and back-stack name, so Back pops to this fragment and onResume rebuilds it.
     */
    private void loadFragment(Fragment fragment, String addToBackStack) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.order_frame_layout, fragment, addToBackStack);
        transaction.addToBackStack(addToBackStack);
        transaction.commit();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit rebuilds from the full map list, not from filterList, so typing shows title
        // matches across all maps.
        String cs = editable.toString();
        if (cs != null)
            if (orderVendorLocation != null && orderVendorLocation.getMaps() != null)
                verticalVendorListAdapter(orderVendorLocation.getMaps(), cs);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void callVendorLocationsAPI() {
        // The callback replaces the cached data, saves it as JSON under ORDER_EXTERNAL_VENDORDATA,
        // and rebuilds categoryTypes from the new maps.
        EmvenueMobileOrderMaster.getInstance(getActivity()).getVendorList(new OrderVendorLocationsNotifier() {
            @Override
            public void onOrderVendorLocationSuccess(OrderVendorLocation orderVendorLocation1) {
                orderVendorLocation = orderVendorLocation1;
                OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORDATA, new Gson().toJson(orderVendorLocation));
                // Reset before the null checks so a failed or empty response leaves an empty
                // category list rather than the previous one.
                categoryTypes = new ArrayList<>();
                if (orderVendorLocation != null) {
                    if (orderVendorLocation.getMaps() != null && orderVendorLocation.getMaps().size() > 0) {
                        for (OrderMaps map : orderVendorLocation.getMaps()) {
                            OrderCategoryType orderCategoryType = new OrderCategoryType();
                            orderCategoryType.setCategoryName(map.getLevelName());
                            orderCategoryType.setCheckBoxEnable(true);
                            // One category per map in map order; duplicate level names give
                            // duplicate entries.
                            categoryTypes.add(orderCategoryType);
                        }
                        displayListUI();
                        verticalVendorListAdapter(orderVendorLocation.getMaps(), "");
                    } else {
                        displayEmptyListUI();
                    }
                } else {
                    displayEmptyListUI();
                }
            }

            @Override
            public void onOrderVendorLocationFailure() {
                displayEmptyListUI();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initializeUI();
    }

    /**
     * Hides the sort bar, location heading and spinner and shows the no-vendors message; the
     * RecyclerView's visibility is not changed here.
     */
    private void displayEmptyListUI() {
        sortSectionLayout.setVisibility(View.GONE);
        orderLocationTxt.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        orderLocationTxt.setVisibility(View.GONE);
        noDataTxt.setText(R.string.order_all_vendors_not_available);
    }

    private void displayListUI() {
        noDataLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        orderCategoriesRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps each map whose level name equals the name of an enabled category, comparing
     * case-sensitively. With maps [A, B, A] the categories are [A, B, A]; if all are enabled, map
     * 0 matches categories 0 and 2 and is added twice, and map 2 likewise.
     */
    private void filteringVendorList() {
        filterList = new ArrayList<>();
        if (orderVendorLocation != null && orderVendorLocation.getMaps() != null) {
            for (int i = 0; i < orderVendorLocation.getMaps().size(); i++) {
                for (int j = 0; j < categoryTypes.size(); j++) {
                    if (categoryTypes.get(j).getCheckBoxEnable())
                        if (categoryTypes.get(j).getCategoryName().equals(orderVendorLocation.getMaps().get(i).getLevelName())) {
                            filterList.add(orderVendorLocation.getMaps().get(i));
                        }
                }
            }
        }

        if (filterList != null && filterList.size() > 0) {
            // Clearing the adapter sends verticalVendorListAdapter down its fresh-adapter branch
            // for the filtered list.
            orderVendorListAdapter = null;
            displayListUI();
            verticalVendorListAdapter(filterList, "");
        } else {
            displayEmptyListUI();
        }
    }

    /**
     * Clears the stored cart if it was created more than one day before now; with no stored
     * creation date it does nothing.
     */
    private void checkCartCreatedTime() throws ParseException {
        String cartCreatedDate = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_CREATED_DATE);
        if (cartCreatedDate != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.z");
            Calendar calendar = Calendar.getInstance();
            // Formatting now and parsing it back with the same pattern drops milliseconds, so both
            // dates are compared at seconds precision.
            String time = simpleDateFormat.format(calendar.getTime());
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.z");
            Date currentDate = simpleDateFormat.parse(time);
            Date cartCreatedDateTime = simpleDateFormat.parse(cartCreatedDate);
            // Math.abs makes a creation date in the future count by its distance too. Example:
            // created 24 h 0 min 1 s ago gives 86,401,000 > 86,400,000, so the cart is removed;
            // exactly 24 h is not.
            long diff = Math.abs(currentDate.getTime() - cartCreatedDateTime.getTime());
            boolean hasOneDayPassed = diff > MILLIS_PER_DAY;
            if (hasOneDayPassed) {
                removeCompleteCartItemsApi(0, false);
            }

        }
    }

    /**
     * Deletes the stored cart through the API and, on success, forgets its id and the alcohol
     * modifier; when callMenuList is true it then opens the menu for pos. With no stored cart id
     * it skips the API and, if asked, opens the menu directly.
     */
    private void removeCompleteCartItemsApi(final int pos, final Boolean callMenuList) {
        progressBar.setVisibility(View.VISIBLE);
        String key = OrderUtils.getInstance(getContext()).getOrderKey(OrderUtils.ORDER_CART_ID);

        if (key != null && !key.equalsIgnoreCase(""))
            EmvenueMobileOrderMaster.getInstance(getActivity()).orderRemoveCompleteCart(key, new OrderRemoveCartNotifier() {
                @Override
                public void onRemoveCartSuccess(String removeCartResponse) {
                    OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
                    OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
                    if (callMenuList)
                        callMenuListFragment(pos);
                }

                @Override
                public void onRemoveCartFailure() {
                    // Only the failure path hides the spinner; the cart id stays stored, so the
                    // menu is not opened and the next resume may try again.
                    progressBar.setVisibility(View.GONE);
                }
            });
        else if (callMenuList)
            callMenuListFragment(pos);
    }

    /**
     * pos indexes the current orderPoiList. A tap on the stored vendor opens its menu; a different
     * vendor with no cart id becomes the stored vendor at once; otherwise a dialog asks to clear
     * the existing cart before switching.
     */
    OrderVendorListAdapter.OnSelectedItemListener verticalVendorListClickListener = (pos, mExternalVendorId, isVendorAvailable) -> {
        if (isVendorAvailable) {
            vendorId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID);
            cartId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_ID);
            String clickedVendorId = vendorId;
            String clickedPosId = this.orderPoiList.get(pos).getCustomMetadata4();

            // equalsIgnoreCase returns false for a null argument, so with no stored vendor id the
            // tap is always treated as a new vendor.
            if (mExternalVendorId.equalsIgnoreCase(clickedVendorId)) {
                callMenuListFragment(pos);
            } else {
                // No cart exists, so nothing would be lost: store the new POS and vendor ids and
                // open the menu.
                if (cartId == null) {
                    OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_POSID, clickedPosId);
                    setNewExternalVendorId(mExternalVendorId);
                    callMenuListFragment(pos);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                    builder.setTitle("Confirmation");
                    // Confirming stores the new vendor before the cart is removed, and the menu
                    // opens only from the removal's success callback.
                    builder.setPositiveButton(getActivity().getResources().getString(R.string.order_confirm), (dialog, which) -> {
                        setNewExternalVendorId(mExternalVendorId);
                        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_POSID, clickedPosId);
                        vendorId = mExternalVendorId;
                        cartId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_ID);
                        if (cartId != null)
                            removeCompleteCartItemsApi(pos, true);

                    });
                    builder.setNegativeButton(getActivity().getResources().getString(R.string.order_cancel), (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.setMessage(getActivity().getResources().getString(R.string.order_clear_cart_confirmation));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }

        } else {
            displayVendorNotAvailable();
        }

    };

    /**
     * Opens the menu for the tapped POI. The POI's posLevel is its index within its own map, and
     * mapLevel is read from the same POI.
     */
    private void callMenuListFragment(int pos) {
        // Reads the POI from orderPoiList at pos, so pos must refer to the list as it was when the
        // adapter was built.
        EmvenueMobileOrderMaster.getInstance(getActivity()).setOrderLevelName(orderPoiList.get(pos).getPoiTitle());
        OrderMenuFragment orderMenuFragment = new OrderMenuFragment();
        Bundle bundle = new Bundle();
        int showVendor = orderPoiList.get(pos).getPosLevel();
        // Also overwrites the mapLevel field, which otherwise holds the last map index seen while
        // building the list.
        mapLevel = orderPoiList.get(pos).getMapLevel();
        bundle.putSerializable("vendorChildClickedPos", showVendor);
        bundle.putSerializable("orderPoiLevel", orderPoiList);
        bundle.putInt("mapLevel", mapLevel);
        bundle.putSerializable("orderVendorLocation", orderVendorLocation);
        orderMenuFragment.setArguments(bundle);
        loadFragment(orderMenuFragment, "order_menu_fragment");
    }

    private void setNewExternalVendorId(String mExternalVendorId) {
        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID, mExternalVendorId);
    }

    private void displayVendorNotAvailable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setPositiveButton(getActivity().getResources().getString(R.string.order_ok), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setMessage(getActivity().getResources().getString(R.string.order_vendor_not_available));
        builder.setTitle(getActivity().getResources().getString(R.string.order_vendor_not_available_title));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Requests the cart only when a cart id is stored; neither callback writes to this fragment's
     * fields or views.
     */
    private void callOrderListApi() {
        cartId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_ID);
        if (cartId != null)
            EmvenueMobileOrderMaster.getInstance(getActivity()).orderGetCreateCart(cartId, new OrderGetCartNotifier() {
                @Override
                public void onGetCartSuccess(OrderCartResponse orderCartResponse) {
                    int quantity = 0;
                    if (orderCartResponse != null)
                        if (orderCartResponse.getContents().size() > 0) {
                            for (int i = 0; i < orderCartResponse.getContents().size(); i++) {
                                quantity = orderCartResponse.getContents().get(i).getQuantity();
                            }
                        }
                }

                @Override
                public void onGetCartFailure() {

                }
            });
    }

    /**
     * Reorders orderPoiList so POIs whose level id equals sectionId (ignoring case) come first,
     * each group sorted by distance from the given point. Example: P(S1, 300), Q(S2, 100), R(S1,
     * 50) with section S1 become R, P, Q. orderPoiList must already have been built.
     */
    public void sortingBasedOnSectionSelection(double latitude, double longitude, String sectionId) {
        final LatLng targetPlaceLoc = new LatLng(latitude, longitude);

        ArrayList<OrderPoiList> tempVendors = new ArrayList<>();
        List<OrderPoiList> previousList = new ArrayList<OrderPoiList>();

        for (int i = 0; i < orderPoiList.size(); i++) {
            if (orderPoiList.get(i).getLevelId().equalsIgnoreCase(sectionId))
                tempVendors.add(orderPoiList.get(i));

        }

        Collections.sort(tempVendors, new SortPlaces(targetPlaceLoc));

        for (int i = 0; i < orderPoiList.size(); i++) {
            if (!orderPoiList.get(i).getLevelId().equalsIgnoreCase(sectionId))
                previousList.add(orderPoiList.get(i));

        }
        Collections.sort(previousList, new SortPlaces(targetPlaceLoc));
        tempVendors.addAll(previousList);
        // The reordering changes list positions, but each POI keeps its mapLevel and posLevel from
        // the build, so callMenuListFragment still finds its source map entry.
        orderPoiList = tempVendors;

        // Installs a new adapter with empty search text, so highlighting from an earlier search is
        // not carried over.
        orderVendorListAdapter = new OrderVendorListAdapter(verticalVendorListClickListener, getActivity(), orderPoiList, "");
        orderCategoriesRecycler.setAdapter(orderVendorListAdapter);
    }

    /**
     * Orders POIs by great-circle distance from a fixed point, nearest first.
     */
    public class SortPlaces implements Comparator<OrderPoiList> {
        LatLng currentLoc;

        public SortPlaces(LatLng currentLoc) {
            this.currentLoc = currentLoc;
        }

        @Override
        public int compare(OrderPoiList a, OrderPoiList b) {

            double aLatitude = a.getLatitude();
            double aLongitude = a.getLongitude();
            double bLatitude = b.getLatitude();
            double bLongitude = b.getLongitude();

            // The difference is truncated to int, so POIs whose distances differ by less than one
            // unit compare as equal and keep their relative order under Collections.sort, which is
            // stable.
            return (int) (distance(currentLoc.latitude, currentLoc.longitude, aLatitude, aLongitude) -
                    distance(currentLoc.latitude, currentLoc.longitude, bLatitude, bLongitude));

        }

        public double distance(double lat1, double lon1, double lat2, double lon2) {
            // This is the haversine form. Math.sin and Math.cos take radians, so the coordinates,
            // given in degrees, are converted first.
            lat1 = Math.toRadians(lat1);
            lon1 = Math.toRadians(lon1);
            lat2 = Math.toRadians(lat2);
            lon2 = Math.toRadians(lon2);
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + (Math.cos(lat1) * Math.cos(lat2)) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
            // 2·asin(√a) is the central angle in radians; multiplying by the radius constant turns
            // it into a distance in that constant's units.
            return 2 * Math.asin(Math.sqrt(a)) * 6378137;
        }
    }

    private int selectedPosition = -1;
    private int mapLevel = 0;
    private ArrayList<OrderPoiList> orderPoiList;
    private ArrayList<EmvenueMyOrdersResults> myOrdersHistory;


    /**
     * Flattens the POIs of every map into a new orderPoiList, tagging each with its map index and
     * its index inside that map, and keeping only titles that contain s when s is non-empty. It
     * then either auto-selects a vendor or installs a fresh adapter.
     */
    private void verticalVendorListAdapter(ArrayList<OrderMaps> maps, String s) {
        orderPoiList = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);

        for (int i = 0; i < maps.size(); i++) {
            if (maps.get(i).getPoiList() != null)
                for (int j = 0; j < maps.get(i).getPoiList().size(); j++) {
                    // Left holding the index of the last map that had any POI, until
                    // callMenuListFragment sets it again.
                    mapLevel = i;
                    if (s != null && !s.equals("")) {
                        // Matching is case-insensitive substring: search "burg" keeps a POI titled
                        // "Burger Stand"; a null title becomes "" and matches no non-empty search.
                        String searchContentText = s.toLowerCase();
                        String orderPoiTxt = maps.get(i).getPoiList().get(j).getPoiTitle() != null ? maps.get(i).getPoiList().get(j).getPoiTitle().toLowerCase() : "";
                        if (orderPoiTxt.contains(searchContentText)) {
                            // These setters change the POI objects inside the maps themselves, so
                            // the tags also show up in the cached OrderVendorLocation passed to
                            // the menu fragment.
                            maps.get(i).getPoiList().get(j).setMapLevel(i);
                            maps.get(i).getPoiList().get(j).setPosLevel(j);
                            orderPoiList.add(maps.get(i).getPoiList().get(j));
                        }
                    } else {
                        maps.get(i).getPoiList().get(j).setMapLevel(i);
                        maps.get(i).getPoiList().get(j).setPosLevel(j);
                        orderPoiList.add(maps.get(i).getPoiList().get(j));
                    }
                }
        }

        progressBar.setVisibility(View.GONE);
        // The empty state is shown, but the code below still runs and installs an adapter over the
        // empty list.
        if ((orderPoiList == null) || orderPoiList.size() == 0)
            displayEmptyListUI();

        int selectedVendorPos = -1;
        // When the master holds a vendor id, the first POI whose customMetadata5 equals it
        // (ignoring case) is selected automatically, as if tapped.
        if (orderPoiList != null && EmvenueMobileOrderMaster.getInstance(getActivity()).getVendorId() != null) {
            String vendorExternalId = EmvenueMobileOrderMaster.getInstance(getActivity()).getVendorId();
            if (orderPoiList != null && EmvenueMobileOrderMaster.getInstance(getActivity()).getVendorId() != null) {
                for (int k = 0; k < orderPoiList.size(); k++) {
                    if (orderPoiList.get(k).getCustomMetadata5() != null && orderPoiList.get(k).getCustomMetadata5().equalsIgnoreCase(vendorExternalId)) {
                        selectedVendorPos = k;
                        break;
                    }
                }
            }
            if (selectedVendorPos != -1) {
                // The literal "mobileOrder=inactive" in customMetadata3 marks the vendor
                // unavailable, which routes the simulated tap to the not-available dialog.
                if (orderPoiList.get(selectedVendorPos).getCustomMetadata3() != null && orderPoiList.get(selectedVendorPos).getCustomMetadata3().equalsIgnoreCase("mobileOrder=inactive")) {
                    verticalVendorListClickListener.onClick(selectedVendorPos, orderPoiList.get(selectedVendorPos).getCustomMetadata3(), false);
                } else {
                    verticalVendorListClickListener.onClick(selectedVendorPos, orderPoiList.get(selectedVendorPos).getCustomMetadata5(), true);
                }
            } else {
                // No POI matched the stored vendor id, so the list is shown normally.
                if (orderPoiList != null && orderPoiList.size() > 0) {
                    orderLocationTxt.setVisibility(View.VISIBLE);
                }
                if (orderVendorListAdapter == null) {
                    orderVendorListAdapter = new OrderVendorListAdapter(verticalVendorListClickListener, getActivity(), orderPoiList, s);
                    orderCategoriesRecycler.setAdapter(orderVendorListAdapter);
                } else {
                    orderVendorListAdapter = new OrderVendorListAdapter(verticalVendorListClickListener, getActivity(), orderPoiList, s);
                    orderCategoriesRecycler.setAdapter(orderVendorListAdapter);
                    orderVendorListAdapter.setVendorList(orderPoiList);
                    orderVendorListAdapter.setSearchText(s);
                    orderVendorListAdapter.notifyDataSetChanged();
                }
            }
        } else if (orderPoiList != null && orderPoiList.size() == 1 && EmvenueMobileOrderMaster.getInstance(getActivity()).isOrderScanFlow()) {
            EmvenueMobileOrderMaster.getInstance(getActivity()).setOrderScanFlow(true);
            if (orderPoiList.get(0).getCustomMetadata3() != null && orderPoiList.get(0).getCustomMetadata3().equalsIgnoreCase("mobileOrder=inactive")) {
                verticalVendorListClickListener.onClick(0, orderPoiList.get(0).getCustomMetadata3(), false);
            } else {
                verticalVendorListClickListener.onClick(0, orderPoiList.get(0).getCustomMetadata5(), true);
            }
        } else {
            if (orderPoiList != null && orderPoiList.size() > 0) {
                orderLocationTxt.setVisibility(View.VISIBLE);
            }
            // Both branches install a new adapter built from orderPoiList and s; the second also
            // pushes the list and search text into it again and notifies it.
            if (orderVendorListAdapter == null) {
                orderVendorListAdapter = new OrderVendorListAdapter(verticalVendorListClickListener, getActivity(), orderPoiList, s);
                orderCategoriesRecycler.setAdapter(orderVendorListAdapter);
            } else {
                orderVendorListAdapter = new OrderVendorListAdapter(verticalVendorListClickListener, getActivity(), orderPoiList, s);
                orderCategoriesRecycler.setAdapter(orderVendorListAdapter);
                orderVendorListAdapter.setVendorList(orderPoiList);
                orderVendorListAdapter.setSearchText(s);
                orderVendorListAdapter.notifyDataSetChanged();
            }
        }
    }
}
