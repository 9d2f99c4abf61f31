package com.tortadex.delta_components.model.event.step

/**
 * Represents an event to validate a list of components within a step in the flow.
 *
 * This event is typically used to perform validation logic on one or more components
 * before proceeding to the next step in the process. It encapsulates the identifiers
 * of the components to be validated.
 *
 * @property componentsToValidate List of component identifiers to be validated.
 * @property onValidEvent event name to push if all validations pass.
 * @property onFailureEvent event name to push if any validation fails.
 */

@StepEventType(eventType = "VALIDATE_COMPONENTS")
data class ValidateComponents(
    val componentsToValidate: List<String>,
    val onValidEvent: String,
    val onFailureEvent: String? = null
) : StepEvent("VALIDATE_COMPONENTS")
