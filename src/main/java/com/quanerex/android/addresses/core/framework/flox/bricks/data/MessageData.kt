/*
 * Describes a message with title, body, linked body text, style, type, up to two actions and
 * dismissal settings, built on BaseStyleData. Every property has a private setter, so after
 * construction only update changes it, by merging another MessageData over this one. equals,
 * hashCode and toString cover only the nine properties declared here and none of the state held in
 * BaseStyleData.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
class MessageData(
    title: String? = null,
    body: String? = null,
    bodyLinks:LinksData? = null,
    style: String? = null,
    type: String? = null,
    primaryAction: Action? = null,
    secondaryAction: Action? = null,
    isDismissable: Boolean? = null,
    onDismissed: List<FloxEvent<*>>? = null
): BaseStyleData<MessageData>(), Serializable {

    var title = title
        private set

    var body = body
        private set

    var bodyLinks = bodyLinks
        private set

    var style = style
        private set

    var type = type
        private set

    var primaryAction = primaryAction
        private set

    var secondaryAction = secondaryAction
        private set

    var isDismissable = isDismissable
        private set

    var onDismissed = onDismissed
        private set


    /**
     * Runs the base-class update first, then for each property takes the incoming value when it is
     * non-null and keeps the current one otherwise. A null m leaves every property here unchanged,
     * and update can never reset a property to null: if title is "Hi" and m.title is null, title
     * stays "Hi".
     */
    override fun update(m: MessageData?) {
        super.update(m)
        title = m?.title ?: title
        body = m?.body ?: body
        bodyLinks = m?.bodyLinks ?: bodyLinks
        style = m?.style ?: style
        type = m?.type ?: type
        primaryAction = m?.primaryAction ?: primaryAction
        secondaryAction = m?.secondaryAction ?: secondaryAction
        // isDismissable is a nullable Boolean, so an incoming false still replaces the current
        // value; only null is skipped.
        isDismissable = m?.isDismissable ?: isDismissable
        onDismissed = m?.onDismissed ?: onDismissed
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageData) return false

        if (title != other.title) return false
        if (body != other.body) return false
        if (bodyLinks != other.bodyLinks) return false
        if (style != other.style) return false
        if (type != other.type) return false
        if (primaryAction != other.primaryAction) return false
        if (secondaryAction != other.secondaryAction) return false
        if (isDismissable != other.isDismissable) return false
        if (onDismissed != other.onDismissed) return false

        return true
    }

    /**
     * Built from properties that update reassigns, so the hash of an instance can differ before
     * and after an update call.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (bodyLinks?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (primaryAction?.hashCode() ?: 0)
        result = 31 * result + (secondaryAction?.hashCode() ?: 0)
        result = 31 * result + (isDismissable?.hashCode() ?: 0)
        result = 31 * result + (onDismissed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MessageData(title=$title, body=$body, bodyLinks=$bodyLinks, style=$style" +
                ", type=$type, primaryAction=$primaryAction, secondaryAction=$secondaryAction" +
                ", isDismissable=$isDismissable, onDismissed=$onDismissed)"
    }

    /**
     * Holds the required text and the events listed in onClicked; unlike the message properties,
     * both are non-null and fixed at construction, so hashCode needs no null fallback.
     */
    @Model
    class Action(
        val text: String,
        val onClicked: List<FloxEvent<*>>
    ): Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Action) return false

            if (text != other.text) return false
            if (onClicked != other.onClicked) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + onClicked.hashCode()
            return result
        }

        override fun toString(): String {
            return "Action(text=$text, onClicked=$onClicked)"
        }
    }
}
