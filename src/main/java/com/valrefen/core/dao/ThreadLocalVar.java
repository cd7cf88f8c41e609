/*
 * Keeps a per-thread map of named attribute values in one static ThreadLocal; set creates the map
 * on first use, and get returns null until the current thread has stored that attribute.
 */
package com.valrefen.core.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录一个全局的ThreadLocal，按线程保存属性值
 */
public class ThreadLocalVar {
    private static final ThreadLocal STORE = new ThreadLocal();

    public static void set(String attribute, Object value) {
        Map env = (Map) STORE.get();
        if (null == env) {
            env = new HashMap();
        }

        env.put(attribute, value);
        STORE.set(env);
    }

    public static Object get(String attribute) {
        Map env = (Map) STORE.get();
        if (null == env) {
            return null;
        }
        return env.get(attribute);
    }

}
