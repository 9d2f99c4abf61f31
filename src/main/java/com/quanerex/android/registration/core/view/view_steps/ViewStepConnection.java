/*
 * Value key pairing a source step id with a button URI; WorkFlowManager maps each such key to the
 * view step that the button leads to. Equality and hash are value-based over both fields and
 * accept null in either.
 */
package com.quanerex.android.registration.core.view.view_steps;

public final class ViewStepConnection {

    public final String sourceStepId;
    public final String uriTarget;

    public ViewStepConnection(final String sourceStepId, final String uriTarget) {
        this.sourceStepId = sourceStepId;
        this.uriTarget = uriTarget;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || !ViewStepConnection.class.equals(o.getClass())) return false;

        final ViewStepConnection that = (ViewStepConnection) o;

        // Each field matches when both are null or both are equal strings.
        return !(sourceStepId != null ? !sourceStepId.equals(that.sourceStepId) : that.sourceStepId != null) &&
                !(uriTarget != null ? !uriTarget.equals(that.uriTarget) : that.uriTarget != null);

    }

    @Override
    public final int hashCode() {
        // Seed 7 and multiplier 31, with null counting as 0; e.g. both fields null gives 31 * (31
        // * 7) = 6727.
        int result = 7;
        result = 31 * result + (sourceStepId != null ? sourceStepId.hashCode() : 0);
        result = 31 * result + (uriTarget != null ? uriTarget.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ViewStepConnection{" +
                "sourceStepId='" + sourceStepId + '\'' +
                ", uriTarget='" + uriTarget + '\'' +
                '}';
    }
}
