package com.quanerex.android.flox.engine;

import androidx.annotation.Nullable;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.io.Serializable;
import java.util.List;

/**
 * BrickDataSource holds a registry of the current Bricks of an instance, groups them and organizes them.
 */

public class BrickDataSource implements Serializable {

    private static final long serialVersionUID = 1316489604700254708L;

    /**
     * Synthetic root. Every lookup walks down from it, so a brick is only found once it has been
     * attached through registerBricks or appendBricks.
     */
    private final FloxBrick rootBrick;

    private String currentBrick;

    private String loadingContainerBrick;

    public BrickDataSource() {
        this.rootBrick = new FloxBrick();
    }

    /**
     * Appends the given list of sub-bricks to the brick with the given id.
     *
     * @param parentId The parent brick's id.
     * @param children The children bricks to be added.
     */
    public void appendBricks(final String parentId, final List<FloxBrick> children) {
        // An unknown parentId is ignored without error.
        FloxBrick parentBrick = getBrick(parentId);
        if (parentBrick != null) {
            parentBrick.addChildren(children);
        }
    }

    /**
     * Reloads the given list of bricks by replacing the corresponding bricks.
     *
     * @param newBricks The new list of bricks to load
     */
    public void reloadBricks(final List<FloxBrick> newBricks) {
        final List<FloxBrick> bricksToReload = newBricks;
        // A null list is a no-op.
        if (bricksToReload == null) {
            return;
        }

        for (FloxBrick newBrick : bricksToReload) {
            // Matched by id. New bricks with no existing counterpart, or whose old brick has no
            // parent, are skipped.
            FloxBrick oldBrick = getBrick(newBrick.getId());
            if (oldBrick != null) {
                FloxBrick parent = oldBrick.getParent();
                if (parent != null) {
                    parent.replaceChildBrick(oldBrick, newBrick);
                }
            }
        }
    }

    public void updateBrickData(final FloxBrick brick) {
        // Keeps the existing brick in the tree and hands it only the new data. Unknown ids are
        // ignored.
        FloxBrick oldBrick = getBrick(brick.getId());
        if (oldBrick != null) {
            oldBrick.updateData(brick.getData());
        }
    }

    /**
     * Returns null when no descendant has this id.
     */
    @Nullable
    public FloxBrick getBrick(final String brickId) {
        return rootBrick.getDescendant(brickId);
    }

    public String getCurrentBrick() {
        return currentBrick;
    }

    public String getLoadingContainerBrick() {
        return loadingContainerBrick;
    }

    /**
     * Register the given Bricks as if they were children of the root Brick.
     *
     * @param bricks The list of bricks to register.
     */
    public void registerBricks(final List<FloxBrick> bricks) {
        this.rootBrick.addChildren(bricks);
    }

    public void setCurrentBrick(final String brickId) {
        this.currentBrick = brickId;
    }

    public void setLoadingContainerBrick(final String loadingContainerBrick) {
        this.loadingContainerBrick = loadingContainerBrick;
    }
}
