/*
 * Abstract Kotlin one-argument function that StorageCatalog returns as its filter; adds no
 * members.
 */
package com.quanerex.android.local.storage.catalog;

import kotlin.jvm.functions.Function1;

public abstract class CatalogFilter implements Function1 {

}
