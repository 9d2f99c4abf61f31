/*
 * Finds bricks by type among a brick's children and unwraps "container" bricks to the brick they
 * hold. indexOfBrickType is the shared linear search: unwrapContainer, getHeaderBrick and
 * getStatusBarBrick all locate children through it. getBrickAt does the bounds-checked final
 * lookup. A container is read as an optional "header" brick and an optional "status_bar" brick
 * followed by the content brick, and getStandardHeader reads the typed header data out of a header
 * brick.
 */
package com.quanerex.android.flox.engine;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData;
import com.quanerex.android.flox.engine.flox_models.StandardHeader;

import java.util.List;

public final class BrickHelper {

    /**
     * Returns the index of the first child whose type equals brickType, or -1 when the list is
     * null, empty or has no match; children with a null type are skipped.
     */
    public final int indexOfBrickType(List<FloxBrick> bricks, String brickType) {
        int result = -1;
        if (bricks != null && !bricks.isEmpty()) {
            for (int i = 0; i < bricks.size(); i++) {
                String brickTypeText = bricks.get(i).getType();
                if (brickTypeText != null && brickTypeText.equals(brickType)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * A null flox gives null; otherwise the looked-up brick is unwrapped, so a non-container brick
     * comes back unchanged.
     */
    public final FloxBrick getUnwrappedBrick(final Flox flox, final String brickId) {
        return flox == null ? null : unwrapContainer(flox.getBrick(brickId));
    }

    public final FloxBrick unwrapContainer(final FloxBrick container) {
        FloxBrick result = container;
        if (result != null && "container".equals(result.getType())) {
            java.util.List<FloxBrick> bricks = container.getBricks();
            int headerIndex = this.indexOfBrickType(bricks, "header");
            int statusBarIndex = this.indexOfBrickType(bricks, "status_bar");
            // The content brick comes after the optional header and status bar bricks.
            int brickIndex = 0;
            // For example, children [header, status_bar, content] give index 2, and [status_bar,
            // content] give index 1; only the presence of the two bricks counts, not where they
            // sit.
            if (headerIndex != -1 && statusBarIndex != -1) {
                brickIndex = 2;
            } else if (headerIndex != -1 || statusBarIndex != -1) {
                brickIndex = 1;
            }
            // A container with too few children yields null rather than an exception.
            result = this.getBrickAt(bricks, brickIndex);
        }
        return result;
    }

    public final FloxBrick getHeaderBrickById(Flox flox, final String id) {
        return this.getHeaderBrick(flox.getBrick(id));
    }

    public final FloxBrick getHeaderBrick(final FloxBrick container) {
        FloxBrick result = null;
        java.util.List<FloxBrick> bricks = container == null ? null : container.getBricks();
        int index = this.indexOfBrickType(bricks, "header");
        if (index != -1) {
            // Only the first header child is returned when several exist.
            result = bricks.get(index);
        }
        return result;
    }

    public final StandardHeader getStandardHeader(final FloxBrick headerBrick) {
        StandardHeader result = null;
        // The brick's data is cast to HeaderBrickData, so this must only be given bricks whose
        // data has that type.
        if (headerBrick != null && headerBrick.getData() != null && ((HeaderBrickData) headerBrick.getData()).getStandardHeader() != null) {
            result = ((HeaderBrickData) headerBrick.getData()).getStandardHeader();
        }
        return result;
    }

    public final FloxBrick getStatusBarBrick(final Flox flox, final String id) {
        final FloxBrick container = flox.getBrick(id);
        java.util.List<FloxBrick> bricks = container == null ? null : container.getBricks();
        int index = this.indexOfBrickType(bricks, "status_bar");
        return index == -1 ? null : bricks.get(index);
    }

    public final FloxBrick getBrickAt(final List<FloxBrick> bricks, final int index) {
        FloxBrick result = null;
        // An index equal to or past the list size gives null, as do a null or empty list.
        if (bricks == null || bricks.isEmpty() || bricks.size() <= index) {
            return result;
        }
        return bricks.get(index);
    }
}
