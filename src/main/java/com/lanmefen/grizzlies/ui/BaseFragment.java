/*
 * Base for the app's fragments. The final onCreateView wraps each subclass's content view in a
 * shared layout that also holds a mockup image and a progress view, and subclasses toggle those
 * through showProgress and hideProgress, and showMockup and hideMockup. onDestroy resets the
 * shared NBA player for every subclass.
 */
package com.lanmefen.grizzlies.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.utils.NBAPayer.NBAPlayerUtils;

public abstract class BaseFragment extends Fragment{

    /**
     * Bound in onCreateView, so it is null until the view has been created.
     */
    protected ImageView mockupContent;

    /**
     * Registers the receiver with the activity for the app's own broadcasts only: not exported from API 33 on (the
     * androidx.core in use has no ContextCompat.registerReceiver), as before below it.
     */
    protected void registerAppReceiver(BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.base_fragment, container, false);
        mockupContent = root.findViewById(R.id.mockup);
        // The listener consumes every touch that reaches the progress view, so taps on it don't
        // pass through to the views beneath.
        root.findViewById(R.id.base_progress_bar).setOnTouchListener((v, event) -> true);
        View content = onCreateContentView(inflater, root, savedInstanceState);
        if(content != null){
            // Index 0 makes the subclass content the first child, drawn beneath the mockup and
            // progress views from the base layout.
            root.addView(content, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null){
            getArguments().containsKey(AppSwitchActivity.SHOW_MOCKUP_EXTRA);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Runs for every subclass, so destroying any of these fragments resets the shared player
        // instance.
        NBAPlayerUtils.INSTANCE.resetPlayer();
    }

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState);

    public void refreshFragment() {}

    /**
     * Does nothing before the view exists or after it is destroyed, and skips the call if the view
     * is already visible.
     */
    public void showProgress(){
        if(getView() != null){
            View progress = getView().findViewById(R.id.base_progress_bar);
            if(progress != null && progress.getVisibility() != View.VISIBLE){
                progress.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideProgress(){
        // Also requires isAdded, so late callbacks after the fragment is detached are ignored.
        if(isAdded() && getView() != null){
            View progress = getView().findViewById(R.id.base_progress_bar);
            if(progress != null && progress.getVisibility() != View.GONE){
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Truncates toward zero; for example, 16 dp at density 2.625 gives 42 px. If the conversion
     * throws, the dp value is returned unchanged.
     */
    protected int dpToPx(int dp){
        int px = dp;
        try{
            px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        }catch(Exception e){

        }
        return px;
    }

    public void showMockup(Uri picture){
        // Loads the picture only while the mockup is not already visible, so repeated calls keep
        // the first image.
        if(picture != null && getActivity() != null && mockupContent.getVisibility() != View.VISIBLE){
            mockupContent.setImageURI(picture);
            mockupContent.setVisibility(View.VISIBLE);
        }
    }

    public void hideMockup(){
        if(mockupContent != null && getActivity() != null && mockupContent.getVisibility() != View.GONE){
            mockupContent.setVisibility(View.GONE);
            // Clearing the drawable drops the loaded image once the mockup is hidden.
            mockupContent.setImageDrawable(null);
        }
    }

    public void showTutorial(){
        // Delegates only when hosted by a BaseActivity; otherwise nothing happens.
        if(getActivity() != null && getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).showTutorial();
        }

    }
}
