/*
 * Turns a flat list of Standings into a mixed list of rows for a RecyclerView. These are a mode
 * toggle at the top, then headings and team rows grouped by conference or by division. refresh
 * rebuilds the list mData, whose entries are Strings or Standings. getItemViewType maps each entry
 * to a layout id, which onCreateViewHolder uses as the view type. The adapter also listens to the
 * toggle, so choosing a mode calls refresh again with the stored standings and logs the choice.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.standings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Standing;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StandingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements RadioGroup.OnCheckedChangeListener {
  /**
   * The last list passed to refresh, kept so a mode switch can rebuild the rows without new data.
   */
  private List<Standing> mStandings;

  enum MODE {
    Conference,
    Division
  }

  private LayoutInflater mInflater;
  /**
   * Row model in display order, where "Header" marks the toggle, other Strings are headings and
   * Standings are team rows.
   */
  private List<Object> mData;
  private MODE mCurrentMode = MODE.Conference;
  /**
   * Becomes false when the first standing's team has no division, and this also disables the
   * division choice on the toggle.
   */
  private boolean isSeasonTime = true;
  private String specialStandingTitle = "";
  private boolean needDivisionMode = false;

  /**
   * The initial mode is used only until refresh is called, because refresh always replaces it.
   */
  StandingsAdapter(LayoutInflater layoutInflater, boolean needDivisionMode) {
    mInflater = layoutInflater;
    if(needDivisionMode){
      mCurrentMode = MODE.Division;
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    switch (viewType) {
      case R.layout.fragment_team_standings_row:
        viewHolder =
            new StandingRowViewHolder(
                mInflater.inflate(R.layout.fragment_team_standings_row, parent, false),
                StyleHelper.getInstance(parent.getContext()));
        break;
      case R.layout.fragment_team_standings_segmented_group:
        viewHolder =
            new SegmentedGroupViewHolder(
                mInflater.inflate(R.layout.fragment_team_standings_segmented_group, parent, false), mCurrentMode, this);
        break;
      case R.layout.fragment_team_standings_header1:
        viewHolder = new HeaderViewHolder(mInflater.inflate(R.layout.fragment_team_standings_header1, parent, false));
        break;
      case R.layout.fragment_team_standings_header2:
        viewHolder = new HeaderViewHolder(mInflater.inflate(R.layout.fragment_team_standings_header2, parent, false));
        break;
      default:
        throw new IllegalArgumentException("wrong viewType!");
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // A row holder whose entry is not a Standing is left unbound.
    if (holder instanceof StandingRowViewHolder) {
      Object object = getObjectAtPosition(position);
      if (object instanceof Standing) {
        ((StandingRowViewHolder) holder).bind((Standing) object, mCurrentMode);
      }
    } else if (holder instanceof HeaderViewHolder) {
      Object object = getObjectAtPosition(position);
      String s = "";
      if(object instanceof String) {
        s = ((String)object);
      }
      ((HeaderViewHolder) holder).bind(s);
    }

    // The toggle is rebound on every data change, so its division button follows the latest
    // isSeasonTime value.
    if (holder instanceof SegmentedGroupViewHolder) {
      ((SegmentedGroupViewHolder) holder).bind(this.isSeasonTime);
    }
  }

  @Override
  public int getItemCount() {
    return mData != null ? mData.size() : 0;
  }

  private Object getObjectAtPosition(int position) {
    if (mData != null && position >= 0 && position < mData.size()) {
      return mData.get(position);
    } else {
      return null;
    }
  }

  /**
   * Clears and rebuilds mData for the given mode, then notifies the whole list. With null
   * standings, only the toggle row remains.
   */
  void refresh(List<Standing> standings, MODE currentMode) {
    if (mData == null) {
      mData = new ArrayList<>();
    } else {
      mData.clear();
    }
    // The toggle row always comes first, even when there is no data.
    mData.add("Header");

    // Standings without a division are shown as a single conference list
    if(standings != null && standings.size() > 0 && standings.get(0).getTeam() != null
        && standings.get(0).getTeam().getDivision() == null){
      // If the first team has no division, the whole list is treated as one conference titled with
      // that team's conference name.
      this.isSeasonTime = false;
      this.specialStandingTitle = standings.get(0).getTeam().getConference();
    }

    mCurrentMode = currentMode;
    mStandings = standings;
    if(standings == null){
      notifyDataSetChanged();
      return;
    }

    String[] conferenceNames = {"west", "east"};
    String[] easternConferenceDivisionsNames = {"southeast", "central", "atlantic"};
    String[] westernConferenceDivisionNames = {"southwest", "pacific", "northwest"};
    // Division mode groups teams by lowercased division name. Teams without a team or a division,
    // and divisions not in the two name arrays, are left out.
    if (currentMode == MODE.Division) {
      Map<String, List<Standing>> divisionMap = new HashMap<>();
      for (Standing standing : standings) {
        if (standing.getTeam() != null && standing.getTeam().getDivision() != null) {
          String key = standing.getTeam().getDivision().toLowerCase();
          if (!divisionMap.containsKey(key)) {
            divisionMap.put(key, new ArrayList<>());
          }
          divisionMap.get(key).add(standing);
        }
      }
      // West comes before east, with divisions in the fixed array order. Each present division
      // adds a heading and then its teams in ascending division rank, and the conference headings
      // are added even if no division is found.
      mData.add("western conference");
      for (String str : westernConferenceDivisionNames) {
        if (divisionMap.containsKey(str)) {
          mData.add(str);
          Collections.sort(divisionMap.get(str), (a, b) -> Integer.compare(a.getDivRank(), b.getDivRank()));
          mData.addAll(divisionMap.get(str));
        }
      }

      mData.add("eastern conference");
      for (String str : easternConferenceDivisionsNames) {
        if (divisionMap.containsKey(str)) {
          mData.add(str);
          Collections.sort(divisionMap.get(str), (a, b) -> Integer.compare(a.getDivRank(), b.getDivRank()));
          mData.addAll(divisionMap.get(str));
        }
      }

    } else if (currentMode == MODE.Conference) {
      Map<String, List<Standing>> conferenceMap = new HashMap<>();
      for (Standing standing : standings) {
        if (standing.getTeam() != null && standing.getTeam().getConference() != null) {
          String conferenceName = standing.getTeam().getConference().toLowerCase();
          List<Standing> standingList = conferenceMap.get(conferenceName);
          if (standingList == null) {
            standingList = new ArrayList<>();
            conferenceMap.put(conferenceName, standingList);
          }
          standingList.add(standing);
        }
      }
      if (isSeasonTime) {
        for (String str : conferenceNames) {
          if (conferenceMap.containsKey(str)) {
            // For example, "west" becomes the heading "western conference", which getItemViewType
            // maps to the larger heading layout. The following empty String becomes a blank
            // second-level heading.
            mData.add(str + "ern conference");
            mData.add("");


            Collections.sort(conferenceMap.get(str), (a, b) -> Integer.compare(a.getConfRank(), b.getConfRank()));

            List<Standing> list = conferenceMap.get(str);
            if(list != null && !list.isEmpty()){
              mData.addAll(list);
            }
          }
        }
      }else{
        // This sorts the passed list in place by conference rank, so the caller's list, including
        // the cached one, is reordered.
        Collections.sort(standings, (a, b) -> Integer.compare(a.getConfRank(), b.getConfRank()));
        // A null conference name falls back to the plain title "conference".
        mData.add(this.specialStandingTitle != null ?  this.specialStandingTitle.concat(" conference"):"conference");
        mData.add("");
        mData.addAll(standings);
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    Object object = getObjectAtPosition(position);
    // "Header" is tested first, because otherwise it would fall through to the second heading
    // layout like any other String.
    if (object instanceof String && "Header".equalsIgnoreCase((String) object)) {
      return R.layout.fragment_team_standings_segmented_group;
    } else if (object instanceof Standing) {
      return R.layout.fragment_team_standings_row;
    } else if (object instanceof String && ((String) object).contains("conference")) {
      return R.layout.fragment_team_standings_header1;
    } else {
      return R.layout.fragment_team_standings_header2;
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    String selection;
    if (checkedId == R.id.mode_conference) {
      selection = "Conference";
      refresh(mStandings, MODE.Conference);
    } else {
      selection = "Division";
      refresh(mStandings, MODE.Division);
    }
    TrackerUtil.getInstance(group.getContext()).logEvent("Team Standings",
        "Team_Standings_Toggle_Clicked", selection);
  }
}
