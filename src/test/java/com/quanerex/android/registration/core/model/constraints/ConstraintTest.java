/*
 * Exercises Constraint.validate for the "required" and "regex" types with null, blank, partial and
 * full input. It then passes a list of constraints, and then null, to StepComponents and checks
 * the returned entries' types and messages.
 */
package com.quanerex.android.registration.core.model.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules a registration field's text must meet before its step is sent. */
public class ConstraintTest {

    @Test
    public void requiredRefusesEmptyAndBlankText() {
        final Constraint required = new Constraint("required", null, "Enter your name");
        // Null and whitespace-only text both fail; any text containing a non-blank character
        // passes.
        assertFalse(required.validate(null));
        assertFalse(required.validate("   "));
        assertTrue(required.validate("Ana"));
    }

    @Test
    public void regexNeedsTheWholeTextToMatch() {
        final Constraint document = new Constraint("regex", "\\d{7,9}", "Enter 7 to 9 digits");
        // "3011" has only four digits. "30111222x" begins with eight digits but ends in a letter,
        // so a whole-text match fails. "30111222" passes.
        assertFalse(document.validate("3011"));
        assertFalse(document.validate("30111222x"));
        assertFalse(document.validate(null));
        assertTrue(document.validate("30111222"));
        // The test expects a "length" constraint with value "3" to accept the empty string.
        assertTrue(new Constraint("length", "3", "ignored").validate(""));
    }

    @Test
    public void aStepShownGetsItsRequiredConstraintsTyped() {
        final List<Constraint> typed = new com.google.android.play.core.splitinstall.StepComponents().a(Arrays.asList(
            new Constraint("required", null, "Enter the plate"), new Constraint("regex", "[A-Z]{2}", "Letters")));
        assertTrue(typed.get(0) instanceof RequiredConstraint);
        assertEquals("Enter the plate", typed.get(0).getErrorMessage());
        assertEquals("regex", typed.get(1).getType());
        assertNull(new com.google.android.play.core.splitinstall.StepComponents().a(null));
    }
}
