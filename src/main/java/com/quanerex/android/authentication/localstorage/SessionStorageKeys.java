/*
 * Constant identifiers for stored session data: two team ids naming separate storage areas, and
 * property ids naming each stored field. SessionCatalog picks one team id per catalog and
 * registers every property id under it, so a stored value is located by the team and property
 * pair.
 */
package com.quanerex.android.authentication.localstorage;

import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.local.storage.catalog.TeamId;

public abstract class SessionStorageKeys {

    /**
     * Team id that catalog type 1 uses, with every property registered as AES-128-GCM.
     */
    public static final TeamId sessionStorage = new TeamId("auth_session");

    /**
     * Team id used by every catalog type other than 1, where each property is registered as
     * unsecure.
     */
    public static final TeamId authStorage = new TeamId("MLAuthentication");

    public static final PropertyId userIdKey = new PropertyId("user_id");

    public static final PropertyId nicknameKey = new PropertyId("nickname");

    public static final PropertyId siteIdKey = new PropertyId("site_id");

    public static final PropertyId deviceIdKey = new PropertyId("device_id");

    public static final PropertyId accessTokenKey = new PropertyId("access_token");

    public static final PropertyId firstNameKey = new PropertyId("firstname");

    public static final PropertyId lastNameKey = new PropertyId("lastname");

    public static final PropertyId emailKey = new PropertyId("email");

    public static final PropertyId scopesKey = new PropertyId("scopes");

    public static final PropertyId accessTokenEnvelopesKey = new PropertyId("access_token_envelopes");

    /**
     * Neither this key nor rootUserIdKey matches a Session field; the catalogs register both
     * alongside the session fields.
     */
    public static final PropertyId operatorIdKey = new PropertyId("operator_id");

    public static final PropertyId rootUserIdKey = new PropertyId("root_user_id");
}
