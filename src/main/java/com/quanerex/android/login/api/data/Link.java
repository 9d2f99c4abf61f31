package com.quanerex.android.login.api.data;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

/**
 * This class holds a link information as a HAL compliant resource link.
 * <p>
 * Holds the href of the link.
 */
@Model
public class Link implements Serializable {
    /**
     * The only attribute a link holds here; other link attributes are not kept.
     */
    public String href;

    public Link() {
        //Default constructor.
    }

    public Link(final String href) {
        this.href = href;
    }

}
