// Stand-in for Play Services' Task: the real-named form of c.c.a.b.i.k, which holds the work.
package com.google.android.gms.tasks;

public class Task<T> extends c.c.a.b.i.k<T> {

    public boolean isSuccessful() {
        return e();
    }

    public T getResult() {
        return b();
    }

    public Exception getException() {
        return a();
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        a(listener);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        a(listener);
        return this;
    }
}
