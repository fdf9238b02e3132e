/*
 * Receives events as an int code, one int argument and varargs data.
 */
package com.valdeza.nzbaselibrary.h;

public interface EventHandler {

    /**
     * Handle an event.
     */
    void onEvent(int what, int arg1, Object... data);

}
