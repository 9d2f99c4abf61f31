package com.quanerex.android.registration.core.view;

/**
 * Event with no fields; only its type carries meaning.
 */
public final class RegistrationPresenter$ExitFlowEvent {}
