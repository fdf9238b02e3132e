/*
 * Reads a WeakReference's target, giving null for a null or cleared reference.
 */
package com.valdeza.nzbaselibrary.i;

import java.lang.ref.WeakReference;

public class WeakRefUtils {

    public static <T> T get(WeakReference<T> weakReference) {
        return weakReference != null ? weakReference.get() : null;
    }
}
