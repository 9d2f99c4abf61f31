/*
 * Immutable event that names the next step to go to: its id, its UI type, whether to open it in a
 * new activity, and an optional modal. All four values are fixed at construction and exposed
 * through getters. Unlike the DTOs around it, this class is not Parcelable.
 */
package com.tortadex.driver.model.event;


import com.tortadex.driver.model.list.ModalDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class FlowNextStepEvent {

    private final ModalDTO modalDTO;

    private final String nextStepId;

    private final String nextStepUiType;

    private final boolean newActivity;

    /**
     * Arguments are stored as given with no null checks, so any field, modalDTO included, may be
     * null.
     */
    public FlowNextStepEvent(String nextStepId, String nextStepUiType, boolean newActivity, ModalDTO modalDTO) {
        this.nextStepId = nextStepId;
        this.nextStepUiType = nextStepUiType;
        this.newActivity = newActivity;
        this.modalDTO = modalDTO;
    }

    @Override
    public String toString() {
        // For id s1, type list, newActivity true and no modal, this yields
        // FlowNextStepEvent{nextStepId='s1', nextStepUiType='list', newActivity=true,
        // modalDTO=null}.
        StringBuilder u = new StringBuilder("FlowNextStepEvent{nextStepId='");
        u.append(this.nextStepId).append('\'').append(", nextStepUiType='");
        u.append(this.nextStepUiType).append('\'').append(", newActivity=");
        u.append(this.newActivity);
        u.append(", modalDTO=");
        u.append(this.modalDTO);
        u.append('}');
        return u.toString();
    }

    public final ModalDTO getModalDTO() {
        return this.modalDTO;
    }

    public final String getNextStepId() {
        return this.nextStepId;
    }

    public final String getNextStepUiType() {
        return this.nextStepUiType;
    }

    public final boolean isNewActivity() {
        return this.newActivity;
    }
}
