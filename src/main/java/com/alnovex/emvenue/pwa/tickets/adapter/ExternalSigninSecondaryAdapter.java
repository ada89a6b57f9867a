/*
 * Shows sign-in options as rows that each hold either an icon or a text button. The option whose
 * key matches the signin_email_option string, ignoring case, becomes a button labelled with the
 * signin_email_option_tile text. Every other option shows its icon, loaded through ImageLoader. A
 * tap on either the button or the row layout reports the row's position to the caller's listener.
 */
package com.alnovex.emvenue.pwa.tickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmVenueSubMenuList;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class ExternalSigninSecondaryAdapter extends RecyclerView.Adapter<ExternalSigninSecondaryAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<EmVenueSubMenuList> subMenuList;
    onSigninSecondaryButtonListener secondaryButtonListener;

    public ExternalSigninSecondaryAdapter(Context context, ArrayList<EmVenueSubMenuList> subMenuLists, onSigninSecondaryButtonListener secondaryButtonListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.subMenuList = subMenuLists;
        this.secondaryButtonListener = secondaryButtonListener;
    }

    @Override
    public ExternalSigninSecondaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.external_signin_secondary_adapter, parent, false);
        return new ExternalSigninSecondaryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExternalSigninSecondaryAdapter.ViewHolder holder, final int position) {
        // getKey must not return null here, because equalsIgnoreCase is called on its result. The
        // email option's icon is still loaded into the image, even though that image is hidden.
        if (subMenuList.get(position).getKey().equalsIgnoreCase(context.getResources().getString(R.string.signin_email_option))) {
            ImageLoader.load(subMenuList.get(position).getIcon()).into(holder.externalSigninImg);
            // Both branches set both visibilities because holders are reused: a holder that last
            // showed the email button must hide it when it is bound to an image option, and the
            // reverse.
            holder.externalSigninBtn.setVisibility(View.VISIBLE);
            holder.externalSigninImg.setVisibility(View.GONE);
            holder.externalSigninBtn.setText(context.getResources().getString(R.string.signin_email_option_tile));
        } else {
            holder.externalSigninBtn.setVisibility(View.GONE);
            holder.externalSigninImg.setVisibility(View.VISIBLE);
            ImageLoader.load(subMenuList.get(position).getIcon()).into(holder.externalSigninImg);
        }
        // The button and the row layout get the same handler, so a tap reaches the listener
        // whichever view receives it. Both handlers use the position passed to this bind.
        holder.externalSigninBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondaryButtonListener.onSecondaryButtonImageClick(position);
            }
        });
        holder.externalSigninLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondaryButtonListener.onSecondaryButtonImageClick(position);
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
        Button externalSigninBtn;
        LinearLayout externalSigninLyt;

        public ViewHolder(View itemView) {
            super(itemView);
            externalSigninImg = (ImageView) itemView.findViewById(R.id.secondary_external_signin_img);
            externalSigninBtn = (Button) itemView.findViewById(R.id.secondary_external_signin_btn);
            externalSigninLyt = (LinearLayout) itemView.findViewById(R.id.secondary_external_signin_lyt);
        }
    }

    /**
     * pos is the index into the list passed to the constructor.
     */
    public interface onSigninSecondaryButtonListener {
        public void onSecondaryButtonImageClick(int pos);
    }
}
