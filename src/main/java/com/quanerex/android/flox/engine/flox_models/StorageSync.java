/*
 * Serializable model holding one params mode string, read through getParamsMode. It has no setter,
 * and this class applies no default or validation.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class StorageSync implements Serializable
{
    private static final long serialVersionUID = -6409844424695012666L;
    private String paramsMode;

    public StorageSync(final StorageSyncBuilder storageSyncBuilder)
    {
        throw null;
    }

    public String getParamsMode()
    {
        return paramsMode;
    }
}
