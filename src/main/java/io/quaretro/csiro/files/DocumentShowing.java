/*
 * Shows one downloaded document inside this activity, choosing the viewer from the file type
 * passed in the starting intent. The PDF view displays PDFs. For every other type the web view is
 * used: images are wrapped in an HTML page, office documents are embedded through an online viewer
 * page, and CSV rows are rendered as HTML text. The intent must carry "fileName", "fileType",
 * "name" and "url". "fileType" must not be null, because it is compared with equals before any
 * check.
 */
package io.quaretro.csiro.files;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.opencsv.CSVReader;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.Internet_Conectivity;

import java.io.File;
import java.io.FileReader;
import java.util.Arrays;

public class DocumentShowing extends AppCompatActivity {

    String file_name, file_type, name, file_url,file_path;
    File fileEvents;
    boolean isInternetConnected;
    String url_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_showing);



        PDFView pdfView = findViewById(R.id.pdfView);
        WebView webView = findViewById(R.id.documentsWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        // Both viewers start hidden, and only the one matching the type is made visible below.
        pdfView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        isInternetConnected= Internet_Conectivity.isConnected();

        // These extras are set either by the download receiver once a download completes or by the
        // list adapter when the device is offline.
        file_name=getIntent().getStringExtra("fileName");
        file_type=getIntent().getStringExtra("fileType");
        name=getIntent().getStringExtra("name");
        file_url=getIntent().getStringExtra("url");
        System.out.println("url--->"+file_url);

        // the file type holds only the last three letters of the extension, so four-letter ones are completed here
        if (file_type.equals("peg")){
            file_path="/"+name+"_"+file_name+".j"+file_type;

        }else if (file_type.equals("lsx")){
            file_path="/"+name+"_"+file_name+".x"+file_type;

        }else if (file_type.equals("ptx")){
            file_path="/"+name+"_"+file_name+".p"+file_type;

        }else if (file_type.equals("ocx")){
            file_path="/"+name+"_"+file_name+".d"+file_type;

        }else {
            file_path="/"+name+"_"+file_name+"."+file_type;
        }

        url_name=name+"_"+file_name+"."+file_type;

        System.out.println("file--->path--->"+file_path);


        // Every non-PDF type, including types not handled below, shows the web view, which stays
        // blank if no branch loads anything.
        if (file_type.equals("pdf")){
            pdfView.setVisibility(View.VISIBLE);
        }else {
            webView.setVisibility(View.VISIBLE);
        }

        if (file_type.equals("pdf")){
            // The file is looked up under the app-specific external directory. For example, name
            // "A", file_name "report" and type "pdf" give "/A_report.pdf". If the file is missing,
            // nothing is loaded and only a log line is written.
            fileEvents = new File(getExternalFilesDir("/"), file_path);
            if(fileEvents.exists()){
                System.out.println("files exist");
                pdfView.fromFile(fileEvents)
                        .defaultPage(0)
                        .load();
            }else {
                System.out.println("files doesn't exist");
            }

        }else if (file_type.equals("png") || file_type.equals("jpg") || file_type.equals("peg")){
            // A "peg" type was completed to ".jpeg" in file_path above, so JPEG files are found
            // under their full extension.
            fileEvents = new File(getExternalFilesDir("/"), file_path);
            System.out.println("fileEvent----->"+fileEvents.getAbsolutePath());
            if(fileEvents.exists()){
                String filePath="file://"+fileEvents.getAbsolutePath();
                System.out.println("filepath--->png--->"+filePath);
                // The path is HTML-encoded so that characters such as quotes or ampersands cannot
                // end the src attribute early.
                String htmlStrmge="<html><head></head><body> <img src=\""+TextUtils.htmlEncode(filePath)+"\" > </body></html>";
                webView.loadDataWithBaseURL("",htmlStrmge,"text/html", "utf-8", "");
            }else {
                System.out.println("file doesn't exist---->"+file_type);
            }

        }else if (file_type.equals("lsx") || file_type.equals("ppt") || file_type.equals("doc") || file_type.equals("xls") ||file_type.equals("ptx") || file_type.equals("ocx")){

            fileEvents = new File(getExternalFilesDir("/"), file_path);
            Uri filePath=Uri.fromFile(fileEvents);

            String strmge="file://"+fileEvents;
            System.out.println("filepath--->png--->"+strmge);

            // What is displayed comes from the remote file_url given to the viewer page, not from
            // the local file built above, so this branch shows content only when that URL can be
            // fetched.
            String data = "<iframe src='https://view.officeapps.live.com/op/embed.aspx?src=" + TextUtils.htmlEncode(file_url) + "' width='100%' height='100%' frameborder='0'></iframe>";

            System.out.println("doc--->"+data);
            webView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");



        }else if (file_type.equals("csv")){

            fileEvents = new File(getExternalFilesDir("/"), file_path);

            String filePath="file://"+fileEvents;
            fileEvents = new File(getExternalFilesDir("/"), file_path);
            System.out.println("filepath--->png--->"+filePath);
            String stringTry="<html><head></head><body> <img src=\""+filePath+"\"> </body></html>";

            System.out.println("doc url--->"+fileEvents.getName());


            try {
                File csvFile = new File(Environment.getExternalStorageDirectory() + "/csvfile.csv");
                // The CSV file is read row by row, and each row is turned into one encoded line of
                // HTML.
                CSVReader reader = new CSVReader(new FileReader(fileEvents.getAbsolutePath()));
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder totalString = new StringBuilder();


                String [] nextLine;


                while ((nextLine = reader.readNext()) != null) {

                    // For example, the row ["a","b c"] becomes "[a, b c]", then "[a b c]", then "a
                    // b c". Commas inside a field are dropped as well.
                    String total = Arrays.toString(nextLine).replace(",", "").replace("[", "");
                    String next=total.replace("]", "");
                    // Each whitespace character becomes four non-breaking spaces, so "a b" turns
                    // into "a&nbsp;&nbsp;&nbsp;&nbsp;b" and the spacing is not collapsed by HTML.
                    String add=TextUtils.htmlEncode(next).replaceAll("\\s","&nbsp;&nbsp;&nbsp;&nbsp;" );
                    // Each row is followed by two breaks, which leaves a blank line between rows.
                    // An empty file loads an empty page.
                    stringBuilder.append(add+"<br/>");
                    stringBuilder.append("<br/>");
                    System.out.println("total csv---->"+next);

                }

                String totalStrings=stringBuilder.toString();

                webView.loadDataWithBaseURL("", totalStrings, "text/html", "utf-8", "");


                System.out.println("total string--->"+totalStrings);




            } catch (Exception e) {
                // Any failure here, such as a missing file or a read error, is reported to the
                // user with the same "not found" toast.
                e.printStackTrace();
                Toast.makeText(this,"The specified file was not found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
