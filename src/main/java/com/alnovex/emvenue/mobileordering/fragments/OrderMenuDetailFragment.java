/*
 * Shows one menu item's detail page, built from the arguments bundle: name, prices, description,
 * product images, a quantity stepper and the item's modifier groupings. Each onResume reruns
 * initializeUI, which rebinds views, starts image loads and sets listeners. Modifier taps come
 * back through horizontalClickListener, which keeps modifierHashMap (grouping id to chosen
 * modifiers) within each grouping's at-most limit. The add-to-cart click checks each grouping's
 * at-least limit, may show an alcohol prompt, and then either updates the stored cart or creates a
 * new one. On success it resets selections, refreshes the cart button on the menu fragment and
 * goes back; the activity's main header is hidden while this page shows and shown again when it
 * leaves.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.activity.OrderFullScreenViewActivity;
import com.alnovex.emvenue.mobileordering.adapter.OrderCartImageViewpagerAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderSelectItemVerticalAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderSelectItemsHorizontalAdapter;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingChild;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingSelectItemTitleTextObject;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderCreateCartContents;
import com.alnovex.emvenue.mobileordering.model.OrderCreateCartRequest;
import com.alnovex.emvenue.mobileordering.model.OrderModifierGrouping;
import com.alnovex.emvenue.mobileordering.model.OrderModifiers;
import com.alnovex.emvenue.mobileordering.model.OrderSelectedModifiers;
import com.alnovex.emvenue.mobileordering.notifier.OrderCreateCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderUpdateCartNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.utils.MobileOrderingPageDetailsEnum;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageTarget;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Detail screen for a single menu child; it reads its data from arguments and depends on the host
 * activity for the header, title and back stack.
 */
public class OrderMenuDetailFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; initializeUI looks up every child view from it, so
     * onCreateView must run before onResume.
     */
    private View view;
    private ViewGroup viewGroup;
    private ImageView vendorDetailsImage;
    private ImageView screenBackImage;
    private TextView itemNameTxt, itemPriceText, itemOriginalPriceText, countTxt;
    private EditText noteEditTxt;
    private ImageView increaseBtn, decreaseBtn;
    private Button addCartBtn;
    /**
     * Item count chosen by the stepper, starting at 1; increment and decrement keep it at 1 or
     * above and mirror it into countTxt, which is the value the request builders actually parse.
     */
    private int quantity = 1;

    /**
     * One dot ImageView per product image, in image order, so selectedImageDot can index it by
     * pager position.
     */
    ArrayList<ImageView> dots = new ArrayList<>();
    private ProgressBar detailsProgressBar;
    private LinearLayout dotsLayout;
    private View detailsView;
    private View notePadView;
    private ViewPager vendorDetailsMultipleImagesPager;
    private ImageView vendorFullScreenButton;
    /**
     * createdCartId is reread from stored order keys on every add; null selects the create-cart
     * path and non-null the update path.
     */
    private String productId, vendorId, createdCartId;
    /**
     * Image URLs of the shown item; it stays null when the item has no images, which the pager
     * scroll callback checks for.
     */
    private String[] productImages;
    /**
     * Index of the shown item in childList; every lookup uses it with get(), so it must be in
     * range for the list.
     */
    private int menuChildPos;
    private List<MobileOrderingChild> childList = new ArrayList<>();
    private RecyclerView itemsRecyclerView;
    private TextView itemDetails;
    private TextView itemDetailsTitle;
    private OrderCartResponse orderCartResponse;
    ArrayList<MobileOrderingSelectItemTitleTextObject> categoryTypes;
    /**
     * Groupings of the shown item, filled from childList only while empty so that selected flags
     * set on these objects persist across resumes.
     */
    private ArrayList<OrderModifierGrouping> modifierGrouping = new ArrayList<>();
    /**
     * Grouping id to the modifiers chosen in it; the click listener writes it, and both the
     * minimum check and the request builders read it. A grouping can map to an empty list after
     * its last modifier is deselected.
     */
    private HashMap<String, ArrayList<OrderModifiers>> modifierHashMap=new HashMap<>();
    /**
     * Points at the list stored in modifierHashMap for the grouping last tapped; it is edited in
     * place, so the map sees each change.
     */
    private ArrayList<OrderModifiers> selectedModifiers;
    /**
     * Gates modifier loading, the minimum-selection check and the alcohol prompt; it is set true
     * here.
     */
    private boolean displayModifier = true;
    private OrderSelectItemVerticalAdapter orderSelectItemVericalAdapter;
    Bitmap bmp;

    public OrderMenuDetailFragment() {
    }

    /**
     * Only inflates and keeps the root view; all binding waits for onResume so it reruns whenever
     * the page comes back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ordering_menu_details_layout, container, false);
        viewGroup = container;
        return view;
    }

    /**
     * Rebinding on every resume means view state, listeners and image loads are refreshed each
     * time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        initializeUI();
    }

    /**
     * Reads arguments, sets the title and header, binds views, fills item text and images, sets
     * listeners, and finally loads the modifier list.
     */
    private void initializeUI() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The Gson serialize-then-parse step gives childList fresh MobileOrderingChild
            // objects, so later edits such as selection flags do not touch the objects taken from
            // the bundle.
            List<MobileOrderingChild> mobileOrderingChildDataList = (List<MobileOrderingChild>) bundle.getSerializable("detailResponse");
            Type type = new TypeToken<List<MobileOrderingChild>>() {}.getType();
            String json = new Gson().toJson(mobileOrderingChildDataList);
            childList = new Gson().fromJson(json, type);
            productId = bundle.getString("clickedProductId");
            // Bundle.getInt returns 0 when the key is missing, so the first child is shown by
            // default.
            menuChildPos = bundle.getInt("menuChildPos");
            orderCartResponse = (OrderCartResponse) bundle.getSerializable("orderCartResponse");
        }

        // getActivity() is dereferenced here without a check, so this method expects the fragment
        // to be attached.
        TextView orderTitleTextview = getActivity().findViewById(R.id.order_title_textview);
        if (orderTitleTextview != null) {
            // A page-specific title from OrderUtils wins; a null or whitespace-only value falls
            // back to the default mobile ordering header string.
            String mobileOrderPageDetails = OrderUtils.getInstance(getActivity()).getTitle(MobileOrderingPageDetailsEnum.PRODUCT_DETAILS.getTypeCode());
            if (mobileOrderPageDetails != null && mobileOrderPageDetails.trim().length() > 0) {
                orderTitleTextview.setText(mobileOrderPageDetails);
            } else {
                orderTitleTextview.setText(getResources().getString(R.string.mobile_ordering_header));
            }
        }

        headerHandling();

        detailsProgressBar = view.findViewById(R.id.order_menu_details_progressbar);
        vendorDetailsImage = view.findViewById(R.id.order_vendor_details_imageview);
        screenBackImage = view.findViewById(R.id.order_menu_details_back_imageview);
        itemNameTxt = view.findViewById(R.id.order_menu_details_item_name_txt);
        itemPriceText = view.findViewById(R.id.order_menu_details_item_price_txt);
        itemOriginalPriceText = view.findViewById(R.id.order_menu_item__original_price_txt);
        noteEditTxt = view.findViewById(R.id.order_menu_detail_note_edittext);
        increaseBtn = view.findViewById(R.id.order_menu_detail_image_plus);
        decreaseBtn = view.findViewById(R.id.order_menu_detail_image_minus);
        countTxt = view.findViewById(R.id.order_menu_detail_count_txtview);
        addCartBtn = view.findViewById(R.id.order_menu_details_addcart_btn);
        // The add button is disabled on each tap, so it is enabled again whenever the page is
        // rebuilt.
        addCartBtn.setEnabled(true);
        dotsLayout = view.findViewById(R.id.order_menu_detail_dots_layout);

        itemDetails = view.findViewById(R.id.order_menu_item_details);
        itemDetailsTitle = view.findViewById(R.id.order_item_details_title);
        detailsView = view.findViewById(R.id.details_separator);
        notePadView = view.findViewById(R.id.order_menu_details_note_separator);

        // Description views start hidden; only itemDetailsTitle is shown later, and only when the
        // item has non-empty info.
        itemDetails.setVisibility(View.GONE);
        itemDetailsTitle.setVisibility(View.GONE);
        detailsView.setVisibility(View.GONE);

        vendorFullScreenButton = view.findViewById(R.id.order_menu_details_full_screen);
        vendorDetailsMultipleImagesPager = view.findViewById(R.id.order_vendor_details_viewpager);
        itemsRecyclerView = view.findViewById(R.id.order_menu_details_modifiers_recyclerview);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        noteEditTxt.setVisibility(View.GONE);
        notePadView.setVisibility(View.GONE);

        // The item is read with childList.get(menuChildPos) throughout, so an empty list or
        // out-of-range index throws IndexOutOfBoundsException.
        if (childList != null) {
            if (childList.get(menuChildPos).getItemName() != null) {
                itemNameTxt.setText(childList.get(menuChildPos).getItemName());
            }
            if (childList.get(menuChildPos).getItemPrice() != null) {
                // The price string is parsed as a Double, so a non-numeric value throws
                // NumberFormatException; the result is rounded by OrderUtils.roundTwoDecimals and
                // prefixed with the currency symbol resource.
                Double itemPriceTxt = Double.valueOf(childList.get(menuChildPos).getItemPrice());
                itemPriceText.setText(getResources().getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(itemPriceTxt));
            }

            if (childList.get(menuChildPos).getItemInfo() != null && !childList.get(menuChildPos).getItemInfo().isEmpty()) {
                itemDetailsTitle.setVisibility(View.VISIBLE);
                itemDetailsTitle.setText(childList.get(menuChildPos).getItemInfo());
            }
            // A present original price is shown struck through next to the current price; without
            // one the view is hidden.
            if (childList.get(menuChildPos).getItemOriginalPrice() != null) {
                Double itemOriginalPriceTxt = Double.valueOf(childList.get(menuChildPos).getItemOriginalPrice());
                itemOriginalPriceText.setText(getResources().getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(itemOriginalPriceTxt));
                strikeThroughText(itemOriginalPriceText);
            } else {
                itemOriginalPriceText.setVisibility(View.GONE);
            }

            // Images choose the layout: none gives the placeholder, isLastFlag or a single image
            // gives the plain ImageView, and two or more give the pager with dots.
            if (childList.get(menuChildPos).getProductImages() != null && childList.get(menuChildPos).getProductImages().length > 0) {
                productImages = childList.get(menuChildPos).getProductImages();
                // isLastFlag forces the single-image layout even when the item has several images;
                // only the first is then shown.
                if (childList.get(menuChildPos).isLastFlag()) {
                    vendorDetailSingleImages();

                    // Posting to the main looper defers the load to a later message, after the
                    // visibility changes made just above have been applied.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty first URL loads the bundled no-image drawable instead, and
                            // that one is set as the background rather than the image drawable.
                            if (!TextUtils.isEmpty(productImages[0])) {
                                ImageLoader.load(productImages[0])
                                        .error(R.drawable.order_item_noimage)
                                        .into(new ImageTarget() {
                                            @Override
                                            public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                                // Load callbacks can arrive after the fragment
                                                // detaches, so views and resources are touched only
                                                // while an activity is attached.
                                                if (getActivity() != null) {
                                                    vendorDetailsImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                                                    changeBackArrow(bitmap);
                                                }
                                            }

                                            @Override
                                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                            }

                                            @Override
                                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            }
                                        });
                            } else {
                                ImageLoader.load(R.drawable.order_item_noimage)
                                        .error(R.drawable.order_item_noimage)
                                        .into(new ImageTarget() {
                                            @Override
                                            public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                                if (getActivity() != null) {
                                                    vendorDetailsImage.setBackground(new BitmapDrawable(getResources(), bitmap));
                                                    changeBackArrow(bitmap);
                                                }
                                            }

                                            @Override
                                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                            }

                                            @Override
                                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            }
                                        });
                            }

                        }
                    });

                } else {
                    // With several images the pager adapter shows them; the first image is loaded
                    // here only so changeBackArrow can choose the arrow color, since
                    // vendorDetailsImage is hidden in this layout.
                    if (childList.get(menuChildPos).getProductImages().length > 1) {
                        OrderCartImageViewpagerAdapter vendorDetailsImageAdapter = new OrderCartImageViewpagerAdapter(listener, getActivity(), productImages);
                        vendorDetailsMultipleImagesPager.setAdapter(vendorDetailsImageAdapter);
                        vendorDetailMutipleImages();

                        ImageLoader.load(productImages[0])
                                .error(R.drawable.order_item_noimage)
                                .into(new ImageTarget() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                        if (getActivity() != null) {
                                            changeBackArrow(bitmap);
                                        }
                                    }

                                    @Override
                                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                });

                    } else {
                        // Exactly one image takes the same single-image path as the isLastFlag
                        // case above.
                        vendorDetailSingleImages();

                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {


                                if (!TextUtils.isEmpty(productImages[0])) {
                                    ImageLoader.load(productImages[0])
                                            .error(R.drawable.order_item_noimage)
                                            .into(new ImageTarget() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                                    if (getActivity() != null) {
                                                        vendorDetailsImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                                                        changeBackArrow(bitmap);
                                                    }
                                                }

                                                @Override
                                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                }
                                            });
                                } else {
                                    // This placeholder load sets no error drawable, unlike the
                                    // matching branch above.
                                    ImageLoader.load(R.drawable.order_item_noimage)
                                            .into(new ImageTarget() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                                    if (getActivity() != null) {
                                                        vendorDetailsImage.setBackground(new BitmapDrawable(getResources(), bitmap));
                                                        changeBackArrow(bitmap);
                                                    }
                                                }

                                                @Override
                                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                }
                                            });
                                }
                            }
                        });
                    }
                }
            } else {
                // Items without images hide the pager, full-screen button and dots and show only
                // the placeholder.
                vendorEmptyDetailsImages();
            }
        }

        // Keeps the dots and back-arrow color in step with the pager as the user swipes between
        // images.
        vendorDetailsMultipleImagesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during a drag; each call loads the image at the
                // current left-hand position and recomputes the arrow color from it.
                if(productImages!=null) {
                    ImageLoader.load(productImages[position])
                            .error(R.drawable.order_item_noimage)
                            .into(new ImageTarget() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                    if (getActivity() != null) {
                                        vendorDetailsImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                                        changeBackArrow(bitmap);
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot at the newly selected page index.
                selectedImageDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        screenBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply pops the fragment back stack; onDestroyView restores the main
                // header.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });


        addCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling at once blocks repeated taps while a request runs; the validation
                // message, alcohol prompt and request callbacks enable it again.
                addCartBtn.setEnabled(false);

                // Find the first grouping whose minimum selection count is not met
                int groupingWithMinValue = 0;
                int underMinConditionCount = 0;
                String groupingName = "";

                // Only groupings with a positive at-least count are checked, and the loop stops at
                // the first unmet one. Example: grouping "Choose Sauce" needs 2 but its list holds
                // 1, so the count becomes 1, the minimum 2 and the name "Choose Sauce".
                for (int g = 0; g < modifierGrouping.size(); g++) {
                    if (modifierGrouping.get(g).getChooseAtLeastModifiers() > 0) {
                        if (modifierHashMap != null) {
                            ArrayList<OrderModifiers> selectedModifiers = modifierHashMap.get(modifierGrouping.get(g).getModifierGroupingId());
                            if (selectedModifiers!=null && selectedModifiers.size() > 0) {
                                if (selectedModifiers.size() >= modifierGrouping.get(g).getChooseAtLeastModifiers()) {

                                } else {
                                    underMinConditionCount++;
                                    groupingWithMinValue = modifierGrouping.get(g).getChooseAtLeastModifiers();
                                    groupingName = modifierGrouping.get(g).getModifierGroupingName();
                                    break;
                                }
                            } else {
                                underMinConditionCount++;
                                groupingWithMinValue = modifierGrouping.get(g).getChooseAtLeastModifiers();
                                groupingName = modifierGrouping.get(g).getModifierGroupingName();
                                break;
                            }
                        } else {
                            underMinConditionCount++;
                            groupingWithMinValue = modifierGrouping.get(g).getChooseAtLeastModifiers();
                            groupingName = modifierGrouping.get(g).getModifierGroupingName();
                            break;
                        }
                    }
                }

                if(displayModifier) {
                    // Removing "Choose" from the name keeps the message from repeating the verb;
                    // in the example above the name becomes " Sauce", leading space kept.
                    if (groupingName.contains("Choose")) {
                        groupingName = groupingName.replaceAll("Choose", "");
                    }
                    // A count of 0 means every required grouping has enough choices, so the cart
                    // flow continues.
                    if (underMinConditionCount == 0) {
                        addCart();
                    } else {
                        addCartBtn.setEnabled(true);
                        // The message is the purchase-min string, the minimum, the trimmed name
                        // and the modifier string joined by spaces, for example min text, "2", "
                        // Sauce", then modifier text.
                        OrderUtils.showDialog(getString(R.string.order_purchase_min) + " " + groupingWithMinValue + " " + groupingName + " " + getString(R.string.order_purchase_modifier), getActivity());
                    }
                }else{
                    addCart();
                }
            }
        });

        // Applies the venue's branding color to the add button through the shared ordering master.
        EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(addCartBtn);

        decreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decrement(view);
            }
        });

        increaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                increment(view);
            }
        });

        vendorFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orderFullScreenViewActivity = new Intent(getActivity(), OrderFullScreenViewActivity.class);
                orderFullScreenViewActivity.putExtra("productImages", productImages);
                getActivity().startActivity(orderFullScreenViewActivity);
            }
        });

        // The minus button starts hidden because a quantity of 1 cannot be lowered.
        detailsProgressBar.setVisibility(View.GONE);
        decreaseBtn.setVisibility(View.GONE);
        if(displayModifier) {
            if (childList != null && childList.get(menuChildPos).getItemModifierGrouping() != null) {
                // Taking the groupings only while the field is empty keeps the same objects, and
                // their selected flags, backing both the adapter and modifierHashMap on later
                // resumes.
                if (modifierGrouping.isEmpty()) {
                    modifierGrouping = childList.get(menuChildPos).getItemModifierGrouping();
                }
                // A new vertical adapter is built on every resume, bound to the same grouping list
                // and the shared click listener.
                loadSelectItemsData(modifierGrouping);
            }
        }

    }

    /**
     * Nested scrolling is turned off so the modifier list scrolls together with its enclosing
     * layout instead of on its own.
     */
    private void loadSelectItemsData(ArrayList<OrderModifierGrouping> modifierGrouping) {
        orderSelectItemVericalAdapter = new OrderSelectItemVerticalAdapter(getActivity(), modifierGrouping, horizontalClickListener);
        itemsRecyclerView.setAdapter(orderSelectItemVericalAdapter);
        itemsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Pager item taps are passed to this listener, whose handler does nothing.
     */
    OrderCartImageViewpagerAdapter.onSelectedItemListener listener = new OrderCartImageViewpagerAdapter.onSelectedItemListener() {
        @Override
        public void onClick(final int position) {

        }
    };

    /**
     * Hides the activity's main header while this page shows; backStackHeaderHandling and
     * onDestroyView show it again.
     */
    private void headerHandling() {

        if (getActivity() != null) {
            RelativeLayout toolbar = getActivity().findViewById(R.id.order_main_header_layout);
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No upper limit is applied; the pre-increment updates the field before display, so 1 becomes
     * 2 and the minus button appears.
     */
    public void increment(View view) {
        display(++quantity);
        if (quantity == 1) {
            decreaseBtn.setVisibility(View.GONE);
        } else {
            decreaseBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The floor is 1: from 2 the count drops to 1 and the minus button hides; at 1 nothing
     * changes.
     */
    public void decrement(View view) {
        if (quantity > 1) {
            display(--quantity);
        }
        if (quantity == 1) {
            decreaseBtn.setVisibility(View.GONE);
        } else {
            decreaseBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Writes the count as text; addToCartDataProcess later parses this text with Integer.parseInt,
     * so it must stay a plain integer.
     */
    private void display(int number) {
        countTxt.setText("" + number);
    }

    /**
     * Clearing both the dots list and the layout first keeps dots from doubling when the page is
     * rebuilt on a later resume; the first dot is then highlighted.
     */
    private void vendorDetailMutipleImages() {
        vendorDetailsImage.setVisibility(View.GONE);
        vendorDetailsMultipleImagesPager.setVisibility(View.VISIBLE);
        vendorFullScreenButton.setVisibility(View.VISIBLE);
        dotsLayout.setVisibility(View.VISIBLE);
        /*image slider dots*/
        if (dots != null) {
            dots.clear();
        }
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
        }
        addDots();
        selectedImageDot(0);
    }

    /**
     * Shows the plain ImageView and full-screen button and hides the pager and dots.
     */
    private void vendorDetailSingleImages() {
        vendorDetailsImage.setVisibility(View.VISIBLE);
        vendorDetailsMultipleImagesPager.setVisibility(View.GONE);

        vendorFullScreenButton.setVisibility(View.VISIBLE);
        dotsLayout.setVisibility(View.GONE);
    }

    /**
     * The placeholder is loaded straight into vendorDetailsImage, with the same drawable used if
     * that load fails.
     */
    private void vendorEmptyDetailsImages() {
        vendorDetailsMultipleImagesPager.setVisibility(View.GONE);

        vendorFullScreenButton.setVisibility(View.GONE);
        dotsLayout.setVisibility(View.GONE);
        ImageLoader.load(R.drawable.order_item_noimage)
                .error(R.drawable.order_item_noimage)
                .into(vendorDetailsImage);
    }

    /**
     * Adds one unselected dot per product image, each 15 by 15 pixels with 7 pixel side margins;
     * it returns early when detached because it needs the activity as context.
     */
    public void addDots() {
        if (getActivity() == null) {
            return;
        }
        if (childList != null && childList.get(menuChildPos) != null && childList.get(menuChildPos).getProductImages() != null) {
            for (int i = 0; i < childList.get(menuChildPos).getProductImages().length; i++) {
                ImageView dot = new ImageView(getActivity());
                dot.setImageDrawable(getResources().getDrawable(R.drawable.order_unselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.setMargins(7, 0, 7, 0);
                dotsLayout.addView(dot, params);
                dots.add(dot);
            }
        }
    }

    /**
     * Every dot is set to unselected except the one at position; the per-dot try catches errors
     * such as dots holding fewer views than there are images.
     */
    public void selectedImageDot(int position) {
        Resources res = getResources();
        if (childList != null && childList.get(menuChildPos) != null && childList.get(menuChildPos).getProductImages() != null && childList.get(menuChildPos).getProductImages().length > 0) {
            int size = childList.get(menuChildPos).getProductImages().length;
            for (int i = 0; i < size; i++) {
                try {
                    Drawable drawable = res.getDrawable(i == position ? R.drawable.order_selected_dot : R.drawable.order_unselected_dot);
                    dots.get(i).setImageDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Samples the bitmap pixel at (10, 10): a dark pixel gets the white back arrow, anything else
     * the black one. A bitmap smaller than 11 by 11 makes getPixel throw.
     */
    private void changeBackArrow(Bitmap bitmap) {

        // Replaces the current thread's StrictMode policy with one that permits all operations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        bmp = bitmap;

        int location[] = new int[2];
        vendorDetailsImage.getLocationOnScreen(location);
        boolean isDark = false;

        if (bmp != null) {
            isDark = OrderUtils.isColorDark(bmp.getPixel(10, 10));
        }

        if (isDark) {
            // The drawable swap is posted to the main looper because callers may run it from load
            // callbacks; the view is changed only while attached.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        Drawable drawable = getResources().getDrawable(R.drawable.order_back_nav_white);
                        screenBackImage.setImageDrawable(drawable);
                    }
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The light-image branch also requires isAdded() before reading resources.
                    if (getActivity() != null && isAdded()) {
                        Drawable drawable = getResources().getDrawable(R.drawable.order_black_arrow);
                        screenBackImage.setImageDrawable(drawable);
                    }
                }
            });
        }

    }

    /**
     * Updating the cart count shown on the menu screen
     *
     * @param orderCartResponse cart returned by the server
     */
    public void updateCartCount(OrderCartResponse orderCartResponse) {
        // Clears every modifier's selected flag before the page is left.
        changeDefaultSelection();
        if (getActivity() != null) {
            // The menu fragment is found by its tag and asked to reload its order list; any
            // exception, such as a failed cast, is swallowed.
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("order_menu_fragment");
            if (fragment != null) {
                try {
                    ((OrderMenuFragment) fragment).callOrderListApi();
                } catch (Exception e) {
                }
            }

            // The view-cart layout is looked up inside the menu fragment's view; a missing
            // fragment or view skips the count update.
            RelativeLayout viewCartButton = fragment != null && fragment.getView() != null ? fragment.getView().findViewById(R.id.view_cart_lyt) : null;
            if (viewCartButton != null) {
                viewCartButton.setVisibility(View.VISIBLE);
                Button cartButton = viewCartButton.findViewById(R.id.view_cart_button);
                if (cartButton != null) {
                    int count = 0;
                    // The button count is the sum of quantities over cart contents, not the number
                    // of lines; contents with quantities 2 and 1 show "(3)".
                    for (int i = 0; i < orderCartResponse.getContents().size(); i++) {
                        count = count + orderCartResponse.getContents().get(i).getQuantity();
                    }
                    cartButton.setText(getContext().getResources().getString(R.string.order_cart_view) + " (" + String.valueOf(count) + ")");
                }
            }

            // The header is restored before onBackPressed leaves this page.
            backStackHeaderHandling();
            getActivity().onBackPressed();
        }
    }


    /**
     * Shows the main header again and sets the title to the order level name when one is stored.
     */
    private void backStackHeaderHandling() {


        if (getActivity() != null) {
            RelativeLayout toolbar = getActivity().findViewById(R.id.order_main_header_layout);
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);

                TextView orderTitleTextview = getActivity().findViewById(R.id.order_title_textview);
                String orderLevelName = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName();
                if (orderLevelName != null) {
                    orderTitleTextview.setText(orderLevelName);
                }

            }
        }
    }

    /**
     * Restores the header and title whenever the view is torn down, covering exits such as the
     * back arrow that bypass updateCartCount.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            RelativeLayout toolbar = getActivity().findViewById(R.id.order_main_header_layout);
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);
                if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName() != null) {
                    TextView orderTitleTextview = getActivity().findViewById(R.id.order_title_textview);
                    if (orderTitleTextview != null) {
                        orderTitleTextview.setText(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName());
                    }
                }
            }
        }
    }

    /**
     * Called for each modifier tap: flag true means select and false deselect, pos is the modifier
     * index and parentPos the grouping index. An at-most count of 0 is handled as no limit.
     */
    OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener horizontalClickListener = new OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener() {
        @Override
        public void onModifierClick(Boolean flag, int pos, int parentPos) {
            int defaultLimitValue = modifierGrouping.get(parentPos).getChooseAtMostModifiers();

            // An empty map sends the very first tap on this page to the last branch, which starts
            // a list for that grouping.
            if (modifierHashMap != null && modifierHashMap.size() > 0) {
                if (modifierHashMap.containsKey(modifierGrouping.get(parentPos).getModifierGroupingId())) {
                    selectedModifiers = modifierHashMap.get(modifierGrouping.get(parentPos).getModifierGroupingId());
                    // Deselect removes the first entry whose id matches the tapped modifier and
                    // clears its selected flag.
                    if (!flag) {
                        for (int i = 0; i < selectedModifiers.size(); i++) {
                            if (selectedModifiers.get(i).getModifierId() == modifierGrouping.get(parentPos).getModifiers().get(pos).getModifierId()) {
                                selectedModifiers.remove(i);
                                modifierGrouping.get(parentPos).getModifiers().get(pos).setSelected(false);
                                break;
                            }
                        }
                        // When the list is now empty it is not put again, but as the same object
                        // it stays in the map as an empty list, which the minimum check treats as
                        // unmet.
                        if (selectedModifiers.size() > 0) {
                            modifierHashMap.put(modifierGrouping.get(parentPos).getModifierGroupingId(), selectedModifiers);
                            orderSelectItemVericalAdapter.notifyItemRangeChanged(orderSelectItemVericalAdapter.getItemCount(), pos);
                        }
                    } else {
                        if(defaultLimitValue==1 && selectedModifiers.size()==1){
                            // Single choice grouping: replace the current selection
                            for (int k = 0; k < modifierGrouping.get(parentPos).getModifiers().size(); k++) {
                                modifierGrouping.get(parentPos).getModifiers().get(k).setSelected(false);
                            }
                            modifierGrouping.get(parentPos).getModifiers().get(pos).setSelected(true);
                            selectedModifiers.clear();
                            selectedModifiers.add(modifierGrouping.get(parentPos).getModifiers().get(pos));
                            modifierHashMap.put(modifierGrouping.get(parentPos).getModifierGroupingId(), selectedModifiers);
                            orderSelectItemVericalAdapter.notifyItemRangeChanged(orderSelectItemVericalAdapter.getItemCount(), pos);

                        }else {
                            // A limit of 0 accepts any number of selections in this grouping.
                            if (defaultLimitValue == 0) {
                                selectedModifiers.add(modifierGrouping.get(parentPos).getModifiers().get(pos));
                                modifierHashMap.put(modifierGrouping.get(parentPos).getModifierGroupingId(), selectedModifiers);
                                orderSelectItemVericalAdapter.notifyItemRangeChanged(orderSelectItemVericalAdapter.getItemCount(), pos);
                            } else {
                                // At the limit the modifier is not added and a dialog explains
                                // why; for example with a maximum of 3 and three chosen, a fourth
                                // tap shows the max text followed by " 3".
                                if (selectedModifiers.size() == defaultLimitValue) {
                                    showInfoDialog(getString(R.string.order_purchase_max) + " " + defaultLimitValue, getActivity(), parentPos, pos);
                                } else {
                                    selectedModifiers.add(modifierGrouping.get(parentPos).getModifiers().get(pos));
                                    modifierHashMap.put(modifierGrouping.get(parentPos).getModifierGroupingId(), selectedModifiers);
                                    orderSelectItemVericalAdapter.notifyItemRangeChanged(orderSelectItemVericalAdapter.getItemCount(), pos);
                                }
                            }
                        }

                    }

                } else {
                    // A grouping tapped for the first time gets a new list holding only this
                    // modifier; no limit is checked on this first pick.
                    selectedModifiers = new ArrayList<>();
                    selectedModifiers.add(modifierGrouping.get(parentPos).getModifiers().get(pos));
                    modifierHashMap.put(modifierGrouping.get(parentPos).getModifierGroupingId(), selectedModifiers);
                    orderSelectItemVericalAdapter.notifyItemRangeChanged(orderSelectItemVericalAdapter.getItemCount(), pos);
                }
            } else {
                selectedModifiers = new ArrayList<>();
                selectedModifiers.add(modifierGrouping.get(parentPos).getModifiers().get(pos));
                modifierHashMap.put(modifierGrouping.get(parentPos).getModifierGroupingId(), selectedModifiers);
                orderSelectItemVericalAdapter.notifyItemRangeChanged(orderSelectItemVericalAdapter.getItemCount(), pos);
            }
        }
    };

    /**
     * Either button clears the selected flag on the tapped modifier and redraws the list, undoing
     * the adapter's tick; the key listener consumes Back, so the dialog closes only through a
     * button.
     */
    public void showInfoDialog(String message, Context context, int groupingPos, int modifierPos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(context.getResources().getString(R.string.order_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                modifierGrouping.get(groupingPos).getModifiers().get(modifierPos).setSelected(false);
                orderSelectItemVericalAdapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.order_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                modifierGrouping.get(groupingPos).getModifiers().get(modifierPos).setSelected(false);
                orderSelectItemVericalAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        builder.setMessage(message);
        builder.create().show();
    }


    /**
     * The alcohol prompt runs only when modifiers are chosen, the item is marked alcoholic, the
     * alcoholic_alert_flag resource is true and the stored modifier preference is false; every
     * other case goes straight to the request.
     */
    private void addCart() {
        if(displayModifier) {
            if (modifierHashMap != null && modifierHashMap.size() > 0) {
                if (childList != null && childList.get(menuChildPos).isItemAlcohol()) {
                    Boolean orderModifierAlcohol = OrderUtils.getInstance(getContext()).getModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
                    boolean isAlcoholFlag = getResources().getBoolean(R.bool.alcoholic_alert_flag);
                    if (isAlcoholFlag) {
                        if (!orderModifierAlcohol) {
                            addCartBtn.setEnabled(true);
                            // The button is enabled again because the request now waits for the
                            // user to confirm the alert.
                            showIsAlcoholicAlert(getString(R.string.order_purchase_info));
                        }else{
                            addToCartDataProcess();
                        }
                    }else{
                        addToCartDataProcess();
                    }
                }else{
                    addToCartDataProcess();
                }
            }else{
                addToCartDataProcess();
            }
        }else{
            addToCartDataProcess();
        }
    }

    private void addToCartDataProcess(){
        createdCartId = OrderUtils.getInstance(getContext()).getOrderKey(OrderUtils.ORDER_CART_ID);
        // Quantity is taken from the displayed text rather than the quantity field and parsed with
        // Integer.parseInt.
        final String quantity = countTxt.getText().toString();

        detailsProgressBar.setVisibility(View.VISIBLE);
        // A stored cart id means the item is added to that cart through the update call rather
        // than by creating a new cart.
        if (createdCartId != null) {
            if (Integer.parseInt(quantity) > 0) {
                OrderCreateCartContents orderCreateCartContents = new OrderCreateCartContents();
                orderCreateCartContents.setProductId(productId);

                ArrayList<OrderSelectedModifiers> orderSelectedModifiersArrayList=new ArrayList<>();
                // Each chosen modifier becomes one entry with quantity 1, across all groupings;
                // HashMap order decides entry order. For example {A:[5], B:[7, 9]} gives three
                // entries with ids "5", "7" and "9".
                if (modifierHashMap!=null && modifierHashMap.size()>0) {

                    Iterator myVeryOwnIterator = modifierHashMap.entrySet().iterator();
                    while(myVeryOwnIterator.hasNext()) {
                        Map.Entry me = (Map.Entry)myVeryOwnIterator.next();
                        me.getValue();

                        for (int k = 0; k < ((ArrayList<OrderModifiers>) me.getValue()).size(); k++) {
                            OrderSelectedModifiers orderSelectedModifiers = new OrderSelectedModifiers();
                            orderSelectedModifiers.setModifierId(Integer.toString(((ArrayList<OrderModifiers>) me.getValue()).get(k).getModifierId()));
                            orderSelectedModifiers.setQuantity(1);
                            orderSelectedModifiersArrayList.add(orderSelectedModifiers);
                        }
                    }
                    orderCreateCartContents.setModifiers(orderSelectedModifiersArrayList);
                }
                orderCreateCartContents.setQuantity(Integer.parseInt(quantity));
                Gson gson = new Gson();
                String createCartRequest = gson.toJson(orderCreateCartContents);

                // On success the cart id from the response is stored again and updateCartCount
                // leaves the page; on failure only the spinner and button are restored.
                EmvenueMobileOrderMaster.getInstance(getActivity()).orderUpdateCartProduct(createdCartId, createCartRequest, new OrderUpdateCartNotifier() {
                    @Override
                    public void onUpdateSuccess(OrderCartResponse orderCartResponse) {
                        detailsProgressBar.setVisibility(View.GONE);
                        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_CART_ID, orderCartResponse.getCartId());
                        updateCartCount(orderCartResponse);
                        addCartBtn.setEnabled(true);
                    }

                    @Override
                    public void onUpdateFailure() {
                        Context context = getContext();
                        detailsProgressBar.setVisibility(View.GONE);
                        addCartBtn.setEnabled(true);
                    }
                });
            } else {
                // A count of 0 or less sends nothing and just restores the button and spinner.
                addCartBtn.setEnabled(true);
                detailsProgressBar.setVisibility(View.GONE);
            }
        } else {
            if (Integer.parseInt(quantity) > 0) {

                OrderCreateCartRequest orderCreateCartRequest = new OrderCreateCartRequest();

                // The vendor id comes from stored order keys and goes on the create request with
                // the e-commerce type set to 1.
                vendorId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID);
                orderCreateCartRequest.setExternalVendorId(vendorId);
                orderCreateCartRequest.setEcommerceType(1);

                ArrayList<OrderCreateCartContents> createCartContentsList = new ArrayList<>();
                OrderCreateCartContents orderCreateCartContent = new OrderCreateCartContents();
                orderCreateCartContent.setProductId(productId);
                orderCreateCartContent.setQuantity(Integer.parseInt(quantity));
                createCartContentsList.add(orderCreateCartContent);
                orderCreateCartRequest.setContents(createCartContentsList);

                // A signed-in user with a stored item-level id gets that id, parsed as an int, as
                // the item-level discount on the new cart.
                if (OrderUtils.getInstance(getActivity()).isUserSignedIn()&&VenueWalletManager.getInstance(getActivity()).getItemLevelId()!=null) {
                    orderCreateCartRequest.setItemLevelDiscountId(Integer.parseInt(VenueWalletManager.getInstance(getActivity()).getItemLevelId()));
                }

                ArrayList<OrderSelectedModifiers> orderSelectedModifiersArrayList=new ArrayList<>();
                if (modifierHashMap!=null && modifierHashMap.size()>0) {
                    Iterator myVeryOwnIterator = modifierHashMap.entrySet().iterator();
                    while(myVeryOwnIterator.hasNext()) {
                        Map.Entry me = (Map.Entry)myVeryOwnIterator.next();

                        for (int k = 0; k < ((ArrayList<OrderModifiers>) me.getValue()).size(); k++) {
                            OrderSelectedModifiers orderSelectedModifiers = new OrderSelectedModifiers();
                            orderSelectedModifiers.setModifierId(Integer.toString(((ArrayList<OrderModifiers>) me.getValue()).get(k).getModifierId()));
                            orderSelectedModifiers.setQuantity(1);
                            orderSelectedModifiersArrayList.add(orderSelectedModifiers);
                        }
                    }
                    // The modifiers are set on the content object already held in the contents
                    // list, so they are included when the whole request is serialized below.
                    orderCreateCartContent.setModifiers(orderSelectedModifiersArrayList);
                }
                Gson gson = new Gson();
                String createCartRequest = gson.toJson(orderCreateCartRequest);
                EmvenueMobileOrderMaster.getInstance(getActivity()).orderCreateCart(createCartRequest, new OrderCreateCartNotifier() {
                    @Override
                    public void onCreateCartSuccess(OrderCartResponse orderCartResponse) {
                        detailsProgressBar.setVisibility(View.GONE);
                        // HH is a 24-hour clock, as the vendor list reads it back, followed by the
                        // zone name, for example "2024-01-05 15:07:09.UTC".
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.z");
                        // The creation time and the new cart id are both saved, so the next add
                        // finds the cart id and takes the update path.
                        String formattedDate = df.format(Calendar.getInstance().getTime());
                        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_CART_CREATED_DATE, formattedDate);
                        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_CART_ID, orderCartResponse.getCartId());
                        updateCartCount(orderCartResponse);
                        addCartBtn.setEnabled(true);
                    }

                    @Override
                    public void onCreateCartFailure() {
                        addCartBtn.setEnabled(true);
                        detailsProgressBar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Walks every modifier of every grouping and sets selected to false.
     */
    private void changeDefaultSelection() {
        for (int m = 0; m < modifierGrouping.size(); m++) {
            for (int n = 0; n < modifierGrouping.get(m).getModifiers().size(); n++) {
                modifierGrouping.get(m).getModifiers().get(n).setSelected(false);
            }
        }
    }

    /**
     * The dialog cannot be cancelled and has only OK; OK sends the request and then stores the
     * preference as true, so later adds skip this prompt.
     */
    private void showIsAlcoholicAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        addToCartDataProcess();
                        OrderUtils.getInstance(getContext()).saveModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL, true);
                    }
                });
        builder.create().show();
    }

    private void strikeThroughText(TextView price) {
        // OR-ing the flag keeps any paint flags already set on the view while adding the
        // strike-through.
        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
