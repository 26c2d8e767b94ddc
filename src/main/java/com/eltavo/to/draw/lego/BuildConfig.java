package com.eltavo.to.draw.lego;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
