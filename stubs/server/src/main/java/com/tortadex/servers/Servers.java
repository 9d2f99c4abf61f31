package com.tortadex.servers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.time.Clock;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Every local backend, one HTTP server per backend host on 127.0.0.1, sharing one set of
 * accounts and one driver route store. Tests start it in-process with {@link #start()} (free
 * ports) and point the app at it with {@link #hostMap()}; {@link Main} starts it on fixed ports.
 *
 * <pre>
 * host                        default port  serves
 * api.example                 8480          flex/driver/mobile (+ /near), shipping/user/{site}/login/welcome|tyc/mobile,
 *                                           users/me/newsgroups, remote_resources/
 * api.marketplace.example     8481          shipping/application/configuration/mobile, shipping/{site}/flex/scan/mobile,
 *                                           users/me/news/{id}, news/{id}/arrived, news/schedule/{id},
 *                                           hub/registration..., registration-me/{flow}...
 * api.delivery.example        8482          shipping/rtt/...
 * mobile.example              8483          devices/{id}, mobile_authentications (also mobile.shop.example)
 * mobile.marketplace.example  8484          users/me/notification_preferences/{deviceId}, countries/{c}/zip_codes/{z},
 *                                           account_recovery[/{id}], account_recovery/on_hold/{id}
 * api.tracking.example        8485          tracks, tracks/mobile
 * login-mobile.shop.example   8486          login/transactions (sign-in stand-in)
 * api.shop.example            8487          oauth/token, kyc-middle-end/ (identity checks)
 * login-mobile.example        8488          auth/logout/mobile
 * frontend.shop.example       8489          liveness/ (the face scan's liveness session); also frontend.example:
 *                                           auth/identity/ (the identity check; also frontend.store.example)
 * cdn.example                 8490          deeplinks/{env}/v1/{platform}-{site}.json (also static.cdn.example)
 * api.payments.example        8491          remedy-engine-middle-end/ (identity check remedies)
 * www.shop.example            8492          / (the time the one-time codes count from, in its Date header)
 * api.service.example         8493          authenticators/totp_in_app/validation/challenge (QR validation)
 * www.service.example         8494          / (the time, as www.shop.example)
 * api.quanerex.com            8495          addresses/middle_end/mobile/[list/]start, addresses/v2/address (addresses flows),
 *                                           melidata/authentication/get_token (the tracks' key)
 * </pre>
 */
public final class Servers implements AutoCloseable {

    /** The backend hosts in port order; DEFAULT_PORT + index is each one's default port. */
    public static final String[] HOSTS = {"api.example", "api.marketplace.example", "api.delivery.example", "mobile.example",
        "mobile.marketplace.example", "api.tracking.example", "login-mobile.shop.example", "api.shop.example", "login-mobile.example",
        "frontend.shop.example", "cdn.example", "api.payments.example", "www.shop.example", "api.service.example",
        "www.service.example", "api.quanerex.com"};

    /** Hosts answered by another host's server. */
    private static final Map<String, String> ALIASES = Map.of("mobile.shop.example", "mobile.example", "static.cdn.example", "cdn.example",
        "frontend.example", "frontend.shop.example", "frontend.store.example", "frontend.shop.example");

    public static final int DEFAULT_PORT = 8480;

    private final Map<String, Http> servers = new LinkedHashMap<>();
    /** The app's placeholder application ids with the client ids that stand for them here. */
    private final String appIds;

    /** Builds the servers from the data files in dataFolder (null: the bundled ones). */
    public Servers(final Path dataFolder, final Clock clock) {
        final Data data = Data.load(dataFolder);
        final Accounts accounts = new Accounts(data.backends, clock);
        final StringJoiner ids = new StringJoiner(",");
        data.backends.getAsJsonArray("clients").forEach(c -> {
            for (final String key : new String[] {"app_placeholder", "client_placeholder"}) {
                if (Json.str(c.getAsJsonObject(), key) != null) {
                    ids.add(Json.str(c.getAsJsonObject(), key) + "=" + Json.str(c.getAsJsonObject(), "client_id"));
                }
            }
        });
        appIds = ids.toString();
        final FlowBackend flow = new FlowBackend(accounts, data);
        final SiteRules sites = new SiteRules(data.backends, accounts);
        final Challenges challenges = new Challenges(accounts, data.challenges);
        final SignIn signIn = new SignIn(accounts, challenges);
        final Notifications notifications = new Notifications(accounts, data.backends);
        final TracksAndResources tracks = new TracksAndResources(data.backends, accounts);
        final WebContent web = new WebContent(data.web);
        final Kyc kyc = new Kyc(accounts, data.kyc);
        final Identity identity = new Identity(data.registration);
        for (final String host : HOSTS) {
            servers.put(host, new Http());
        }
        flow.register(servers.get("api.example"));
        sites.registerLogin(servers.get("api.example"));
        notifications.registerNews(servers.get("api.example"));
        tracks.registerResources(servers.get("api.example"));
        sites.registerConfiguration(servers.get("api.marketplace.example"));
        new ScanFlow(accounts, flow).register(servers.get("api.marketplace.example"));
        new OfflineModules(accounts, flow).register(servers.get("api.marketplace.example"));
        notifications.registerPushNews(servers.get("api.marketplace.example"));
        new Registration(accounts, data.registration).register(servers.get("api.marketplace.example"));
        new RealTimeTracking(accounts).register(servers.get("api.delivery.example"));
        notifications.registerDevices(servers.get("mobile.example"));
        signIn.registerLogout(servers.get("mobile.example"));
        new Attestation(accounts, data.backends).register(servers.get("mobile.example"));
        notifications.registerPreferences(servers.get("mobile.marketplace.example"));
        sites.registerZipCodes(servers.get("mobile.marketplace.example"));
        new AccountRecovery(accounts, signIn, identity).register(servers.get("mobile.marketplace.example"));
        tracks.registerTracks(servers.get("api.tracking.example"));
        signIn.registerLogin(servers.get("login-mobile.shop.example"));
        signIn.registerOauth(servers.get("api.shop.example"));
        signIn.registerLogout(servers.get("login-mobile.example"));
        challenges.registerPhoneAndScreenLock(servers.get("api.example"));
        challenges.registerReauthAndFace(servers.get("api.marketplace.example"));
        challenges.registerLiveness(servers.get("frontend.shop.example"));
        identity.register(servers.get("frontend.shop.example"));
        web.registerDocuments(servers.get("api.example"));
        web.registerDeeplinks(servers.get("cdn.example"));
        challenges.registerTotp(servers.get("api.shop.example"), servers.get("www.shop.example"));
        challenges.registerQr(servers.get("api.service.example"), servers.get("www.service.example"));
        kyc.registerKyc(servers.get("api.shop.example"));
        kyc.registerRemedies(servers.get("api.payments.example"));
        new Addresses(data.backends).register(servers.get("api.quanerex.com"));
        tracks.registerKeys(servers.get("api.quanerex.com"));
    }

    public Servers() {
        this(null, Clock.systemUTC());
    }

    /** Starts every server on a free port. */
    public Servers start() {
        return start(Map.of(), 0);
    }

    /**
     * Starts every server: on its port in ports, else on basePort + its index in HOSTS (a
     * basePort of 0 picks free ports).
     */
    public Servers start(final Map<String, Integer> ports, final int basePort) {
        int index = 0;
        try {
            for (final Map.Entry<String, Http> e : servers.entrySet()) {
                final Integer port = ports.get(e.getKey());
                e.getValue().start(port != null ? port : basePort == 0 ? 0 : basePort + index);
                index++;
            }
        } catch (IOException e) {
            close();
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** The base URL (ending in "/") that stands for a backend host. */
    public String url(final String host) {
        final Http http = servers.get(ALIASES.getOrDefault(host, host));
        if (http == null) {
            throw new IllegalArgumentException("no local server for " + host);
        }
        return "http://127.0.0.1:" + http.port() + "/";
    }

    /**
     * The setting that points the app at these servers: "host=url" pairs joined by commas, e.g.
     * "api.example=http://127.0.0.1:8480/,api.marketplace.example=http://127.0.0.1:8481/,...".
     */
    public String hostMap() {
        final StringJoiner joiner = new StringJoiner(",");
        for (final String host : servers.keySet()) {
            joiner.add(host + "=" + url(host));
        }
        for (final String alias : ALIASES.keySet()) {
            joiner.add(alias + "=" + url(alias));
        }
        return joiner.toString();
    }

    /** The access log of a backend host's server: "METHOD path" of each request it received, in order. */
    public java.util.List<String> requests(final String host) {
        return servers.get(ALIASES.getOrDefault(host, host)).log;
    }

    /** The system property that points the app at local servers (a {@link #hostMap()} value). */
    public static final String SETTING = "tortadex.servers";

    /** The setting that gives the app's placeholder application ids the clients' ids of backends.json. */
    public static final String APP_IDS = "tortadex.app_ids";

    /** The {@link #APP_IDS} value: "placeholder=client id" pairs joined by commas. */
    public String appIds() {
        return appIds;
    }

    /**
     * Points the app in this JVM at these servers by setting {@link #SETTING}, and its placeholder
     * application ids at their clients by {@link #APP_IDS}; close() clears them.
     */
    public Servers install() {
        System.setProperty(SETTING, hostMap());
        System.setProperty(APP_IDS, appIds());
        return this;
    }

    @Override
    public void close() {
        if (servers.values().stream().allMatch(Http::started) && hostMap().equals(System.getProperty(SETTING))) {
            System.clearProperty(SETTING);
            System.clearProperty(APP_IDS);
        }
        for (final Http http : servers.values()) {
            http.stop();
        }
    }
}
