package com.quanerex.android.mlwebkit.utils.di

import com.quanerex.android.remedy.dtos.types.Behaviours
import com.quanerex.android.remedy.dtos.types.Conditions

/**
 * Answers behaviour checks by finding a condition provider for the behaviour's condition.
 */
class BehaviourResolver {
    /**
     * Keys are the classes given to addFactory; values are their factory functions.
     */
    @JvmField
    val conditionProviders: Map<*, *>

    constructor(modules: List<DependencyModule>) {
        // When modules repeat a key, toMap keeps the factory from the later module.
        conditionProviders = modules.flatMap { it.factories }
            .toMap()
    }

    constructor(conditionProviders: HashMap<*, *>) {
        this.conditionProviders = conditionProviders
    }

    /**
     * Check if a behaviour is enabled which it is define providing a condition for it or
     * its superior behaviour if it doesn't have a condition.
     *
     * The order to execute its conditions when define it should be:
     *
     * isEnabled(ChildBehaviour::childBehaviour, superiorBehaviour, false);
     *
     * Where superiorBehaviour is a condition of the child behaviour or a condition to a higher behaviour
     * group its used to *group* multiple behaviours *managed* by a single condition.
     *
     * @param behaviourKey the condition's key.
     * @param conditionsMap where the conditions have to be defined then they will be passed to the conditionProviders/modules.
     * @param fallback if a condition cannot be evaluated then this value should be returned.
     *
     * @return true/false that it's returned from running the implementation provided to this behaviour/condition.
     */
    internal fun isEnabled(
        behaviourKey: Behaviours,
        conditionsMap: HashMap<Behaviours, Conditions>?,
        fallback: Boolean
    ): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (conditionProviders[conditionsMap?.get(behaviourKey) ?: ""] as (() -> Boolean?)?).let {
            // An absent provider, or one returning null, yields fallback.
            it?.invoke() ?: fallback
        }
    }
}
