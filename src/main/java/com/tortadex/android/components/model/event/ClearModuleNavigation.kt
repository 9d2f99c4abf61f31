/*
 * A stateless model class marked @Model, with no fields or members.
 */
package com.tortadex.android.components.model.event

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ClearModuleNavigation
