package com.tortadex.delta_components.model.component

/**
 * Has no members, so implementing it adds only the type.
 */
interface ViewPosition
