/*
 * Runnable base that hands a result to an optional ValueCallback. deliver invokes the callback on
 * the calling thread and does nothing when none is set.
 */
package com.valdeza.nzbaselibrary.task;

import com.valdeza.nzbaselibrary.g.ValueCallback;

/**
 *
 * ResultTask can return result
 * @param <T>
 */
public abstract class ResultTask<T>  implements Runnable{
    protected ValueCallback<T> callback;

    protected void deliver(T t) {
        if (callback != null) {
            callback.accept(t);
        }
    }

    public void setCallback(ValueCallback<T> callback) {
        this.callback = callback;
    }
}
