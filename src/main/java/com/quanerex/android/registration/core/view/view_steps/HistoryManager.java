/*
 * Holds the stack of performed view steps and reports the id of the current one.
 */
package com.quanerex.android.registration.core.view.view_steps;

import java.util.Stack;

public final class HistoryManager {
    public final Stack<ViewStep> history;

    public HistoryManager() {
        history = new Stack<>();
    }

    /**
     * Returns the id of the top step, first popping any top entries whose skipsHistory is true;
     * e.g. stack [A, B] where B skips pops B and returns A's id. Returns null when the stack is
     * empty or when the top entry has no Step, and that entry is left in place.
     */
    public final String currentStepId() {
        String id = null;

        if (!history.empty()) {
            ViewStep currentStep = history.peek();
            if (currentStep != null && currentStep.getStep() != null) {
                if (currentStep.skipsHistory()) {
                    history.pop();
                    id = currentStepId();
                } else {
                    id = currentStep.getStep().getId();
                }
            }
        }

        return id;
    }

    @Override
    public String toString() {
        return "HistoryManager{" +
                "history=" + history +
                '}';
    }
}
