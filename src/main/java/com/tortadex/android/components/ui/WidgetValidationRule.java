/*
 * Validation rule that also lists the widget classes it applies to.
 */
package com.tortadex.android.components.ui;

import java.util.List;

public abstract class WidgetValidationRule extends ValidationRuleBase {

    public abstract List getWidgetTypes();
}
