/*
 * Declares a single source of extra parameters, returned as a raw HashMap.
 */
package com.quanerex.android.mlwebkit.landing.interfaces;

import java.util.HashMap;

public interface ExtraParamsProvider {

    HashMap getParams();

}
