/*
 * Holds the state of the driver's current flow: the flow definition, the current step key, a
 * position and a history of step keys. It resolves step keys to StepDTOs from the flow's step map,
 * and postNextStepEvent announces a move to a step on the default EventBus. writeToParcel and the
 * Parcel constructor must use the same field order: history count, history entries, flow,
 * position.
 */
package com.tortadex.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tortadex.android.components.model.component.ModelParcelCreator;
import com.tortadex.driver.model.FlowDTO;
import com.tortadex.driver.model.event.FlowNextStepEvent;
import com.tortadex.driver.model.list.ModalDTO;
import com.tortadex.driver.model.step.StepDTO;

import java.util.Iterator;
import java.util.LinkedList;

public final class WorkFlowManager implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<WorkFlowManager> CREATOR = (Creator) new ModelParcelCreator(11);
    public final LinkedList<String> stepHistory = new LinkedList<>();
    public FlowDTO flowDTO;
    /**
     * Not written to the parcel, so it is null after a restore, and getCurrentStep then returns
     * null.
     */
    public String currentStepKey;
    public int position;
    /** Outcome of the last congrats step: 1 delivered (congrats_ok), 2 any other. Not parcelled. */
    public int lastResultCode;

    public WorkFlowManager() {
    }

    @Override
    public String toString() {
        return new StringBuilder("WorkFlowManager{ flowDTO=").append(flowDTO).append('}').toString();
    }

    public final StepDTO getCurrentStep() {
        // Returns null when no flow is loaded or the key is null or empty.
        if (flowDTO == null || TextUtils.isEmpty(currentStepKey)) {
            return null;
        }
        return getStep(currentStepKey);
    }

    public final StepDTO getStep(String stepKey) {
        FlowDTO currentFlow;
        if (!TextUtils.isEmpty(stepKey) && (currentFlow = this.flowDTO) != null) {
            return currentFlow.getSteps().get(stepKey);
        }
        return null;
    }

    public final void postNextStepEvent(StepDTO stepDTO, boolean sameActivity, ModalDTO modalDTO) {
        String id = stepDTO.getId();
        // The event receives true when sameActivity is false; a null stepDTO throws
        // NullPointerException.
        de.greenrobot.event.EventBus.getDefault().post(new FlowNextStepEvent(id, stepDTO.getUiType(), !sameActivity, modalDTO));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(stepHistory.size());
        // History is written last to first, so [a, b, c] is written as c, b, a.
        Iterator<String> descendingIterator = stepHistory.descendingIterator();
        while (descendingIterator.hasNext()) {
            parcel.writeString(descendingIterator.next());
        }
        parcel.writeParcelable(flowDTO, i);
        parcel.writeInt(position);
    }

    public WorkFlowManager(Parcel in) {
        int length = in.readInt();
        for (int i = 0; i < length; i++) {
            // push adds at the front, so reading c, b, a rebuilds [a, b, c] in the original order.
            stepHistory.push(in.readString());
        }
        flowDTO = (FlowDTO) in.readParcelable(FlowDTO.class.getClassLoader());
        position = in.readInt();
    }
}
