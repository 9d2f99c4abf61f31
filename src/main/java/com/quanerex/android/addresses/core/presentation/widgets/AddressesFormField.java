package com.quanerex.android.addresses.core.presentation.widgets;

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsSnapshot;
import com.quanerex.android.flox.engine.Flox;

import java.util.Map;

/**
 * The shared contract between Addresses Form Fields.
 *
 * An Addresses Form Field must:
 * <ul>
 *  <li>Be able to report its loading state.
 *  <li>Be able to receive [ConstraintsSnapshot]s.
 *  <li>Run validations over its own value.
 * </ul>
 */
public interface AddressesFormField {
    boolean validate(Flox flox, boolean showError);

    ConstraintsSnapshot getConstraints();

    String getCurrentError();

    Map getErrorMessages();

    Object getValue();

    boolean isLoading();

    void reset();

    /**
     * Constraints and error messages each have a getter and a setter. The Map is untyped, so
     * implementations define its key and value types.
     */
    void setConstraints(ConstraintsSnapshot constraints);

    void setError(String error);

    void setErrorMessages(Map errorMessages);
}
