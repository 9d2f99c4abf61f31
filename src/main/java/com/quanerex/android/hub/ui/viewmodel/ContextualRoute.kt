/*
 * Pairs a compiled path pattern with the Contextual value it selects.
 */
package com.quanerex.android.hub.ui.viewmodel

import com.quanerex.android.hub.commons.Contextual
import java.util.regex.Pattern

class ContextualRoute(var pattern: Pattern, var strategy: Contextual)
