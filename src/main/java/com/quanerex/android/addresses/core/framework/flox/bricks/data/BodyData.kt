package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Immutable, serializable description of a screen body. Every property has a default, so a body
 * built with no arguments uses padding and scrolling, does not wrap its height, and leaves every
 * other field null.
 */
@Model
class BodyData(

    /**
     * The background color for this body.
     */
    val backgroundColor: String? = null,

    /**
     * Indicates if this body should use a default padding for its margins. By default, it's `true`.
     */
    val usePadding: Boolean = true,

    /**
     * Indicates if this body supports scrolling when the content is bigger than the screen.
     */
    val isScrollable: Boolean = true,

    /**
     * Indicates if this body should wrap height content.
     */
    val wrapHeightContent: Boolean = false,

    /**
     * This event is triggered when the user requests to refresh this body's content.
     */
    val onRefreshRequested: FloxEvent<*>? = null,

    /**
     * These events are triggered when the user performs the back pressed action from this body.
     */
    val onBackPressed: List<FloxEvent<*>>? = null,

    /**
     * An identifier for the brick to be focused when the view is displayed.
     */
    val focusOnBrick: String? = null,

    /**
     * Melidata path.
     */
    val melidataPath: String? = null,

    /**
     * Melidata event data.
     */
    val melidataEventData: Map<String, Any>? = null,

    /**
     * Analytics screen name.
     */
    val analyticsScreenName: String? = null,

    /**
     * Analytics dimensions.
     */
    val analyticsDimensions: Map<Int, String>? = null,

    /**
     * Footer to be shown at the bottom of the body.
     */
    val footer: FooterData? = null
) : Serializable {
    /**
     * Lists all twelve properties in declaration order. When a property is added, add it here and
     * in equals and hashCode as well.
     */
    override fun toString(): String {
        return "BodyData(" +
            "backgroundColor=$backgroundColor, " +
            "usePadding=$usePadding, " +
            "isScrollable=$isScrollable, " +
            "wrapHeightContent=$wrapHeightContent, " +
            "onRefreshRequested=$onRefreshRequested, " +
            "onBackPressed=$onBackPressed, " +
            "focusOnBrick=$focusOnBrick, " +
            "melidataPath=$melidataPath, " +
            "melidataEventData=$melidataEventData, " +
            "analyticsScreenName=$analyticsScreenName, " +
            "analyticsDimensions=$analyticsDimensions, " +
            "footer=$footer" +
            ")"
    }

    /**
     * Two bodies are equal only when all twelve properties match. Lists and maps compare entry by
     * entry through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BodyData) return false
        if (backgroundColor != other.backgroundColor) return false
        if (usePadding != other.usePadding) return false
        if (isScrollable != other.isScrollable) return false
        if (wrapHeightContent != other.wrapHeightContent) return false
        if (onRefreshRequested != other.onRefreshRequested) return false
        if (onBackPressed != other.onBackPressed) return false
        if (focusOnBrick != other.focusOnBrick) return false
        if (melidataPath != other.melidataPath) return false
        if (melidataEventData != other.melidataEventData) return false
        if (analyticsScreenName != other.analyticsScreenName) return false
        if (analyticsDimensions != other.analyticsDimensions) return false
        return footer == other.footer
    }

    /**
     * Hashes the same twelve properties that equals compares, so equal bodies always hash alike.
     * Null properties contribute 0, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = backgroundColor?.hashCode() ?: 0
        // Booleans count as 1 or 0. With no background color, usePadding and isScrollable true and
        // wrapHeightContent false, the running value goes 0, 1, 32, 992.
        result = 31 * result + (if (usePadding) 1 else 0)
        result = 31 * result + (if (isScrollable) 1 else 0)
        result = 31 * result + (if (wrapHeightContent) 1 else 0)
        result = 31 * result + (onRefreshRequested?.hashCode() ?: 0)
        result = 31 * result + (onBackPressed?.hashCode() ?: 0)
        result = 31 * result + (focusOnBrick?.hashCode() ?: 0)
        result = 31 * result + (melidataPath?.hashCode() ?: 0)
        result = 31 * result + (melidataEventData?.hashCode() ?: 0)
        result = 31 * result + (analyticsScreenName?.hashCode() ?: 0)
        result = 31 * result + (analyticsDimensions?.hashCode() ?: 0)
        result = 31 * result + (footer?.hashCode() ?: 0)
        return result
    }

    /**
     * Object that holds the data related to Footer.
     */
    @Model
    class FooterData(

        /**
         * The background color for this footer.
         */
        val backgroundColor: String? = null,

        /**
         * Indicates if this footer should be positioned at the bottom of the screen and never be
         * scrolled out of view or should not be fixed at the bottom of the screen. By default,
         * it's `false`.
         */
        val isFixedAtBottom: Boolean = false,

        /**
         * All the bricks that should be added to the footer.
         */
        val bricks: List<FloxBrick<*>> = emptyList()
    ) : Serializable
}
