/*
 * Holds lists of excluded brick ids and indexes. Each getter creates and stores an empty ArrayList
 * on its first call, so neither getter ever returns null.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Model
public final class SeparatorExclusion implements Serializable
{
    private static final long serialVersionUID = 1159257054723857764L;
    private List<String> brickIds;
    private List<Integer> indexes;

    public SeparatorExclusion(final ExclusionBuilder exclusionBuilder)
    {
        throw null;
    }

    public List<String> getBrickIds()
    {
        // The stored list itself is returned, so callers such as Separator.merge add to it
        // directly.
        return brickIds == null ? brickIds = new ArrayList<>() : brickIds;
    }

    public List<Integer> getIndexes()
    {
        return indexes == null ? indexes = new ArrayList<>() : indexes;
    }
}
