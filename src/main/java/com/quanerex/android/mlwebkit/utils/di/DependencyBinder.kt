package com.quanerex.android.mlwebkit.utils.di

import android.content.Context

/**
 * Keys are Class objects, and bindTyped and bindClass accept a null key. Only bindClass accepts a
 * null value, and it does not tie the value's type to the key. bindObject registers an instance
 * under its own concrete type, not under a supertype or interface. Use bindTyped to register it
 * under one of those. context registers the instance under the Context class itself.
 */
interface DependencyBinder {

    /**
     * Binds a value for the provided [clazz]. The value can be any kind of object,
     * be sure that your expectations about the value stored into the [clazz]
     * is well defined to avoid [ClassCastException].
     *
     * Implicitly, it uses the kotlin nullability feature and the [Any]
     * type to define the value for the provided [clazz]. This allows you
     * to inject an object instance for a specific [Class] type.
     *
     * If you provide an instance already created, its thread safety won't be
     * handled by the container and could be propagated to the caller.
     *
     *
     * ### Example
     * ```
     * func {
     *     val example = Example()
     *     let container = DependencyContainer()
     *     container.bindTyped(Example::class.java, example)
     *     ...
     * }
     * ```
     *
     * @param[clazz] of the provided [obj].
     * @param[obj] which is associated to the [clazz], any kind of object could be
     * associated. However, is the programmer duty to handle the returned value with
     * the appropriate cast in order to use it in the desired type.
     */
    fun bindTyped(clazz: Class<*>?, obj: Any)

    /**
     * Binds a provided value for the provided [clazz]. The [clazz] object is
     * not constrained by the provided [value] type.
     *
     *
     * ### Example
     * ```
     * func {
     *     val supplier = Supplier<Example> {
     *             Example()
     *         }
     *     let container = DependencyContainer()
     *     container.bindClass(Example::class.java, supplier)
     *     ...
     * }
     * ```
     *
     * @param[clazz] of the provided [value].
     * @param[value] which is associated to the [clazz], any kind of object could be
     * associated. However, is the programmer duty to handle the returned value with
     * the appropriate cast in order to use it in the desired type.
     */
    fun bindClass(clazz: Class<*>?, value: Any?)

    /**
     * Binds a given [obj] for the type of the object provided.
     *
     * Registers the instance value with the obtained type to
     * resolve the dependency.
     *
     * ### Example
     * ```
     * func {
     *     let containerExample = DependencyContainer()
     *     val carExample = Car()
     *     containerExample.bindObject(carExample)
     *     ...
     * }
     * ```
     *
     * @param[obj] for the type obtained from the object type.
     */
    fun bindObject(obj: Any)

    /**
     * Provides a way to expose Context registering other object allowing clients to
     * resolve the Context instance value needed in the current scenario.
     *
     * @param[context] for the provided [Context] class.
     */
    fun context(context: Context)
}
