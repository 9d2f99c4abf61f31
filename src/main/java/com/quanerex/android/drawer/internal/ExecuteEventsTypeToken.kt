/*
 * Holds the full generic type FloxEvent<ExecuteEventsData> as a Gson TypeToken subclass, so the
 * type argument is still known at runtime for deserialization.
 */
package com.quanerex.android.drawer.internal

import com.google.gson.reflect.TypeToken
import com.quanerex.android.flox.engine.event_data_models.request.ExecuteEventsData
import com.quanerex.android.flox.engine.flox_models.FloxEvent

class ExecuteEventsTypeToken : TypeToken<FloxEvent<ExecuteEventsData>>()
