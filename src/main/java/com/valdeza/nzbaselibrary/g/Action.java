/*
 * A callback with no arguments and no result, run through execute.
 */
package com.valdeza.nzbaselibrary.g;

public interface Action {
    void execute();
}
