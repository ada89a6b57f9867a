/*
 * Renders turn-by-turn directions as rows with a verb-plus-turn line, a detail text line and an
 * arrow icon picked from the turn word. refresh builds a new filtered list that drops steps whose
 * turn and text are both empty, and binding maps turn strings to drawables through
 * getTurnImageFromText.
 */
package com.alnovex.mapsmanager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.lanmefen.pathsdk.models.Direction;

import java.util.ArrayList;
import java.util.List;

public class PgaMapDirectionsAdapter extends RecyclerView.Adapter<PgaMapDirectionsAdapter.DirectionsViewHolder>{
    private List<Direction> mDirections;
    private LayoutInflater mInflater;

    public PgaMapDirectionsAdapter(LayoutInflater layoutInflater){
        mInflater = layoutInflater;
    }

    @NonNull
    @Override
    public DirectionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.dialog_pga_map_directions_row, parent, false);
        return new DirectionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DirectionsViewHolder holder, int position) {
        holder.bind(mDirections.get(position));
    }

    @Override
    public int getItemCount() {
        // Before the first refresh the list is null, and the adapter reports no rows.
        return mDirections!=null ? mDirections.size() : 0;
    }

    class DirectionsViewHolder extends RecyclerView.ViewHolder{
        private TextView mLine1;
        private TextView mLine2;
        private ImageView mIcon;

        DirectionsViewHolder(@NonNull View itemView) {
            super(itemView);
            mLine1 = itemView.findViewById(R.id.directions_row_line1);
            mLine2 = itemView.findViewById(R.id.directions_row_line2);
            mIcon = itemView.findViewById(R.id.directions_row_arrow);
        }

        void bind(Direction direction){
            if(direction!=null){

                if(mLine1!=null){
                    // With verb "Turn" and turn "left", the first line reads "Turn left".
                    mLine1.setText(direction.getVerb() + " " + direction.getTurn());
                }

                if(mLine2!=null){
                    mLine2.setText(direction.getText());
                }

                if(mIcon!=null){
                    if(!TextUtils.isEmpty(direction.getTurn())){
                        mIcon.setImageResource(getTurnImageFromText(direction.getTurn()));
                    }
                    else{
                        // Resource 0 clears the icon, so a reused row does not keep the previous
                        // step's arrow.
                        mIcon.setImageResource(0);
                    }
                }

            }
        }
    }

    public void refresh(List<Direction> directions){
        // A new list is made on each call, so the caller's list is neither held nor altered.
        mDirections = new ArrayList<>();
        if(directions!=null){
            for(Direction direction : directions){
                // A step is kept when either its turn or its text has content; only steps with
                // both empty are skipped.
                if(direction.getTurn().length()==0 && direction.getText().length()==0){
                    continue;
                }
                mDirections.add(direction);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Matching ignores case but needs the whole string: "Slight Left" gives slight_left, while
     * "sharp left" falls through to 0, meaning no image.
     */
    public static int getTurnImageFromText(String turn){
        if("slight left".equalsIgnoreCase(turn)){
            return R.drawable.slight_left;
        }
        else if("slight right".equalsIgnoreCase(turn)){
            return R.drawable.slight_right;
        }
        else if("straight".equalsIgnoreCase(turn)){
            return R.drawable.straight;
        }
        else if("left".equalsIgnoreCase(turn)){
            return R.drawable.left;
        }
        else if("right".equalsIgnoreCase(turn)){
            return R.drawable.right;
        }
        return 0;
    }
}
