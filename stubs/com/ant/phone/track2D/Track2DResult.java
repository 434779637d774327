package com.ant.phone.track2D;

/**
 * Stand-in for the 2D tracker's result: the marker's 4x4 pose and size.
 */
public class Track2DResult {
    public float[] pose;
    public int markerWidth;
    public int markerHeight;
}
