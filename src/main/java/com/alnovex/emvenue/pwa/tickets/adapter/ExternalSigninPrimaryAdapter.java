/*
 * Shows one image tile for each sign-in option in the given sub-menu list, loading each option's
 * icon through ImageLoader. Tapping a tile passes its list position to the listener supplied by
 * the caller, which handles the tap.
 */
package com.alnovex.emvenue.pwa.tickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmVenueSubMenuList;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class ExternalSigninPrimaryAdapter extends RecyclerView.Adapter<ExternalSigninPrimaryAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<EmVenueSubMenuList> subMenuList;
    onSigninPrimaryButtonListener onSigninPrimaryButtonListener;

    public ExternalSigninPrimaryAdapter(Context context, ArrayList<EmVenueSubMenuList> subMenuLists, onSigninPrimaryButtonListener onSigninPrimaryButtonListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.subMenuList = subMenuLists;
        this.onSigninPrimaryButtonListener = onSigninPrimaryButtonListener;
    }

    @Override
    public ExternalSigninPrimaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.external_signin_primary_adapter, parent, false);
        return new ExternalSigninPrimaryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExternalSigninPrimaryAdapter.ViewHolder holder, final int position) {
        ImageLoader.load(subMenuList.get(position).getIcon()).into(holder.externalSigninImg);
        holder.externalSigninImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position given to this bind, which is the index in
                // subMenuList that the tile was built from.
                onSigninPrimaryButtonListener.onPrimaryButtonImageClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never called on a null
        // list.
        if (subMenuList != null && subMenuList.size() > 0) {
            return subMenuList.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView externalSigninImg;

        public ViewHolder(View itemView) {
            super(itemView);
            externalSigninImg = (ImageView) itemView.findViewById(R.id.primary_external_signin_img);

        }
    }

    /**
     * Implemented by the caller to learn which tile was tapped; pos indexes the list passed to the
     * constructor.
     */
    public interface onSigninPrimaryButtonListener {
        public void onPrimaryButtonImageClick(int pos);
    }
}
