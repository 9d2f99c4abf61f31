package com.quanerex.android.restclient.adapter.bus.tag;

import java.io.Serializable;

public final class RequesterId implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable; changing it breaks deserialization of
     * stored ids.
     */
    private static final long serialVersionUID = -7018788795375792682L;

    private final String id;

    /**
     * Creates a requester id with the given value.
     * @param id the value of this RequesterId.
     */
    public RequesterId(final String id) {
        this.id = id;
    }

    /**
     * Used to create RequestId.
     * <b>NOTE:</b> ids are joined with ";;;". So, please review your id spelling for avoiding error in the library.
     * @param ids is used to create a group of keys.
     * @throws IllegalArgumentException if no ids are given.
     * @return the created id.
     */
    public static RequesterId from(final String... ids) {

        final RequesterId requesterId;

        if (ids.length == 0) {
            throw new IllegalArgumentException("Can't create requester id with no arguments");
        } else if (ids.length == 1) {
            // A single id is used as is, so from("a;;;b") equals from("a", "b").
            requesterId = new RequesterId(ids[0]);
        } else {
            boolean first = true;
            final StringBuilder id = new StringBuilder();
            for (final String s : ids) {
                if (first) {
                    first = false;
                } else {
                    // The separator goes only between ids: from("a", "b", "c") yields "a;;;b;;;c".
                    id.append(";;;");
                }
                id.append(s);
            }

            requesterId = new RequesterId(id.toString());
        }

        return requesterId;
    }

    /**
     * @return a RequesterId with an empty id.
     */
    public static RequesterId standard() {
        return RequesterId.from("");
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof RequesterId && ((RequesterId) o).id().equals(id());
    }

    /**
     * @return the hashCode.
     */
    @Override
    public int hashCode() {
        // A null id makes hashCode throw NullPointerException, as does equals when the argument
        // holds it.
        return id().hashCode();
    }

    /**
     * @return the value of the RequesterId.id member.
     */
    public String id() {
        return id;
    }
}
