/*
 * Single-method contract for a unit of work that runs when execute is called.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.utils;

public interface ExecutableTask {

    void execute();

}
