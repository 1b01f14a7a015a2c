/*
 * Keeps, per registered object, its annotated one-parameter methods found by reflection up to the
 * first java. or android. class. On post it calls each method whose tag is the default and whose
 * parameter type accepts the event. Posting copies the registry under its lock first, so
 * subscribers may register or unregister while being called, and each delivery rechecks
 * registration before invoking.
 */
package com.talvenor.locker.base.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers posted events to the @Subscriber methods (private ones included) of registered
 * objects whose single parameter accepts the event, on the thread chosen by the annotation.
 */
public class EventBus {

    private static final String DEFAULT_TAG = "default_tag";
    private static final EventBus sDefault = new EventBus();

    private final Map<Object, List<Method>> mSubscribers = new LinkedHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) return;
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                    // Needed so private handler methods can be invoked.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (mSubscribers) {
            // Registering the same object again replaces its method list, so its handlers are not
            // called twice per post.
            mSubscribers.put(subscriber, methods);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscribers) {
            mSubscribers.remove(subscriber);
        }
    }

    public void post(Object event) {
        if (event == null) return;
        Map<Object, List<Method>> snapshot;
        synchronized (mSubscribers) {
            snapshot = new LinkedHashMap<>(mSubscribers);
        }
        for (Map.Entry<Object, List<Method>> entry : snapshot.entrySet()) {
            for (Method method : entry.getValue()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                // Only methods whose tag equals the default are called here; isInstance lets a
                // handler for a supertype receive events of its subclasses.
                if (DEFAULT_TAG.equals(annotation.tag())
                        && method.getParameterTypes()[0].isInstance(event)) {
                    deliver(entry.getKey(), method, annotation.mode(), event);
                }
            }
        }
    }

    private void deliver(final Object subscriber, final Method method, ThreadMode mode, final Object event) {
        Runnable call = () -> {
            // An object unregistered before a queued delivery runs no longer receives it.
            synchronized (mSubscribers) {
                if (!mSubscribers.containsKey(subscriber)) return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                // The handler's own exception is rethrown without the reflection wrapper; in POST
                // mode, or MAIN on the main thread, it reaches the caller of post.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        };
        // POST runs on the posting thread; MAIN runs inline when already on the main looper and is
        // otherwise queued on it; any other mode starts a new thread for each delivery.
        if (mode == ThreadMode.POST
                || (mode == ThreadMode.MAIN && Looper.myLooper() == Looper.getMainLooper())) {
            call.run();
        } else if (mode == ThreadMode.MAIN) {
            mMainHandler.post(call);
        } else {
            new Thread(call, "EventBus-async").start();
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("android.");
    }
}
