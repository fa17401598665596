package com.meltalix.nightvisioncam;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
