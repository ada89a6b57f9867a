/*
 * Shows walking directions in a dialog: a list of Direction steps, the remaining distance
 * converted to whole yards, the destination name and an optional ad image. The constructor only
 * stores the data. onCreate builds the views, fills the list through PgaMapDirectionsAdapter and
 * starts the ad image load. update() swaps in new directions and distance at any later point. The
 * ad image is loaded asynchronously and is hidden when the URL is empty or the load fails.
 */
package com.alnovex.mapsmanager.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.adapter.PgaMapDirectionsAdapter;
import com.alnovex.mapsmanager.utils.SimpleImageTarget;
import com.lanmefen.pathsdk.models.Direction;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.List;

public class PgaMapDirectionsDialog extends Dialog {

    private List<Direction> mDirections;

    /**
     * Distance in meters, since every display converts it with toYards.
     */
    private float mDistance;

    private PgaMapDirectionsAdapter mAdapter;

    private String mLocationName;

    private ImageView mAdImage;

    private String mAdUrl;

    public PgaMapDirectionsDialog(Context context, List<Direction> directions, float distance, String locationName, String adUrl) {
        super(context, R.style.PgaMapDirectionsDialogStyle);

        this.mDirections = directions;
        this.mDistance = distance;
        this.mLocationName = locationName;
        this.mAdUrl = adUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pga_map_directions);

        RecyclerView rv = (RecyclerView) findViewById(R.id.recycler);

        mAdapter = new PgaMapDirectionsAdapter(getLayoutInflater());

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
        // The adapter is attached before it is filled, so the first directions list appears as
        // soon as the dialog is created.
        mAdapter.refresh(mDirections);

        TextView tvDistance = ((TextView) findViewById(R.id.distance));

        // "%.0f" rounds to whole yards, so 100 m becomes 109.36 yd and is shown as "109 yards to".
        tvDistance.setText(String.format("%.0f yards to", toYards(mDistance)));

        TextView tvLocation = ((TextView) findViewById(R.id.location));
        // A null location name is shown as empty text instead of "null".
        tvLocation.setText(mLocationName == null ? "" : mLocationName);

        mAdImage = (ImageView) findViewById(R.id.ad_image);

        // The layout may not contain an ad view, in which case the ad step is skipped.
        if (mAdImage != null) {

            if (TextUtils.isEmpty(mAdUrl)) {

                mAdImage.setVisibility(View.GONE);

            } else {

                // The image view becomes visible only after a bitmap arrives; until then it keeps
                // the visibility set in the layout.
                ImageLoader.load(mAdUrl).into(new SimpleImageTarget() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                        mAdImage.setVisibility(View.VISIBLE);
                        mAdImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        mAdImage.setVisibility(View.GONE);
                    }
                });

            }

        }

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Called before onCreate, mAdapter is still null and only the stored fields change; onCreate
     * then shows the updated values.
     */
    public void update(List<Direction> directions, float distance) {

        this.mDirections = directions;
        this.mDistance = distance;

        if (mAdapter != null) {
            mAdapter.refresh(directions);
        }

        TextView tvDistance = ((TextView) findViewById(R.id.distance));

        if (tvDistance != null) {
            tvDistance.setText(String.format("%.0f yards to", toYards(mDistance)));
        }

    }

    private float toYards(float meters) {
        // One meter is 1.0936133 yards, so 50 m gives about 54.68 yd.
        return meters * 1.0936133f;

    }

}
