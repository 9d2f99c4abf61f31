/*
 * Mutable holder for a step's validation state: two lists created empty at construction and three
 * boolean flags that start false. Nothing here computes them, so callers fill and read the public
 * fields.
 */
package com.quanerex.android.registration.core.view.default_step.validation;

import java.util.LinkedList;

public final class ValidationProcessor
{
    public final LinkedList views;
    public final LinkedList frontEndErrors;
    public boolean stepValid;
    public boolean checkboxValid;
    public boolean componentsValid;

    public ValidationProcessor() {
        this.views = new LinkedList();
        this.frontEndErrors = new LinkedList();
    }

    public final String toString() {
        return "ValidationProcessor{views=" + this.views + ", frontEndErrors=" + this.frontEndErrors + '}';
    }
}
