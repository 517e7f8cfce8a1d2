// Stand-in for Play Services' Task (obfuscated form c.c.a.b.i.k); com.google.android.gms.tasks.Task extends it.
package c.c.a.b.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one result or one failure. Listeners always run on the main thread, posted through the main
 * Looper, so a listener added after completion still fires.
 */
public abstract class k<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    protected k() {
    }

    /** isSuccessful */
    public boolean e() {
        return complete && exception == null;
    }

    /** getException */
    public Exception a() {
        return exception;
    }

    /** getResult */
    public T b() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    /** getResult(Class): throws the failure when it is of the given type. */
    public <X extends Throwable> T a(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        return b();
    }

    /** addOnCompleteListener */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public k<T> a(e_2<? super T> listener) {
        whenDone(() -> ((e_2) listener).a(this));
        return this;
    }

    /** addOnCompleteListener(Activity, listener) */
    public k<T> a(Activity activity, e_2<? super T> listener) {
        return a(listener);
    }

    /** addOnSuccessListener */
    public k<T> a(g_2<? super T> listener) {
        whenDone(() -> {
            if (exception == null) listener.a(result);
        });
        return this;
    }

    /** addOnFailureListener */
    public k<T> a(f_2 listener) {
        whenDone(() -> {
            if (exception != null) listener.a(exception);
        });
        return this;
    }

    public void setResult(T value) {
        result = value;
        finish();
    }

    public void setException(Exception e) {
        exception = e;
        finish();
    }

    private void finish() {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        for (Runnable r : pending) post(r);
        pending.clear();
    }

    private void whenDone(Runnable r) {
        if (complete) post(r);
        else pending.add(r);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
