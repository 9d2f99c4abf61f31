/*
 * Declares which session properties live in which storage area and how each is protected, using
 * one of two layouts chosen by an integer at construction. Type 1 registers every session property
 * id under the session storage team with AES-128-GCM security. Any other value registers the same
 * ids under the authentication storage team as unsecure. Both branches then copy the registry's
 * properties into a new map, and the two getters return that map and the chosen team id whatever
 * the type.
 */
package com.quanerex.android.authentication.localstorage.catalog;

import com.quanerex.android.authentication.localstorage.SessionStorageKeys;
import com.quanerex.android.local.storage.catalog.SecurityType;
import com.quanerex.android.local.storage.catalog.TeamId;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class SessionCatalog implements SessionCatalogType {
    /**
     * Only 1 selects the encrypted layout; 0 and every other value select the unsecure one.
     */
    public final int catalogType;
    /**
     * Registry filled in by the constructor and kept afterwards, though definitions holds its own
     * copy of what it registered.
     */
    public final LocalStorageRegistry builder;
    public final TeamId teamId;
    public final Map definitions;

    public SessionCatalog(int i) {
        this.catalogType = i;
        // Example: new SessionCatalog(0) or new SessionCatalog(2) takes this branch and stores
        // under authStorage unencrypted; only new SessionCatalog(1) skips to the encrypted branch
        // below.
        if (i != 1) {
            LocalStorageRegistry localStorageRegistry = new LocalStorageRegistry(SessionStorageKeys.authStorage);
            this.builder = localStorageRegistry;
            localStorageRegistry.registerProperty(SessionStorageKeys.userIdKey, "User session user id", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.nicknameKey, "User session nickname", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.siteIdKey, "User session site id", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.deviceIdKey, "User session device profile id", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.accessTokenKey, "User session access token", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.firstNameKey, "User session first name", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.lastNameKey, "User session last name", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.emailKey, "User session emal", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.scopesKey, "User session scopes", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.accessTokenEnvelopesKey, "User session access token envelopes", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.operatorIdKey, "User session operator id", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.rootUserIdKey, "User session root user id", SecurityType.Unsecure.INSTANCE);
            this.builder.registerProperty(SessionStorageKeys.rootUserIdKey, "User session root user id", SecurityType.Unsecure.INSTANCE);
            this.teamId = SessionStorageKeys.authStorage;
            // toMap builds a new read-only map, so anything registered on builder later does not
            // appear in definitions.
            this.definitions = MapsKt.toMap(this.builder.properties);
            // Returning here is required because both branches assign the same final fields, which
            // Java allows only once.
            return;
        }
        // Type 1 path: the same property ids as the other branch, each protected with AES-128-GCM
        // and stored under sessionStorage.
        LocalStorageRegistry localStorageRegistry2 = new LocalStorageRegistry(SessionStorageKeys.sessionStorage);
        this.builder = localStorageRegistry2;
        localStorageRegistry2.registerProperty(SessionStorageKeys.userIdKey, "User session user id", SecurityType.Aes128Gcm.INSTANCE);
        this.builder.registerProperty(SessionStorageKeys.nicknameKey, "User session nickname", SecurityType.Aes128Gcm.INSTANCE);
        this.builder.registerProperty(SessionStorageKeys.siteIdKey, "User session site id", SecurityType.Aes128Gcm.INSTANCE);
        this.builder.registerProperty(SessionStorageKeys.deviceIdKey, "User session device profile id", SecurityType.Aes128Gcm.INSTANCE);
        this.builder.registerProperty(SessionStorageKeys.accessTokenKey, "User session access token", SecurityType.Aes128Gcm.INSTANCE);
        this.builder.registerProperty(SessionStorageKeys.firstNameKey, "User session first name", SecurityType.Aes128Gcm.INSTANCE);
        this.builder.registerProperty(SessionStorageKeys.lastNameKey, "User session last name", SecurityType.Aes128Gcm.INSTANCE);
        this.builder.registerProperty(SessionStorageKeys.emailKey, "User session emal", SecurityType.Aes128Gcm.INSTANCE);
        this.builder.registerProperty(SessionStorageKeys.scopesKey, "User session scopes", SecurityType.Aes128Gcm.INSTANCE);
        this.builder.registerProperty(SessionStorageKeys.accessTokenEnvelopesKey, "User session access token envelopes", SecurityType.Aes128Gcm.INSTANCE);
        this.builder.registerProperty(SessionStorageKeys.operatorIdKey, "User session operator id", SecurityType.Aes128Gcm.INSTANCE);
        this.builder.registerProperty(SessionStorageKeys.rootUserIdKey, "User session root user id", SecurityType.Aes128Gcm.INSTANCE);
        this.teamId = SessionStorageKeys.sessionStorage;
        this.definitions = MapsKt.toMap(this.builder.properties);
    }

    @Override // com.quanerex.android.local.storage.catalog.StorageDefinitions
    public final Map getDefinitions() {
        // Both cases return the same field; the result differs by type only through what the
        // constructor stored.
        switch (this.catalogType) {
            case 0:
                return this.definitions;
            default:
                return this.definitions;
        }
    }

    @Override // com.quanerex.android.local.storage.catalog.StorageDefinitions
    public final TeamId getTeamId() {
        // As with getDefinitions, the team id for each type was already fixed by the constructor.
        switch (this.catalogType) {
            case 0:
                return this.teamId;
            default:
                return this.teamId;
        }
    }
}
