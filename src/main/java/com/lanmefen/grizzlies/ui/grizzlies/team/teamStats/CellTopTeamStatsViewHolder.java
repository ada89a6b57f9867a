/*
 * Fills the header cell of the team stats list from two stat maps, one of basic stats with ranks
 * and one of advanced stats without. bind looks up fixed keys and passes each entry to one of two
 * helpers. Each helper writes a label and a value formatted to one decimal place into a
 * sub-binding. Shooting percentages stored as fractions are scaled by 100 first. Missing entries
 * show "-".
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.teamStats;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellTopTeamStatsBinding;
import com.lanmefen.grizzlies.databinding.TeamStatsApgCellBinding;
import com.lanmefen.grizzlies.databinding.TeamStatsAsCellBinding;
import com.lanmefen.grizzlies.model.Statistic;
import com.lanmefen.grizzlies.model.youtube.TeamStatsMap;

import java.util.Locale;

public class CellTopTeamStatsViewHolder extends RecyclerView.ViewHolder {
    private CellTopTeamStatsBinding binding;

    public CellTopTeamStatsViewHolder(CellTopTeamStatsBinding b) {
        super(b.getRoot());
        this.binding = b;
    }

    /**
     * Both maps must be non-null, since each is dereferenced for every key. Basic stats are passed
     * as Statistic objects, so the helper can also set their rank. Advanced stats are reduced to a
     * plain double before the call.
     */
    public void bind(TeamStatsMap map, TeamStatsMap advancedStatsMap) {
        loadStatsData(binding.pts, "PPG", map.get("pts"));
        loadStatsData(binding.blk, "BLK", map.get("blk"));
        loadStatsData(binding.ast, "AST", map.get("ast"));
        loadStatsData(binding.pt, "3PT%", map.get("tpp"));
        loadStatsData(binding.fg, "FG%", map.get("fgp"));
        loadStatsData(binding.stl, "STL", map.get("stl"));
        loadStatsData(binding.rebr, "REB", map.get("reb"));

        // An absent advanced entry becomes -1, which loadAdvancedStatsData treats as missing. Any
        // real value below zero would also show "-".
        loadAdvancedStatsData(binding.offensiveRating, "OFF RATING", advancedStatsMap.get("offr") != null ? advancedStatsMap.get("offr").getVal() : -1);
        loadAdvancedStatsData(binding.defensiveRating, "DEF RATING", advancedStatsMap.get("defr") != null ? advancedStatsMap.get("defr").getVal() : -1);
        loadAdvancedStatsData(binding.assistPercentage, "AST%", advancedStatsMap.get("astr") != null ? advancedStatsMap.get("astr").getVal() : -1);
        loadAdvancedStatsData(binding.reboundPercentage, "REB%", advancedStatsMap.get("reb_pct") != null ? advancedStatsMap.get("reb_pct").getVal() : -1);
        loadAdvancedStatsData(binding.efg, "EFG%", advancedStatsMap.get("efg") != null ? advancedStatsMap.get("efg").getVal() : -1);
        loadAdvancedStatsData(binding.pace, "PACE", advancedStatsMap.get("pace") != null ? advancedStatsMap.get("pace").getVal() : -1);
    }

    /**
     * The null check on the sub-binding lets a layout without that cell skip it silently. When
     * value is null the rank is left untouched and only "-" is shown.
     */
    private void loadStatsData(TeamStatsApgCellBinding binding, String name, Statistic value) {
        if (binding != null) {
            binding.setName(name);
            if (value != null) {
                double val = value.getVal();
                // The check matches the display label, not the map key, so renaming "3PT%" or
                // "FG%" in bind would stop the scaling. For example, 0.456 under "3PT%" shows
                // "45.6", while 112.34 under "PPG" shows "112.3".
                if (name.equals("3PT%") || name.equals("FG%")) {
                    val *= 100;
                    // Locale.US keeps the decimal separator a dot whatever the device locale is.
                    binding.setValue(String.format(Locale.US, "%.1f", val));
                } else {
                    binding.setValue(String.format(Locale.US, "%.1f", val));
                }
                binding.setRank(value.getRank());
            } else {
                binding.setValue("-");
            }

            // Pushes the new values into the views at once instead of on the next frame, so a
            // recycled cell is measured and drawn with the current data.
            binding.executePendingBindings();
            binding.setName(name);
        }
    }

    /**
     * Negative values mean "no data" here, matching the -1 sentinel that bind supplies.
     */
    private void loadAdvancedStatsData(TeamStatsAsCellBinding binding, String name, double value) {
        if (binding != null) {
            binding.setName(name);
            if (value < 0) {
                binding.setValue("-");
            } else {
                // REB% and EFG% arrive as fractions and are scaled, so 0.532 shows "53.2". Ratings
                // and pace are shown as they are, so 115.27 shows "115.3".
                if (name.equals("REB%") || name.equals("EFG%")) {
                    value *= 100;
                    binding.setValue(String.format(Locale.US, "%.1f", value));
                } else {
                    binding.setValue(String.format(Locale.US, "%.1f", value));
                }
            }

            binding.executePendingBindings();
        }
    }
}
