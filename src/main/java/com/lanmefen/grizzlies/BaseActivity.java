/*
 * Subclasses reach onCreate, which wires the menu bar for the currently open app, the right and
 * back buttons, and a back-stack listener. Tabs change through replaceTabOrRefresh, which clears
 * the back stack and the ticket container before swapping the fragment. The ticket SDK fragment
 * lives in a separate tm_container, toggled by showTMContainer and hideTMContainer. Search is
 * opt-in: showSearchView does nothing until initSearchView has run, and each change of the query
 * text starts a server search whose outdated answers are dropped.
 */
package com.lanmefen.grizzlies;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.holder.SearchResults;
import com.alnovex.emvenue.TmSdkFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.helpers.TutorialHelper;
import com.lanmefen.grizzlies.model.search.Search;
import com.lanmefen.grizzlies.ui.AppSwitchActivity;
import com.lanmefen.grizzlies.ui.share.search.SearchAdapter;
import com.lanmefen.grizzlies.utils.IntentExtraNames;
import com.lanmefen.grizzlies.utils.VideoEnabledWebChromeClient;
import com.lanmefen.grizzlies.utils.switch_app.MakeScreenShotAsync;
import com.lanmefen.grizzlies.utils.switch_app.ScreenShotListener;
import com.lanmefen.grizzlies.widgets.MenuBar;

import java.util.List;

/**
 * Main screen of one of the three apps: the toolbar, the bottom menu bar whose items switch the
 * tab in the fragment container, the search field, and the ticket SDK container. The toolbar's
 * left logo opens the app switcher on a tab's root and goes back otherwise.
 */
public abstract class BaseActivity extends com.lanmefen.grizzlies.ui.BaseToolbarActivity
        implements MenuBar.MenuBarListener {

    protected MenuBar menuBar;
    private ImageView rightImage;
    private View backButton;
    private SearchView searchView;
    private RecyclerView searchResults;
    private final SearchAdapter searchAdapter = new SearchAdapter();
    /**
     * Each search asks only for the first 20 results, starting at offset 0; no later page is
     * requested here.
     */
    private static final int SEARCH_PAGE_SIZE = 20;
    private View tmContainer;
    private VideoEnabledWebChromeClient fullScreenClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuBar = findViewById(R.id.menu_bar);
        menuBar.setVisibility(View.VISIBLE);
        // The buttons follow the app that is open when onCreate runs; switching apps later does
        // not redo them in this instance.
        menuBar.setupButtons(GrizzliesApplication.getCurrentOpenApp());
        menuBar.setMenuBarListener(this);
        rightImage = findViewById(R.id.right_button);
        rightImage.setOnClickListener(v -> onRightImageClick());
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> onBackPressed());
        tmContainer = findViewById(R.id.tm_container);
        // Runs after every back-stack change, so the back button follows the count: visible with
        // one or more entries and gone at a tab's root. A hideBackButton call therefore lasts only
        // until the next change.
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                backButton.setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE));
    }

    /**
     * Shows the search icon on the right of the toolbar and prepares the (hidden) search field; what is typed in it is
     * searched as it changes and the results are listed over the tab.
     */
    protected void initSearchView() {
        searchView = findViewById(R.id.search_view);
        searchResults = findViewById(R.id.search_results);
        searchResults.setAdapter(searchAdapter);
        // Submitting and every keystroke both search, so typing "abc" sends three requests, for
        // "a", "ab" and "abc".
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                search(query);
                return true;
            }
        });
        // Returning false lets SearchView still run its own close handling after both views are
        // hidden.
        searchView.setOnCloseListener(() -> {
            searchView.setVisibility(View.GONE);
            searchResults.setVisibility(View.GONE);
            return false;
        });
        // This only shows the icon. onRightImageClick is empty here, so a subclass must override
        // it to open the field.
        setRightImageView(R.drawable.nav_search);
    }

    private void search(String query) {
        // Empty or null text clears the list and hides the results without sending a request.
        if (TextUtils.isEmpty(query)) {
            searchAdapter.refresh(null, null);
            searchResults.setVisibility(View.GONE);
            return;
        }
        EmkitMaster.getInstance(this).getSearchResults(query, 0, SEARCH_PAGE_SIZE, new EmkitSearchNotifier() {
            @Override
            public void onSearchResultSuccess(SearchResults results) {
                // an answer to text typed over since is dropped
                if (isFinishing() || !query.equals(searchView.getQuery().toString())) {
                    // If "ab" and then "abc" are sent and the answer for "ab" arrives last, the
                    // field no longer reads "ab", so that answer is ignored.
                    return;
                }
                // the app's search model carries the same keys as the SDK's result items
                Gson gson = new Gson();
                // The SDK objects are written to JSON and read back as Search, so only fields
                // whose names match carry over; the others stay at their defaults.
                List<Search> found = gson.fromJson(gson.toJson(results.getResults()), new TypeToken<List<Search>>() {}.getType());
                searchAdapter.refresh(found, query);
                searchResults.setVisibility(View.VISIBLE);
            }

            // An error leaves the list as it was, still showing the previous query's results if
            // there were any.
            @Override
            public void onSearchResultError() {
            }
        });
    }

    protected void showSearchView() {
        // searchView stays null until initSearchView runs, so calling this earlier does nothing.
        if (searchView != null) {
            searchView.setVisibility(View.VISIBLE);
            searchView.setIconified(false);
        }
    }

    public void setRightImageView(int drawableRes) {
        rightImage.setImageResource(drawableRes);
        rightImage.setVisibility(View.VISIBLE);
    }

    protected void onRightImageClick() {
    }

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }

    /**
     * Shows the tab's fragment as the root of the container, dropping anything pushed on top; the
     * same call with the tab already shown reloads it.
     */
    protected void replaceTabOrRefresh(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // Pops every pushed entry at once and synchronously, so the new tab becomes the root and
        // the listener hides the back button.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Also removes any ticket fragment, so a tab change never leaves it covering the new tab.
        hideTMContainer();
        // The fragment is tagged with its simple class name, so findFragmentByTag with that name
        // finds it. Committing with state loss allowed lets a switch after onSaveInstanceState
        // still run, but that switch may be lost if the activity is recreated.
        manager.beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /** Shows the ticket SDK's fragment in its own container over the tab. */
    public void showTMContainer(TmSdkFragment fragment) {
        tmContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.tm_container, fragment, "TM_Fragment").commitAllowingStateLoss();
    }

    public void hideTMContainer() {
        // The lookup is by container id, so whatever fragment sits in tm_container is removed
        // regardless of its tag; with none there, only the container is hidden.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tm_container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        tmContainer.setVisibility(View.GONE);
    }

    /** The one web chrome client that takes web videos full screen in this activity. */
    public VideoEnabledWebChromeClient getFullScreenClient() {
        // Created on the first call and then reused, so every caller shares one client and its
        // full-screen state.
        if (fullScreenClient == null) {
            fullScreenClient = new VideoEnabledWebChromeClient(findViewById(R.id.fragment_container),
                    (android.view.ViewGroup) findViewById(R.id.video_container));
        }
        return fullScreenClient;
    }

    /** Explains the app switcher once; the flag is kept by TutorialHelper. */
    public void showTutorial() {
        // The flag is cleared before the dialog opens, so dismissing it in any way still counts as
        // shown.
        if (TutorialHelper.checkSingleTutorialPreference(this, TutorialHelper.TUTORIAL_TYPE.SWITCH_TUTORIAL)) {
            TutorialHelper.saveTutorialPreferences(this, TutorialHelper.TUTORIAL_TYPE.SWITCH_TUTORIAL, false);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.switch_tutorial_text)
                    .setPositiveButton(R.string.ok_button, null)
                    .show();
        }
    }

    /** Signed in from a menu entry that needs it (DeeplinkHelper.OPEN_DEEPLINK_CODE): goes on to the entry's link. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancel, or a null data intent is ignored.
        if (requestCode == DeeplinkHelper.OPEN_DEEPLINK_CODE && resultCode == RESULT_OK && data != null) {
            DeeplinkHelper.handleDeepLink(this, data.getStringExtra(IntentExtraNames.DEEPLINK_ARG_NAME),
                    data.getStringExtra(IntentExtraNames.WEB_URL_ARG_NAME));
        }
    }

    @Override
    protected void onLeftImageClick() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackPressed();
        } else {
            openAppSwitch();
        }
    }

    /** Captures the current screen for the switcher's cards, then opens the switcher. */
    private void openAppSwitch() {
        // Both callbacks open the switcher, so a failed screenshot never blocks it; only the
        // success path sets the fade transition.
        new MakeScreenShotAsync(new ScreenShotListener() {
            @Override
            public void onCompleted() {
                startActivity(new Intent(BaseActivity.this, AppSwitchActivity.class));
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }

            @Override
            public void onError() {
                startActivity(new Intent(BaseActivity.this, AppSwitchActivity.class));
            }
        }, this).execute();
    }
}
