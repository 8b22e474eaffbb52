// Stand-in for com.android.internal.util.Predicate, which Fresco 1.3.0 calls and Android 15's jar lacks.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
