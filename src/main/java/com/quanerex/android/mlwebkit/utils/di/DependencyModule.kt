package com.quanerex.android.mlwebkit.utils.di

class DependencyModule(block: DependencyModule.() -> Unit) {
    internal val factories: MutableList<Pair<Class<*>?, (Nothing) -> Any?>> = mutableListOf()

    init {
        // Must follow the factories declaration, otherwise addFactory inside block would find no
        // list.
        block()
    }

    fun addFactory(clazz: Class<*>?, factoryFunction: (Nothing) -> Any?) {
        factories += Pair(clazz, factoryFunction)
    }
}
