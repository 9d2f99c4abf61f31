/*
 * Separator settings for a list of bricks: a disabled flag and an optional SeparatorExclusion that
 * lists excluded indexes and brick ids. isExcluded tests a position against those lists, and merge
 * folds another separator's exclusions into this one.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;

@Model
public final class Separator implements Serializable
{
    private static final long serialVersionUID = 1981566792103799918L;
    private boolean disabled;
    private SeparatorExclusion exclude;

    public Separator(final SeparatorBuilder separatorBuilder)
    {
        throw null;
    }

    /**
     * The index match is tested first. E.g. with indexes [0, 2] and brickIds ["row"]: ("row", 1)
     * is true by type, ("title", 2) is true by index, and ("title", 1) is false. Reading the lists
     * creates empty ones if they are absent.
     */
    public boolean isExcluded(final String brickType, final int index)
    {
        if (exclude != null)
        {
            final List<Integer> excludedIndexes = exclude.getIndexes();
            if (excludedIndexes != null && excludedIndexes.contains(index))
            {
                return true;
            }

            final List<String> excludedBricks = exclude.getBrickIds();
            return excludedBricks != null && excludedBricks.contains(brickType);
        }

        return false;
    }

    public void merge(final Separator separator)
    {
        if (separator == null || separator.exclude == null)
        {
            return;
        }

        if (exclude == null)
        {
            // This separator now shares the other one's exclusion object, so later merges into it
            // also change that separator's lists.
            exclude = separator.exclude;
            return;
        }

        final List<Integer> indexes = separator.exclude.getIndexes();
        // Duplicates are kept. The lazy getters turn an absent list into an empty one, so addAll
        // never receives null.
        exclude.getIndexes().addAll(indexes);

        final List<String> brickIds = separator.exclude.getBrickIds();
        exclude.getBrickIds().addAll(brickIds);
    }

    public boolean isDisabled()
    {
        return disabled;
    }
}
