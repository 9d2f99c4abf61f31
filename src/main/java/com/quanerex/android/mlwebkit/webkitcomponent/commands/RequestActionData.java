/*
 * Describes one image request: a path, a method, a list of parameter maps and an optional file
 * name. The with-setters return this so calls chain, and the class is Serializable with a fixed
 * version ID.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.commands;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Model
public class RequestActionData implements Serializable {
    /**
     * Changing this value makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 8619893086418740329L;

    /**
     * No with-method sets it. When it is null, ShareActionHandler falls back to its default file
     * name.
     */
    private String filename;

    private List<Map<String, String>> params;

    private String path;

    private String method;

    @Override
    public String toString() {
        // filename is left out of the text.
        final StringBuilder sb = new StringBuilder("RequestActionData{");
        sb.append("params=").append(params);
        sb.append(", path=").append(path);
        sb.append(", method=").append(method);
        sb.append('}');
        return sb.toString();
    }

    public String getFilename() {
        return filename;
    }

    public List<Map<String, String>> getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public RequestActionData withMethod(final String method) {
        this.method = method;
        return this;
    }

    public RequestActionData withParams(final List<Map<String, String>> params) {
        this.params = params;
        return this;
    }

    public RequestActionData withPath(final String path) {
        this.path = path;
        return this;
    }
}
