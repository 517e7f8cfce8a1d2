// Stand-in for Firebase Storage's OnProgressListener (obfuscated form g_2).
package com.google.firebase.storage;

public interface g_2<T> {
    void a(T snapshot);
}
