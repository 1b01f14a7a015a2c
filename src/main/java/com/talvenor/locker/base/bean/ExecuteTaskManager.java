package com.talvenor.locker.base.bean;

import android.os.Handler;
import android.os.Looper;

import com.talvenor.locker.base.log.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ExecuteTasks on a fixed thread pool and delivers their results on the main thread.
 */
public class ExecuteTaskManager {

    private static final int DEFAULT_THREAD_COUNT = 3;
    private static ExecuteTaskManager instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;

    private ExecuteTaskManager() {
    }

    public static synchronized ExecuteTaskManager getInstance() {
        if (instance == null) {
            instance = new ExecuteTaskManager();
        }
        return instance;
    }

    /**
     * Creates the worker pool; later calls keep the first pool.
     */
    public synchronized void init(int threadCount) {
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(Math.max(1, threadCount), r -> {
                Thread thread = new Thread(r, "ExecuteTask");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    private synchronized ExecutorService getExecutor() {
        if (mExecutor == null) {
            init(DEFAULT_THREAD_COUNT);
        }
        return mExecutor;
    }

    /**
     * Main-looper handler, for tasks that report to the UI themselves.
     */
    public Handler getHandler() {
        return mHandler;
    }

    public void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    /**
     * Runs the task with nobody waiting for its result.
     */
    public void newExecuteTask(ExecuteTask task) {
        getData(task, null);
    }

    /**
     * Runs task.doTask() on the pool, then calls callback.onDataLoaded with its result on the main
     * thread. A task that throws is logged and gets no callback.
     */
    public void getData(final ExecuteTask task, final GetExecuteTaskCallback callback) {
        execute(() -> {
            final ExecuteTask result;
            try {
                result = task.doTask();
            } catch (Exception e) {
                LogUtils.w("ExecuteTask " + task.getClass().getName() + " failed: " + e);
                return;
            }
            if (callback != null) {
                mHandler.post(() -> callback.onDataLoaded(result));
            }
        });
    }

    public interface GetExecuteTaskCallback {
        void onDataLoaded(ExecuteTask task);
    }
}
