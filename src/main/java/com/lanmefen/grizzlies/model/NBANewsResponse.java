/*
 * Unwraps a nested response object holding a media list and its count; the getters return null and
 * 0 when that nested object is missing.
 */
package com.lanmefen.grizzlies.model;

import com.lanmefen.grizzlies.model.media.Media;

import java.util.ArrayList;

public class NBANewsResponse {

    private Response response;

    private class Response {

        private int count;
        private ArrayList<Media> result;

    }

    public ArrayList<Media> getResults() {
        return (response != null) ? response.result : null;
    }

    public int getCount() {
        return (response != null) ? response.count : 0;
    }
}
