/*
 * Exposes one settings object of type g7.c_2, declared non-null.
 */
package app.perf.di;

import androidx.annotation.NonNull;

import g7.c_2;

public interface PerfComponent {

    @NonNull
    c_2 getPerfSettings();

}
