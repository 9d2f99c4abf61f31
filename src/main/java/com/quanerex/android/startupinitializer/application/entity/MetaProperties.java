/*
 * Mutable pair of scope flags with value semantics: equals and hashCode both compare only
 * isBlocking and isAsyncScope, so equal objects hash alike.
 */
package com.quanerex.android.startupinitializer.application.entity;

/**
 * Just an entity for holding meta properties for scopes.
 */

public final class MetaProperties {
    /**
     * Both flags are public and mutable and feed hashCode, so changing one alters the hash.
     */
    public boolean isBlocking = false;
    public boolean isAsyncScope = false;

    @Override
    public String toString() {
        return "MetaProperties(isBlocking=" + isBlocking + ", isAsyncScope=" + isAsyncScope + ')';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof MetaProperties)) return false;
        final MetaProperties that = (MetaProperties) o;
        if (this.isBlocking != that.isBlocking) return false;
        return (this.isAsyncScope == that.isAsyncScope);
    }

    @Override
    public int hashCode() {
        int result = isBlocking ? 1 : 0;
        // Folds the two flags into 0, 1, 31 or 32, e.g. isBlocking true and isAsyncScope false
        // gives 31*1+0 = 31.
        result = 31 * result + (isAsyncScope ? 1 : 0);
        return result;
    }
}
