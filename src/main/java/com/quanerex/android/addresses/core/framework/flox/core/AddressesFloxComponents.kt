/*
 * Registers the addresses flows' view builders and event performers on a FloxInitializer. For each
 * class in two fixed lists, it reads the annotation naming the brick types or event type the class
 * serves and the class its data is read into. registerAddressesComponents walks the builder list
 * first, then the performer list, and hands each key, class and data class to the initializer's
 * registerBrick or registerEvent. The two private read-only lists are the only state kept, so a
 * new addresses brick or event only registers once its class is listed here and carries its
 * annotation.
 */
package com.quanerex.android.addresses.core.framework.flox.core

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.AddressSelectorMapBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.AddressesScrollableContainerBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.AndesDropdownViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.BodyBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.ButtonBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.CheckBoxBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.ContainerBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DividerBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.EventBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.FormBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.HiddenBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.IconBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.InputAutocompleteBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.InputBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.InputTextAreaBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.RowBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.TextBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.events.performer.CustomUpdateBricksEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.DeepLinkForResultEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.FadeInEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.FadeOutEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.FinishAddressesFormFlowEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.FinishAddressesListFlowEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.GoBackEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.IfEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.OnSelectedAddressesEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.PerformBrickEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.ProgrammaticEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RegisterAndRenderContentEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RegisterAndRenderListEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RemoveTooltipEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RenderContentEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RequestFocusEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RequestLocationEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RequestWithArgumentsEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.ShowTooltipEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.StartFormFlowEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.SubmitFormEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.TrackEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.UpdateSuggestHoursDropdownEventPerformer
import com.quanerex.android.flox.engine.FloxInitializer

/** The addresses view builders; each names its brick types and data class in [BrickRegistration]. */
private val viewBuilders = listOf(
    AddressSelectorMapBrickViewBuilder::class.java,
    AddressesScrollableContainerBrickViewBuilder::class.java,
    AndesDropdownViewBuilder::class.java,
    BodyBrickViewBuilder::class.java,
    ButtonBrickViewBuilder::class.java,
    CheckBoxBrickViewBuilder::class.java,
    ContainerBrickViewBuilder::class.java,
    DividerBrickViewBuilder::class.java,
    EventBrickViewBuilder::class.java,
    FormBrickViewBuilder::class.java,
    HiddenBrickViewBuilder::class.java,
    IconBrickViewBuilder::class.java,
    InputAutocompleteBrickViewBuilder::class.java,
    InputBrickViewBuilder::class.java,
    InputTextAreaBrickViewBuilder::class.java,
    RowBrickViewBuilder::class.java,
    TextBrickViewBuilder::class.java,
)

/** The addresses performers; each names its event type and data class in [FloxPerformer]. */
private val performers = listOf(
    CustomUpdateBricksEventPerformer::class.java,
    DeepLinkForResultEventPerformer::class.java,
    FadeInEventPerformer::class.java,
    FadeOutEventPerformer::class.java,
    FinishAddressesFormFlowEventPerformer::class.java,
    FinishAddressesListFlowEventPerformer::class.java,
    GoBackEventPerformer::class.java,
    IfEventPerformer::class.java,
    OnSelectedAddressesEventPerformer::class.java,
    PerformBrickEventPerformer::class.java,
    ProgrammaticEventPerformer::class.java,
    RegisterAndRenderContentEventPerformer::class.java,
    RegisterAndRenderListEventPerformer::class.java,
    RemoveTooltipEventPerformer::class.java,
    RenderContentEventPerformer::class.java,
    RequestFocusEventPerformer::class.java,
    RequestLocationEventPerformer::class.java,
    RequestWithArgumentsEventPerformer::class.java,
    ShowTooltipEventPerformer::class.java,
    StartFormFlowEventPerformer::class.java,
    SubmitFormEventPerformer::class.java,
    TrackEventPerformer::class.java,
    UpdateSuggestHoursDropdownEventPerformer::class.java,
)

/**
 * Registers the bricks and events of the addresses flows on this initializer, under the keys their
 * annotations give.
 */
internal fun FloxInitializer.registerAddressesComponents() {
    // Builders are registered before any performer, in list order. A builder whose registration
    // lists several keys is registered once per key with the same class: keys ["row", "column"]
    // give two registerBrick calls pointing at one builder. An empty keys array registers nothing
    // for that builder and raises no error.
    viewBuilders.forEach { builder ->
        val registration = AddressesFloxUtils.getComponentAnnotation(builder)
        // registration.dataType is a KClass, so .java turns it into the Java class registerBrick
        // expects for the brick data, matching the Java class passed for the builder itself.
        registration.keys.forEach { key -> registerBrick(key, builder, registration.dataType.java) }
    }
    // Each performer's annotation is read directly with Java reflection, which finds it because
    // FloxPerformer has runtime retention. A performer without it gets null and throws
    // IllegalArgumentException. That stops the loop, leaving every builder and all earlier
    // performers registered and the later ones not.
    performers.forEach { performer ->
        val registration = performer.getAnnotation(FloxPerformer::class.java)
            ?: throw IllegalArgumentException("$performer has no FloxPerformer annotation")
        // A performer carries exactly one key, so it gets a single registerEvent call, with its
        // data class passed as a Java class like the bricks'.
        registerEvent(registration.key, performer, registration.dataType.java)
    }
}
