/*
 * Builds a JDK dynamic proxy for one interface: each non-Object call is posted through
 * AppContext.runOnMainThread to the target, and the proxy itself returns the return type's default
 * from defaultValue. The target's own result never reaches the caller.
 */
package com.renvivel.common.utility;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a callback so that each of its calls reaches the caller's callback on the main thread.
 * A null callback gives a proxy whose calls do nothing.
 */
public final class ProxyFactory {

    private ProxyFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type, final T target) {
        final InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                // Only equals, hashCode and toString get here; they are answered by the proxy and
                // never reach the target. Equality is identity, so two proxies of one target are
                // unequal.
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "ProxyFactory(" + target + ")";
                    }
                }
                if (target != null) {
                    AppContext.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A no-argument method gives args as null, which Method.invoke
                                // accepts for zero parameters.
                                method.invoke(target, args);
                            } catch (InvocationTargetException e) {
                                // Unwraps the target's exception so that a RuntimeException or
                                // Error is rethrown as itself; a checked cause is wrapped.
                                final Throwable cause = e.getCause();
                                if (cause instanceof RuntimeException) {
                                    throw (RuntimeException) cause;
                                }
                                if (cause instanceof Error) {
                                    throw (Error) cause;
                                }
                                throw new RuntimeException(cause);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
                // A boolean method yields false, an int one 0, and a void or reference one null.
                return defaultValue(method.getReturnType());
            }
        };
        // Proxy.newProxyInstance requires that type be an interface; any other class makes it
        // throw IllegalArgumentException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Object defaultValue(Class<?> type) {
        // Wrapper types such as Integer are not primitive, so they also get null.
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        // Every other primitive has been handled by now, so only int reaches here.
        return 0;
    }
}
