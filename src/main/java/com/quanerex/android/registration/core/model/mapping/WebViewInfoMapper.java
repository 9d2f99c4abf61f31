package com.quanerex.android.registration.core.model.mapping;

import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.model.WebViewInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Maps a web view step to what its page needs: the step's web view component (the first in the
 * step's component order) gives the page url and the callback url from its configurations (the keys
 * web view challenges use, "url" and "callbackUrl"), the behaviour that runs on the callback and
 * the component whose output receives the callback's query.
 */
public final class WebViewInfoMapper implements Mapper {

    @Override
    public Object map(final Object origin) {
        final Step step = (Step) origin;
        final Map<String, Component> components = step.getComponents();
        final List<String> order = step.getDataStep().getComponentOrder();
        Component component = order == null || order.isEmpty() ? null : components.get(order.get(0));
        if (component == null) {
            // A step without an order uses its only (first) component.
            component = components.values().iterator().next();
        }
        Map<String, Object> configurations = component.getData().getConfigurations();
        if (configurations == null) {
            configurations = Collections.emptyMap();
        }
        return new WebViewInfo((String) configurations.get("url"), (String) configurations.get("callbackUrl"),
                component.getData().getBehaviour(), component);
    }
}
