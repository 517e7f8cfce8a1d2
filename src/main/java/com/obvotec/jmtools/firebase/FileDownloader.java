/*
 * Starts file downloads from Firebase Storage (Server 1), with a direct Google Drive download
 * (Server 2) as fallback. downloadFile builds one progress dialog, prepares the target directory
 * and attaches success, progress and failure listeners to the storage task; the failure listener
 * may call downloadFromDrive with the same dialog and local file. The success and failure
 * listeners of both servers close that single dialog, so it stays open until one of them ends the
 * flow.
 */
package com.obvotec.jmtools.firebase;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import com.obvotec.jmtools.util.BoostHelper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FileDownloader {
    public static Task<Void> downloadFromDrive(File file, String fileId, ProgressDialog dialog) {
        // Runs DriveDownloadTask on a new single-thread executor created for this call; its thread
        // ends once the task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Task<Void> task = Tasks.call(executor, new DriveDownloadTask(fileId, file, dialog));
        // shutdown stops new submissions but lets the task already queued run to completion.
        executor.shutdown();
        return task;
    }

    public static void downloadFile(final Context context, String storageURL, String fileId, final String directory, final String title, final String fileType, String fileName, final String fileSize) {
        StorageReference sRef = FirebaseStorage.getInstance().getReferenceFromUrl(storageURL);
        final ProgressDialog p = new ProgressDialog(context);
        p.setTitle(title + " - Server 1");
        // For "raw" files any existing directory is deleted first, so the later unzip lands in an
        // empty folder; the old directory is removed here and recreated empty by mkdirs below.
        if (fileType.contentEquals("raw")) {
            File f = new File(directory);
            if (f.exists() && f.isDirectory()) {
                BoostHelper.deleteRecursively(f);
            }
            p.setMessage("\nProses Mengunduh Raw Data silahkan tunggu!\nUkuran Berkas : " + fileSize + " \n\nInformasi :\nMenutup aplikasi untuk membatalkan, minimize aplikasi untuk menjeda.");
            p.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        } else if (fileType.contentEquals("sav")) {
            p.setMessage("Proses Mengunduh Active.sav silahkan tunggu!\n\nInformasi :\nMenutup aplikasi untuk membatalkan, minimize aplikasi untuk menjeda.");
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        } else {
            p.setMessage("\nProses Mengunduh berkas silahkan tunggu!\nUkuran Berkas : " + fileSize + " \n\n\nInformasi :\nMenutup aplikasi untuk membatalkan, minimize aplikasi untuk menjeda.");
            p.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        p.setIndeterminate(false);
        p.setCancelable(false);
        // Max 100 matches the percentages sent by DownloadProgressListener and DriveDownloadTask.
        p.setMax(100);
        p.setProgress(0);
        p.show();

        File directoryFile = new File(directory);
        // Creates the directory, again for "raw", so localFile has a parent folder to be written
        // into.
        if(!directoryFile.exists()){
            directoryFile.mkdirs();
        }
        File localFile = new File(directoryFile, fileName);
        StorageTask taskDownload = sRef.getFile(localFile);
        taskDownload.addOnSuccessListener(new StorageDownloadSuccessListener(localFile, context, title, fileType, directory, p));
        taskDownload.addOnProgressListener(new DownloadProgressListener(p));
        // fileId and directory go only to the failure listener, which needs them for the Server 2
        // retry and its unzip.
        taskDownload.addOnFailureListener(new ServerOneFailureListener(p, title, context, localFile, fileId, fileType, directory));
    }
}
