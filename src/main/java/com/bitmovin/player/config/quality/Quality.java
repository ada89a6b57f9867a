/*
 * Holds one quality level for concrete subclasses: id, label, bitrate and codec are set once in
 * the constructor and only read afterwards. equals and hashCode both use all four fields, so two
 * instances with the same values act as one key in hash-based collections.
 */
package com.bitmovin.player.config.quality;

import static com.bitmovin.player.util.equality.PlayerUtils.equalsNullSafe;

/**
 * Quality POJO to hold information about quality
 */
public abstract class Quality {
    private String id;
    private String label;
    private int bitrate;
    private String codec;

    public Quality(String id, String label, int bitrate, String codec) {
        this.id = id;
        this.label = label;
        this.bitrate = bitrate;
        this.codec = codec;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check lets instances of two different Quality subclasses compare equal
        // when their four fields match.
        if (!(o instanceof Quality)) return false;

        Quality quality = (Quality) o;

        // The cheap int comparison runs first, so the string comparisons happen only when the
        // bitrates already agree.
        if (bitrate != quality.bitrate) return false;
        if (!equalsNullSafe(id, quality.id)) return false;
        if (!equalsNullSafe(codec, quality.codec)) return false;
        return equalsNullSafe(label, quality.label);

    }

    /**
     * Gets a bitrate
     *
     * @return Bitrate
     */
    public int getBitrate() {
        return bitrate;
    }

    /**
     * Gets a codec
     *
     * @return Codec
     */
    public String getCodec() {
        return codec;
    }

    /**
     * Gets a id
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * Gets a label
     *
     * @return Label
     */
    public String getLabel() {
        return label;
    }

    @Override
    public int hashCode() {
        // A null field adds 0. With every string null and bitrate 5, the result is
        // 31*(31*0+0)+5... = 5.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (codec != null ? codec.hashCode() : 0);
        result = 31 * result + bitrate;
        return result;
    }
}
