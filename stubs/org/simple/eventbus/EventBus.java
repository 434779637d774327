package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for AndroidEventBus's EventBus (org.simple:androideventbus, not served on Maven
 * Central). register(obj) collects obj's @Subscriber methods (its class and superclasses, any
 * visibility); post(event, tag) calls each registered method whose tag is equal and whose
 * parameter type accepts the event (primitive parameters take their boxed events), on the thread
 * its ThreadMode names.
 */
public class EventBus {

    public static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";
    private static volatile EventBus sDefaultBus;

    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mAsyncExecutor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (sDefaultBus == null) {
            synchronized (EventBus.class) {
                if (sDefaultBus == null) {
                    sDefaultBus = new EventBus();
                }
            }
        }
        return sDefaultBus;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        unregister(subscriber);
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.") || c.getName().startsWith("java.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, method, annotation.tag(), annotation.mode()));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        List<Subscription> removed = new ArrayList<>();
        for (Subscription s : mSubscriptions) {
            if (s.subscriber == subscriber) {
                removed.add(s);
            }
        }
        mSubscriptions.removeAll(removed);
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(final Object event, String tag) {
        if (event == null) {
            return;
        }
        for (final Subscription s : mSubscriptions) {
            if (!s.tag.equals(tag) || !s.accepts(event)) {
                continue;
            }
            switch (s.mode) {
                case POST:
                    s.invoke(event);
                    break;
                case ASYNC:
                    // Each ASYNC delivery goes to its own task on a cached thread pool, so ASYNC
                    // subscribers here can run concurrently and out of post order. AndroidEventBus
                    // hands them to a single dispatcher thread.
                    mAsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            s.invoke(event);
                        }
                    });
                    break;
                default:
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            s.invoke(event);
                        }
                    });
                    break;
            }
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;
        final ThreadMode mode;

        Subscription(Object subscriber, Method method, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.mode = mode;
        }

        boolean accepts(Object event) {
            return box(method.getParameterTypes()[0]).isInstance(event);
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (Exception e) {
                Log.e(TAG, "subscriber " + method + " failed", e);
            }
        }

        private static Class<?> box(Class<?> type) {
            if (!type.isPrimitive()) {
                return type;
            }
            if (type == int.class) return Integer.class;
            if (type == boolean.class) return Boolean.class;
            if (type == long.class) return Long.class;
            if (type == double.class) return Double.class;
            if (type == float.class) return Float.class;
            if (type == short.class) return Short.class;
            if (type == byte.class) return Byte.class;
            return Character.class;
        }
    }
}
