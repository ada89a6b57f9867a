/*
 * Per-level walkability: a level id, an int grid and a list of cell-to-coordinate entries for
 * drawing paths.
 */
package com.alnovex.mapsmanager.holder;

import java.io.Serializable;
import java.util.ArrayList;

public class WalkableLevel implements Serializable{

	String level_id;
	int[][] map_matrix;
	ArrayList<MapMatrixData> drawable_path_matrix;


	public String getLevel_id() {
		return level_id;
	}

	public void setLevel_id(String level_id) {
		this.level_id = level_id;
	}

	public ArrayList<MapMatrixData> getDrawable_path_matrix() {
		return drawable_path_matrix;
	}

	public void setDrawable_path_matrix(ArrayList<MapMatrixData> drawable_path_matrix) {
		this.drawable_path_matrix = drawable_path_matrix;
	}

	/**
	 * Returns the grid itself, not a copy; rows may differ in length, and a caller's writes change
	 * this level's data.
	 */
	public int[][] getMap_matrix() {
		return map_matrix;
	}

	public void setMap_matrix(int[][] map_matrix) {
		this.map_matrix = map_matrix;
	}

}
