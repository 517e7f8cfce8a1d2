// Stand-in for Play Services' OnFailureListener; one type with its obfuscated form c.c.a.b.i.f_2.
package com.google.android.gms.tasks;

public interface OnFailureListener extends c.c.a.b.i.f_2 {
    void onFailure(Exception e);

    @Override
    default void a(Exception e) {
        onFailure(e);
    }
}
