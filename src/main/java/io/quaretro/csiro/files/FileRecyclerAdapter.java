/*
 * Binds a list of file entries to rows that show a type icon and a shortened name. Tapping a row's
 * icon either downloads the file again or opens it from disk. When online, any existing local copy
 * is deleted, a download starts through DownloadFiles, and that receiver is registered for
 * completion, which later opens DocumentShowing. When offline, DocumentShowing opens at once and
 * shows whatever copy is already stored.
 */
package io.quaretro.csiro.files;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.Internet_Conectivity;

import java.io.File;
import java.util.ArrayList;

public class FileRecyclerAdapter extends RecyclerView.Adapter<FileRecyclerAdapter.ViewHolder> {

    private ArrayList<FilesDataClass> filesDataClasses;
    private Context context;
    boolean isInternetConnected;


    public FileRecyclerAdapter(Context context,ArrayList<FilesDataClass> filesDataClasses) {
        this.filesDataClasses = filesDataClasses;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The icon is chosen by the three-letter type code, and any unlisted type falls back to
        // the document icon.
        if (filesDataClasses.get(position).getFile_Type().equals("pdf")){
            holder.img_android.setImageResource(R.drawable.file_pdf);
        }else if (filesDataClasses.get(position).getFile_Type().equals("png") || filesDataClasses.get(position).getFile_Type().equals("jpg") || filesDataClasses.get(position).getFile_Type().equals("peg")){
            holder.img_android.setImageResource(R.drawable.file_img);
            System.out.println("file type---->"+filesDataClasses.get(position).getFile_Type());
        }else if (filesDataClasses.get(position).getFile_Type().equals("lsx")){
            holder.img_android.setImageResource(R.drawable.file_xl);
            System.out.println("file type---->"+filesDataClasses.get(position).getFile_Type());
        }else if (filesDataClasses.get(position).getFile_Type().equals("ppt")){
            holder.img_android.setImageResource(R.drawable.file_ppt);
        }else {
            holder.img_android.setImageResource(R.drawable.file_doc);
            System.out.println("file type---->"+filesDataClasses.get(position).getFile_Type());

        }

        // The name shown is the text after the last "/" of the raw URL. If there is no "/",
        // lastIndexOf gives -1 and the whole string is used.
        String headline = filesDataClasses.get(position).getRawurl().substring(filesDataClasses.get(position).getRawurl().lastIndexOf("/")+1);
        String names=null;

        // Names longer than 15 characters keep their first 14 and gain "...". For example,
        // "quarterly_report.pdf" (20 characters) becomes "quarterly_repo...".
        if (headline.length()>15){
            names=headline.substring(0,14)+"...";
        }else {
            names=headline;
        }
        System.out.println("url--->"+filesDataClasses.get(position).getRawurl());
        System.out.println("name--->"+names);

        holder.name.setText(names);

        // Each bound row gets its own downloader, which the click listener below captures and
        // reuses for every tap on that row.
        DownloadFiles downloadFiles = new DownloadFiles(context);

        isInternetConnected= Internet_Conectivity.isConnected();

        holder.img_android.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String customName = filesDataClasses.get(position).getName();
                String fileName = filesDataClasses.get(position).getFile_name();
                String extension = filesDataClasses.get(position).getFile_Type();
                String url_ = filesDataClasses.get(position).getUrl();

                System.out.println("nameee --->"+extension);

                String nameNow;

                // "peg" is completed to ".jpeg" so the stored name matches the path that
                // DocumentShowing builds for that type.
                if (extension.equals("peg")){
                    nameNow= customName + "_" + fileName + ".j" + extension;
                }else {
                    nameNow= customName + "_" + fileName + "." + extension;
                }

                // Connectivity is checked again at tap time, because the value read during binding
                // may be out of date.
                isInternetConnected= Internet_Conectivity.isConnected();
                if (isInternetConnected){
                    // The old copy is deleted first so the download writes a fresh file rather
                    // than leaving a stale one.
                    deleteExistingFile(nameNow);
                    downloadFiles.beginDownload(url_,nameNow,customName,fileName,extension,url_);
                    context.registerReceiver(downloadFiles, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }else {
                    Intent intent = new Intent(context, DocumentShowing.class);
                    intent.putExtra("fileName",fileName);
                    intent.putExtra("fileType",extension);
                    intent.putExtra("name",customName);
                    intent.putExtra("url",url_);
                    System.out.println("file url --->"+filesDataClasses.get(position).getUrl());
                    context.startActivity(intent);
                }
            }
        });
    }

    public void deleteExistingFile(String nameNow) {
        // The file is looked up under the same app-specific directory root that DocumentShowing
        // reads from.
        File exfile = new File(context.getExternalFilesDir("/"), nameNow);
        if(exfile.exists()){
            System.out.println("file there bro");
            exfile.delete();
        }else{
            System.out.println("File not there bro");
        }
    }

    @Override
    public int getItemCount() {
        return filesDataClasses.size();
    }

    /**
     * Holds the icon, which receives the click listener, and the name label of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_android;
        private TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_android = (ImageView) itemView.findViewById(R.id.recycler_file_image);
            name = (TextView) itemView.findViewById(R.id.file_name_text);
        }
    }
}
