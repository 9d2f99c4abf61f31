/*
 * Subclasses ScanFlowFragment without adding or overriding any member.
 */
package com.tortadex.scan.mvvm;

public final class ScanFragment extends ScanFlowFragment {
}
