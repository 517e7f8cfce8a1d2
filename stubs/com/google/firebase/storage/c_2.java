// Stand-in for Firebase Storage's FileDownloadTask (obfuscated form c_2): fetches the object into a file.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class c_2 extends b0 {

    /** TaskSnapshot: bytes so far and the total (-1 when the host does not say). */
    public static class a_2 {
        private final long transferred;
        private final long total;

        a_2(long transferred, long total) {
            this.transferred = transferred;
            this.total = total;
        }

        /** getBytesTransferred */
        public long b() {
            return transferred;
        }

        /** getTotalByteCount */
        public long c() {
            return total;
        }
    }

    /** Runs the first commit's media GET request (l0.a_2) on a worker thread. */
    c_2(i_2 ref, File destination) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = new com.google.firebase.storage.l0.a_2(ref.gsUri, ref.storage.app, 0)
                        .performRequest(ref.storage.origin);
                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    conn.disconnect();
                    throw new IOException("Storage host answered HTTP " + code + ", please check the HTTP result code");
                }
                long total = conn.getContentLengthLong();
                long done = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        progress(new a_2(done, total));
                    }
                }
                a_2 last = new a_2(done, total);
                main.post(() -> setResult(last));
            } catch (Exception e) {
                main.post(() -> setException(e));
            }
        }, "storage-download").start();
    }
}
