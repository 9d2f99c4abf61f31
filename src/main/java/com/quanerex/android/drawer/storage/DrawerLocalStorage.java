/*
 * Serializable model holding one flox brick string, set in the constructor and read back through
 * its getter.
 */
package com.quanerex.android.drawer.storage;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class DrawerLocalStorage implements Serializable {

    /**
     * A fixed id keeps serialized instances readable while the fields stay compatible.
     */
    @SuppressWarnings({"UnusedDeclaration", "FieldCanBeLocal"})
    static final private long serialVersionUID = 1551570035289302402L;

    private String floxBrick;

    public DrawerLocalStorage(final String floxBrick) {
        this.floxBrick = floxBrick;
    }

    public String getFloxBrick() {
        return floxBrick;
    }
}
