/*
 * Holds a nullable track and a flag that defaults to false; Java callers may leave the flag out.
 */
package com.tortadex.driver.model.tracks

data class TrackingEvent @JvmOverloads constructor(val trackDTO: TrackDTO?, val isPage: Boolean = false)
