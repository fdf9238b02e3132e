/*
 * ResultTask that delivers its result on the UI thread by posting through HandlerUtil.
 */
package com.valdeza.nzbaselibrary.task;

/**
 * 经 HandlerUtil 分发结果的Task
 *
 * @param <T> 结果类型
 */
public abstract class MainThreadTask<T> extends ResultTask<T> {
    @Override
    protected void deliver(final T result) {
        if (callback != null) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because setCallback(null) may run before the posted block
                    // does.
                    if (callback != null) {
                        callback.accept(result);
                    }
                }
            });
        }
    }
}
