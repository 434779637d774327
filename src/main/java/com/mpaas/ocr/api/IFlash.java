package com.mpaas.ocr.api;

/**
 * Handed to the detect view provider so that its mask can switch the camera's flash.
 */
public interface IFlash {
    void toggleFlash();
}
