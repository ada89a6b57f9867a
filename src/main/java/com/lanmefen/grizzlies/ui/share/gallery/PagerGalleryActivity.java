/*
 * Callers build the launch intent with newIntent. On first creation the extras fill
 * GalleryViewModel. After rotation the same view model is kept, so the extras are not read again.
 * The pager adapter reads images directly from the view model, and each page change writes the
 * index and image back into it.
 */
package com.lanmefen.grizzlies.ui.share.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.ui.grizzlies.gallery.GalleryPageViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.gallery.GalleryViewModel;
import com.lanmefen.grizzlies.ui.share.IImage;

import java.util.ArrayList;

/**
 * A gallery's images full screen, one per page, opened on the tapped image; the current page
 * survives rotation in the view model.
 */
public class PagerGalleryActivity extends AppCompatActivity {
    private static final String EXTRA_TITLE = "gallery_title";
    private static final String EXTRA_IMAGES = "gallery_images";
    private static final String EXTRA_CURRENT = "gallery_current";

    private GalleryViewModel viewModel;

    /**
     * IImage values are stored as parcelables, so the list and the current image are written into
     * the intent and come back as new objects.
     */
    public static Intent newIntent(Context context, String title, ArrayList<IImage> images, IImage current) {
        Intent intent = new Intent(context, PagerGalleryActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putParcelableArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_CURRENT, current);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_gallery);
        viewModel = new ViewModelProvider(this).get(GalleryViewModel.class);
        // A null image list means this view model is new. A kept view model already holds the
        // title, the images and the page the user reached.
        if (viewModel.getImages() == null) {
            viewModel.setGalleryTitle(getIntent().getStringExtra(EXTRA_TITLE));
            viewModel.setImages(getIntent().getParcelableArrayListExtra(EXTRA_IMAGES));
            viewModel.setCurrentImage(getIntent().getParcelableExtra(EXTRA_CURRENT));
        }
        // Set on every creation, unlike the fields above, because rotation changes it.
        viewModel.setLandscapeMode(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        ((TextView) findViewById(R.id.headline)).setText(viewModel.getGalleryTitle());
        findViewById(R.id.close_button).setOnClickListener(v -> finish());

        ViewPager2 pager = findViewById(R.id.gallery_pager);
        pager.setAdapter(new RecyclerView.Adapter<GalleryPageViewHolder>() {
            @Override
            public GalleryPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GalleryPageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_gallery_page, parent, false));
            }

            @Override
            public void onBindViewHolder(GalleryPageViewHolder holder, int position) {
                holder.bind(viewModel.getImages().get(position), viewModel.isLandscapeMode());
            }

            @Override
            public int getItemCount() {
                // Zero pages while the image list is null, for example when the intent carried no
                // list.
                return viewModel.getImages() != null ? viewModel.getImages().size() : 0;
            }
        });
        // A negative index is skipped, which leaves the pager on its first page. Passing false
        // jumps without the scroll animation.
        int index = viewModel.getCurrentIndex();
        if (index >= 0) {
            pager.setCurrentItem(index, false);
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                viewModel.setCurrentIndex(position);
                // The index and image change together, so the view model stays consistent through
                // the next rotation.
                viewModel.setCurrentImage(viewModel.getImages().get(position));
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the close button, ends with the slide-down animation because it
        // is set here.
        overridePendingTransition(R.anim.idle, R.anim.slide_down);
    }
}
