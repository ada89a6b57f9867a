package com.bitmovin.player.config.track;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;

import com.bitmovin.player.json.CueBitmapAdapter;
import com.google.gson.annotations.JsonAdapter;

/**
 * This class holds information about individual cue
 */
public class Cue {

    /**
     * A value for {@link #getLine()}, {@link #getFractionalPosition()}, {@link #getSize()} or
     * {@link #getBitmapHeight()} indicating that the dimension is unset.
     */
    public static final float DIMEN_UNSET = -Float.MAX_VALUE;

    /**
     * Type of the line value of a cue.
     */
    public enum LineType {

        /**
         * Integer.MIN_VALUE marks an unset type. fromValue maps any unknown value, including
         * MIN_VALUE, back to this constant.
         */
        TYPE_UNSET(Integer.MIN_VALUE),
        /**
         * The line is a fractional position.
         */
        LINE_TYPE_FRACTION(0),
        /**
         * A number of lines.
         */
        LINE_TYPE_NUMBER(1);

        private int value;

        LineType(int value) {
            this.value = value;
        }

        /**
         * Maps only 0 and 1 to a line type. Every other value yields TYPE_UNSET instead of
         * throwing.
         */
        public static LineType fromValue(int value) {
            switch (value) {
                case 0:
                    return LINE_TYPE_FRACTION;
                case 1:
                    return LINE_TYPE_NUMBER;
                default:
                    return TYPE_UNSET;
            }
        }

        /**
         * Gets a value
         *
         * @return Value
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * Anchor type of a cue box.
     */
    public enum  AnchorType {
        TYPE_UNSET(Integer.MIN_VALUE),
        /**
         * The start of the cue box is anchored to the position.
         */
        ANCHOR_TYPE_START(0),
        /**
         * The middle of the cue box is anchored to the position.
         */
        ANCHOR_TYPE_MIDDLE(1),
        /**
         * The end of the cue box is anchored to the position.
         */
        ANCHOR_TYPE_END(2);

        private int value;

        AnchorType(int value) {
            this.value = value;
        }

        /**
         * Maps only 0, 1 and 2 to an anchor. Any other value falls back to TYPE_UNSET.
         */
        public static AnchorType fromValue(int value) {
            switch (value) {
                case 0:
                    return ANCHOR_TYPE_START;
                case 1:
                    return ANCHOR_TYPE_MIDDLE;
                case 2:
                    return ANCHOR_TYPE_END;
                default:
                    return TYPE_UNSET;
            }
        }

        /**
         * Gets a value
         *
         * @return Value
         */
        public int getValue() {
            return value;
        }
    }

    private double start;
    private double end;
    private String html;
    private String text;

    /**
     * The bitmap is serialized through a custom adapter instead of Gson's default reflection on
     * Bitmap.
     */
    @JsonAdapter(value = CueBitmapAdapter.class)
    private Bitmap image;

    private Layout.Alignment textAlignment;

    private float line;
    private LineType lineType;
    private AnchorType lineAnchor;

    private float fractionalPosition;
    private AnchorType positionAnchor;

    private float size;

    private float bitmapHeight;

    private boolean windowColorSet;
    private int windowColor;

    public Cue(double start, double end, String text, String html) {
        this(start, end, text, html, null);
    }

    public Cue(double start, double end, Bitmap image) {
        this(start, end, null, null, image);
    }

    /**
     * Fills every layout field with its unset marker. The window colour defaults to black but is
     * flagged as not set, so readers should check isWindowColorSet before using it.
     */
    private Cue(double start, double end, String text, String html, Bitmap image) {
        this(start, end, text, html, image,
                null, DIMEN_UNSET, LineType.TYPE_UNSET, AnchorType.TYPE_UNSET,
                DIMEN_UNSET, AnchorType.TYPE_UNSET, DIMEN_UNSET,
                DIMEN_UNSET, false, Color.BLACK);
    }

    /**
     * Stores every argument without checks. Times, dimensions and enums may take any value,
     * including null enums.
     */
    public Cue(double start, double end, String text, String html, Bitmap image, Layout.Alignment textAlignment, float line, LineType lineType, AnchorType lineAnchor, float fractionalPosition, AnchorType positionAnchor, float size, float bitmapHeight, boolean windowColorSet, int windowColor) {
        this.start = start;
        this.end = end;
        this.html = html;
        this.text = text;
        this.image = image;
        this.textAlignment = textAlignment;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.fractionalPosition = fractionalPosition;
        this.positionAnchor = positionAnchor;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
    }

    /**
     * Gets a bitmap height
     *
     * @return Bitmap height
     */
    public float getBitmapHeight() {
        return bitmapHeight;
    }

    /**
     * Gets an end
     *
     * @return End
     */
    public double getEnd() {
        return end;
    }

    /**
     * Gets a fractional position
     *
     * @return Fractional position
     */
    public float getFractionalPosition() {
        return fractionalPosition;
    }

    /**
     * Gets a html
     *
     * @return Html
     */
    public String getHtml() {
        return html;
    }

    /**
     * Gets an image
     *
     * @return Image
     */
    public Bitmap getImage() {
        return image;
    }

    /**
     * Gets a line
     *
     * @return Line
     */
    public float getLine() {
        return line;
    }

    /**
     * Gets a line anchor
     *
     * @return Line anchor
     */
    public AnchorType getLineAnchor() {
        return lineAnchor;
    }

    /**
     * Gets a line type
     *
     * @return Line type
     */
    public LineType getLineType() {
        return lineType;
    }

    /**
     * Gets a position anchor
     *
     * @return Position anchor
     */
    public AnchorType getPositionAnchor() {
        return positionAnchor;
    }

    /**
     * Gets a size
     *
     * @return Size
     */
    public float getSize() {
        return size;
    }

    /**
     * Gets a start
     *
     * @return Start
     */
    public double getStart() {
        return start;
    }

    /**
     * Gets a text
     *
     * @return Text
     */
    public String getText() {
        return text;
    }

    /**
     * Gets a text alignment
     *
     * @return Text alignment
     */
    public Layout.Alignment getTextAlignment() {
        return textAlignment;
    }

    /**
     * Gets a window color
     *
     * @return Window color
     */
    public int getWindowColor() {
        return windowColor;
    }

    /**
     * If window color is set
     *
     * @return True, if window color is set
     */
    public boolean isWindowColorSet() {
        return windowColorSet;
    }
}
