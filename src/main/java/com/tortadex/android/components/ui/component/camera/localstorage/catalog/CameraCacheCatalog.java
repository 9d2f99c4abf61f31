/*
 * Declares three cache storage definitions under one team id. getDefinitions hands them to the
 * storage layer keyed by property id, and getTeamId reports that same team. The distance cache is
 * a key-value definition. The two photo caches are unsecured definitions with the same TTL
 * settings and app scope. They differ only in their id and in the repository they are bound to,
 * one local and one remote.
 */
package com.tortadex.android.components.ui.component.camera.localstorage.catalog;

import com.quanerex.android.local.storage.catalog.KvsDataDefinition;
import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.Scope;
import com.quanerex.android.local.storage.catalog.SecurityType;
import com.quanerex.android.local.storage.catalog.StorageDefinitions;
import com.quanerex.android.local.storage.catalog.TeamId;
import com.quanerex.android.local.storage.catalog.TtlConfig;
import com.quanerex.android.local.storage.catalog.UnsecuredDataDefinition;
import com.quanerex.android.local.storage.repository.LocalModelRepository;
import com.quanerex.android.local.storage.repository.RemoteModelRepository;

import io.reactivex.internal.operators.observable.b;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

// Local storage catalog for the camera's photo and distance caches.
public final class CameraCacheCatalog implements StorageDefinitions {
  public static final b defaultFilter = new b();
  /**
   * All three definitions below use this team id, and getTeamId returns it, so the catalog and its
   * entries report the same team.
   */
  public static final TeamId teamId = new TeamId("driver.experience");
  public static final PropertyId photoCustomCacheId = new PropertyId("photo_custom_cache");
  public static final PropertyId photoNoCacheId = new PropertyId("photo_no_cache");
  public static final PropertyId distanceCacheId = new PropertyId("distance_cache");

  /**
   * Static fields initialize in textual order, so the ids above must stay declared before the
   * definitions that use them.
   */
  public static final KvsDataDefinition distanceCacheDefinition = new KvsDataDefinition(
    distanceCacheId, teamId, "", 200,
    new TtlConfig(false, false, false, 15), Scope.APP, SecurityType.Unsecure.INSTANCE);

  public static final UnsecuredDataDefinition photoCustomCacheDefinition = new UnsecuredDataDefinition(
    photoCustomCacheId, teamId,
    new TtlConfig(false, false, false, 15), Scope.APP, LocalModelRepository.INSTANCE);

  public static final UnsecuredDataDefinition photoNoCacheDefinition = new UnsecuredDataDefinition(
    photoNoCacheId, teamId,
    new TtlConfig(false, false, false, 15), Scope.APP, RemoteModelRepository.INSTANCE);

  @Override
  public Map getDefinitions() {
    return MapsKt.mapOf(
      new Pair<>(photoCustomCacheId, photoCustomCacheDefinition),
      new Pair<>(photoNoCacheId, photoNoCacheDefinition),
      new Pair<>(distanceCacheId, distanceCacheDefinition)
    );
  }

  @Override
  public TeamId getTeamId() {
    return teamId;
  }
}
