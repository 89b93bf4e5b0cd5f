/*
 * Acts as the InvocationHandler behind one interface's proxy, which is created once and cached.
 * Each call on the proxy is posted to the main looper and, when it runs, is invoked on every
 * registered listener with the same method and arguments. The caller gets null back at once,
 * without waiting for delivery.
 */
package com.yy.android.sleep.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import android.util.Log;

/**
 * 将方法调用发送给注册的对象
 *
 * @param <T>
 */
public final class MainThreadInvoker<T> implements InvocationHandler {

    private Class<T> interfaceType;
    /**
     * Used as a set: the value is always true, and registering an equal object twice keeps a
     * single entry.
     */
    Map<Object, Boolean> listeners = new HashMap<Object, Boolean>();
    private T proxy;
    private Handler handler;

    public MainThreadInvoker(final Class<T> type) {
        this.interfaceType = type;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 注册一个监听器
     *
     * @param listener 监听器
     */
    public final void register(final Object listener) {
        listeners.put(listener, true);
    }

    /**
     * 通过该方法获得监听器的代理类
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public final T getProxy() {
        if (proxy == null) {
            ClassLoader cl = interfaceType.getClassLoader();
            proxy = (T) Proxy.newProxyInstance(cl, new Class[] { interfaceType }, this);
        }
        return proxy;
    }

    /**
     * 取消注册
     *
     * @param listener
     */
    public final void unregister(final Object listener) {
        listeners.remove(listener);
    }

    /**
     * 清除所有监听器
     */
    public final void clearListeners() {
        listeners.clear();
    }

    @Override
    public final Object invoke(final Object proxy, final Method method, final Object[] args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Walks the listeners present when the task runs, not when the call was made, in
                // HashMap order.
                for (Object obj : listeners.keySet()) {
                    try {
                        // A listener that throws has its exception wrapped in
                        // InvocationTargetException, which is logged, and the remaining listeners
                        // are still called.
                        method.invoke(obj, args);// 将调用转发至主线程中的监听器
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        Log.e("Notification", " IllegalAccessException ");
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        Log.e("Notification", " InvocationTargetException ");
                    }
                }
            }
        });
        // Because null comes back, a proxied method with a primitive return type fails when the
        // proxy unboxes the result, and reference-returning methods always get null.
        return null;// 调用在主线程中异步执行，不返回结果
    }
}
