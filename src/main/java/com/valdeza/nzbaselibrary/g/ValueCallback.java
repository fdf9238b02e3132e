/*
 * Generic one-argument callback that accepts a value and returns nothing.
 */
package com.valdeza.nzbaselibrary.g;

public interface ValueCallback<T> {
    void accept(T value);
}
