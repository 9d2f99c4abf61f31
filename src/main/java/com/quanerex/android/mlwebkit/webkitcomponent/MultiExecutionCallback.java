/*
 * Runs a list of actions one after another. Each callback records one action's outcome in the
 * shared results list, then either asks the component to dispatch the action at the next index or,
 * on failure or after the last action, posts all collected results back to JavaScript. The results
 * list, action list and arguments are passed unchanged down the chain, so entries accumulate in
 * action order.
 */
package com.quanerex.android.mlwebkit.webkitcomponent;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiExecutionCallback implements ResultCallback {

    public final List results;
    public final int index;
    public final List actions;
    public final Map args;
    public final WebViewComponent component;

    public MultiExecutionCallback(final WebViewComponent component, final List results, final int index, final List actions, final Map args) {
        this.component = component;
        this.results = results;
        this.index = index;
        this.actions = actions;
        this.args = args;
    }

    @Override
    public final void respond(final Object result, final Object error) {
        HashMap<String, Object> actionResultData = new HashMap<>();
        // The result key is put even when it is null, so every entry has it; error is added only
        // on failure.
        actionResultData.put("result", result);

        if (error != null) {
            actionResultData.put("error", error);
        }

        results.add(actionResultData);

        // Run the next action unless this one failed or it was the last one.
        if (error == null && index < (actions.size() - 1)) {
            // With three actions, the callbacks at indexes 0 and 1 dispatch indexes 1 and 2, and
            // the one at index 2 sends all three results.
            component.dispatchMessage(results, actions, args, index + 1);
        } else {
            sendNativeExecutionResult(component, args, results);
        }
    }

    private void sendNativeExecutionResult(
            final WebViewComponent component,
            final Map arguments,
            final List results
    ) {
        final Object message = arguments.get("callback_msg");
        // Without a callback_msg argument, the results are collected but nothing is sent.
        if (message != null) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("result", results);

            HashMap<String, Object> values = new HashMap<>();
            values.put("message_type", "native_multi_execution_result");
            values.put("callback_msg", message);
            values.put("args", args);

            component.sendMessageToJs(values, null);
        }
    }

}
