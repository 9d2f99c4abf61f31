package com.quanerex.android.commons.utils.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the members a library keeps private or package-private, for the merged classes that run
 * inside a library's own steps: a failure to find one is a wrong library version, so it throws.
 */
public final class LibraryReflection {

    private LibraryReflection() {
    }

    /** The library class of that name. */
    public static Class<?> libraryClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the field name that type declares on owner (null: a static one). */
    public static Object declaredField(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the field name that type declares on owner. */
    public static void setDeclaredField(Class<?> type, Object owner, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the method name that type declares on owner (null: a static one) and gives its result. */
    public static Object callDeclared(Class<?> type, Object owner, String name, Class<?>[] parameters, Object... arguments) {
        try {
            Method method = type.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method.invoke(owner, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
