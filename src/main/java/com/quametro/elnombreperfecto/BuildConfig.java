package com.quametro.elnombreperfecto;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
