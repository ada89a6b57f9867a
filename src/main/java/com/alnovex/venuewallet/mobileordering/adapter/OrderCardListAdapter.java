/*
 * RecyclerView adapter that shows one row per wallet card, inflating order_card_layout and binding
 * a title and an image. Each bind starts from the card's own name, then scans the credit-card
 * items in the config held by the VenueWalletManager singleton. The first item whose operator
 * equals the card's operator supplies a display name and an image. The constructor keeps the
 * caller's list by reference, so the caller owns it and must notify the adapter after changing it.
 */
package com.alnovex.venuewallet.mobileordering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.List;

public class OrderCardListAdapter extends RecyclerView.Adapter<OrderCardListAdapter.MyViewHolder> {

  private Context context;
  private List<VenueWalletCardsData> cardsList;

  /**
   * Instantiates a new Order card list adapter.
   *
   * @param context the context
   * @param cartList the cards list
   */
  public OrderCardListAdapter(Context context, List<VenueWalletCardsData> cartList) {
    this.cardsList = cartList;
    this.context = context;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.order_card_layout, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    VenueWalletCardsData cards = cardsList.get(position);
    // The card name is set first so the row still has a title when no config item matches or the
    // card lacks expiry data.
    holder.cardTitle.setText(cards.getCardName());
    // Config is fetched on every bind; when it is null or has no credit-card items, the row shows
    // only the card name.
    EcommerceConfigData ecommerceConfigData = VenueWalletManager.getInstance(context).
        getConfigResponse();
    String cardType = null;
    String expYear = null;
    if (ecommerceConfigData != null && ecommerceConfigData.getConfigDict() != null &&
        ecommerceConfigData.getConfigDict().getCreditCards() != null &&
        ecommerceConfigData.getConfigDict().getCreditCards().getItems().size() > 0) {
        for(int i=0; i<ecommerceConfigData.getConfigDict().getCreditCards().getItems().size();i++){
          // Items match by operator, both sides non-null; the break below stops at the first
          // match, so duplicate operators resolve to the earliest item.
          if(ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null && cards.getOperator() != null && ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(cards.getOperator())){
            cardType = ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getCardName();
            // The formatted title replaces the plain name only when the config name, the last four
            // digits and both expiry parts are present.
            if(cardType!=null && cards.getLast4() != null && cards.getExpMonth() != null && cards.getExpYear() != null) {
              // Keeps the last two characters of the year, e.g. "2027" gives "27"; the start index
              // is clamped to 0, so a one-character year stays whole. With config name "Gold",
              // last4 "1234" and month "08" the title becomes "Gold *1234 | Exp 08/27".
              expYear = cards.getExpYear().substring(Math.max(cards.getExpYear().length() - 2, 0));
              holder.cardTitle.setText(cardType + " *"+cards.getLast4()+" | Exp "+cards.getExpMonth() + "/"+expYear);
            }
            if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getCardImage() != null) {
              // The configured image name is lowercased before it is turned into a resource id;
              // only a positive id is loaded, with genericcard as the error image.
              int resourceID = Utility.getResourceId(
                  ecommerceConfigData.getConfigDict().getCreditCards().getItems()
                      .get(i).getCardImage().toLowerCase(), context);
              if (resourceID > 0) {
                String cardImage = ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                ImageLoader.load(resourceID).error(R.drawable.genericcard)
                    .into(holder.cardImage);
              }
            }
            break;
          }
        }
      }

    }

  @Override
  public int getItemCount() {
    // One row per element of the list given to the constructor.
    return cardsList.size();
  }

  /**
   * The type My view holder.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {

    /**
     * The Card title.
     */
    public TextView cardTitle;
    /**
     * The Card image.
     */
    public ImageView cardImage;

    /**
     * Instantiates a new My view holder.
     *
     * @param view the view
     */
    public MyViewHolder(View view) {
      super(view);
      // card_info and card_img are looked up once per holder and reused on every bind.
      this.cardTitle = (TextView) view.findViewById(R.id.card_info);
      this.cardImage = (ImageView) view.findViewById(R.id.card_img);

    }
  }
}
