package com.ant.phone.track2D;

/**
 * Stand-in for the 2D tracker's camera and view settings.
 */
public class Track2DParams {
    public float defCamDistance;
    public float cameraFocalLength;
    public float cameraHorizontalViewAngle;
    public float cameraVerticalViewAngle;
    public int cameraPictureSizeWidth;
    public int cameraPictureSizeHeight;
    public int viewWidth;
    public int viewHeight;
}
