/*
 * Unwraps a nested response object holding a gallery list and its count; the getters return null
 * and 0 when the nested object is absent.
 */
package com.lanmefen.grizzlies.model;

import com.lanmefen.grizzlies.model.media.Gallery;

import java.util.ArrayList;

public class NBAGalleryResponse {

    private Response response;

    private class Response {

        private int count;
        private ArrayList<Gallery> result;

    }

    public ArrayList<Gallery> getResults() {
        return response != null ? response.result : null;
    }

    public int getCount() {
        return response != null ? response.count : 0;
    }
}
