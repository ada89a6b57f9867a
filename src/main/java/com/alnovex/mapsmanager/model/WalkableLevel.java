/*
 * Walkable data for one level: a level id string, an int grid and a list of MapMatrixData. Java
 * serialization writes all three along with the object.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WalkableLevel implements Serializable {
    String level_id;

    /**
     * A two-dimensional int array that stays null until set; Java arrays are jagged, so its rows
     * are not guaranteed equal length.
     */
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

    public int[][] getMap_matrix() {
        return map_matrix;
    }

    public void setMap_matrix(int[][] map_matrix) {
        this.map_matrix = map_matrix;
    }

}
