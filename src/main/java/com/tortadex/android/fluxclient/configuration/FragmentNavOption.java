/*
 * Immutable value pairing an int id with a singleTop flag, compared and hashed by both fields.
 */
package com.tortadex.android.fluxclient.configuration;

public final class FragmentNavOption {
    public final int id;

    public final boolean singleTop;

    public FragmentNavOption(int id, boolean singleTop) {
        this.id = id;
        this.singleTop = singleTop;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument or an object of any other type fails this check and gives false.
        if (!(obj instanceof FragmentNavOption)) {
            return false;
        }
        FragmentNavOption fragmentNavOption = (FragmentNavOption) obj;
        if (this.id == fragmentNavOption.id && this.singleTop == fragmentNavOption.singleTop) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The hash is id*31 plus 1 when singleTop is true or 0 when false, so id 5 gives 156 with
        // singleTop and 155 without, and equal objects share a hash.
        int result = this.id * 31;
        boolean singleTop = this.singleTop;
        int singleTopHash = 1;
        if (!singleTop) {
            singleTopHash = singleTop ? 1 : 0;
        }
        return result + singleTopHash;
    }

    @Override // java.lang.Object
    public String toString() {
        return "FragmentNavOption(id=" + this.id + ", singleTop=" + this.singleTop + ")";
    }
}
