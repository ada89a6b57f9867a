/*
 * Builds the Me tab as one vertical column: a header chosen once, when the view is created, by
 * sign-in state, and under it a list filled from the venue core's Me menu. onCreateContentView
 * creates the header and the adapter. onViewCreated then requests the menu and hands the items to
 * that adapter, so the request relies on the adapter already existing. For a signed-in user the
 * header binding is kept, and onResume writes the current name from DataCache into it. Menu taps
 * go to DeeplinkHelper with the tapped item.
 */
package com.lanmefen.grizzlies.ui.share.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emkitmanager.EmkitMaster;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.databinding.ViewProfileAnonymousHeaderBinding;
import com.lanmefen.grizzlies.databinding.ViewProfileNonMvpHeaderBinding;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.home.adapters.EmkitMenuAdapter;
import com.lanmefen.grizzlies.ui.login.LoginSignUpActivity;
import com.lanmefen.grizzlies.ui.share.my_info.MyInfoActivity;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.PicassoHelper;

import java.util.List;

/**
 * The Me tab: the user's header (a sign-in button for a guest; name, photo and an edit button
 * for a signed-in user) above the venue's Me menu, whose entries open their deep links.
 */
public class MeFragment extends BaseFragment {
    /**
     * Created in onCreateContentView and filled when the Me menu request succeeds.
     */
    private EmkitMenuAdapter adapter;
    /**
     * Null for a guest, which is how onResume knows there is no name to show.
     */
    private ViewProfileNonMvpHeaderBinding signedInHeader;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // Both checks are needed: the signed-in header reads the photo and, later, the name from
        // the cached user, so a signed-in session without a cached user still gets the guest
        // header.
        boolean signedIn = EmkitMaster.getInstance(inflater.getContext()).isUserSignedIn() && DataCache.identityUserObjectLocal != null;
        if (signedIn) {
            ViewProfileNonMvpHeaderBinding header = ViewProfileNonMvpHeaderBinding.inflate(inflater, content, true);
            signedInHeader = header;
            PicassoHelper.loadPicture(header.profileImage, DataCache.identityUserObjectLocal.getPhotoUrl());
            header.editButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), MyInfoActivity.class)));
        } else {
            ViewProfileAnonymousHeaderBinding header = ViewProfileAnonymousHeaderBinding.inflate(inflater, content, true);
            header.loginButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginSignUpActivity.class)));
        }
        RecyclerView menu = new RecyclerView(inflater.getContext());
        menu.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new EmkitMenuAdapter(inflater, item -> DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), item));
        menu.setAdapter(adapter);
        // Height 0 with weight 1 gives the list all the height the header leaves.
        content.addView(menu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // read on each return, so a name saved in My Info shows
        if (signedInHeader != null && DataCache.identityUserObjectLocal != null) {
            signedInHeader.username.setText(DataCache.identityUserObjectLocal.getNameFormatted());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        CoreConfig.buildVenueCore(requireContext()).getMe(new IVenueCore.VenueMenuListener() {
            @Override
            public void onSuccess(List<VenueMenuItem> response) {
                // The answer may come after the fragment left its activity; then the list and the
                // progress are left alone.
                if (isAdded()) {
                    adapter.refresh(response);
                    hideProgress();
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure the list stays empty.
                hideProgress();
            }
        });
    }
}
