package com.quanerex.android.data_dispatcher.core;

public interface DispatchEvent {
}
