package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.registration.core.model.constraints.Constraint;

import java.io.Serializable;
import java.util.List;

/**
 * A value a selector offers, with the subvalues that can be chosen under it and the constraints the
 * entered text must meet once it is chosen.
 */
@Model
public class Value implements Serializable {

    private static final long serialVersionUID = 8061209834113587263L;

    private final String id;
    private final String name;
    private final List<Subvalue> subvalues;
    private List<Constraint> constraints;

    public Value(final String id, final String name, final List<Subvalue> subvalues, final List<Constraint> constraints) {
        this.id = id;
        this.name = name;
        this.subvalues = subvalues;
        this.constraints = constraints;
    }

    /** Whether any of the values has subvalues. */
    public static boolean hasSubvalues(final List<Value> values) {
        if (values != null) {
            for (final Value value : values) {
                if (value.subvalues != null && !value.subvalues.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The value with the given id, or null. */
    public static Value findValue(final List<Value> values, final String id) {
        if (values != null && id != null) {
            for (final Value value : values) {
                if (id.equals(value.id)) {
                    return value;
                }
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Subvalue> getSubvalues() {
        return subvalues;
    }

    public List<Constraint> getConstraints() {
        return constraints;
    }

    public void setConstraints(final List<Constraint> constraints) {
        this.constraints = constraints;
    }

    public boolean hasMultipleSubvalues() {
        return subvalues != null && subvalues.size() > 1;
    }

    /** The only subvalue, or null when there are none or several. */
    public Subvalue getUniqueSubvalue() {
        return subvalues != null && subvalues.size() == 1 ? subvalues.get(0) : null;
    }
}
