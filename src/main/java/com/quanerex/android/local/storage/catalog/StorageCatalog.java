package com.quanerex.android.local.storage.catalog;

/**
 * Read-only description of one catalog definition: filter, property, team, TTL and scope.
 */
public interface StorageCatalog {
    CatalogFilter getFilter();
    Property getProperty();
    TeamId getTeam();
    TtlConfig getTtl();
    Scope getScope();
}
