package com.quanerex.android.registration.core.model.contracts;

import android.view.Gravity;

import java.util.HashMap;

/**
 * This is just a class that implements the XML way of Gravity flags.
 */
public abstract class GravityConstants {

    /**
     * Keys are lower-case names matched exactly, so any other name or casing yields null. Values
     * are boxed Gravity ints.
     */
    public static final HashMap gravityByName = new HashMap();

    static {
        gravityByName.put("left", Gravity.LEFT);
        gravityByName.put("right", Gravity.RIGHT);
        gravityByName.put("top", Gravity.TOP);
        gravityByName.put("bottom", Gravity.BOTTOM);
        gravityByName.put("center", Gravity.CENTER);
    }
}
