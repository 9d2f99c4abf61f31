package com.quanerex.android.commons.core.behaviour;

/**
 * Hosts usually hold registries of behaviours, register is an internal mechanics operation.
 */
public interface BehaviourRegistry extends Iterable<Behaviour> {

    /**
     * Register behaviour to collection
     *
     * @param behaviour Behaviour
     * @return true if behaviour has been added to the collection
     */
    boolean register(Behaviour behaviour);

    /**
     * Find a behaviour instance in the registry.
     *
     * @param clazz Behaviour class to specifically look for
     * @return Behaviour registered for clazz, or null
     */
    Behaviour findBehaviour(Class<?> clazz);

}
