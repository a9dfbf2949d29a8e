// Stand-in for the hidden Android framework interface com.android.internal.util.Predicate, which Fresco
// 1.3.0 was built against and android-all lacks.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
