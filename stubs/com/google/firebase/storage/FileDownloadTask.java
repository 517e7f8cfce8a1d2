// Stand-in for Firebase Storage's FileDownloadTask: fetches the object into a file.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.storage.network.GetNetworkRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class FileDownloadTask extends StorageTask {

    /** Bytes so far and the total (-1 when the host does not say). */
    public static class TaskSnapshot {
        private final long transferred;
        private final long total;

        TaskSnapshot(long transferred, long total) {
            this.transferred = transferred;
            this.total = total;
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return total;
        }
    }

    /** Runs the app's media GET request (GetNetworkRequest) on a worker thread. */
    FileDownloadTask(StorageReference ref, File destination) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = new GetNetworkRequest(ref.gsUri, ref.storage.app, 0)
                        .performRequest(ref.storage.origin);
                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    conn.disconnect();
                    // Fails with a plain IOException, where Firebase Storage reports a
                    // StorageException carrying the HTTP code.
                    throw new IOException("Storage host answered HTTP " + code + ", please check the HTTP result code");
                }
                long total = conn.getContentLengthLong();
                long done = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        progress(new TaskSnapshot(done, total));
                    }
                }
                TaskSnapshot last = new TaskSnapshot(done, total);
                main.post(() -> setResult(last));
            } catch (Exception e) {
                main.post(() -> setException(e));
            }
        }, "storage-download").start();
    }
}
