/*
 * Lets the user switch two map layers (holes and player groups) and a set of amenity categories on
 * and off. Each choice is stored as a "true"/"false" string in CustomSharedPreference. A layer
 * with no stored value counts as on. The main-course checkbox shows whether both layers are on and
 * switches them together, and the amenities checkbox shows whether every amenity category is
 * selected. Categories are fetched asynchronously. On dismiss the dialog saves the amenity
 * selection if the fetch succeeded, then passes the dismiss listener the category IDs of the
 * layers that are on plus the selected amenities.
 */
package com.alnovex.mapsmanager.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.adapter.PgaMapAmenitiesAdapter;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.utils.CustomSharedPreference;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class PgaMapLayersDialog extends Dialog {

    /**
     * Called on every dismiss with the category IDs of the layers that are on and the selected
     * amenity categories.
     */
    public interface DismissListener {
        void onDismiss(List<String> excludeFilterList, List<String> amenititesList);
    }

    /**
     * Each layer carries its row view, its label, its preference key, its on and off icons, and
     * its analytics name. categoryId is the value sent to the dismiss listener.
     */
    public enum LayerItem {
        Holes("Golf Course Holes", R.id.holes, R.string.emkit_dialog_holes_text, "holescheckboxCheck", R.drawable.holeson, R.drawable.holesoff, "Hole"),
        /**
         * updateMainCourseCheckbox reads the two layer preference keys as literal strings, so
         * adding or renaming a value here means changing that method too.
         */
        Groups("PlayerGroups", R.id.groups, R.string.emkit_dialog_groups_text, "groupcheckboxCheck", R.drawable.groupon, R.drawable.groupoff, "Player Group");

        private String categoryId;
        private int layoutId;
        private int text;
        private String preferenceKey;
        private int onDrawable;
        private int offDrawable;
        private String analyticsKey;

        LayerItem(String categoryId, int layoutId, int text, String preferenceKey, int onDrawable, int offDrawable, String analyticsKey) {
            this.categoryId = categoryId;
            this.layoutId = layoutId;
            this.text = text;
            this.preferenceKey = preferenceKey;
            this.onDrawable = onDrawable;
            this.offDrawable = offDrawable;
            this.analyticsKey = analyticsKey;
        }
    }

    private ImageView mMainCourseCheck;
    private ImageView mAmenitiesCheck;
    private PgaMapAmenitiesAdapter mAmenitiesAdapter;
    /**
     * Set only when the categories fetch succeeds. Dismiss uses it to choose between the adapter's
     * live selection and the stored array, and to decide whether to save the selection.
     */
    private boolean mCategoriesLoaded;

    private DismissListener mDismissListener;
    private CustomSharedPreference mCustomSharedPreference;

    private View.OnClickListener mLayerItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The LayerItem tag is put on each row by configureLayers, so clicks on any other view
            // change no layer.
            if (v != null && v.getTag() instanceof LayerItem) {

                LayerItem layer = (LayerItem) v.getTag();

                logButtonEvent(getContext(), String.format("Map %s Clicked", layer.analyticsKey), "Map", layer.analyticsKey);

                String checkboxCheck = loadPreference(layer.preferenceKey);

                View viewLayout = findViewById(layer.layoutId);

                // Only a stored value that is non-null and not "true" turns the layer on. Because
                // null already counts as on, the first tap on a layer that has never been saved
                // turns it off.
                if (!"true".equals(checkboxCheck) && null != checkboxCheck) {

                    savePreference(layer.preferenceKey, "true");

                    ((ImageView) viewLayout.findViewById(R.id.icon)).setImageResource(layer.onDrawable);
                    viewLayout.findViewById(R.id.checkbox).setVisibility(View.VISIBLE);

                } else {

                    savePreference(layer.preferenceKey, "false");

                    ((ImageView) viewLayout.findViewById(R.id.icon)).setImageResource(layer.offDrawable);
                    viewLayout.findViewById(R.id.checkbox).setVisibility(View.INVISIBLE);

                }
            }

            // This runs after every click, so the main-course checkbox stays in step with the two
            // layer states.
            updateMainCourseCheckbox();
        }
    };

    private View.OnClickListener mMainCourseCheckboxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            logButtonEvent(getContext(), "Map Main Course Clicked", "Map", "Course");

            String mainCourseCheckBox = loadPreference("main_course_checkbox");

            // Only an exact "false" switches everything on. "true" or a missing value switches
            // everything off, matching the rule that a missing value counts as on.
            if ("false".equals(mainCourseCheckBox)) {

                if (mMainCourseCheck != null) {
                    mMainCourseCheck.setImageResource(R.drawable.emkit_map_fav_on);
                }

                for (LayerItem i : LayerItem.values()) {
                    savePreference(i.preferenceKey, "true");
                }

                savePreference("main_course_checkbox", "true");

            } else {

                if (mMainCourseCheck != null) {
                    mMainCourseCheck.setImageResource(R.drawable.emkit_map_fav_off);
                }

                for (LayerItem i : LayerItem.values()) {
                    savePreference(i.preferenceKey, "false");
                }

                savePreference("main_course_checkbox", "false");

            }

            // The layer rows are redrawn from the preferences just saved, and the main-course
            // state is then worked out again from those same values.
            configureLayers();
            updateMainCourseCheckbox();
        }
    };

    private View.OnClickListener mAmenitiesCheckboxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String amenitiesCheckbox = loadPreference("amenities_total_checkbox");

            // A missing value counts as all selected, so the first tap deselects every amenity.
            if ("true".equals(amenitiesCheckbox) || null == amenitiesCheckbox) {

                if (mAmenitiesCheck != null) {
                    mAmenitiesCheck.setImageResource(R.drawable.emkit_map_fav_off);
                }

                savePreference("amenities_total_checkbox", "false");

                if (mAmenitiesAdapter != null) {
                    mAmenitiesAdapter.deselectAll();
                }

            } else {

                if (mAmenitiesCheck != null) {
                    mAmenitiesCheck.setImageResource(R.drawable.emkit_map_fav_on);
                }

                savePreference("amenities_total_checkbox", "true");

                if (mAmenitiesAdapter != null) {
                    mAmenitiesAdapter.selectAll();
                }

            }
        }
    };

    public PgaMapLayersDialog(Context context, DismissListener listener) {
        super(context, R.style.PgaMapLayersDialogStyle);
        this.mDismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layers_dialog);

        // Must be set before any preference access: until then saves are dropped and loads return
        // null, which the layer code reads as on.
        mCustomSharedPreference = CustomSharedPreference.getInstance(getContext());

        mMainCourseCheck = (ImageView) findViewById(R.id.main_course_checkbox);
        mAmenitiesCheck = (ImageView) findViewById(R.id.amenities_total_checkbox);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };

        findViewById(R.id.cross).setOnClickListener(listener);

        configureLayers();

        mMainCourseCheck.setOnClickListener(mMainCourseCheckboxClickListener);

        updateMainCourseCheckbox();

        RecyclerView rvAmenities = (RecyclerView) findViewById(R.id.amenities_recycler);
        // Amenity categories are laid out four per row.
        rvAmenities.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter reports each change to the selection, so the amenities checkbox follows the
        // current selection.
        rvAmenities.setAdapter(mAmenitiesAdapter = new PgaMapAmenitiesAdapter(getContext(), new PgaMapAmenitiesAdapter.AmenitiesUpdateNotifier() {
            @Override
            public void onUpdate() {

                updateAmenitiesCheckbox();

            }
        }));

        MapAPIService mapAPICall = new MapAPIService(getContext());

        // The failure callback does nothing, so mCategoriesLoaded stays false and dismiss falls
        // back to the stored amenities array.
        mapAPICall.getCategories(new CategoriesListNotifier() {
            @Override
            public void onEmkitCategoriesListSuccess(ArrayList<MapCategory> emkitCategoriesResponse) {

                // The saved selection is passed in so the adapter can show the earlier choices on
                // the fetched categories.
                List<String> amenitiesArray = mCustomSharedPreference.getArray(getContext(), "amenitiesarray");
                if (mAmenitiesAdapter != null) {
                    mAmenitiesAdapter.refresh(emkitCategoriesResponse, amenitiesArray);
                    mCategoriesLoaded = true;
                }

                updateAmenitiesCheckbox();

            }

            @Override
            public void onEmkitCategoriesListFailure() {

            }
        });

        mAmenitiesCheck.setOnClickListener(mAmenitiesCheckboxClickListener);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // update filters
                if (mCategoriesLoaded) {
                    // Saving only after a successful load keeps a failed fetch from replacing the
                    // stored selection with the adapter's contents.
                    mCustomSharedPreference.saveArray(getContext(), "amenitiesarray", mAmenitiesAdapter.getSelectedCategories());
                }
                // dismiss listener
                List<String> excludeFilterList = new ArrayList<String>();
                List<String> amenitiesList = new ArrayList<String>();
                for (LayerItem i : LayerItem.values()) {
                    String checkboxCheck = loadPreference(i.preferenceKey);
                    // As elsewhere, a layer with no stored value counts as on and is included.
                    if ("true".equals(checkboxCheck) || (null == checkboxCheck)) {
                        excludeFilterList.add(i.categoryId);
                    }
                }

                // Without loaded categories, the amenities reported are the ones stored on an
                // earlier dismiss, or none if none were stored.
                if (mCategoriesLoaded) {
                    amenitiesList.addAll(mAmenitiesAdapter.getSelectedCategories());
                } else if (mCustomSharedPreference.getArray(getContext(), "amenitiesarray") != null) {
                    amenitiesList.addAll(mCustomSharedPreference.getArray(getContext(), "amenitiesarray"));
                }

                // The listener given to the constructor is called here without a null check, so it
                // must be non-null.
                mDismissListener.onDismiss(excludeFilterList, amenitiesList);
            }
        });

    }

    /**
     * Shows main course as on, and stores "true", only when both layers are on. For example, holes
     * unset (on) and groups "false" give off.
     */
    private void updateMainCourseCheckbox() {

        if (mMainCourseCheck == null) {
            return;
        }

        final String holesCheckbox = loadPreference("holescheckboxCheck");
        final String groupCheckbox = loadPreference("groupcheckboxCheck");

        boolean allCheckedHoles = "true".equals(holesCheckbox) || (null == holesCheckbox);
        boolean allCheckedGroups = "true".equals(groupCheckbox) || (null == groupCheckbox);

        if (allCheckedHoles && allCheckedGroups) {

            if (mMainCourseCheck != null) {
                mMainCourseCheck.setImageResource(R.drawable.emkit_map_fav_on);
            }

            savePreference("main_course_checkbox", "true");

        } else {

            if (mMainCourseCheck != null) {
                mMainCourseCheck.setImageResource(R.drawable.emkit_map_fav_off);
            }

            savePreference("main_course_checkbox", "false");

        }
    }

    /**
     * The checkbox is on only when the adapter exists and reports all categories selected. The
     * result is also stored, so the amenities click handler reads it on the next tap.
     */
    private void updateAmenitiesCheckbox() {

        if (mAmenitiesAdapter != null && mAmenitiesAdapter.areAllSelected()) {

            if (mAmenitiesCheck != null) {
                mAmenitiesCheck.setImageResource(R.drawable.emkit_map_fav_on);
            }

            savePreference("amenities_total_checkbox", "true");

        } else {

            if (mAmenitiesCheck != null) {
                mAmenitiesCheck.setImageResource(R.drawable.emkit_map_fav_off);
            }

            savePreference("amenities_total_checkbox", "false");

        }

    }

    /**
     * Rows missing from the layout are skipped. For each row that exists, this sets the label, the
     * on or off icon and checkmark from the stored value (missing means on), and the tag and click
     * listener.
     */
    private void configureLayers() {

        for (LayerItem i : LayerItem.values()) {

            View layout = findViewById(i.layoutId);

            if (layout != null) {

                String checkboxCheck = loadPreference(i.preferenceKey);

                ((TextView) layout.findViewById(R.id.text)).setText(i.text);

                ImageView icon = (ImageView) layout.findViewById(R.id.icon);

                ImageView checkbox = (ImageView) layout.findViewById(R.id.checkbox);

                if ("true".equals(checkboxCheck) || null == checkboxCheck) {
                    icon.setImageResource(i.onDrawable);
                    checkbox.setVisibility(View.VISIBLE);
                } else {
                    icon.setImageResource(i.offDrawable);
                    checkbox.setVisibility(View.INVISIBLE);
                }

                layout.setTag(i);
                layout.setOnClickListener(mLayerItemClickListener);

            }

        }

    }

    /**
     * Does nothing before onCreate has fetched the preference store.
     */
    private void savePreference(String key, String value) {

        if (mCustomSharedPreference != null) {
            mCustomSharedPreference.savePreference(key, value);
        }

    }

    @Nullable
    private String loadPreference(String key) {

        if (mCustomSharedPreference != null) {
            return mCustomSharedPreference.getSharedData(getContext(), key);
        }

        return null;

    }

    /**
     * Builds an analytics event from the category, event type, value and the current user ID, and
     * sends it through VzAnalyticsManager.
     */
    private void logButtonEvent(Context context, String evenetType, final String category, String value) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEventCategory(category);
        logEvent.setEventType(evenetType);
        logEvent.setEventValue(value);
        logEvent.setEmp2UserId(
                InitV2Utility.getInstance(context).getEmp2UserId()
        );
        VzAnalyticsManager.logEventFwk(logEvent);
    }

}
