/*
 * Immutable set of four int ids for a view's layout, container, container stub and header,
 * compared and hashed field by field.
 */
package com.tortadex.android.golf.core;

public final class ViewConfiguration2 {
    public final int layout;
    public final int viewContainer;
    public final int containerStub;
    public final int headerLayout;

    public ViewConfiguration2(int layout, int viewContainer, int containerStub, int headerLayout) {
        this.layout = layout;
        this.viewContainer = viewContainer;
        this.containerStub = containerStub;
        this.headerLayout = headerLayout;
    }

    @Override
    public String toString() {
        return "ViewConfiguration(layout=" + this.layout + ", viewContainer=" + this.viewContainer + ", containerStub=" + this.containerStub + ", headerLayout=" + this.headerLayout + ")";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewConfiguration2)) {
            return false;
        }
        ViewConfiguration2 viewConfiguration2 = (ViewConfiguration2) obj;
        // Any one of the four fields differing makes the objects unequal; null or another type has
        // already returned false above.
        if (this.layout != viewConfiguration2.layout || this.viewContainer != viewConfiguration2.viewContainer || this.containerStub != viewConfiguration2.containerStub || this.headerLayout != viewConfiguration2.headerLayout) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in order with factor 31, so layout 1, container 2, stub 3 and header 4
        // give ((1*31+2)*31+3)*31+4 = 31810. Int overflow wraps silently.
        return (((((this.layout * 31) + this.viewContainer) * 31) + this.containerStub) * 31) + this.headerLayout;
    }
}
