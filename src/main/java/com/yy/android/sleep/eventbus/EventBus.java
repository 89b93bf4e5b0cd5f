/*
 * Routes calls on listener types to registered objects. Each type maps to a MainThreadInvoker,
 * whose dynamic proxy, returned by getProxy, delivers every call to the listeners on the main
 * thread. register adds a target only to invokers that already exist for types it implements, so
 * the type needs an invoker from registerClass or getProxy first, or the target is skipped.
 * register and unregister apply at once on the main thread and are posted there when called from
 * other threads.
 */
package com.yy.android.sleep.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例，用于各个模块之间的通信和信息交流（耦合）
 *
 */
public enum EventBus {
    INSTANCE;

    /**
     * One invoker per type. Another createInvoker for the same type replaces the entry, dropping
     * that invoker's listeners and yielding a new proxy.
     */
    private Map<Class<?>, MainThreadInvoker> subscribers = new ConcurrentHashMap<Class<?>, MainThreadInvoker>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long mainThreadId = Looper.getMainLooper().getThread().getId();

    /**
     * 为一个类型创建动态代理
     *
     * @param type
     * @return
     */
    @SuppressWarnings("rawtypes")
    private <T> MainThreadInvoker<T> createInvoker(Class<T> type) {
        MainThreadInvoker<T> invoker = new MainThreadInvoker<T>(type);
        subscribers.put(type, invoker);
        return invoker;
    }

    /**
     * 将对象注册到其实现的所有接口的代理
     * @param target 监听器对象
     */
    @SuppressWarnings("unchecked")
    private void registerInstance(Object target) {
        for (Map.Entry<Class<?>, MainThreadInvoker> entry : subscribers
                .entrySet()) {
            // isInstance matches implementing classes and subclasses too, so one target can be
            // added to several invokers.
            if ((entry.getKey()).isInstance(target)) {
                entry.getValue().register(target);
            }
        }
    }

    /**
     * 反注册类代理到接口
     * @param target
     */
    final void unregisterInstance(Object target) {
        for (MainThreadInvoker<?> invoker : subscribers.values()) {
            invoker.unregister(target);
        }
    }

    /**
     * 清除bus内所有的监听器
     */
    public final void clearAll() {
        // Runs on the calling thread, unlike register and unregister, which are moved to the main
        // thread.
        for (MainThreadInvoker<?> invoker : this.subscribers
                .values()) {
            invoker.clearListeners();
        }
    }

    /**
     * 为该类及其内部声明的类创建代理
     *
     * @param type
     */
    @SuppressWarnings("unchecked")
    public final void registerClass(final Class type) {
        // getDeclaredClasses returns every member type declared directly in type, including
        // non-public ones, but not inherited ones or types nested more deeply.
        Class[] classes = type.getDeclaredClasses();
        for (Class cl : classes) {
            createInvoker(cl);
        }
        createInvoker(type);
    }

    /**
     * 注册一个监听类
     *
     * @param target
     */
    public final void register(final Object target) {
        if (Thread.currentThread().getId() == mainThreadId) {
            registerInstance(target);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    registerInstance(target);
                }
            });
        }
    }

    /**
     * 获得某监听接口的代理
     * @param interfaceType 监听接口
     * @return 该接口的代理
     */
    @SuppressWarnings("unchecked")
    public final <T> T getProxy(Class<T> interfaceType) {
        // An unknown type gets an invoker on demand, so getProxy never returns null; targets
        // registered before that point were not added to it.
        MainThreadInvoker<T> subscriber = subscribers
                .get(interfaceType);
        if (subscriber == null) {
            subscriber = createInvoker(interfaceType);
        }
        return subscriber.getProxy();
    }

    /**
     * 反注册一个监听器
     *
     * @param target
     */
    public final void unregister(final Object target) {
        if (Thread.currentThread().getId() == mainThreadId) {
            unregisterInstance(target);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    unregisterInstance(target);
                }
            });
        }
    }


}
