/*
 * Interface with no members; StepCacheKvsDataSource implements it.
 */
package com.tortadex.android.fluxclient.datasource.cache;

public interface StepCacheSource {
}
