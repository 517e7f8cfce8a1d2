// Stand-in for Play Services' OnCompleteListener; one type with its obfuscated form c.c.a.b.i.e_2.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> extends c.c.a.b.i.e_2<T> {
    void onComplete(Task<T> task);

    @Override
    default void a(c.c.a.b.i.k<T> task) {
        onComplete((Task<T>) task);
    }
}
