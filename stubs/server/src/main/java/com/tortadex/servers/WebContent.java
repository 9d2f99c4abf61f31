package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the web pages of the app fetch, from web.json: documents as PDF files (GET
 * documents/{name} on api.example: the stored lines laid out on one page, application/pdf), and
 * the internal deep-link configuration of the CDN (GET deeplinks/{env}/v1/{platform}-{site}.json
 * on cdn.example and static.cdn.example: the stored configs of that environment that name the
 * platform and the site, as a list of path, subdomain, alias and params).
 */
final class WebContent {

    private final JsonObject data;

    WebContent(final JsonObject web) {
        this.data = web;
    }

    void registerDocuments(final Http http) {
        http.on("GET", "documents/{name}", r -> {
            final JsonArray lines = Json.array(data.getAsJsonObject("documents"), r.params.get("name"));
            if (lines == null) {
                throw new Http.Failure(404, "document_not_found", r.params.get("name"));
            }
            final List<String> text = new ArrayList<>();
            lines.forEach(l -> text.add(l.getAsString()));
            return new Http.Raw(pdf(text), "application/pdf");
        });
    }

    void registerDeeplinks(final Http http) {
        http.on("GET", "deeplinks/{env}/v1/{platform}-{site}.json", r -> {
            final JsonArray configs = Json.array(data.getAsJsonObject("deeplinks"), r.params.get("env"));
            if (configs == null) {
                throw new Http.Failure(404, "environment_not_found", r.params.get("env"));
            }
            final JsonArray found = new JsonArray();
            for (final JsonElement e : configs) {
                final JsonObject c = e.getAsJsonObject();
                if (c.getAsJsonArray("platforms").contains(Json.of(r.params.get("platform")))
                    && c.getAsJsonArray("sites").contains(Json.of(r.params.get("site")))) {
                    found.add(Json.obj("path", c.get("path"), "subdomain", c.get("subdomain"), "alias", c.get("alias"), "params", c.get("params")));
                }
            }
            return found;
        });
    }

    /** A one-page PDF 1.4 file (Helvetica 12, one line of text each), with its cross-reference table. */
    static String pdf(final List<String> lines) {
        final StringBuilder content = new StringBuilder("BT /F1 12 Tf 14 TL 72 720 Td");
        for (final String line : lines) {
            content.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        content.append(" ET");
        final String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + content.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "\nendstream",
        };
        final StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        final StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        final int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
            .append(start).append("\n%%EOF\n").toString();
    }
}
