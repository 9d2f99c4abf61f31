/*
 * Gson TypeToken subclass whose generic superclass keeps Map<String, ? extends Object> available
 * at run time.
 */
package com.quanerex.android.collaborators.tracking;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class TrackerRepositoryImpl$track$data$1 extends TypeToken<Map<String, ? extends Object>> {

}
