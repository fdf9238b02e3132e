/*
 * Process-wide ExecutorService that forwards every call to one cached thread pool. The holder
 * class builds the instance lazily on the first getInstance call, and all callers share it. A
 * shutdown or shutdownNow from any caller therefore stops the pool for everyone, and later
 * submissions are rejected.
 */
package com.valdeza.nzbaselibrary.task;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 全局线程执行类，主要用于获取{@link #getInstance() instance}进行基本的多线程任务
 *
 */
public class AppExecutor implements ExecutorService{

    /**
     * Backing pool from Executors.newCachedThreadPool. It starts threads on demand, reuses idle
     * ones and has no upper bound on thread count.
     */
    private ExecutorService executor;

    public static AppExecutor getInstance(){
        return SingletonHolder.instance;
    }

    private AppExecutor(){
        //连续调用就缓存
        executor = Executors.newCachedThreadPool();
    }

    private static class SingletonHolder{
        /**
         * Initialized when SingletonHolder is first touched. JVM class initialization guarantees a
         * single instance without explicit locking.
         */
        private static volatile AppExecutor instance = new AppExecutor();
    }

    @Override
    public void shutdown() {
        // Stops accepting new tasks but lets queued and running ones finish.
        executor.shutdown();
    }

    @NonNull
    @Override
    public List<Runnable> shutdownNow() {
        // Attempts to stop running tasks by interruption and returns the tasks that had not
        // started.
        return executor.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
        return executor.awaitTermination(timeout,unit);
    }

    @NonNull
    @Override
    public <T> Future<T> submit(@NonNull Callable<T> task) {
        return executor.submit(task);
    }

    @NonNull
    @Override
    public <T> Future<T> submit(@NonNull Runnable task, T result) {
        return executor.submit(task,result);
    }

    @NonNull
    @Override
    public Future<?> submit(@NonNull Runnable task) {
        return executor.submit(task);
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return executor.invokeAll(tasks);
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException {
        return executor.invokeAll(tasks,timeout,unit);
    }

    @NonNull
    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        return executor.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(tasks,timeout,unit);
    }

    @Override
    public void execute(@NonNull Runnable command) {
        // Runs the command on a pool thread with no Future, so exceptions it throws surface on
        // that thread rather than to the caller.
        executor.execute(command);
    }
}
