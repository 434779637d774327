/*
 * Package-private callback that receives a rotation as separate x, y and z angles.
 */
package com.mobile.mbank.launcher.activity.custom;

interface OnRotateListener {
    void onRotate(float xAngle, float yAngle, float zAngle);
}
