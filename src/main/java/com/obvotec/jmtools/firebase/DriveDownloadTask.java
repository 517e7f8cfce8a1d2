package com.obvotec.jmtools.firebase;

import android.app.ProgressDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Downloads a Drive file by id into file. It updates dialog with a percentage as bytes arrive.
 */
final class DriveDownloadTask implements Callable<Void> {
    final String fileId;
    final File file;
    final ProgressDialog dialog;

    DriveDownloadTask(String fileId, File file, ProgressDialog dialog) {
        this.fileId = fileId;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public Void call() throws IOException {
        // An IOException anywhere below is printed and rethrown, so the task fails and
        // DriveDownloadFailureListener runs instead of the success listener.
        try {
            // fileId is appended to the query string as is.
            URL url = new URL("https://drive.google.com/uc?export=download&id=" + fileId);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int lengthOfFile = connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = new FileOutputStream(file);

            byte data[] = new byte[1024];

            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Example: 512 of 2048 bytes gives 25. The product is a long, so totals past int
                // range still compute.
                total += count;
                // publishing the progress
                if (lengthOfFile > 0) dialog.setProgress((int) ((total * 100) / lengthOfFile));

                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return null;
    }
}
