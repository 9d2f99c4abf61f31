/*
 * The id and name are fixed at construction, while the constraint list can be swapped later.
 * findSubvalue does a linear search by id over a list of subvalues.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.registration.core.model.constraints.Constraint;

import java.io.Serializable;
import java.util.List;

/**
 * A subvalue chosen under a {@link Value}, with its own constraints.
 */
@Model
public class Subvalue implements Serializable {

    private static final long serialVersionUID = -6290516183064958717L;

    private final String id;
    private final String name;
    private List<Constraint> constraints;

    public Subvalue(final String id, final String name, final List<Constraint> constraints) {
        this.id = id;
        this.name = name;
        this.constraints = constraints;
    }

    /** The subvalue with the given id, or null. */
    public static Subvalue findSubvalue(final List<Subvalue> subvalues, final String id) {
        // A null list or a null id returns null rather than throwing. With id "b" and subvalues
        // "a", "b", "b", the first "b" is returned.
        if (subvalues != null && id != null) {
            for (final Subvalue subvalue : subvalues) {
                if (id.equals(subvalue.id)) {
                    return subvalue;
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

    public List<Constraint> getConstraints() {
        return constraints;
    }

    /**
     * Only the reference is replaced; the list passed in is stored as it is, without a copy.
     */
    public void setConstraints(final List<Constraint> constraints) {
        this.constraints = constraints;
    }
}
