package com.solvemex.gamesdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
