/*
 * Keeps per-process flags recording which role of the app the current process plays.
 * setServiceProcess marks the process as the service process; CheckServiceProcess and
 * IsServiceProcess then read that flag. Static fields live per process, so each process starts
 * with every flag false until it sets its own.
 */
package com.talvenor.locker.base.util;

public class RuntimeCheck {

    public static String CLEANMASTER_CRASH_FEEDBACK_PROCESSNAME = ":crash.feedback";
    public static String CLEANMASTER_SERVICE_PROCESSNAME = ":service";
    public static String CLEANMASTER_WORKER_PROCESSNAME = ":worker";
    public static String CLEANMASTER_PUSH_PROCESSNAME = ":push";

    private static Thread s_mainThread;// UI主线程对象
    private static boolean s_bIsSerivceProcess = false; // 是不是在保护进程运行的
    private static boolean s_bIsWorkerProcess = false;// 是不是在后台辅助进程运行
    private static boolean s_bIsUiProcess = false;// 是不是在UI进程运行
    private static boolean s_bIsCrashProcess = false; // 是不是在crash.feedback进程运行
    private static boolean s_bIsPushProcess = false;// 是不是在本地Push进程运行
    
    
    /**
     * Clears the UI and crash flags along with setting the service flag; the worker and push flags
     * are left as they are.
     */
    public static void setServiceProcess() {
        s_bIsUiProcess = false;
        s_bIsSerivceProcess = true;
        s_bIsCrashProcess = false;
    }
    
    /**
     * Throws an unchecked RuntimeException unless setServiceProcess ran earlier in this same
     * process, so it must be called before any code guarded by this check.
     */
    public static void CheckServiceProcess() {
        if (!s_bIsSerivceProcess) {
            throw new RuntimeException("Must run in Service Process");
        }        
    }
    
    public static boolean IsServiceProcess() {
        return s_bIsSerivceProcess;
    }
}
