/*
 * Uses reflection to create an instance of a type argument declared on an object's class or on its
 * nearest parameterized superclass.
 */
package com.zaldefen.ulifeplus.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按界面类声明的泛型参数创建对象（界面的 Presenter）。
 */
public class TUtil {

    /**
     * o 的类（或它的父类）声明的第 i 个泛型参数的实例；拿不到或不能创建时返回 null。
     */
    public static <T> T getT(Object o, int i) {
        Class<?> c = o.getClass();
        while (c != null) {
            // The search climbs from the runtime class, and the first parameterized superclass
            // decides. If its i-th argument is missing or is not a plain Class, such as a type
            // variable, null is returned and higher classes are not checked.
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i < args.length && args[i] instanceof Class) {
                    try {
                        @SuppressWarnings("unchecked")
                        T t = ((Class<T>) args[i]).newInstance();
                        return t;
                    } catch (Exception e) {
                        return null;
                    }
                }
                return null;
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
