package com.quanerex.android.registration.core.model.constraints;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * The "required" constraint: a field that must not stay empty (a checkbox that must be checked).
 */
@Model
public class RequiredConstraint extends Constraint {

    private static final long serialVersionUID = -4009417263911625117L;

    public RequiredConstraint(final String errorMessage) {
        super("required", null, errorMessage);
    }
}
