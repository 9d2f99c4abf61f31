package com.quanerex.android.mlwebkit.utils.di

import android.content.Context

/**
 * A container to provide dependencies of any kind.
 *
 * It's used for dependency injection.
 *
 * This class is responsible of providing class mapping binds
 * to its associated instance. It allows to bind any object
 * who has a class representation in compile time.
 */
class DependencyContainer : DependencyBinder {
    /**
     * LinkedHashMap accepts one null key; binding a class again replaces its earlier value.
     */
    @JvmField
    val bindings = LinkedHashMap<Class<*>?, Any?>()

    override fun bindTyped(clazz: Class<*>?, obj: Any) {
        bindings[clazz] = obj
    }

    override fun bindClass(clazz: Class<*>?, value: Any?) {
        bindings[clazz] = value
    }

    override fun bindObject(obj: Any) {
        // Keyed by the runtime class, not the declared type.
        bindings[obj::class.java] = obj
    }

    override fun context(context: Context) {
        bindings[Context::class.java] = context
    }
}
