/*
 * Shows one arena photo gallery as a grid. The gallery id comes from the fragment arguments, and
 * the view sets up the grid and a share button. Once the view exists, a request loads the gallery
 * and fills the headline, date and images. The first gallery in the response is kept in mGallery,
 * which the share button and image taps read, and both do nothing until it is loaded. A tapped
 * image opens a full-screen pager over the gallery's images, starting at that image.
 */
package com.lanmefen.grizzlies.ui.fedex.home.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.model.fedex.gallery.FedexGalleryResponse;
import com.lanmefen.grizzlies.model.fedex.gallery.PhotoGallery;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.gallery.GridGalleryAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.gallery.GridSpacingItemDecoration;
import com.lanmefen.grizzlies.ui.share.IImage;
import com.lanmefen.grizzlies.ui.share.gallery.GridGalleryListener;
import com.lanmefen.grizzlies.ui.share.gallery.PagerGalleryActivity;

import java.util.ArrayList;

/**
 * One arena photo gallery as a grid, loaded by its id; a tap opens the image full screen.
 */
public class FedexGridGalleryFragment extends BaseFragment implements GridGalleryListener {
    /**
     * Argument key for the gallery id, set by newInstance.
     */
    private static final String ARG_ID = "ARG_ID";
    /**
     * Serves as the grid's column count and is passed as both numbers to the spacing decoration.
     */
    private static final int SPACING = 3;

    private GridGalleryAdapter adapter;
    private TextView headline, publishedDate;
    /**
     * Null until a request succeeds; the share button and image taps check it first.
     */
    private PhotoGallery mGallery;
    private String mediaId;

    /** The arena's feed of one gallery. */
    private static class GalleryRequest extends BaseNetworkRequest {
        private final String id;

        GalleryRequest(String id) {
            this.id = id;
        }

        @Override
        public String getURL() {
            return String.format(EndPoints.FEDEX_GALLERY_REQUEST, id);
        }

        @Override
        public Class getDataClass() {
            return FedexGalleryResponse.class;
        }
    }

    /**
     * The id is stored in the arguments, which Android restores when it recreates the fragment.
     */
    public static FedexGridGalleryFragment newInstance(String id) {
        FedexGridGalleryFragment fragment = new FedexGridGalleryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and reused across view recreations; this fragment
        // receives the image taps.
        adapter = new GridGalleryAdapter(this);
        if (getArguments() != null) {
            // Without arguments, mediaId stays null and the request is still sent with it.
            mediaId = getArguments().getString(ARG_ID);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grizzlies_gallery, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        headline = rootView.findViewById(R.id.headline);
        publishedDate = rootView.findViewById(R.id.published_date);
        // The grid has SPACING columns, three here.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPACING));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(SPACING, SPACING, false));
        rootView.findViewById(R.id.share).setOnClickListener(view -> {
            if (mGallery != null) {
                // Ignored until the gallery has loaded.
                BranchShareHelper.shareMediaContent(getActivity(), mGallery);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress shows until the response callback runs, whether the request succeeds or fails.
        showProgress();
        new GalleryRequest(mediaId).execute(getContext(), (NetworkResponseListener<FedexGalleryResponse>) response -> {
            hideProgress();
            // Only the first gallery of a non-empty list is used; a failed or empty response
            // leaves the screen empty with no message.
            if (response.isSuccess() && response.getData() != null && response.getData().getPhotoGalleries() != null
                    && !response.getData().getPhotoGalleries().isEmpty()) {
                mGallery = response.getData().getPhotoGalleries().get(0).getPhotoGallery();
                // isAdded guards against a response that arrives after the fragment has left its
                // activity.
                if (mGallery != null && isAdded()) {
                    headline.setText(mGallery.getTitle());
                    publishedDate.setText(mGallery.getEventDate());
                    // Images are copied into a list of IImage for the adapter; a gallery without
                    // images shows an empty grid.
                    adapter.refresh(mGallery.getImages() != null ? new ArrayList<IImage>(mGallery.getImages()) : new ArrayList<>());
                }
            }
        });
    }

    @Override
    public void onImageClicked(IImage image) {
        // A tap needs an activity and a loaded gallery with images; otherwise it is ignored.
        if (getActivity() != null && mGallery != null && mGallery.getImages() != null) {
            // The pager gets the title, all the images and the tapped image to start from.
            getActivity().startActivity(PagerGalleryActivity.newIntent(getActivity(), mGallery.getTitle(),
                    new ArrayList<IImage>(mGallery.getImages()), image));
            // Replaces the default transition with a slide-up entry.
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.idle);
        }
    }
}
