package com.mpaas.mobile.beehive.lottie;

public final class R {
}
