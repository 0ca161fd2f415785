package com.android.dialer.overlay.pitchblack;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
