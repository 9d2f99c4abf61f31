package com.tortadex.delta_components.model.component

/**
 * Has no members, so implementing it adds only the type. ConstraintPosition places a view in a
 * constraint container; LinearPosition in a linear one, where views simply follow each other.
 */
interface ViewPosition {
    object LinearPosition : ViewPosition
}
