/*
 * Maps each NavigationTransition ordinal to a switch case number: Push gives 1, Present gives 2,
 * and any other constant keeps the array default of 0.
 */
package com.quanerex.android.mlwebkit.page.navigation;

import com.quanerex.android.mlwebkit.pagenativeactions.api.NavigationTransition;

// Ordinal lookup table used when switching over NavigationTransition.
public abstract class NavigationTransitionMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$mlwebkit$pagenativeactions$api$NavigationTransition;

    static {
        // Sized by values() so that indexing with any constant's ordinal stays in bounds.
        int[] iArr = new int[NavigationTransition.values().length];
        iArr[NavigationTransition.Push.ordinal()] = 1;
        iArr[NavigationTransition.Present.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$mlwebkit$pagenativeactions$api$NavigationTransition = iArr;
    }
}
