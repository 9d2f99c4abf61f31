package com.quanerex.android.mlwebkit.security;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the activities that can handle an intent (PackageManagerResolver asks the package manager).
 */
public interface SecurityValidator {
    List<ResolveInfo> queryIntentActivities(Intent intent);
}
