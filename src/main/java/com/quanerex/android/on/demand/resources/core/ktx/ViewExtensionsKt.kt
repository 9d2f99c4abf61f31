package com.quanerex.android.on.demand.resources.core.ktx

import android.view.View
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer
import com.quanerex.android.on.demand.resources.core.support.ResourceBindingHelper

/**
 * Builds and configures a [ResourceBindingHelper] for [resource] using a custom [builder] and binds
 * the resulting helper to this view. This variant is useful when you need full control over the
 * helper configuration.
 *
 * ```kotlin
 * view.renderWithBuilder("test_resource") { this }
 * ```
 *
 * @param resource Name of the resource to render.
 * @param builder Lambda used to customize the [ResourceBindingHelper].
 */
fun View.renderWithBuilder(
    resource: String,
    builder: ResourceBindingHelper.() -> ResourceBindingHelper
) = ResourceBindingHelper()
    .apply { addResourceName(resource) }
    .run(builder)
    .bind(this)

/**
 * Renders a resource using the default configuration of [ResourceBindingHelper]
 * applied to this view. This is a convenience wrapper that avoids
 * manually creating and configuring the helper when no custom builder is required.
 *
 * ```kotlin
 * view.renderWithDefaults("test_resource", imageRenderer)
 * ```
 *
 * @param resource Name of the resource to render.
 * @param renderer The renderer that is in charge of showing the resource into the view.
 */
fun View.renderWithDefaults(
    resource: String,
    renderer: ResourceRenderer
) = ResourceBindingHelper()
    .apply { addResourceName(resource) }
    .render(this, renderer)

/**
 * Hands the helper's file loads to [callback] as a [ResourceSuccess] or a [ResourceFailure].
 */
fun ResourceBindingHelper.withListener(callback: (ResourceResult) -> Unit): ResourceBindingHelper =
    withListener(object : com.quanerex.android.on.demand.resources.core.listener.FileLoadListener {
        override fun onSuccess(key: String, source: okio.Source) = callback(ResourceSuccess(key, source))

        override fun onFailure(key: String, throwable: Throwable) = callback(ResourceFailure(key, throwable))
    })
