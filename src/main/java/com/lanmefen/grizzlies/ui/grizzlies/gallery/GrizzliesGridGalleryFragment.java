/*
 * Shows a photo gallery as a three-column grid with a headline and a published date. The gallery
 * arrives either as a parcelable argument or as an id. With an id, onCreateContentView fetches it
 * through Retrofit and fills the views once the first result comes back, and onDestroyView cancels
 * that request. Tapping an Image opens PagerGalleryActivity at that picture, and the share button
 * shares the gallery loaded by then.
 */
package com.lanmefen.grizzlies.ui.grizzlies.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.model.NBAGalleryResponse;
import com.lanmefen.grizzlies.model.media.Gallery;
import com.lanmefen.grizzlies.model.media.Image;
import com.lanmefen.grizzlies.network.RetrofitProvider;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.share.IImage;
import com.lanmefen.grizzlies.ui.share.gallery.GridGalleryListener;
import com.lanmefen.grizzlies.ui.share.gallery.PagerGalleryActivity;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrizzliesGridGalleryFragment extends BaseFragment implements GridGalleryListener {

    /**
     * These are the bundle keys, and each factory method sets only one of the two.
     */
    private static final String ARG_GALLERY = "ARG_GALLERY", ARG_ID = "ARG_ID";
    /**
     * Serves both as the grid's column count and as the spacing value passed to
     * GridSpacingItemDecoration.
     */
    public static final int SPACING = 3;
    private GridGalleryAdapter adapter;
    private TextView headline, publishedDate;
    private View shareButton;
    private RecyclerView recyclerView;
    private Gallery mGallery;
    private String mediaId;
    private Call<NBAGalleryResponse> galleryCall;

    public GrizzliesGridGalleryFragment() {

    }

    public static GrizzliesGridGalleryFragment newInstance(Gallery gallery) {
        GrizzliesGridGalleryFragment fragment = new GrizzliesGridGalleryFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GALLERY, gallery);
        fragment.setArguments(args);

        return fragment;
    }


    public static GrizzliesGridGalleryFragment newInstance(String id) {
        GrizzliesGridGalleryFragment fragment = new GrizzliesGridGalleryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is made once per fragment instance, before any view exists, so each call to
        // onCreateContentView attaches the same adapter.
        adapter = new GridGalleryAdapter(this);

        // A gallery argument takes precedence, and the id is read only when no gallery was passed.
        if (getArguments() != null) {
            mGallery = getArguments().getParcelable(ARG_GALLERY);
            if (mGallery == null) {
                mediaId = getArguments().getString(ARG_ID);
            }
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grizzlies_gallery, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        shareButton = rootView.findViewById(R.id.share);
        headline = rootView.findViewById(com.lanmefen.grizzlies.R.id.headline);
        publishedDate = rootView.findViewById(com.lanmefen.grizzlies.R.id.published_date);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPACING));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(SPACING, SPACING, false));

        if (mGallery != null) {
            initViews(mGallery);
        } else {
            showProgress();
            // Kept in a field so onDestroyView can cancel the request if the view goes away before
            // the response arrives.
            galleryCall = RetrofitProvider.getMediaService(getContext()).getPhotos(mediaId);
            galleryCall.enqueue(new Callback<NBAGalleryResponse>() {
                @Override
                public void onResponse(Call<NBAGalleryResponse> call, Response<NBAGalleryResponse> response) {
                    hideProgress();
                    // An unsuccessful response, a null result list or an empty one leaves the grid
                    // empty with the progress hidden, and nothing else is shown.
                    if (response.isSuccessful()
                            && response.body().getResults() != null
                            && response.body().getResults().size() > 0) {
                        // Only the first result is used, and it is cast to Gallery.
                        mGallery = (Gallery) response.body().getResults().get(0);
                        initViews(mGallery);
                    }
                }

                @Override
                public void onFailure(Call<NBAGalleryResponse> call, Throwable t) {
                    hideProgress();
                }
            });
        }

        // mGallery is read at click time, so a tap before the fetch finishes passes whatever
        // mGallery holds at that moment.
        shareButton.setOnClickListener(view -> BranchShareHelper.shareMediaContent(getActivity(), mGallery));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (galleryCall != null) {
            galleryCall.cancel();
        }
    }

    /**
     * The adapter list comes from mGallery while the texts come from the parameter. Both callers
     * pass mGallery, so the two always agree.
     */
    private void initViews (Gallery gallery) {
        adapter.refresh(mGallery.getIImageList());
        publishedDate.setText(DateHelper.parseNewsDate(gallery.getPublished()));
        headline.setText(gallery.getHeadline());
        // Each call logs a Photo_Block_Clicked event under Content Block, labelled with the
        // headline.
        TrackerUtil.getInstance(getContext()).logEvent("Content Block", "Photo_Block_Clicked", gallery.getHeadline());
    }

    @Override
    public void onImageClicked(IImage image) {
        // Taps on IImage types other than Image, or taps made after the fragment has lost its
        // activity, do nothing.
        if (getActivity() != null && image instanceof Image) {
            getActivity().startActivity(PagerGalleryActivity.newIntent(getActivity(), mGallery.getHeadline(), mGallery.getIImageList(), image));
            // Slides the pager up while this screen stays still underneath it.
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.idle);
        }
    }

}
