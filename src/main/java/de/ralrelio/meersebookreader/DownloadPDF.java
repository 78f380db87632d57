/*
 * Queues a download of one fixed PDF through the system DownloadManager while a blocking progress
 * dialog is shown. onPreExecute shows the dialog on the UI thread, doInBackground builds and
 * enqueues the request, and onPostExecute dismisses the dialog. The background step returns null
 * in every case.
 */
package de.ralrelio.meersebookreader;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.InputStream;

public class DownloadPDF extends AsyncTask<String, Integer, InputStream> {

    Context context;
    PDFView pdfView;

    private ProgressDialog progressDialog;

    public DownloadPDF(Context context, PDFView pdfView){
        this.context = context;
        this.pdfView = pdfView;
        progressDialog = new ProgressDialog(this.context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Fetching PDF from server...");
        // setCancelable(false) also blocks the Back key, so the dialog stays up until
        // onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false); // dialog cannot be dismissed by touching outside of it
        progressDialog.show();
    }

    @Override
    protected InputStream doInBackground(String... strings) {

        try {

            DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            Uri downloadUri = Uri.parse("https://archive.org/download/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2/" +
                    "ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2.pdf");

            DownloadManager.Request request = new DownloadManager.Request(
                    downloadUri);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle("ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2.pdf");
            request.setDescription("Book is Downloading...");
            // The file lands in the shared public Downloads folder under the same name used as the
            // notification title.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2.pdf");

            // enqueue only hands the request to the system service and returns; the transfer goes
            // on after this task ends, so the dialog closes once the request is queued, not when
            // the file arrives.
            mgr.enqueue(request);

        }catch (Exception e) {
            // Toasts need the main thread, so the message is posted there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Helper.Toaster(context, "Download Failed");
                }
            });

        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(InputStream inputStream) {
        progressDialog.dismiss();
    }
}
