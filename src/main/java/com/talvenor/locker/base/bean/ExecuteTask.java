package com.talvenor.locker.base.bean;

import java.util.Map;

/**
 * One unit of background work. ExecuteTaskManager runs doTask() off the main thread and hands
 * its return value (usually this task, holding its results) to the callback.
 */
public abstract class ExecuteTask {

    /**
     * Arguments of tasks that are built from a map (e.g. "FID", "ImgType", "Data").
     */
    protected Map taskParam;

    public abstract ExecuteTask doTask();
}
