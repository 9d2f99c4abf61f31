package com.quanerex.android.mlwebkit.utils.di

/**
 * Exception thrown when the library cannot obtain instances
 * from the [DependencyContainer].
 */
class DependencyException(clazz: Class<*>) : Exception("Class ${clazz.name}, no registered in the Injector")
