package com.google.android.play.core.splitinstall;

import com.quanerex.android.registration.core.model.constraints.Constraint;
import com.quanerex.android.registration.core.model.constraints.RequiredConstraint;

import java.util.ArrayList;
import java.util.List;

/**
 * Small classes of several modules, merged into one class; each role is documented here.
 * <ul>
 * <li>{@code new StepComponents()}: the registration step being ordered before it is shown:
 * {@link #components} holds its components and {@link #order} the order of their ids;
 * {@link #a(List)} gives each constraint its typed class, so a "required" constraint is a
 * {@link RequiredConstraint} the views check for.</li>
 * </ul>
 */
public final class StepComponents {

    public List components;

    public List order;

    /**
     * A copy of {@code constraints} in which every "required" constraint is a
     * {@link RequiredConstraint} with the same error message; the others stay as they are. A null
     * list stays null.
     */
    public final List<Constraint> a(final List<Constraint> constraints) {
        if (constraints == null) {
            return null;
        }
        final List<Constraint> typed = new ArrayList<>(constraints.size());
        for (final Constraint constraint : constraints) {
            if (constraint != null && !(constraint instanceof RequiredConstraint)
                    && "required".equals(constraint.getType())) {
                typed.add(new RequiredConstraint(constraint.getErrorMessage()));
            } else {
                typed.add(constraint);
            }
        }
        return typed;
    }
}
