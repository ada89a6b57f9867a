/*
 * Shows one vendor's menu as a vertical list of category sections, with a tab strip that stays in
 * step with the scroll position, a name filter, a horizontal strip of the venue's other vendors, a
 * view-cart button and a one-tap wallet payment. Loading runs initializeUI, then callMenuListApi
 * (checkout offerings for the stored POS id), then callMenuList, then manipulateMenuOrderResponse,
 * which builds sections and tabs and calls callOrderListApi to refresh the cart count. The vendor
 * id, POS id and cart id live in OrderUtils keys rather than fields alone. Switching vendor writes
 * those keys before any reload reads them. The arguments must carry orderVendorLocation, because
 * initializeUI dereferences it without a null check.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.adapter.MobileOrderingCategoriesAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderVendorMenuLogosAdapter;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingChild;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingSectionHeader;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderMenuCategories;
import com.alnovex.emvenue.mobileordering.model.OrderMenuListItems;
import com.alnovex.emvenue.mobileordering.model.OrderMenuProducts;
import com.alnovex.emvenue.mobileordering.model.OrderPoiList;
import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;
import com.alnovex.emvenue.mobileordering.notifier.OrderGetCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMenuBackPressed;
import com.alnovex.emvenue.mobileordering.notifier.OrderMenuItemsNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderRemoveCartNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.venuewallet.WalletServicesManager;
import com.alnovex.venuewallet.mobileordering.fragments.OrderConfirmationFragment;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcomCheckoutOfferingNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This fragment displays vendor menu orders list
 *
 */
public class OrderMenuFragment extends Fragment implements TextWatcher, View.OnClickListener, OrderMenuBackPressed {
    
    /**
     * Root view inflated in onCreateView; initializeUI and its helpers look up every child view
     * through it.
     */
    private View view;
    private TextView noDataTxt;
    private RecyclerView recyclerView;
    private RecyclerView categoryRecyclerView;
    private TabLayout tabLayout;
    private ImageView orderDetailsImageView;
    private Button viewCartButton;
    private ImageView orderSearchImg, searchRightArrow;
    private AppBarLayout appBarLyt;
    private RelativeLayout swipeLytWallet;
    private LinearLayout tabSearchLyt;
    private RelativeLayout orderSearchLyt;
    private EditText searchEditText;
    /**
     * vendorId is reread from the OrderUtils vendor key on each menu load. cartId mirrors the cart
     * key and is null while no cart exists.
     */
    private String vendorId, cartId;
    private RelativeLayout progressBar;
    private RelativeLayout viewCartLyt;
    /**
     * Child rows of the section most recently built by manipulateMenuOrderResponse, which replaces
     * this list once per category.
     */
    List<MobileOrderingChild> childList;
    /**
     * One header per category that has matching products, in the order of the menu's category
     * list; onItemClick indexes it by section position.
     */
    List<MobileOrderingSectionHeader> sectionHeaders;
    MobileOrderingCategoriesAdapter orderCategoriesAdapter;
    /**
     * Last successful menu response; the search filter always works from its full product list,
     * not from the filtered result.
     */
    private OrderMenuListItems orderMenuListItems;
    private OrderVendorMenuLogosAdapter vendorMenuLogosAdapter;
    /**
     * Copy of the current map level's POI list with the current vendor removed, so adapter
     * positions are offset from the source list.
     */
    private ArrayList<OrderPoiList> orderVendorPoiList;
    /**
     * vendorChildPos is the index passed in the arguments and is used for the header image and the
     * cart arguments; vendorPosition starts equal to it and then follows the vendor picked from
     * the logo strip.
     */
    private int vendorChildPos, vendorPosition;
    /**
     * Last tab passed to onTabSelected; closing the search uses its tag to scroll back.
     */
    private TabLayout.Tab selectedTab;
    /**
     * Adapter position of each category's header row, indexed like the tabs; the scroll listener
     * maps positions back to tabs through it.
     */
    private int[] categoriesScrollPositionTabSelection;
    /**
     * Index into orderVendorLocation.getMaps() for the map level this vendor belongs to; defaults
     * to level 0 when absent from the arguments.
     */
    private int mapLevel = 0;
    private OrderVendorLocation orderVendorLocation;
    private ShimmerFrameLayout shimmerViewContainer;
    /**
     * Latest cart returned by the get-cart call; it is handed to the product detail screen and may
     * be null.
     */
    private OrderCartResponse orderCartResponse;


    public OrderMenuFragment() {
        // Required empty public constructor for fragment
    }


    /**
     * Inflates the menu layout and wires it up at once, so every network call is started from view
     * creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.ordering_menu_layout, container, false);
        initializeUI();
        return view;
    }

    /**
     * This method is used to initialize all the UI elements
     */
    private void initializeUI() {
        // Without arguments the positions stay 0 and orderVendorLocation stays null, which the
        // later lookups cannot handle.
        Bundle bundle = getArguments();
        if (getArguments() != null) {
            vendorChildPos = bundle.getInt("vendorChildClickedPos");
            mapLevel = bundle.getInt("mapLevel");
            orderVendorLocation = (OrderVendorLocation) bundle.getSerializable("orderVendorLocation");
        }
        RelativeLayout sponsorship_bar = (RelativeLayout) view.findViewById(R.id.sponsorship_bar);
        ImageView sponsorImg = (ImageView) view.findViewById(R.id.sponsor_img);
        // When the saved order info is null, the sponsorship bar keeps whatever visibility the
        // layout gives it.
        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null) {
            String menuId = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingSponsorshipMenuId();
            String sponsorImgStr = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSponsorshipImage();
            if (menuId != null && sponsorImgStr != null && !sponsorImgStr.isEmpty()) {
                sponsorship_bar.setVisibility(View.VISIBLE);
                ImageLoader.load(sponsorImgStr).into(sponsorImg);
            } else {
                sponsorship_bar.setVisibility(View.GONE);
            }
        }

        // From here on, vendorPosition changes when another vendor is chosen, while vendorChildPos
        // keeps the original index.
        vendorPosition = vendorChildPos;
        // May return null when no cart has been created yet; later steps check for that before any
        // cart call.
        cartId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_ID);
        swipeLytWallet = (RelativeLayout) view.findViewById(R.id.swipe_to_pay_lyt_wallet);
        swipeLytWallet.setOnClickListener(OrderMenuFragment.this);
        orderDetailsImageView = (ImageView) view.findViewById(R.id.order_menu_details_imageview);
        tabSearchLyt = (LinearLayout) view.findViewById(R.id.order_menu_tab_search_lyt);
        orderSearchLyt = (RelativeLayout) view.findViewById(R.id.order_menu_search_lyt);
        orderSearchImg = (ImageView) view.findViewById(R.id.order_menu_search_img);
        orderSearchImg.setOnClickListener(OrderMenuFragment.this);
        searchRightArrow = (ImageView) view.findViewById(R.id.order_menu_search_right_arrow);
        noDataTxt = (TextView) view.findViewById(R.id.order_menu_no_data_txt);
        searchRightArrow.setOnClickListener(OrderMenuFragment.this);
        viewCartLyt = (RelativeLayout) view.findViewById(R.id.order_menu_view_cart_lyt);
        viewCartButton = (Button) view.findViewById(R.id.order_menu_view_cart_button);
        viewCartButton.setOnClickListener(OrderMenuFragment.this);
        viewCartButton.setEnabled(true);
        searchEditText = (EditText) view.findViewById(R.id.order_menu_search_edittext);
        appBarLyt = (AppBarLayout) view.findViewById(R.id.order_menu_app_bar_lyt);
        // Runs before the list loads, so the activity header shows the stored level name at once.
        headerHandling();
        recyclerView = (RecyclerView) view.findViewById(R.id.order_menu_recycler);
        categoryRecyclerView = (RecyclerView) view.findViewById(R.id.order_menu_category_recycler);
        tabLayout = (TabLayout) view.findViewById(R.id.order_menu_tab_layout);
        progressBar = (RelativeLayout) view.findViewById(R.id.order_menu_progressbar);
        shimmerViewContainer = (ShimmerFrameLayout) view.findViewById(R.id.order_menu_shimmer_view_container);
        // The app bar stays hidden and the shimmer runs until the adapter reports through
        // onImagesLoaded that its images are ready.
        appBarLyt.setVisibility(View.GONE);
        shimmerViewContainer.startShimmer();

        // This same manager instance is captured by the scroll listener below to find the first
        // fully visible row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        categoryRecyclerView.setLayoutManager(layoutManager);
        childList = new ArrayList<>();
        sectionHeaders = new ArrayList<>();
        vendorId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID);
        // A vendor whose third custom metadata equals mobileOrder=inactive (case-insensitive) gets
        // the not-available dialog instead of a menu request.
        if (orderVendorLocation.getMaps().get(mapLevel).getPoiList() != null && orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(vendorChildPos).getCustomMetadata3() != null && orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(vendorChildPos).getCustomMetadata3().equalsIgnoreCase("mobileOrder=inactive")) {
            displayVendorNotAvailable();

        } else {
            callMenuListApi();
        }
        String brandingColorStr = null;
        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null) {
            brandingColorStr = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingBrandingColor();
        }
        // The branding helper styles the cart button on its own; the tab indicator below is
        // recoloured only when the string is neither null, empty nor a bare "#", which
        // Color.parseColor could not parse.
        EmvenueMobileOrderMaster.getInstance(getContext()).setBrandingColor(viewCartButton);
        if (brandingColorStr != null && !brandingColorStr.isEmpty() && !brandingColorStr.equalsIgnoreCase("#")) {
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(brandingColorStr));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // TabLayout selects the first tab added to an empty strip, so this normally runs
                // once each time the tabs are rebuilt.
                selectedTab = tab;
                ViewGroup viewGroup = (ViewGroup) tab.getCustomView();
                if (viewGroup != null) {

                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (viewGroup.getChildAt(i) instanceof TextView) {
                            ((TextView) viewGroup.getChildAt(i)).setTextSize(11.0F);
                        }
                    }
                }
                // The tab tag holds the adapter position of that category's header row as a
                // string. For example, sections of 3 and 2 products give the tags "0" and "4".
                LinearLayoutManager layoutManager = (LinearLayoutManager) categoryRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(Integer.parseInt(tab.getTag().toString()), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The unselect callback fires before the select callback, so the scroll made here
                // is overridden by the one to the newly selected tab.
                LinearLayoutManager layoutManager = (LinearLayoutManager) categoryRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(Integer.parseInt(tab.getTag().toString()), 0);
                ViewGroup viewGroup = (ViewGroup) tab.getCustomView();

                if (viewGroup != null) {
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (viewGroup.getChildAt(i) instanceof TextView) {
                            ((TextView) viewGroup.getChildAt(i)).setTextSize(13.0F);
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Collapses the app bar so the filtered results get room. Returning false lets the
        // EditText still take focus and place the cursor.
        searchEditText.setOnTouchListener((view, motionEvent) -> {
            appBarLyt.setExpanded(false, true);
            return false;
        });
        if (orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(vendorChildPos).getPoiDetailImage() != null) {
            // Posting to the main looper defers the image load until initialization has finished.
            // Inside, a null or empty detail image falls back to the bundled no-image drawable.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(vendorChildPos).getPoiDetailImage() != null
                        && !orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(vendorChildPos).getPoiDetailImage().equalsIgnoreCase("")) {
                    ImageLoader.load(orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(vendorChildPos).getPoiDetailImage()).error(R.drawable.order_vendor_noimage).into(orderDetailsImageView);
                } else {
                    ImageLoader.load(R.drawable.order_vendor_noimage).into(orderDetailsImageView);
                }
            });

        }
        searchEditText.addTextChangedListener(this);
        // Hidden (but still laid out) until onImagesLoaded makes it visible.
        categoryRecyclerView.setVisibility(View.INVISIBLE);
        if (orderVendorLocation.getMaps().get(mapLevel).getPoiList() != null) {
            categoryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // When the list cannot scroll any further down, the last tab is selected even
                    // if its header never reaches the top. Otherwise, a tab is selected only when
                    // the first fully visible row is exactly that category's header position.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (categoriesScrollPositionTabSelection != null) {
                        if (!categoryRecyclerView.canScrollVertically(1) && categoriesScrollPositionTabSelection.length > 0) {

                            tabLayout.getTabAt(categoriesScrollPositionTabSelection.length - 1).select();
                        } else {
                            for (int i = 0; i < categoriesScrollPositionTabSelection.length; i++) {
                                if (position == categoriesScrollPositionTabSelection[i]) {
                                    tabLayout.getTabAt(i).select();
                                }
                            }
                        }
                    }
                }

            });
            // Fills the bottom strip with the other vendors on the same map level.
            vendorLogosAdapterCall(orderVendorLocation.getMaps().get(mapLevel).getPoiList());
        }
        // A boolean resource decides whether the vendor strip is shown at all.
        if (getResources().getBoolean(R.bool.order_vendors_display)) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);

        }

    }

    /**
     * This method is used to handle the header appearance of the screen
     */
    private void headerHandling() {
        // Looks up views in the hosting activity; when that activity has no such header, nothing
        // changes.
        RelativeLayout main_header = (RelativeLayout) getActivity().findViewById(R.id.order_main_header_layout);
        if (main_header != null) {
            main_header.setVisibility(View.VISIBLE);
            TextView title = (TextView) getActivity().findViewById(R.id.order_title_textview);
            String levelTitle = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName();
            if (levelTitle != null) {
                title.setText(levelTitle);
            }

        }
    }

    /**
     * This method is used to load the fragments
     *
     * @param fragment
     * @param tag
     */
    private void loadFragment(Fragment fragment, String tag) {
        // Adds the new fragment on top instead of replacing this one, so popping the back stack
        // entry with this tag returns to the menu in its current state.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.order_frame_layout, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();

    }

    /**
     * This method is used to manipulate the menu response data
     */
    private void manipulateMenuOrderResponse(ArrayList<OrderMenuProducts> orderMenuProducts, String searchString) {
        // Sections are rebuilt from scratch on each call, both for a new menu response and for
        // each change to the search text.
        sectionHeaders = new ArrayList<>();
        if (orderMenuListItems != null && orderMenuListItems.getCategories() != null && orderMenuListItems.getCategories().size() > 0) {
            // Groups products by category id. A product listed under several categories appears in
            // each of those groups.
            Map<String, ArrayList<OrderMenuProducts>> productList = new HashMap<>();
            if (orderMenuProducts != null) {
                for (int i = 0; i < orderMenuProducts.size(); i++) {
                    String[] categories = orderMenuProducts.get(i).getCategories();
                    for (int j = 0; j < orderMenuProducts.get(i).getCategories().length; j++) {
                        if (productList.containsKey(categories[j])) {
                            ArrayList<OrderMenuProducts> products = productList.get(categories[j]);
                            products.add(orderMenuProducts.get(i));
                            productList.put(categories[j], products);
                        } else {
                            ArrayList<OrderMenuProducts> products = new ArrayList<>();
                            products.add(orderMenuProducts.get(i));
                            productList.put(categories[j], products);
                        }
                    }
                }
            }

            // The array size is the number of distinct category ids found in the products. Entries
            // are filled only for menu categories that have products, in menu order. Each section
            // takes one header row plus its products, so categories with 3 and 2 products give
            // positions 0 and 4.
            categoriesScrollPositionTabSelection = new int[productList.size()];
            ArrayList<OrderMenuCategories> menuCategories = orderMenuListItems.getCategories();
            int k = 0;
            int arrayPositionScroll = 0;
            for (int i = 0; i < menuCategories.size(); i++) {
                ArrayList<OrderMenuProducts> products = productList.get(menuCategories.get(i).getCategoryId());
                if (products != null) {
                    categoriesScrollPositionTabSelection[k] = arrayPositionScroll;
                    k++;
                    arrayPositionScroll = arrayPositionScroll + products.size() + 1;
                }
            }
            // count follows the same layout as the scroll positions. Starting at -1, a 3-product
            // section gets tag "0" and leaves count at 3, so the next section gets tag "4".
            int count = -1;
            int sectionCount = 0;
            for (OrderMenuCategories orderMenuCategory : orderMenuListItems.getCategories()) {
                TabLayout.Tab menuTab = tabLayout.newTab();
                // Categories without matching products get a tab object that is never added to the
                // strip, so the tab indices line up with the sections.
                if (productList.containsKey(orderMenuCategory.getCategoryId())) {
                    count = count + 1;
                    menuTab.setTag("" + count);
                    count = count + productList.get(orderMenuCategory.getCategoryId()).size();
                    ArrayList<OrderMenuProducts> products = productList.get(orderMenuCategory.getCategoryId());
                    childList = new ArrayList<>();
                    for (int i = 0; i < products.size(); i++) {
                        OrderMenuProducts orderMenuProducts1 = products.get(i);
                        // The last product of a section is built with the flag set to true and
                        // every other product with false, marking the section's final row for the
                        // adapter.
                        if (i == products.size() - 1) {
                            String prevPrice = null;
                            if (orderMenuProducts1.getOriginalProductPrice() != null) {
                                prevPrice = orderMenuProducts1.getOriginalProductPrice();
                            }
                            childList.add(new MobileOrderingChild(orderMenuProducts1.getProductId(), orderMenuProducts1.getProductName(), orderMenuProducts1.getDescription(), orderMenuProducts1.getProductThumbnailImages(), orderMenuProducts1.getProductPrice(), orderMenuProducts1.getProductImages(), true, orderMenuProducts1.getModifierGrouping(), orderMenuProducts1.getAlcohol(), prevPrice));
                        } else {
                            String prevPrice = null;
                            if (orderMenuProducts1.getOriginalProductPrice() != null) {
                                prevPrice = orderMenuProducts1.getOriginalProductPrice();
                            }
                            childList.add(new MobileOrderingChild(orderMenuProducts1.getProductId(), orderMenuProducts1.getProductName(), orderMenuProducts1.getDescription(), orderMenuProducts1.getProductThumbnailImages(), orderMenuProducts1.getProductPrice(), orderMenuProducts1.getProductImages(), false, orderMenuProducts1.getModifierGrouping(), orderMenuProducts1.getAlcohol(), prevPrice));
                        }
                    }
                    // sectionCount counts only the categories that got a section, so it equals the
                    // section's index in sectionHeaders.
                    sectionHeaders.add(new MobileOrderingSectionHeader(childList, orderMenuCategory.getCategoryName(), sectionCount));
                    sectionCount++;
                    tabLayout.addTab(menuTab.setText(orderMenuCategory.getCategoryName()));

                } else {
                    menuTab.setTag("0");
                }
            }
            // The search string goes to the adapter along with the sections. A new adapter is
            // created on each rebuild rather than updating the old one.
            orderCategoriesAdapter = new MobileOrderingCategoriesAdapter(getActivity(), sectionHeaders, onSelectedItemListener, searchString);
            categoryRecyclerView.setAdapter(orderCategoriesAdapter);
            // Refreshes the cart after each rebuild so the view-cart button count matches the
            // stored cart.
            callOrderListApi();
        }
    }

    /**
     * This interface is used to get the selected item details
     */
    MobileOrderingCategoriesAdapter.OnSelectedItemListener onSelectedItemListener = new MobileOrderingCategoriesAdapter.OnSelectedItemListener() {
        @Override
        public void onItemClick(int sectionPosition, int childPosition, String clickedProductId) {
            // The detail screen receives the whole child list of the tapped section plus the child
            // index, the product id and the current cart.
            OrderMenuDetailFragment menu_detail = new OrderMenuDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("menuChildPos", childPosition);
            bundle.putSerializable("orderCartResponse", orderCartResponse);
            bundle.putSerializable("clickedProductId", clickedProductId);
            bundle.putSerializable("detailResponse", (Serializable) sectionHeaders.get(sectionPosition).getChildItems());
            menu_detail.setArguments(bundle);
            loadFragment(menu_detail, "menu_detail_fragment");
        }

        @Override
        public void onImagesLoaded() {
            // Ends the loading state begun in initializeUI: the shimmer goes away and the list and
            // app bar appear together.
            shimmerViewContainer.setVisibility(View.GONE);
            shimmerViewContainer.stopShimmer();
            categoryRecyclerView.setVisibility(View.VISIBLE);
            appBarLyt.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Filters on a case-insensitive substring of the product name, so an empty string matches
     * every product and restores the full menu.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String searchStr = editable.toString();
        ArrayList<OrderMenuProducts> temp = new ArrayList<>();
        if (orderMenuListItems != null && orderMenuListItems.getProducts() != null && orderMenuListItems.getCategories() != null && orderMenuListItems.getProducts().size() > 0 && orderMenuListItems.getCategories().size() > 0) {
            for (int i = 0; i < orderMenuListItems.getProducts().size(); i++) {
                if (orderMenuListItems.getProducts().get(i).getProductName().toLowerCase().contains(searchStr.toLowerCase())) {
                    temp.add(orderMenuListItems.getProducts().get(i));
                }
            }
            // Old tabs must be cleared here, because manipulateMenuOrderResponse only adds tabs.
            tabLayout.removeAllTabs();
            if (temp.size() > 0) {
                manipulateMenuOrderResponse(temp, searchStr);
                noDataTxt.setVisibility(View.GONE);
            } else {
                // With no matches the rebuild still runs on the empty list. That produces no
                // sections or tabs, and the no-results text is shown instead.
                shimmerViewContainer.setVisibility(View.GONE);
                shimmerViewContainer.stopShimmer();
                manipulateMenuOrderResponse(temp, searchStr);
                noDataTxt.setVisibility(View.VISIBLE);
                noDataTxt.setText(R.string.no_filterdata_txt);
            }

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.swipe_to_pay_lyt_wallet) {
            // The pay flow starts only while the tag is "0". The tag is set to "1" before the
            // call, so repeated taps during payment are ignored. A failed, closed or errored
            // payment resets it to "0".
            if (view.getTag() != null && view.getTag().toString().equalsIgnoreCase("0")) {
                view.setTag("1");
                swipeLytWalletClickFunction();
            }
        } else if (id == R.id.order_menu_search_img) {
            // The search icon swaps the tab row for the search row; the arrow swaps them back.
            tabSearchLyt.setVisibility(View.GONE);
            orderSearchLyt.setVisibility(View.VISIBLE);
        } else if (id == R.id.order_menu_search_right_arrow) {
            tabSearchLyt.setVisibility(View.VISIBLE);
            orderSearchLyt.setVisibility(View.GONE);
            // Clearing the text fires afterTextChanged, which rebuilds the full menu before the
            // scroll back to the last selected tab.
            searchEditText.setText("");
            LinearLayoutManager layoutManager = (LinearLayoutManager) categoryRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(Integer.parseInt(selectedTab.getTag().toString()), 0);
        } else if (id == R.id.order_menu_view_cart_button) {
            // The button is disabled and re-enabled within the same click, around the fragment
            // transaction.
            viewCartButton.setEnabled(false);
            OrderCartFragment orderCartFragment = new OrderCartFragment();
            Bundle bundle = new Bundle();
            // The cart screen receives the original clicked index, not vendorPosition.
            bundle.putInt("mapLevel", mapLevel);
            bundle.putInt("vendorChildClickedPos", vendorChildPos);
            orderCartFragment.setArguments(bundle);
            loadFragment(orderCartFragment, "cart_fragment");
            viewCartButton.setEnabled(true);
        }
    }

    /**
     * This method is used to pay for the cart with the default wallet
     */
    private void swipeLytWalletClickFunction() {
        // Pays for the stored cart with the default wallet at the saved location. The result comes
        // back through one of four callbacks, and each one hides the progress overlay.
        progressBar.setVisibility(View.VISIBLE);
        WalletServicesManager.getInstance(getActivity()).payWithDefault(cartId, EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getLocationID(), new EcommerceWalletAuthorizePayNotifier() {
            @Override
            public void onPaySuccess(String confirmationId) {
                // After a successful payment the tag stays "1", so the pay area does not start
                // another payment.
                swipeLytWallet.setTag("1");
                Logger.d("", "");
                progressBar.setVisibility(View.GONE);
                EmvenueMaster.getInstance(getActivity()).setConfirmationContext(getActivity());
                confirmationHeaderHandling();
                OrderConfirmationFragment orderConfirmationFragment = new OrderConfirmationFragment();
                Bundle bundle = new Bundle();
                bundle.putString("orderConfirmationData", confirmationId);
                bundle.putBoolean("fragmentBackStack", true);
                orderConfirmationFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the confirmation screen be added even if the wallet
                // result arrives after the activity has saved its state.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.order_frame_layout, orderConfirmationFragment, "");
                transaction.addToBackStack("");
                transaction.commitAllowingStateLoss();
                // Clears the paid cart id and the alcohol modifier flag so the next order starts a
                // new cart.
                OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
                OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
            }

            @Override
            public void onPayFailure(String error) {
                // Failure shows the wallet's error text in a dialog and resets the tag, so the
                // user can tap again.
                swipeLytWallet.setTag("0");
                progressBar.setVisibility(View.GONE);
                Logger.d("", "");
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                builder.setTitle("Error");
                builder.setPositiveButton(getActivity().getResources().getString(R.string.order_ok), (dialog, which) -> dialog.dismiss());
                builder.setMessage(error);
                builder.create().show();

            }

            @Override
            public void onWalletClosed(int exitCode) {
                // Closing the wallet or an authorize error also resets the tag, with no message
                // shown.
                swipeLytWallet.setTag("0");
                progressBar.setVisibility(View.GONE);
                Logger.d("", "");

            }

            @Override
            public void onAuthorizeError(PayError payEror) {
                swipeLytWallet.setTag("0");
                progressBar.setVisibility(View.GONE);
                Logger.d("", "");
            }
        });


    }

    /**
     * This method is used to show the vendor items in bottom menu
     *
     * @param orderPoiLists
     */
    private void vendorLogosAdapterCall(ArrayList<OrderPoiList> orderPoiLists) {
        // Copies the list before removing an item, so the source POI list in orderVendorLocation
        // keeps every vendor.
        orderVendorPoiList = new ArrayList<>();
        orderVendorPoiList.addAll(orderPoiLists);
        // remove(int) drops the entry at vendorPosition, which must be a valid index in the source
        // list.
        orderVendorPoiList.remove(vendorPosition);
        // The size check reads map level 0 even though the list comes from mapLevel.
        if (getActivity() != null && orderVendorLocation != null && orderVendorLocation.getMaps().get(0).getPoiList().size() > 0) {
            vendorMenuLogosAdapter = new OrderVendorMenuLogosAdapter(getActivity(), orderVendorPoiList, onVendorListClickListener);
            recyclerView.setAdapter(vendorMenuLogosAdapter);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }

    /**
     * This interface is used to get the selected item details of vendor images which is displayed in bottom menu
     */
    OrderVendorMenuLogosAdapter.OnVendorListClickListener onVendorListClickListener = new OrderVendorMenuLogosAdapter.OnVendorListClickListener() {
        @Override
        public void onVendorImageClick(final int position) {
            if (orderVendorPoiList.get(position).getCustomMetadata3() != null && orderVendorPoiList.get(position).getCustomMetadata3().equalsIgnoreCase("mobileOrder=inactive")) {
                displayVendorNotAvailable();
                return;
            }

            // The fifth custom metadata holds the target vendor id. A tap on a vendor without it,
            // or on the current vendor, does nothing.
            if (orderVendorPoiList.get(position).getCustomMetadata5() != null) {
                String newVendorId = orderVendorPoiList.get(position).getCustomMetadata5();
                String currentVendorId = vendorId;
                // The cart key is reread so the choice below follows the stored cart, not a
                // possibly stale field.
                cartId = OrderUtils.getInstance(getContext()).getOrderKey(OrderUtils.ORDER_CART_ID);
                if (!newVendorId.equals(currentVendorId)) {
                    // With no cart, the switch happens at once. The POS and vendor keys are saved
                    // before callMenuListApi, because that method reads both from storage.
                    if (cartId == null) {
                        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_POSID, orderVendorPoiList.get(position).getCustomMetadata4());
                        setNewExternalVendorId(newVendorId);
                        progressBar.setVisibility(View.VISIBLE);
                        callMenuListApi();
                        // Finds the new vendor's index in the full list by a case-insensitive id
                        // match, so the next logo strip leaves out the right vendor.
                        for (int i = 0; i < orderVendorLocation.getMaps().get(mapLevel).getPoiList().size(); i++) {
                            if (orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(i).getCustomMetadata5().equalsIgnoreCase(newVendorId)) {
                                vendorPosition = i;
                                break;
                            }
                        }
                        EmvenueMobileOrderMaster.getInstance(getActivity()).setOrderLevelName(orderVendorPoiList.get(position).getPoiTitle());
                        changeVendorSelectedImage(orderVendorPoiList.get(position).getPoiDetailImage());
                        headerHandling();
                        vendorLogosAdapterCall(orderVendorLocation.getMaps().get(mapLevel).getPoiList());
                        return;
                    }
                    //showDialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                    builder.setTitle("Confirmation");
                    builder.setPositiveButton(getActivity().getResources().getString(R.string.order_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After the user confirms, an existing cart is emptied first.
                            // removeCompleteCartItemsApi reloads the menu only when the removal
                            // succeeds, and without a cart the menu loads directly.
                            setNewExternalVendorId(newVendorId);
                            OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_POSID, orderVendorPoiList.get(position).getCustomMetadata4());
                            vendorId = newVendorId;
                            cartId = OrderUtils.getInstance(getContext()).getOrderKey(OrderUtils.ORDER_CART_ID);
                            if (cartId != null) {
                                removeCompleteCartItemsApi();
                            } else {
                                callMenuListApi();
                            }
                            for (int i = 0; i < orderVendorLocation.getMaps().get(mapLevel).getPoiList().size(); i++) {
                                if (orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(i).getCustomMetadata5().equalsIgnoreCase(newVendorId)) {
                                    vendorPosition = i;
                                    break;
                                }
                            }
                            EmvenueMobileOrderMaster.getInstance(getActivity()).setOrderLevelName(orderVendorPoiList.get(position).getPoiTitle());
                            changeVendorSelectedImage(orderVendorPoiList.get(position).getPoiDetailImage());
                            headerHandling();
                            vendorLogosAdapterCall(orderVendorLocation.getMaps().get(mapLevel).getPoiList());
                        }
                    });
                    // Cancel leaves the current vendor, cart and stored keys unchanged.
                    builder.setNegativeButton(getActivity().getResources().getString(R.string.order_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage(getActivity().getResources().getString(R.string.order_clear_cart_confirmation));
                    builder.create().show();
                }
            }
        }

    };

    /**
     * This method is used to initiate menu api call
     */
    private void callMenuListApi() {
        // The vendor id is taken from storage at call time, so callers update the vendor key
        // before calling.
        vendorId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID);
        String posID = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_POSID);
        progressBar.setVisibility(View.VISIBLE);
        // The menu request goes ahead whether the checkout-offerings call succeeds or fails; the
        // offerings call only has to finish first.
        WalletServicesManager.getInstance(getActivity()).performCheckoutOfferings(posID, new EcomCheckoutOfferingNotifier() {
            @Override
            public void onCheckoutOfferingSuccess() {
                progressBar.setVisibility(View.GONE);
                callMenuList();
            }

            @Override
            public void onCheckoutOfferingFailure() {
                progressBar.setVisibility(View.GONE);
                callMenuList();
            }
        });
    }

    /**
     * This method is used to initiate menu api call
     */
    private void callMenuList() {
        // With no stored vendor id, no request is made and the shimmer keeps running.
        if (vendorId != null) {
            EmvenueMobileOrderMaster.getInstance(getActivity()).getVendorMenusList(vendorId, new OrderMenuItemsNotifier() {
                @Override
                public void onOrderMenuItemsDataSuccess(OrderMenuListItems orderMenuListItems1) {
                    // Clears the old tabs and drops the adapter before rebuilding from the new
                    // response.
                    tabLayout.removeAllTabs();
                    orderCategoriesAdapter = null;
                    // A menu counts as usable only when both the product list and the category
                    // list are non-empty; otherwise the not-available dialog leaves the screen.
                    if (orderMenuListItems1 != null && orderMenuListItems1.getProducts() != null && orderMenuListItems1.getProducts().size() > 0 && orderMenuListItems1.getCategories() != null && orderMenuListItems1.getCategories().size() > 0) {
                        orderMenuListItems = orderMenuListItems1;
                        manipulateMenuOrderResponse(orderMenuListItems1.getProducts(), "");
                    } else {
                        displayVendorNotAvailable();
                    }
                }

                @Override
                public void onOrderMenuItemsFailure(String error) {
                    progressBar.setVisibility(View.GONE);
                    shimmerViewContainer.setVisibility(View.GONE);
                    shimmerViewContainer.stopShimmer();
                    // A non-blank server message is shown as is, and a blank or null one falls
                    // back to the generic not-available dialog.
                    if (error != null && error.trim().length() > 0) {
                        displayVendorErrorMessage(error);
                    } else {
                        displayVendorNotAvailable();
                    }
                }
            });
        }
    }

    /**
     * This method initiates remove complete cart items API call
     */
    private void removeCompleteCartItemsApi() {
        cartId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_ID);
        if (cartId != null) {
            progressBar.setVisibility(View.VISIBLE);
            // On success, the stored cart and alcohol modifier are cleared, the cart bar is hidden
            // and the menu is reloaded for the vendor saved earlier. On failure, the cart bar and
            // progress overlay are hidden and no reload happens.
            EmvenueMobileOrderMaster.getInstance(getActivity()).orderRemoveCompleteCart(cartId, new OrderRemoveCartNotifier() {
                @Override
                public void onRemoveCartSuccess(String success) {
                    OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
                    OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
                    viewCartLyt.setVisibility(View.GONE);
                    callMenuListApi();
                }

                @Override
                public void onRemoveCartFailure() {
                    viewCartLyt.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * This method initiates get cart api call
     */
    public void callOrderListApi() {
        // Runs only when a cart id is stored. Its result drives the cart bar and sets
        // orderCartResponse, even when the response is null.
        cartId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_ID);
        if (cartId != null) {
            EmvenueMobileOrderMaster.getInstance(getActivity()).orderGetCreateCart(cartId, new OrderGetCartNotifier() {
                @Override
                public void onGetCartSuccess(OrderCartResponse orderCartResponse1) {
                    orderCartResponse = orderCartResponse1;
                    if (orderCartResponse1 != null && orderCartResponse1.getContents().size() > 0) {
                        viewCartLyt.setVisibility(View.VISIBLE);
                        // The badge shows the total quantity, not the number of lines. For
                        // example, lines with quantities 2 and 1 show "(3)".
                        int itemTotal = 0;

                        for (int i = 0; i < orderCartResponse1.getContents().size(); i++) {
                            itemTotal = itemTotal + orderCartResponse1.getContents().get(i).getQuantity();
                        }
                        if (getActivity() != null) {
                            viewCartButton.setText(getContext().getResources().getString(R.string.order_cart_view) + " (" + itemTotal + ")");
                        }

                    } else {
                        // An empty or null cart hides the cart bar and the pay area and removes
                        // the pay area's child views.
                        viewCartLyt.setVisibility(View.GONE);
                        swipeLytWallet.setVisibility(View.GONE);
                        swipeLytWallet.removeAllViews();
                    }
                }

                // A failed cart lookup leaves the cart bar and the stored response as they were.
                @Override
                public void onGetCartFailure() {

                }
            });
        }
    }

    /**
     * This method is used to set the new vendor id
     *
     * @param vendorId
     */
    private void setNewExternalVendorId(String vendorId) {
        // Only writes storage; callers that need the vendorId field to match set it themselves or
        // let callMenuListApi reread it.
        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID, vendorId);
    }

    /**
     * This method is used to display vendor not available state
     */
    private void displayVendorNotAvailable() {
        // Confirming pops the back stack, so this dialog also takes the user off the menu screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setPositiveButton(getActivity().getResources().getString(R.string.order_ok), (dialog, which) -> {
            dialog.dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
        });
        builder.setMessage(getActivity().getResources().getString(R.string.order_vendor_not_available));
        builder.setTitle(getActivity().getResources().getString(R.string.order_vendor_not_available_title));
        builder.create().show();
    }

    /**
     * This method is used to display error message
     *
     * @param message
     */
    private void displayVendorErrorMessage(String message) {
        // Shows a server error message; its OK button leaves the screen the same way as the
        // not-available dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setPositiveButton(getActivity().getResources().getString(R.string.order_ok), (dialog, which) -> {
            dialog.dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
        });
        builder.setMessage(message);
        builder.create().show();
    }

    /**
     * This method is used to change the selected vendor image details
     *
     * @param image
     */
    private void changeVendorSelectedImage(String image) {
        // A null or empty image keeps the current picture instead of showing the placeholder used
        // at startup.
        if (image != null && !image.equalsIgnoreCase("")) {
            ImageLoader.load(image).into(orderDetailsImageView);
        }

    }

    /**
     * This method is used to show the clear cart alert dialog when the cart is visible, otherwise it leaves the screen
     */
    public void displayAlert() {
        // isShown is true only when the cart bar and all its ancestors are visible. Confirming
        // clears the stored vendor, POS, cart and alcohol modifier keys before leaving, and
        // cancelling keeps the user here.
        if (viewCartLyt.isShown()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
            builder.setPositiveButton(getActivity().getResources().getString(R.string.order_confirm), (dialog, which) -> {
                setNewExternalVendorId(null);
                OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_POSID, null);
                OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
                OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
                dialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            });
            builder.setNegativeButton(getActivity().getResources().getString(R.string.order_cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setMessage(getActivity().getResources().getString(R.string.order_clear_cart_confirmation));
            builder.create().show();
        } else {
            // With no visible cart, the screen is left without asking.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * This method is used to handle the confirmation header
     */
    private void confirmationHeaderHandling() {
        // Hides the menu header and resets the title text for the confirmation screen pushed after
        // payment.
        RelativeLayout main_header = (RelativeLayout) getActivity().findViewById(R.id.order_main_header_layout);
        if (main_header != null) {
            main_header.setVisibility(View.GONE);
            TextView title = (TextView) getActivity().findViewById(R.id.order_title_textview);
            title.setText(getResources().getString(R.string.mobile_ordering_header));
        }

    }

    /**
     * Returns false on every call and keeps no state of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
