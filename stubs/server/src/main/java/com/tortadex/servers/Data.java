package com.tortadex.servers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The servers' data files: route.json (the driver's route of deliveries), backends.json
 * (accounts, sites, configuration, texts, news, resources), challenges.json (the login challenges' rules),
 * registration.json (the registration steps), web.json (documents, the deep-link configuration) and kyc.json
 * (the identity check initiatives and their challenges). They are read from a folder when one
 * is given, else from the classpath (src/main/resources/servers).
 */
final class Data {

    final JsonObject route;
    final JsonObject backends;
    final JsonObject challenges;
    final JsonObject registration;
    final JsonObject web;
    final JsonObject kyc;

    private Data(final JsonObject route, final JsonObject backends, final JsonObject challenges,
            final JsonObject registration, final JsonObject web, final JsonObject kyc) {
        this.route = route;
        this.backends = backends;
        this.challenges = challenges;
        this.registration = registration;
        this.web = web;
        this.kyc = kyc;
    }

    static Data load(final Path folder) {
        return new Data(read(folder, "route.json"), read(folder, "backends.json"), read(folder, "challenges.json"),
                read(folder, "registration.json"), read(folder, "web.json"), read(folder, "kyc.json"));
    }

    private static JsonObject read(final Path folder, final String name) {
        try {
            if (folder != null && Files.exists(folder.resolve(name))) {
                return JsonParser.parseString(Files.readString(folder.resolve(name))).getAsJsonObject();
            }
            try (InputStream in = Data.class.getResourceAsStream("/servers/" + name)) {
                if (in == null) {
                    throw new IllegalStateException("missing data file servers/" + name);
                }
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
