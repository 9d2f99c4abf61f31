package com.quanerex.android.commons.moduletracking

import androidx.collection.ArrayMap
import java.util.concurrent.ConcurrentHashMap

/** The initiative (team, module) that owns a package of the app, as tracks report it. */
class Initiative(@JvmField val id: String) {
    /** The same value as [id], under the name the trackers read. */
    @JvmField
    val moduleName: String = id

    @JvmField
    val name: String = id

    override fun equals(other: Any?): Boolean = other is Initiative && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "Initiative(id=$id)"
}

/** The initiatives read from the context whitelist, by package. */
object PackageInitiativeBuilder {
    @JvmField
    val packageInitiatives = ArrayMap<String, Initiative>()
}

/** The initiatives in use: those of the whitelist by package, and the one of every other package. */
object ModuleTrackingRegistry {
    @JvmField
    val initiativesByPackage: MutableMap<String, Initiative> = ConcurrentHashMap()

    @JvmField
    @Volatile
    var defaultInitiative = Initiative("all_else_mobile")
}

/**
 * The initiative of a class: the one of the longest whitelisted package that holds it, else the
 * default one.
 */
fun getTrackingInitiative(className: String): Initiative {
    var best: Map.Entry<String, Initiative>? = null
    for (entry in ModuleTrackingRegistry.initiativesByPackage.entries) {
        if (className.startsWith(entry.key) &&
            (className.length == entry.key.length || entry.key.endsWith('.') || className[entry.key.length] == '.') &&
            (best == null || entry.key.length > best.key.length)) {
            best = entry
        }
    }
    return best?.value ?: ModuleTrackingRegistry.defaultInitiative
}

object ModuleTrackingInfo {
    @JvmStatic
    fun getTrackingInitiative(className: String): Initiative =
        com.quanerex.android.commons.moduletracking.getTrackingInitiative(className)

    @JvmStatic
    fun fromClassName(className: String): Initiative = getTrackingInitiative(className)
}

object ModuleResolver {
    @JvmStatic
    fun resolve(className: String): Initiative = getTrackingInitiative(className)
}
