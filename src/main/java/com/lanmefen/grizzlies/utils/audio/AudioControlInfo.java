/*
 * Plain holder for one audio item's id, start and stop flags, duration and progress.
 */
package com.lanmefen.grizzlies.utils.audio;

public class AudioControlInfo {
    public String id;
    public boolean started;
    public boolean stopped;
    public int duration;
    public int progress;
}
