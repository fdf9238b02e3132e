/*
 * An Action whose execute does nothing, for callers that need one.
 */
package com.valdeza.nzbaselibrary.g;

public class NoOpAction implements Action {

    @Override
    public void execute() {

    }
}
