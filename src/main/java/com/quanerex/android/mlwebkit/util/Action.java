package com.quanerex.android.mlwebkit.util;

/**
 * One step of the web landing's set-up that runs on its own (the landing's activity and bundle
 * steps, each picked by its code).
 */
public interface Action {

    void execute();
}
