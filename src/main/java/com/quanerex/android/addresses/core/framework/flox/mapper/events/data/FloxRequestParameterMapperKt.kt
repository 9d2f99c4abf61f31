/*
 * Turns FloxValue definitions and key/value pairs into FloxRequestParameter lists; the two public
 * FloxValue entry points share one resolver and differ only in how each value is transformed.
 */
package com.quanerex.android.addresses.core.framework.flox.mapper.events.data

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameterBuilder

internal fun Pair<*, *>.toFloxRequestParameter() = FloxRequestParameter(
    FloxRequestParameterBuilder().apply {
        // The pair's first element must be a String, otherwise the cast throws ClassCastException.
        key = first as String
        value = second
    }
)

private fun FloxValue<*>.resolveFloxRequestParameters(
    flox: Flox,
    applyToValue: (value: Any?) -> Any?
): List<FloxRequestParameter> {
    // The first non-null source wins: the literal value, then storage under storageKey, then the
    // brick value for brickId.
    val resolvedValue = value ?: storageKey?.let { flox.storage.read(it) } ?: brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) }

    // A non-null key yields exactly one parameter even when the resolved value is null; without a
    // key, only lists of pairs and maps expand into one parameter per entry, and anything else
    // gives an empty list.
    return key
        ?.let {
            listOf(
                FloxRequestParameter(
                    FloxRequestParameterBuilder().apply {
                        key = it
                        value = applyToValue(resolvedValue)
                    }
                )
            )
        }
        ?: if (resolvedValue is List<*>) {
            resolvedValue.mapPairValues(applyToValue)
        } else if (resolvedValue is Map<*, *>) {
            resolvedValue.toList().mapPairValues(applyToValue)
        } else {
            listOf()
        }
}

internal fun List<*>.pairsToFloxRequestParameters() = map { (it as Pair<*, *>).toFloxRequestParameter() }

/**
 * Elements that are not pairs are dropped here, unlike pairsToFloxRequestParameters, which casts
 * every element and throws on a non-pair.
 */
private fun List<*>.mapPairValues(applyToValue: (value: Any?) -> Any?) = filterIsInstance<Pair<*, *>>()
    .map { Pair(it.first, applyToValue(it.second)) }
    .pairsToFloxRequestParameters()

internal fun FloxValue<*>.toFloxRequestParameters(flox: Flox) = resolveFloxRequestParameters(
    flox,
    { value -> value }
)

/**
 * Strings pass through, other values use toString and null becomes an empty string, so 42 gives
 * "42".
 */
internal fun FloxValue<*>.toFloxRequestParametersWithStringValue(flox: Flox) = resolveFloxRequestParameters(
    flox
) { value ->
    value as? String
        ?: value?.toString().orEmpty()
}
