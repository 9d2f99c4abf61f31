package com.tortadex.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * One HTTP server on 127.0.0.1 with a route table: a method and a path pattern (segments in
 * braces match one path segment) per handler. An unknown path answers 404, a known path with
 * another method 405, a handler's {@link Failure} its status with an error body.
 */
final class Http {

    /** A request as the handlers see it. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> params = new LinkedHashMap<>();
        private final HttpExchange exchange;
        private final String body;

        Request(final HttpExchange exchange, final String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        String header(final String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String body() {
            return body;
        }

        /** The body as a JSON object; an empty body is an empty object, other text a 400. */
        JsonObject json() {
            if (body == null || body.isBlank()) {
                return new JsonObject();
            }
            try {
                final JsonElement e = Json.unwrap(JsonParser.parseString(body));
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new Failure(400, "bad_request", "body is not a JSON object");
        }

        /** The token of "Authorization: Bearer x", else of an Access-Token header or query. */
        String token() {
            final String auth = header("Authorization");
            if (auth != null && !auth.isBlank()) {
                return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth.trim();
            }
            final String header = header("Access-Token");
            return header != null ? header : query.get("access_token");
        }
    }

    /** An error answer: status, code and message. */
    static final class Failure extends RuntimeException {
        final int status;
        final String code;
        Object body;

        Failure(final int status, final String code, final String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        /** Answers this body in place of the error (a refused form answers the form as it stands). */
        Failure withBody(final Object answer) {
            body = answer;
            return this;
        }
    }

    /** A non-JSON answer. */
    static final class Raw {
        final byte[] bytes;
        final String mediaType;

        Raw(final String text, final String mediaType) {
            this.bytes = text.getBytes(StandardCharsets.UTF_8);
            this.mediaType = mediaType;
        }

        Raw(final byte[] bytes, final String mediaType) {
            this.bytes = bytes;
            this.mediaType = mediaType;
        }
    }

    /** An answer with its own status and headers, and a JSON body (null: none). */
    static final class Reply {
        final int status;
        final Map<String, String> headers;
        final Object body;

        Reply(final int status, final Map<String, String> headers, final Object body) {
            this.status = status;
            this.headers = headers;
            this.body = body;
        }
    }

    /** A handler answers the JSON to send with status 200, or throws {@link Failure}. */
    interface Handler {
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(final String method, final Pattern pattern, final List<String> names, final Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    /** The access log: "METHOD path" of each request received, in order. */
    final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    private HttpServer server;

    /** Adds a route; the path is relative to the server root, e.g. "devices/{id}". */
    Http on(final String method, final String path, final Handler handler) {
        final List<String> names = new ArrayList<>();
        final StringBuilder regex = new StringBuilder("/+");
        final Matcher m = Pattern.compile("\\{([a-z_]+)}").matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last))).append("/?");
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        return this;
    }

    void start(final int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            final Thread t = new Thread(r, "server-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    boolean started() {
        return server != null;
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(final HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            // Bodies may come gzipped without a Content-Encoding header (the tracks client does that).
            if (raw.length > 2 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
                raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
            }
            log.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            answer = dispatch(new Request(exchange, new String(raw, StandardCharsets.UTF_8)));
        } catch (Failure f) {
            status = f.status;
            answer = f.body != null ? f.body : Json.obj("error", f.code, "message", f.getMessage(), "status", f.status);
        } catch (RuntimeException e) {
            status = 500;
            answer = Json.obj("error", "internal_error", "message", String.valueOf(e), "status", 500);
        }
        if (answer instanceof Reply) {
            status = ((Reply) answer).status;
            ((Reply) answer).headers.forEach(exchange.getResponseHeaders()::set);
            answer = ((Reply) answer).body;
        }
        final byte[] bytes;
        if (answer instanceof Raw) {
            bytes = ((Raw) answer).bytes;
            exchange.getResponseHeaders().set("Content-Type", ((Raw) answer).mediaType);
        } else {
            bytes = answer == null ? new byte[0] : Json.GSON.toJson(Json.of(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(final Request request) {
        boolean pathKnown = false;
        for (final Route route : routes) {
            final Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(request.method)) {
                for (int i = 0; i < route.names.size(); i++) {
                    request.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                }
                return route.handler.handle(request);
            }
        }
        throw pathKnown ? new Failure(405, "method_not_allowed", request.method + " " + request.path)
            : new Failure(404, "not_found", request.path);
    }

    static Map<String, String> parseQuery(final String raw) {
        final Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (final String pair : raw.split("&")) {
                if (!pair.isEmpty()) {
                    final int eq = pair.indexOf('=');
                    final String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
