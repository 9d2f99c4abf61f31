/*
 * Converts LinksData into the AndesTextfieldLinks a text field takes, keeping each link's start
 * and end indices in their original order.
 */
package com.quanerex.android.addresses.core.framework.flox.mapper.bricks.data;

import com.quanerex.android.addresses.core.framework.flox.bricks.data.LinkData;
import com.quanerex.android.addresses.core.framework.flox.bricks.data.LinksData;
import com.quanerex.android.andesui.textfield.links.AndesTextfieldLink;
import com.quanerex.android.andesui.textfield.links.AndesTextfieldLinks;
import com.quanerex.android.flox.engine.Flox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public abstract class LinksDataMapper {
    public static final AndesTextfieldLinks toAndesTextfieldLinks(LinksData linksData, Flox flox) {
        // A null linksData throws NullPointerException here, and an empty list gives an
        // AndesTextfieldLinks with no links.
        List links = linksData.getLinks();
        List listArrayList = new ArrayList(links.size());
        Iterator it = links.iterator();
        while (it.hasNext()) {
            LinkData linkData = (LinkData) it.next();
            listArrayList.add(new AndesTextfieldLink(linkData.getStartIndex(), linkData.getEndIndex()));
        }
        // The lambda built from linksData and flox is passed with the ranges as the second
        // argument.
        return new AndesTextfieldLinks(listArrayList, new ToAndesTextfieldLinksLambda(linksData, flox));
    }
}
