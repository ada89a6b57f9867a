/*
 * Shows the team section as four tabbed pages (roster, player stats, team stats, standings) in a
 * ViewPager tied to a TabLayout. An optional ScreenType argument, read in onCreate, picks the page
 * opened first and whether standings start in division mode. Each page selection is logged to the
 * tracker with a label for that tab.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.utils.TrackerUtil;

public class TeamFragment extends BaseFragment {

    public static final int ROSTER_TYPE=4, STATS_TYPE=5;

    /**
     * Which page to open; the two standings values both open page 3 and differ only in the
     * division flag passed to the pager adapter.
     */
    public enum ScreenType{
        ROSTER,
        PLAYER_STATS,
        TEAM_STATS,
        TEAM_STANDINGS_CONFERENCE,
        TEAM_STANDINGS_DIVISION
    }
    private static final String ARG_SCREEN="ARG_TEAM_SCREEN_TYPE";
    private ScreenType screenType=null;
        public static final String FRAGMENT_TAG = "TeamFragment_BUNDLE_KEY";

    public static final int CARDS_TYPE = 1;
    public static final int DANCERS_TYPE = 2;
    public static final int COACHES_TYPE = 3;


    private FragmentStatePagerAdapter mAdapter;


    public TeamFragment() {
    }

    public static TeamFragment newInstance() {
        return new TeamFragment();
    }
    /**
     * The screen type travels as a Serializable argument so it is still there when the fragment is
     * recreated.
     */
    public static TeamFragment newInstance(ScreenType screenType) {

        TeamFragment fragment = new TeamFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_SCREEN,screenType);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
        // With the no-argument factory there are no arguments, screenType stays null and the pager
        // opens on the roster page.
        if (getArguments() != null) {
            screenType=(ScreenType) getArguments().getSerializable(ARG_SCREEN);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team, container, false);

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.fragment_team_view_pager);
        TabLayout tabLayout = view.findViewById(R.id.fragment_team_tab_layout);

        // If the layout lacks either view, no pager or tabs are set up at all.
        if (viewPager == null || tabLayout == null) {
            return;
        }

        // With four pages a limit of 4 keeps all of them created, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(4);
      // Division mode is on only for TEAM_STANDINGS_DIVISION; a null screenType gives false.
      mAdapter=new TeamViewPagerAdapter(getChildFragmentManager(), getContext(), screenType!=null&&(screenType==ScreenType.TEAM_STANDINGS_DIVISION));
      viewPager.setAdapter(mAdapter);

        // The tabs take their titles from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
          // Labels follow page order 0 to 3; any other index would log an empty label.
          String target="";
          switch(i){
            case 0:
              target= "ROSTER";
              break;
            case 1:
              target="PLAYER STATS";
              break;
            case 2:
              target="TEAM STATS";
              break;
            case 3:
              target="STANDINGS";
              break;
          }
          TrackerUtil
              .getInstance(getContext())
              .logEvent("Me Profile", "Roster_Tab_Clicked", target);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
      });
        // Because the page listener is already registered, a jump here to a page other than 0 is
        // logged like a tab selection; ROSTER stays on page 0, the default.
        if(screenType!=null){
          switch(screenType){
            case ROSTER:
              break;
            case TEAM_STATS:
              viewPager.setCurrentItem(2);
              break;
            case PLAYER_STATS:
              viewPager.setCurrentItem(1);
              break;
            case TEAM_STANDINGS_CONFERENCE:
            case TEAM_STANDINGS_DIVISION:
              viewPager.setCurrentItem(3);
              break;
          }
        }

    }

}
