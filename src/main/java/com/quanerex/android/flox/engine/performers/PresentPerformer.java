/*
 * RenderBrickPerformer variant whose only change is the transition type "present".
 */
package com.quanerex.android.flox.engine.performers;

public final class PresentPerformer extends RenderBrickPerformer {
    @Override // com.quanerex.android.flox.engine.performers.RenderBrickPerformer
    public final String getTransitionType() {
        return "present";
    }
}
