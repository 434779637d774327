package com.megvii.meglive_sdk.volley.buffer;

/**
 * Argument checks for the buffer classes.
 */
public final class Args {

    public static int positive(int n, String name) {
        if (n <= 0) {
            throw new IllegalArgumentException(name + " may not be negative or zero");
        }
        return n;
    }
}
