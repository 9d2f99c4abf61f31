package com.google.maps.android.clustering.algo;

import com.tortadex.driver.service.MeliDriverLocationProvider;

/**
 * Small holder classes of several modules, merged into one class (R8 horizontal merging). Each
 * constructor form is one of them; the values it was built with stay in the public fields b, c_2
 * and d_2, which the owning module reads back with casts, and a (when given) says which holder it is.
 * A module that needs behaviour from its holder adds the member here, documented with its form.
 * <ul>
 * <li>{@code d(MeliDriverLocationProvider, String)}: a location error of the driver's location
 * provider; b is the provider, c_2 the error code (PERMISSION_DENIED, WAITING_TIME_OUT,
 * LOCATION_AVAILABILITY_EXCEPTION, LOCATION_RESULT_EXCEPTION), see {@link #getErrorCode()}.</li>
 * <li>{@code e_2}: whether a biometric prompt is showing; the prompt callback clears it.</li>
 * </ul>
 */
public class d {

    public static boolean e_2;

    public final int a;
    public Object b;
    public Object c_2;
    public Object d_2;

    public d(int a) {
        this.a = a;
    }

    public d(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    public d(Object b) {
        this.a = -1;
        this.b = b;
    }

    public d(Object b, Object c) {
        this.a = -1;
        this.b = b;
        this.c_2 = c;
    }

    /** A location error of the driver's location provider. */
    public d(MeliDriverLocationProvider provider, String errorCode) {
        this.a = 0;
        this.b = provider;
        this.c_2 = errorCode;
    }

    public d(Object b, Object c, Object d) {
        this.a = -1;
        this.b = b;
        this.c_2 = c;
        this.d_2 = d;
    }

    public d(Object b, Object c, Object d, int a) {
        this.a = a;
        this.b = b;
        this.c_2 = c;
        this.d_2 = d;
    }

    /** The code of a location error. */
    public final String getErrorCode() {
        return (String) c_2;
    }

    @Override
    public String toString() {
        return a == 0 ? "LocationError{" + c_2 + "}" : super.toString();
    }
}
