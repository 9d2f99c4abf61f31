/*
 * Drives the registration flow as a graph of view steps. addStep registers steps and the
 * connection from a step and a button URL to the step that button leads to. start performs
 * currentStep, first reordering its components and rewriting their constraints, then updates the
 * history. navigateTo follows a connection from currentStep and starts the target, while goBack
 * sets currentStep from the top of the history. The step list, connections and history are shared
 * state that reset clears, and start throws when no step has been set.
 */
package com.quanerex.android.registration.core.view.view_steps;

import com.quanerex.android.registration.core.model.BaseDataComponent;
import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.model.Subvalue;
import com.quanerex.android.registration.core.model.Value;
import com.quanerex.android.registration.core.view.RegistrationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class WorkFlowManager {
    /**
     * The step start performs; it is the first added step until navigateTo or goBack changes it.
     */
    public ViewStep currentStep;
    /**
     * addStep keeps one entry per equal step (same class and step id), with the most recently
     * added at the end.
     */
    public final ArrayList<ViewStep> sourceSteps;
    /**
     * Maps a (source step id, button URL) pair to the step that button leads to.
     */
    public final HashMap<ViewStepConnection, ViewStep> connections;
    public final HistoryManager history;

    public WorkFlowManager() {
        this.connections = new HashMap<>();
        this.sourceSteps = new ArrayList<>();
        this.history = new HistoryManager();
    }

    public final void addStep(final ViewStep secondaryViewStep, final String buttonUrl,
                 final ViewStep startViewStep) {
        // The first step added becomes the starting step; later calls leave currentStep alone.
        if (currentStep == null) {
            currentStep = secondaryViewStep;
        }

        // Steps without a Step, such as command steps, are never stored in connections or
        // sourceSteps.
        if (secondaryViewStep.getStep() != null) {
            // The key comes from the step being added; e.g. adding step "a" with url "next" and
            // target T lets navigateTo from "a" with "next" reach T.
            if (buttonUrl != null && startViewStep != null) {
                connections.put(createConnection(secondaryViewStep, buttonUrl), startViewStep);
            }

            // Any connection pointing at an equal step (same class and id) is redirected to this
            // newer instance.
            for (final Map.Entry<ViewStepConnection, ViewStep> connection : connections.entrySet()) {
                final ViewStep value = connection.getValue();
                if (secondaryViewStep.equals(value)) {
                    connection.setValue(secondaryViewStep);
                }
            }

            // Drops the first equal entry so the step is kept once, at the end of the list.
            final Iterator<ViewStep> i = sourceSteps.iterator();
            while (i.hasNext()) {
                final ViewStep viewStep = i.next();
                if (secondaryViewStep.equals(viewStep)) {
                    i.remove();
                    break;
                }
            }
            sourceSteps.add(secondaryViewStep);
        }
    }

    /**
     * Clears all state including the history, so addStep must run again before start.
     */
    public final void reset() {
        currentStep = null;
        sourceSteps.clear();
        connections.clear();
        history.history.clear();
    }

    @SuppressWarnings("unchecked")
    public final void start(final RegistrationPresenter view) {
        if (currentStep != null) {
            final Step step = currentStep.getStep();

            // Only steps with a Step get their components reordered; command steps go straight to
            // perform.
            if (step != null) {
                final com.google.android.play.core.splitinstall.StepComponents typedHolder =
                        new com.google.android.play.core.splitinstall.StepComponents();
                final List<String> componentsOrder = step.getDataStep().getComponentOrder();
                // The order of these values follows the step's component map.
                final ArrayList<Component> components = new ArrayList<>(step.getComponents().values());
                typedHolder.components = components;
                typedHolder.order = componentsOrder;

                // With no order given, the components' own order is used; e.g. components a, b
                // give order ["a","b"]. Because typedHolder.order is the componentsOrder list, the
                // ids are added to that list itself.
                if (componentsOrder.isEmpty()) {
                    for (final Component component : components) {
                        typedHolder.order.add(component.getId());
                    }
                }

                // The insertion order of this map becomes the step's component order; e.g. order
                // ["b","a"] yields b then a. A repeated id keeps its first position.
                final Map<String, Component> componentsOrderMap = new LinkedHashMap<>();

                // Every id in the order must match a component of the step
                componentLoop:
                for (final String componentId : (List<String>) typedHolder.order) {
                    for (final Component originalComponent : (List<Component>) typedHolder.components) {
                        if (originalComponent.getId().equals(componentId)) {
                            // The constraints of the component, its subcomponents, their values
                            // and their subvalues are each replaced with the result of
                            // typedHolder.a; null subcomponents are skipped.
                            if (originalComponent.getData() != null) {
                                final BaseDataComponent dataComponent = originalComponent.getData();
                                if (dataComponent != null && dataComponent.getConstraints() != null) {
                                    dataComponent.setConstraints(typedHolder.a(dataComponent.getConstraints()));
                                }
                                for (final BaseDataComponent subComponent : originalComponent.getData().getSubComponents()) {
                                    if (subComponent != null && subComponent.getConstraints() != null) {
                                        subComponent.setConstraints(typedHolder.a(subComponent.getConstraints()));
                                    }
                                    if (subComponent != null && subComponent.getValues() != null) {
                                        for (final Value value : subComponent.getValues()) {
                                            value.setConstraints(typedHolder.a(value.getConstraints()));
                                            if (value.getSubvalues() != null) {
                                                for (Subvalue subvalue : value.getSubvalues()) {
                                                    subvalue.setConstraints(typedHolder.a(subvalue.getConstraints()));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            componentsOrderMap.put(componentId, originalComponent);
                            continue componentLoop;
                        }
                    }
                    // Reached only when no component matches the id, so an id in the order with no
                    // component aborts start before anything is performed.
                    throw new NoSuchElementException();
                }
                // Components missing from the order are dropped, since only matched ids enter the
                // map.
                step.setComponents(componentsOrderMap);
            }

            // perform runs before the history update, so a step that throws leaves the history
            // unchanged.
            currentStep.perform(view);

            // Commands are not kept in the history; revisiting a step drops everything above it
            final ViewStep performedStep = currentStep;
            if (!performedStep.isCommand()) {
                // contains and equals compare class and step id; e.g. history [A, B, C] on
                // performing B pops C and leaves B, the earlier instance, on top.
                if (history.history.contains(performedStep)) {
                    for (ViewStep top = history.history.peek(); !top.equals(performedStep);
                         top = history.history.peek()) {
                        history.history.pop();
                    }
                } else {
                    history.history.push(performedStep);
                }
            }
        } else {
            throw new IllegalStateException("There is not step to start.");
        }
    }

    /**
     * The source id is null when the step is null or has no Step, so connections from command
     * steps use a null id.
     */
    public final ViewStepConnection createConnection(final ViewStep step, final String uri) {
        String sourceStepId = null;

        if (step != null && step.getStep() != null) {
            sourceStepId = step.getStep().getId();
        }

        return new ViewStepConnection(sourceStepId, uri);
    }

    public final void navigateTo(final RegistrationPresenter view, final String buttonUrl) {
        // Builds the same key addStep used, from currentStep's id and the URL.
        final ViewStep viewStep = connections.get(createConnection(currentStep, buttonUrl));

        if (viewStep != null) {
            currentStep = viewStep;
            start(view);
        } else {
            // No connection exists for this pair, and currentStep is left unchanged.
            throw new NotNextViewStepException();
        }
    }

    public final void goBack() {
        // Uses the step on top of the history as it is, without skipping any entry
        final String currentStepId;
        final ViewStep topStep;
        if (!history.history.empty() && (topStep = history.history.peek()) != null
                && topStep.getStep() != null) {
            currentStepId = topStep.getStep().getId();
        } else {
            currentStepId = null;
        }
        // Looks up the top entry's id among sourceSteps. When the history is empty, its top has no
        // Step or no source step matches, currentStep stays as it is. goBack neither pops the
        // history nor calls start.
        final ViewStep previousStep = findStepById(currentStepId);
        if(previousStep != null) {
            currentStep = previousStep;
        }
    }

    /**
     * Returns the first source step whose Step has this id, or null for a null id or no match;
     * steps of different classes may share an id, and the earlier one wins.
     */
    public final ViewStep findStepById(final String id) {
        if (id != null) {
            for (final ViewStep viewStep : sourceSteps) {
                final Step step = viewStep.getStep();
                if (step != null && id.equals(step.getId())) {
                    return viewStep;
                }
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "WorkFlowManager{" +
                "currentViewStep=" + currentStep +
                ", sourceViewSteps=" + sourceSteps +
                ", connectionsMap=" + connections +
                ", historyManager=" + history +
                '}';
    }
}
