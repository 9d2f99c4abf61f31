/*
 * Contract for a flow screen: it shows a step, moves to the next step by id, updates a step in
 * place, and hides or reports loading progress.
 */
package com.tortadex.driver.presenterview.flow;

import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.presenterview.GenericView;

public interface FlowView extends GenericView {

    void showStep(StepDTO stepDTO);

    void showNextStep(String stepId);

    void hideProgress();

    void updateStep(StepDTO stepDTO);

    boolean isLoading();
}
