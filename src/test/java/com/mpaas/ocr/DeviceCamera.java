package com.mpaas.ocr;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The phone's camera for the tests: Robolectric's camera, which lists no focus modes, as a real
 * camera always does (at least one).
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.getSupportedFocusModes() == null) {
            parameters.set("focus-mode-values", "auto,continuous-picture");
        }
        return parameters;
    }
}
