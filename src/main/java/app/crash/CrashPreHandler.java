/*
 * On Android API levels 26 and 27 only, looks up Thread's static getUncaughtExceptionPreHandler
 * method by reflection and hands each uncaught throwable to the handler it returns. The lookup
 * runs at most once per instance: its outcome, a Method or null, replaces the sentinel held in
 * _preHandler, and later calls reuse it. On every other API level dispatchUncaught does nothing.
 */
package app.crash;

import android.os.Build;

import org.jetbrains.annotations.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import base.BaseCrashHandler;
import base.CrashHandlerContract;
import base.ThreadInfo;
import config.HandlerConfig;

public final class CrashPreHandler extends BaseCrashHandler implements CrashHandlerContract {

    // Holds "this" until the reflective lookup has run, then the looked-up Method or null
    @Nullable
    private volatile Object _preHandler;

    public CrashPreHandler() {
        super(HandlerConfig.KEY);
        // Storing the instance itself marks the lookup as not yet done, so a cached null can stand
        // for "looked up, nothing usable" without running the lookup again.
        this._preHandler = this;
    }

    @Override
    public void dispatchUncaught(ThreadInfo threadInfo, Throwable throwable) throws InvocationTargetException, IllegalAccessException {
        Object preHandler;
        // The range is 26 inclusive to 28 exclusive, so only API 26 and 27 reach the lookup.
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            Object cachedValue = this._preHandler;
            if (cachedValue != this) {
                preHandler = cachedValue;
            } else {
                Method m = null;
                try {
                    Method preHandlerMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // A method that is not both public and static is cached as null, so its
                    // absence is remembered instead of retried.
                    if (Modifier.isPublic(preHandlerMethod.getModifiers()) && Modifier.isStatic(preHandlerMethod.getModifiers())) {
                        m = preHandlerMethod;
                    }
                    preHandler = m;
                } catch (Throwable ignored) {
                    preHandler = null;
                }
                this._preHandler = preHandler;
            }
            Method method = preHandler instanceof Method ? (Method)preHandler : null;
            // The receiver is null because the method is static; exceptions raised by invoke are
            // declared and propagate to the caller.
            Object result = method != null ? method.invoke(null, new Object[0]) : null;
            Thread.UncaughtExceptionHandler handler = result instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler)result : null;
            if (handler != null) {
                // The current thread is passed on, not the thread described by threadInfo.
                handler.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
}
