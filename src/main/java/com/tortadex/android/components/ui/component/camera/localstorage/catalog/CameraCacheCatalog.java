package com.tortadex.android.components.ui.component.camera.localstorage.catalog;

import com.quanerex.android.local.storage.catalog.Scope;
import com.quanerex.android.local.storage.catalog.SecurityType;
import com.quanerex.android.local.storage.catalog.d;
import com.quanerex.android.local.storage.catalog.e;
import com.quanerex.android.local.storage.catalog.f;
import com.quanerex.android.local.storage.catalog.h;
import com.quanerex.android.local.storage.catalog.j;
import com.quanerex.android.local.storage.catalog.k;
import com.quanerex.android.local.storage.repository.c;

import io.reactivex.internal.operators.observable.b;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

// Local storage catalog for the camera's photo and distance caches.
public final class CameraCacheCatalog implements h {
  public static final b defaultFilter = new b();
  /**
   * Every definition below is built with this id, and getTeamId returns it, so all three caches
   * share one team.
   */
  public static final j teamId = new j("driver.experience");
  public static final f photoCustomCacheId = new f("photo_custom_cache");
  public static final f photoNoCacheId = new f("photo_no_cache");
  public static final f distanceCacheId = new f("distance_cache");

  /**
   * The distance cache uses a different definition type from the two photo caches and takes an
   * extra string and number.
   */
  public static final e distanceCacheDefinition = new e(
    distanceCacheId, teamId, "", 200,
    new k(false, false, false, 15), Scope.APP, SecurityType.Unsecure.INSTANCE);

  public static final d photoCustomCacheDefinition = new d(
    photoCustomCacheId, teamId,
    new k(false, false, false, 15), Scope.APP, com.quanerex.android.local.storage.repository.b.g);

  /**
   * This differs from the custom-cache definition only in its id and the repository object passed
   * last.
   */
  public static final d photoNoCacheDefinition = new d(
    photoNoCacheId, teamId,
    new k(false, false, false, 15), Scope.APP, c.g);

  @Override
  public Map getDefinitions() {
    // Each entry is keyed by the same id its definition was built with. Keep the two in step when
    // adding a cache.
    return MapsKt.mapOf(
      new Pair<>(photoCustomCacheId, photoCustomCacheDefinition),
      new Pair<>(photoNoCacheId, photoNoCacheDefinition),
      new Pair<>(distanceCacheId, distanceCacheDefinition)
    );
  }

  @Override
  public j getTeamId() {
    return teamId;
  }
}
