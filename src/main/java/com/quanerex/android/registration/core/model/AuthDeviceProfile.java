/*
 * Serializable model holding a device profile id; with no constructor or setter, the id stays null
 * until deserialization sets it.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class AuthDeviceProfile implements Serializable {
    private static final long serialVersionUID = -3596296525084577791L;
    private String id;

    @Override
    public String toString() {
        return "AuthDeviceProfile{" +
                "id='" + id + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }
}
