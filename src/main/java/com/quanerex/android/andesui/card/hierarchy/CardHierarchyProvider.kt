package com.quanerex.android.andesui.card.hierarchy

/** Something that gives a card hierarchy's look. */
interface CardHierarchyProvider
