/*
 * Downloads one file with the system DownloadManager and opens it when the download finishes.
 * beginDownload shows a spinner dialog, stores the details that DocumentShowing needs, and keeps
 * the ID of the queued download. The caller must register this object for the download-complete
 * broadcast. onReceive then reacts only to the stored ID: it closes the dialog and starts
 * DocumentShowing with the saved extras.
 */
package io.quaretro.csiro.files;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;

import java.io.File;

public class DownloadFiles extends BroadcastReceiver {

    Context context;
    String fileName,fileType,url_,name;
    ProgressBar progressBar;

    private ProgressDialog progress;
    /**
     * Only the most recent request's ID is kept, so when the instance is reused, broadcasts for
     * earlier downloads are ignored.
     */
    private long downloadID;

    public DownloadFiles(Context _context) {
        context = _context;

    }

    public void beginDownload(String downloadUrl, String localFileName, String name,String fileName,String fileType,String url) {
        this.name=name;
        this.fileName=fileName;
        this.fileType=fileType;
        this.url_=url;

        // The dialog is created here and dismissed only in onReceive, so it stays up until the
        // matching download reports completion.
        progress = new ProgressDialog(context);
        progress.setMessage("Loading files...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();

        //✅ Set download file into the app-specific external storage
        File file = new File(context.getExternalFilesDir(null), localFileName);

        //Download request
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl))
                .setTitle("Dummy File").setDescription("Downloading").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationUri(Uri.fromFile(file))
                .setAllowedOverMetered(true).setAllowedOverRoaming(true);

        //✅ Enqueue - returns Download ID, track this download progress
        DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadID = downloadmanager.enqueue(request);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //✅ Get the broadcast download ID
        long broadcastID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        //If it is the same- download is completed
        if (downloadID == broadcastID) {
            System.out.println("downloaded bro");
            Intent intent_device=new Intent(context,DocumentShowing.class);
            intent_device.putExtra("fileName",fileName);
            intent_device.putExtra("fileType",fileType);
            intent_device.putExtra("name",name);
            intent_device.putExtra("url",url_);
            progress.dismiss();
            context.startActivity(intent_device);
        }
    }
}
