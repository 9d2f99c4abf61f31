/*
 * Holds a page's query params and behaviour registry as a PageCollaborator, storing both exactly
 * as given with no checks and no further logic.
 */
package com.quanerex.android.mlwebkit.page.collaborator;

import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;
import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams;

public final class AuthCollaborator implements PageCollaborator {
    public final BehaviourRegistry behaviour;
    public final QueryParams queryParams;

    public AuthCollaborator(QueryParams queryParams, BehaviourRegistry behaviourRegistry) {
        this.queryParams = queryParams;
        this.behaviour = behaviourRegistry;
    }
}
