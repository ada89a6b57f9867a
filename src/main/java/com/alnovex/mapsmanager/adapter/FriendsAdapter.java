/*
 * Lists the entries of fbFriends' data, one row each, in one of two modes chosen by checkFragment.
 * "friendlist" shows a location-sharing image toggle, and any other value shows a request button.
 * friendsList holds records matched to rows by Facebook user id; in friendlist mode the match sets
 * the toggle image and the favtext state. A tap sends "allow", "disallow" or "request" through
 * getChangeMyLocation to MapAPIService, and a successful response calls the
 * HandleFriendListNotifier.
 */
package com.alnovex.mapsmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.FriendsList;
import com.alnovex.mapsmanager.model.EmkitFBFriendData;
import com.alnovex.mapsmanager.model.EmkitFindFBFriends;
import com.alnovex.mapsmanager.notifier.RequestLocationNotifier;
import com.alnovex.mapsmanager.utils.CircleTransform;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.MyViewHolder>  {
    private List<FriendsList> friendsList;
    private Context context;
    private String checkFragment;
    EmkitFindFBFriends fbFriends;
    HandleFriendListNotifier unfriendListner;
    private String TAG = FriendsAdapter.class.getSimpleName();

    /**
     * Called after every successful requestLocation from this adapter, whatever status was sent.
     */
    public interface HandleFriendListNotifier {
        void UnfriendListener();

    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * title is bound to the switchStatus view and shows the friend's name.
         */
        public TextView title,favtext;
        public ImageView locationimageview;
        public Switch switchASwitch;
        public Button requestbtn;
        public ImageView profilepic;
        public RelativeLayout friends_layout;
        public MyViewHolder(View view) {
            super(view);
            title = (TextView)view.findViewById(R.id.switchStatus);
            locationimageview = (ImageView) view.findViewById(R.id.locationimageview);
            switchASwitch = (Switch) view.findViewById(R.id.mySwitch);
            requestbtn = (Button) view.findViewById(R.id.requestbtn);
            profilepic = (ImageView) view.findViewById(R.id.profilepic);
            friends_layout = (RelativeLayout)view.findViewById(R.id.friends_layout);
            favtext = (TextView)view.findViewById(R.id.favtext);

        }
    }
    /**
     * checkFragment must be non-null because equals is called on it; the row count comes from
     * fbFriends, not friendsList.
     */
    public FriendsAdapter(Context context,List<FriendsList> friendsList, String checkFragment, EmkitFindFBFriends fbFriends, HandleFriendListNotifier unfriendListner) {
        this.friendsList = friendsList;
        this.checkFragment = checkFragment;
        this.fbFriends = fbFriends;
        this.context=context;
        this.unfriendListner = unfriendListner;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emkit_fmf_friendlistlayout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (checkFragment.equals("friendlist")) {

            holder.switchASwitch.setVisibility(View.GONE);
            holder.requestbtn.setVisibility(View.GONE);
            holder.locationimageview.setVisibility(View.VISIBLE);
            holder.title.setText(fbFriends.getData().get(position).getName());
            // Only the URL itself is checked for null and empty; a present URL is drawn through
            // CircleTransform in this mode only.
            if(fbFriends.getData().get(position).getPicture().getData().getUrl()!=null && fbFriends.getData().get(position).getPicture().getData().getUrl().length()>0){
                Logger.i(TAG,"the Profilepic is ::"+fbFriends.getData().get(position).getPicture().getData().getUrl());
                ImageLoader.load(fbFriends.getData().get(position).getPicture().getData().getUrl()).transform(new CircleTransform()).into(holder.profilepic);
            }

            // favtext holds the current sharing state: the allowed flag for a friend found in
            // friendsList, "false" otherwise, and empty when friendsList is null or empty.
            if(friendsList!=null && friendsList.size()>0) {

                // The loop keeps writing until a match: with friendsList [A, B] and the row's id
                // equal to B's, the A pass sets the off image and "false", then the B pass
                // overwrites them with B's flag and breaks; with no match the row ends off with
                // "false".
                for (FriendsList list : friendsList) {
                    if (list.getFacebookUserId().equals(fbFriends.getData().get(position).getId())) {
                        Logger.i(TAG, "server value " + list.isUserToFriendLocationAllowed());
                        // A matched friend shows the on or off image according to the allowed flag.
                        if (list.isUserToFriendLocationAllowed()) {
                            holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_on);
                        } else {
                            holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_off);
                        }
                        // The switch is GONE in this mode, but its checked state still records
                        // that a match was found.
                        holder.switchASwitch.setChecked(true);
                        holder.favtext.setText(String.valueOf(list.isUserToFriendLocationAllowed()));
                        break;
                    } else {

                        holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_off);
                        holder.switchASwitch.setChecked(false);
                        holder.favtext.setText("false");

                    }
                }
            }
            }
          else {

            // In request mode locationimageview is not hidden or shown here, and favtext is not
            // written.
            holder.requestbtn.setVisibility(View.VISIBLE);
            holder.switchASwitch.setVisibility(View.GONE);
            holder.title.setText(fbFriends.getData().get(position).getName());
            if(fbFriends.getData().get(position).getPicture().getData().getUrl()!=null && fbFriends.getData().get(position).getPicture().getData().getUrl().length()>0){
                ImageLoader.load(fbFriends.getData().get(position).getPicture().getData().getUrl()).into(holder.profilepic);
            }

            if(friendsList!=null && friendsList.size()>0){

              for(FriendsList list:friendsList){
                  // The name and picture are also set above, so a friend absent from friendsList
                  // still shows them.
                  if(list.getFacebookUserId().equals(fbFriends.getData().get(position).getId())){

                      holder.title.setText(fbFriends.getData().get(position).getName());
                      if(fbFriends.getData().get(position).getPicture().getData().getUrl()!=null && fbFriends.getData().get(position).getPicture().getData().getUrl().length()>0){
                          Logger.i(TAG,"the Profilepic is ::"+fbFriends.getData().get(position).getPicture().getData().getUrl());
                          ImageLoader.load(fbFriends.getData().get(position).getPicture().getData().getUrl()).into(holder.profilepic);
                      }
                      break;
                  }

              }

            }

        }

        // Both listeners are attached in either mode and capture the bind-time position to look up
        // the friend's id when tapped.
        holder.requestbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                getChangeMyLocation(fbFriends.getData().get(position).getId(),"request");


            }
        });

        holder.locationimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // favtext holds the current sharing state: "true" disallows and sets it to "false",
                // anything else allows and sets it to "true".
                String value = holder.favtext.getText().toString();

                Logger.i(TAG,"the text vlaue is::"+value);

                if(!value.equals("")){
                    if(value.equals("true")){

                        // The image and favtext change at once, before the server answers, so the
                        // next tap reads the new state.
                        holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_off);
                        holder.favtext.setText("false");
                        getChangeMyLocation(fbFriends.getData().get(position).getId(),"disallow");

                    }else {
                        holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_on);
                        holder.favtext.setText("true");
                        getChangeMyLocation(fbFriends.getData().get(position).getId(),"allow");

                    }
                }
                else {
                    holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_on);
                    holder.favtext.setText("true");
                    getChangeMyLocation(fbFriends.getData().get(position).getId(),"allow");

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is the size of fbFriends' data list.
        return fbFriends.getData().size();
    }

    /**
     * Sends a two-key map, fbuserId and status, through a new MapAPIService built from the stored
     * context on each call.
     */
    public void getChangeMyLocation(String fbuserId,String status){
        final HashMap<String, Object> mChangeMyLocation = new HashMap<String, Object>();
        mChangeMyLocation.put("fbuserId", fbuserId);
        mChangeMyLocation.put("status",status);


        new MapAPIService(context).requestLocation(mChangeMyLocation, new RequestLocationNotifier() {
            @Override
            public void onRequestLocationSuccess() {
                // On success the owner is told through the notifier; the failure callback does
                // nothing, so the row keeps the state set at click time.
                unfriendListner.UnfriendListener();
            }

            @Override
            public void onRequestLocationFailure() {

            }
        });
    }

}
