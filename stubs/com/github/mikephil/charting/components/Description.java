// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (the chart library is not served).
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Starts empty, while the library's default text is "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
