package com.quanerex.android.webkitlms.lms.web.presentation;

/**
 * LMS View definition.
 */
public abstract interface LmsView {}
