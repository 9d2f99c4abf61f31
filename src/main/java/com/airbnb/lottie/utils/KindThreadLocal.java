/*
 * Gives each thread its own lazily built object, picked by a kind number set at construction. Path
 * measures, paths, four-float scratch arrays, AES ciphers, random generators and library lookup
 * keys are made this way. ThreadLocal calls initialValue the first time a thread reads the value.
 * So each helper runs once per thread and never at construction. Cipher creation goes through
 * Tink's engine factory, and any provider failure surfaces as an unchecked IllegalStateException.
 */
package com.airbnb.lottie.utils;

import android.graphics.Path;
import android.graphics.PathMeasure;

import com.google.crypto.tink.subtle.EngineFactory;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;

public final class KindThreadLocal extends ThreadLocal {
    /**
     * Fixed per instance, so every thread sharing this ThreadLocal gets the same type of object.
     */
    public final int kind;

    public KindThreadLocal(int kind) {
        this.kind = kind;
    }

    /**
     * Both branches build an empty Path, so kinds 1 and 2 behave alike.
     */
    public final Path newPath() {
        switch (this.kind) {
            case 1:
                return new Path();
            default:
                return new Path();
        }
    }

    /**
     * Kinds 4 to 7 pick explicit AES transformations. Any other kind, including 8, gets
     * AES/GCM/NoPadding. Checked security exceptions are wrapped because initialValue cannot
     * declare them.
     */
    public final Cipher newCipher() {
        switch (this.kind) {
            case 4:
                try {
                    return EngineFactory.CIPHER.getInstance("AES/GCM-SIV/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 5:
                try {
                    return EngineFactory.CIPHER.getInstance("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 6:
                try {
                    return EngineFactory.CIPHER.getInstance("AES/ECB/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 7:
                try {
                    return EngineFactory.CIPHER.getInstance("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            default:
                try {
                    return EngineFactory.CIPHER.getInstance("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
        }
    }

    /**
     * Kinds 0 through 11 have dedicated branches.
     */
    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return new PathMeasure();
            case 1:
                return newPath();
            case 2:
                return newPath();
            case 3:
                return new float[4];
            case 4:
                return newCipher();
            case 5:
                return newCipher();
            case 6:
                return newCipher();
            case 7:
                return newCipher();
            case 8:
                return newCipher();
            case 9:
                // Drawing one value right away makes the generator seed itself before the thread
                // first gets it.
                SecureRandom secureRandom = new SecureRandom();
                secureRandom.nextLong();
                return secureRandom;
            case 10:
                // OpenTelemetry keeps its weak map lookup keys package-private, so they are built by name.
                return newLibraryInstance("io.opentelemetry.context.internal.shaded.WeakConcurrentMap$LookupKey");
            case 11:
                return newLibraryInstance(
                        "io.opentelemetry.instrumentation.api.internal.cache.weaklockfree.WeakConcurrentMap$LookupKey");
            // Kinds outside 0 through 11, including negatives, fall back to a plain Random.
            default:
                return new Random();
        }
    }

    /**
     * Loads the class by its binary name and calls its no-argument declared constructor.
     * setAccessible lets a non-public constructor run. A missing class or constructor becomes an
     * IllegalStateException.
     */
    private static Object newLibraryInstance(String className) {
        try {
            java.lang.reflect.Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
