package com.quanerex.android.mlwebkit.utils.di

class DependencyModule(block: DependencyModule.() -> Unit) {
    internal val factories: MutableList<Pair<Class<*>?, (ServiceLocator) -> Any?>> = mutableListOf()

    init {
        // Must follow the factories declaration, otherwise addFactory inside block would find no
        // list.
        block()
    }

    fun addFactory(clazz: Class<*>?, factoryFunction: (ServiceLocator) -> Any?) {
        factories += Pair(clazz, factoryFunction)
    }

    /** Registers the factory of T; it runs on the locator, so it can resolve what T needs. */
    inline fun <reified T> factory(noinline block: ServiceLocator.() -> T) {
        addFactory(T::class.java) { locator -> locator.block() }
    }
}

/** The instance of T the locator holds or its factory builds. */
inline fun <reified T> ServiceLocator.resolve(): T = resolve(T::class.java)

/** The instance of T the locator holds already, or null (no factory runs). */
inline fun <reified T> ServiceLocator.getOrNull(): T? = getOrNull(T::class.java)
