/*
 * Top-level key constant, exposed to Java callers through the StepEventKt class name.
 */
@file:JvmName("StepEventKt")

package com.tortadex.delta_components.model.event.step

const val EVENT_KEY = "EVENT_TYPE_KEY"
