package com.tortadex.servers;

import java.nio.file.Path;
import java.time.Clock;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts every local backend on 127.0.0.1 and prints the host map that points the app at them.
 * Arguments (each also readable as a system property of the same name):
 * --port=N (first port, default 8480; 0 picks free ports), --HOST=PORT (one backend's port, e.g.
 * --api.example=9000), --data=FOLDER (route.json and backends.json to use instead of the bundled
 * ones). Runs until stopped.
 */
public final class Main {

    private Main() {
    }

    public static void main(final String[] args) throws InterruptedException {
        int base = Integer.getInteger("port", Servers.DEFAULT_PORT);
        Path data = System.getProperty("data") == null ? null : Path.of(System.getProperty("data"));
        final Map<String, Integer> ports = new HashMap<>();
        for (final String host : Servers.HOSTS) {
            if (Integer.getInteger(host) != null) {
                ports.put(host, Integer.getInteger(host));
            }
        }
        for (final String arg : args) {
            final String[] kv = arg.replaceFirst("^--", "").split("=", 2);
            if (kv.length != 2) {
                throw new IllegalArgumentException("expected --name=value, got " + arg);
            } else if (kv[0].equals("port")) {
                base = Integer.parseInt(kv[1]);
            } else if (kv[0].equals("data")) {
                data = Path.of(kv[1]);
            } else {
                ports.put(kv[0], Integer.parseInt(kv[1]));
            }
        }
        final Servers servers = new Servers(data, Clock.systemUTC()).start(ports, base);
        Runtime.getRuntime().addShutdownHook(new Thread(servers::close));
        for (final String host : Servers.HOSTS) {
            System.out.println(host + " -> " + servers.url(host));
        }
        System.out.println(Servers.SETTING + "=" + servers.hostMap());
        System.out.println(Servers.APP_IDS + "=" + servers.appIds());
        Thread.currentThread().join();
    }
}
