/*
 * Top of the walkable data: a list of WalkableLevel entries, each with its own level id and
 * matrices.
 */
package com.alnovex.mapsmanager.holder;

import java.io.Serializable;
import java.util.ArrayList;

public class WalkableData implements Serializable {

	ArrayList<WalkableLevel> levels;

	public ArrayList<WalkableLevel> getLevels() {
		return levels;
	}

	public void setLevels(ArrayList<WalkableLevel> levels) {
		this.levels = levels;
	}

}
