/*
 * Builds event names under basePath and reports an executed action as one event carrying the
 * action name and its optional parameters.
 */
package com.quanerex.android.remedies.tracking;

import java.util.HashMap;
import java.util.Map;

public class EventTracker extends BaseTracker {
    public final String executedAction;
    public final String openModal;
    public final String modalElementSelected;

    public EventTracker(String basePath, Map tags) {
        super(basePath, tags);

        executedAction = this.basePath + "executed_action";
        openModal = this.basePath + "open_modal";
        modalElementSelected = this.basePath + "modal_element_selected";
    }

    /**
     * The params map is nested whole under "extra_params", not merged into the attributes, and
     * that key is left out when params is null.
     */
    public final void trackExecutedAction(String action, Map params) {
        Map attributes = new HashMap<>();
        attributes.put("executed_action", action);

        if (params != null) {
            attributes.put("extra_params", params);
        }

        trackEvent(executedAction, attributes);
    }
}
