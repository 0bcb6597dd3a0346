/*
 * Runs a three-tab screen: one tab scans QR contact codes with the camera, one lists contacts
 * saved in the local database, and one shows ticket images fetched from a web service. Tab clicks
 * call selectScanTab, selectContactsTab or selectTicketsTab. These swap which frames are visible
 * and set tabPosition, which later network callbacks check before they touch the ticket layout. A
 * decoded QR code goes to handleResult, which parses its lines into a ScanResultModel and opens
 * NewContactActivity; saved contacts are reread in onResume and can be shared from the host
 * activity's save button as one CSV file or as vCard files. Ticket loading is a chain of
 * asynchronous calls started at creation: a token request, an item list request, then one image
 * request per item, each updating the isQRLoaded and isQRLoadFailed flags and calling
 * showTicketLayout.
 */
package io.quaretro.csiro.scanning;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.model.ScanResultModel;
import com.taltetra.quaretro.model.ScanResultModels;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.Result;
import com.opencsv.CSVWriter;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.helper.PermissionRequestCode;
import io.quaretro.csiro.helper.RequestPermissionType;
import io.quaretro.csiro.helper.RunTimePermissionChecker;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.scanning.DataModel.LoginModel.LoginModelData;
import io.quaretro.csiro.scanning.DataModel.MainDataModel;
import io.quaretro.csiro.socialpost.FileManager;
import io.quaretro.csiro.utils.MontserratTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the ZXing scanner's result callback, so the scanner view hands each decoded code to
 * handleResult once onResume has registered this fragment as its handler.
 */
public class QRContactPagerFragment extends Fragment implements ZXingScannerView.ResultHandler {


    private View mView;
    LinearLayout dot_lay;
    private FrameLayout qrImageLay;
    private FrameLayout qrLoaderLay;
    private FrameLayout qrNoTicketsLay;
    private RecyclerView contact_list;
    private ZXingScannerView mScannerView;

    private RunTimePermissionChecker mRunTimePermissionChecker;

    // Request code for CAMERA.
    int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    int MY_PERMISSIONS_REQUEST_CONTACTS = 0;

    /**
     * Contacts saved on the device, read from the local database at creation and again on each
     * resume; both share actions and the contacts tab read this list.
     */
    ScanResultModels scanResultModels;
    private LinearLayout no_contacts;
    private FrameLayout contactFrame;
    FrameLayout contact_container;

    ViewGroup contentFrame;
    /**
     * Titles for the hidden tab strip; the second title carries the contact count, so it is
     * rebuilt whenever the list is reread.
     */
    private ArrayList<String> tabList;

    private ViewPager qrPager;
    ViewPager viewPager;
    public MainDataModel mainDataModel = new MainDataModel();
    /**
     * Ticket entries collected from the network; getItemImages appends one entry per image
     * response, and the ticket pager and its dot row are built from this list.
     */
    public ArrayList<MainDataModel> imageList = new ArrayList<>();
    /**
     * One dot view per ticket page; it is filled only when there is more than one ticket, and
     * dotsCount holds the size of imageList at the last rebuild.
     */
    private ImageView[] dots;
    private int dotsCount;

    /**
     * The contact from the most recent scan; handleResult replaces it with a new object on every
     * decoded code.
     */
    ScanResultModel scanResultModel;
    TicketAdapter adapter;
    MontserratTextView mScanTabTv,mContactsTabTv,mTicketsTabTv;
    ContactPagerSlidingTabStrip pagerSlidingTabStrip;
    ContactListAdapter contactListAdapter;
    /**
     * Ticket load state: isQRLoaded and isQRLoadFailed are set by the network callbacks and pick
     * loader, empty view or images in showTicketLayout; isQRLoading is cleared only once
     * selectTicketsTab finds images.
     */
    boolean isQRLoaded;
    boolean isQRLoadFailed;
    boolean isQRLoading=true;
    /**
     * Selected tab: 1 for scan, 2 for contacts, 3 for tickets, set by the three select methods.
     */
    int tabPosition;
    /**
     * Path of the CSV file, set by createCSV and read afterwards when the CSV is attached to the
     * share intent.
     */
    String filePath;
    boolean isQRFirstTime =true;

    RestApi restApi;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Keeps the inflated root so onActivityCreated can look up every child view from it.
        mView=  inflater.inflate(R.layout.activity_qr_contact_pager,container,false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pagerSlidingTabStrip = (ContactPagerSlidingTabStrip)mView.findViewById(R.id.schedule_pager_tab);
        viewPager=(ViewPager)mView.findViewById(R.id.schedule_date_pager);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        mScanTabTv=(MontserratTextView)mView.findViewById(R.id.scan_tab_tv);
        mContactsTabTv=(MontserratTextView)mView.findViewById(R.id.mycontacts_tab_tv);
        mTicketsTabTv=(MontserratTextView)mView.findViewById(R.id.tickets_tab_tv);

        mScanTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectScanTab();
            }
        });
        mContactsTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectContactsTab();
            }
        });
        mTicketsTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTicketsTab();
            }
        });


        contentFrame=(ViewGroup)mView.findViewById(R.id.qr_container);
        contactFrame=(FrameLayout)mView.findViewById(R.id.contact_container);

        no_contacts = (LinearLayout) mView.findViewById(R.id.no_contacts);
        dot_lay=(LinearLayout)mView.findViewById(R.id.dot_lay);
        contact_list = (RecyclerView) mView.findViewById(R.id.contact_list);
        mScannerView = (ZXingScannerView) mView.findViewById(R.id.zxing);
        qrImageLay=(FrameLayout) mView.findViewById(R.id.qr_image_lay);
        qrLoaderLay=(FrameLayout) mView.findViewById(R.id.progress_lay);
        qrNoTicketsLay=(FrameLayout)mView.findViewById(R.id.no_tickets_layout);
        qrPager=(ViewPager)mView.findViewById(R.id.qr_pager);

        // Permission helper shared through the application object; the camera checks use it, while
        // the contacts tab asks through ActivityCompat directly.
        mRunTimePermissionChecker = QuaretroApplication.getPermissionChecker();
        try {
            // The save button belongs to the host activity; if the activity instance or its button
            // is not available the exception is swallowed and no share action is wired. The
            // listener reads scanResultModel at click time, not at registration.
            QuaretroActivity.instance().mSaveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayShareDialog(scanResultModel);
                }
            });
        }catch (Exception e){

        }

        // Starts the asynchronous ticket chain before the lists below are set up; its callbacks
        // only change the layout once the tickets tab is selected.
        apiCall();
        contact_list.setHasFixedSize(true);
        contact_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        scanResultModel=new ScanResultModel();
        // This adapter is built before the database read below, so selectContactsTab builds a
        // fresh adapter from the current list each time the tab is opened.
        contactListAdapter=new ContactListAdapter(getActivity(),scanResultModels);
        contact_list.setAdapter(contactListAdapter);


        tabList=new ArrayList<>();
        tabList.add("Scan QR Code");
        // Example: with three saved contacts the second title becomes "My Contacts (3)"; with none
        // or a null result the title is "My Contacts" and the visible tab text is "My Contacts
        // (0)".
        scanResultModels = DBAccessHelper.instance(getActivity()).getScanResultList();
        if(scanResultModels != null && scanResultModels.size() >0) {
            tabList.add("My Contacts ("+scanResultModels.size()+")");
            mContactsTabTv.setText("My Contacts ("+scanResultModels.size()+")");
        }
        else{
            tabList.add("My Contacts");
            mContactsTabTv.setText("My Contacts (0)");
        }

        tabList.add("Ticket");

        // The pager pages are empty layouts; the pager only feeds titles to the tab strip, which
        // is hidden right after, so the three text views act as the visible tabs.
        viewPager.setAdapter(new TabPagerAdapter(tabList));

        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 200);
            }

        });
        qrPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Resets every dot, then highlights the one at the selected ticket page index, so
                // dots line up one to one with imageList order.
                for (int j = 0; j < dotsCount; j++) {
                    dots[j].setImageDrawable(getResources().getDrawable(R.drawable.unselected_dot));
                }

                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Opens on the scan tab, which sets tabPosition to 1; the camera is not started here but
        // in the delayed block of onResume.
        selectScanTab();
    }

    /**
     * Acts only when the tickets tab is selected, so network callbacks that finish while another
     * tab is shown leave the layout alone. It rebuilds the dots, creates the ticket adapter once
     * the first image exists, and then chooses between the empty view, the loader and the images
     * from the two load flags.
     */
    private void showTicketLayout(){
        if(tabPosition==3) {
            contactFrame.setVisibility(View.GONE);
            no_contacts.setVisibility(View.GONE);
            contact_list.setVisibility(View.GONE);
            qrImageLay.setVisibility(View.VISIBLE);
            // Dots are rebuilt on every call because each image response can grow imageList.
            setUiPageViewController();

            // The adapter is created once, on the first call that finds at least one image; later
            // calls only notify it of changes.
            if (adapter==null) {
                if(imageList!=null && imageList.size()>0) {
                    isQRFirstTime=false;
                    adapter = new TicketAdapter(getActivity(), imageList);
                    qrPager.setAdapter(adapter);
                }
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            // Failure takes precedence over the loaded flag; with neither set the loader stays
            // visible while requests are still pending.
            if (isQRLoadFailed) {
                qrLoaderLay.setVisibility(View.GONE);
                qrNoTicketsLay.setVisibility(View.VISIBLE);
            } else if (!isQRLoaded) {
                qrLoaderLay.setVisibility(View.VISIBLE);
                qrNoTicketsLay.setVisibility(View.GONE);
            } else {
                qrLoaderLay.setVisibility(View.GONE);
                qrNoTicketsLay.setVisibility(View.GONE);
                qrImageLay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes one row to contact_list.csv in the external storage root, opening and closing the
     * writer for each row. The second argument is used as the FileWriter append flag: the share
     * handler passes false for the first row to truncate the file and true for every later row, so
     * three contacts give a file of exactly three rows.
     */
    private void createCSV(String[] data,boolean isheaderNot){
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"contact_list.csv";
        CSVWriter writer = null;
        File file = new File(filePath);
        try
        {

            // A missing path (or a directory at that path) is opened without append, which creates
            // a new file.
            if(!file.exists() || file.isDirectory())
            {   // create FileWriter object with file as parameter
                writer = new CSVWriter(new FileWriter(filePath));
            }
            else
            {
                FileWriter mFileWriter = new FileWriter(filePath, isheaderNot);
                writer = new CSVWriter(mFileWriter);
            }

            writer.writeNext(data);
            writer.close();
        }
        catch(Exception ex)
        {
            // On any write error the row is dropped and the message is only printed to standard
            // output.
            System.out.print(ex.toString());
        }

    }

    /**
     * From Android 6.0 (API 23), where permissions are granted at run time, this collects
     * whichever of storage, contacts and camera is not yet granted and asks for all of them in one
     * request, returning false when a request was made. On older versions it returns true, since
     * permissions there are granted at install time.
     */
    private boolean checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            int storegePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int contactPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS);

             List<String> listPermissionsNeeded = new ArrayList<>();

            if (storegePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (contactPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
            }

            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                // Requested through the activity, so the result is delivered to the activity's
                // permission callback.
                ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST_CAMERA);
                return false;
            }
        }
        return true;
    }


    /**
     * Starts the camera right away when permission is already held; otherwise it asks, and the
     * camera is started later from onRequestPermissionsResult if the user grants it.
     */
    private void checkCameraPermission() {
        if (!mRunTimePermissionChecker.isPermissionGranted(RequestPermissionType.CAMERA.permission())) {
            mRunTimePermissionChecker.askCameraPermission(getActivity());
        } else {
            mScannerView.startCamera();
        }
    }

    private void checkStoragePermission() {
        if (!mRunTimePermissionChecker.isPermissionGranted(RequestPermissionType.WRITE_EXTERNAL_STORAGE.permission())) {
            mRunTimePermissionChecker.askCameraPermission(getActivity());
        }
    }

    /**
     * Returns true only when WRITE_CONTACTS is currently granted.
     */
    private boolean checkContactPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,  @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to the helper's camera request code, and starts the camera only when the
        // returned grants are allowed.
        if(requestCode == PermissionRequestCode.CAMERA.requestCode()) {
            if (mRunTimePermissionChecker.isPermissionAllowed(grantResults)) {
                mScannerView.startCamera();
            }
        }
    }


    /**
     * Defers its work by 500 ms through a Handler created on the main thread, so the block runs on
     * the UI thread. It rereads the contacts, shows the host save button only when there is at
     * least one contact, rebuilds the tab titles and pager, and then registers the result handler
     * and checks the camera.
     */
    @Override
    public void onResume() {
        super.onResume();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rereading here picks up contacts saved by NewContactActivity after a scan, since
                // that activity returns to this fragment through onResume.
                scanResultModels = DBAccessHelper.instance(getActivity()).getScanResultList();
                if(scanResultModels!=null && scanResultModels.size()>0){
                    try {
                        QuaretroActivity.instance().mSaveTv.setVisibility(View.VISIBLE);
                    }catch (Exception e){

                    }
                }else{
                    try {
                        QuaretroActivity.instance().mSaveTv.setVisibility(View.GONE);
                    }catch (Exception e){

                    }
                }
                tabList=new ArrayList<>();
                tabList.add("Scan QR Code");
                if(scanResultModels != null && scanResultModels.size() >0) {
                    tabList.add("My Contacts ("+scanResultModels.size()+")");
                    mContactsTabTv.setText("My Contacts ("+scanResultModels.size()+")");
                }
                else{
                    tabList.add("My Contacts");
                    mContactsTabTv.setText("My Contacts (0)");
                }

                tabList.add("Ticket");
                TabPagerAdapter datePagerAdapter = new TabPagerAdapter(tabList);
                viewPager.setAdapter(datePagerAdapter);
                viewPager.setCurrentItem(tabPosition);
                pagerSlidingTabStrip.setViewPager(viewPager);
                datePagerAdapter.notifyDataSetChanged();
                // The handler is set before checkCameraPermission may start the camera, so the
                // first decoded code already has a receiver.
                mScannerView.setResultHandler(QRContactPagerFragment.this);
                checkCameraPermission();
            }
        }, 500);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera when the fragment is no longer in the foreground; onResume starts it
        // again.
        mScannerView.stopCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Parses a scanned vCard-style text line by line, matching each line's uppercase prefix, and
     * copies the recognised fields into a new ScanResultModel, then opens NewContactActivity with
     * it. Lines with no known prefix are ignored, and any exception aborts the whole scan without
     * opening the screen.
     */
    @Override
    public void handleResult(Result result) {

        scanResultModel = new ScanResultModel();
        if (result != null) {
            if (!TextUtils.isEmpty(result.getText())) {
                try {
                    // Each field is expected on its own line; a line that does not start with one
                    // of the prefixes below leaves the model unchanged.
                    String[] scanResultList = result.getText().split("\n");

                    for (int i = 0; i < scanResultList.length; i++) {
                        String data = scanResultList[i];
                        if (data.toUpperCase().startsWith("BEGIN:")) {
                            scanResultModel.setBegin(data.replace("BEGIN:", ""));
                        } else if (data.toUpperCase().startsWith("VERSION:")) {
                            scanResultModel.setVersion(data.replace("VERSION:", ""));
                        } else if (data.toUpperCase().startsWith("N:")) {
                            // Handles N and FN on one line: "N:Doe;JaneFN:Jane Doe" splits on
                            // "FN:" into name "Doe;Jane" and first name "Jane Doe".
                            if (data.toUpperCase().contains("FN:")) {
                                String[] splitData = data.split("FN:");
                                scanResultModel.setName(splitData[0].replace("N:", ""));
                                scanResultModel.setFirstName(splitData[1]);
                            } else {
                                scanResultModel.setName(data.replace("N:", ""));
                            }
                        } else if (data.toUpperCase().startsWith("FN:")) {
                            scanResultModel.setFirstName(data.replace("FN:", ""));
                        } else if (data.toUpperCase().startsWith("ORG:")) {
                            scanResultModel.setOrganisation(data.replace("ORG:", ""));
                        } else if (data.toUpperCase().startsWith("POSITION:")) {
                            scanResultModel.setPosition(data.replace("POSITION:", ""));
                        } else if (data.toUpperCase().startsWith("TEL")) {
                            try {
                                // Telephone lines are uppercased and split on "URI:", e.g.
                                // "TEL;VALUE=uri:tel:+61400" becomes "+61400"; a TEL line without
                                // "URI:" gives one part and sets no phone.
                                String[] splitData = data.toUpperCase().split("URI:");
                                if (splitData != null && splitData.length > 1) {
                                    String telData = splitData[1];

                                    if (telData.contains("TEL:")) {
                                        scanResultModel.setPhone(telData.replace("TEL:", ""));
                                    } else {
                                        scanResultModel.setPhone(telData);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else if (data.toUpperCase().startsWith("NOTE:")) {
                            scanResultModel.setNote(data.replace("NOTE:", ""));
                        } else if (data.toUpperCase().startsWith("EMAIL:")) {
                            scanResultModel.setEmail(data.replace("EMAIL:", ""));
                        }
                    }

                    // The model goes to the next screen as an intent extra, which requires
                    // ScanResultModel to be Serializable or Parcelable.
                    Intent intent = new Intent(getContext(), NewContactActivity.class);
                    intent.putExtra("data", scanResultModel);
                    startActivity(intent);
                }catch (Exception e){

                }
            }
        }
    }

    /**
     * Writes each saved contact to its own vCard 3.0 file in the external storage root, then
     * offers all files together through one ACTION_SEND_MULTIPLE chooser. If a write throws, the
     * loop stops and the files listed up to that point are still shared.
     */
    public void createVCF(ScanResultModels scanResultModels) {
        final List<String> fileList = new ArrayList<String>();
        try {
            for(int i=0;i<scanResultModels.size();i++) {
                String baseDir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
                // Wrapping the name in File and taking getName keeps only the last path segment,
                // so a name "a/b" at index 0 becomes "b0.vcf"; the index keeps equal names from
                // overwriting each other.
                String fileName = new File(scanResultModels.get(i).getName() + i + ".vcf").getName();
                String filePath = baseDir + File.separator + fileName;
                File fileRef = new File(filePath);
                fileList.add(String.valueOf(fileRef));
                ScanResultModel contact = scanResultModels.get(i);
                FileWriter vdrFile = new FileWriter(fileRef);
                // Each line ends in CRLF, the line break the vCard format uses.
                vdrFile.write("BEGIN:VCARD\r\n");
                vdrFile.write("VERSION:3.0\r\n");
                vdrFile.write("N:" + contact.getName() + "\r\n");
                vdrFile.write("FN:" + contact.getFirstName() + "\r\n");
                vdrFile.write("ORG:" + contact.getOrganisation() + "\r\n");
                vdrFile.write("TEL:" + contact.getPhone() + "\r\n");
                vdrFile.write("EMAIL:" + contact.getEmail() + "\r\n");
                vdrFile.write("NOTE:" + contact.getNote() + "\r\n");
                vdrFile.write("END:VCARD\r\n");
                vdrFile.close();
            }
        } catch (Exception e) {
            System.out.print(e.toString());
        }

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/vcf");

        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String file : fileList) {
            File fileIn = new File(file);
            // Converted through FileManager to a shareable Uri; the read-grant flag below lets the
            // chosen app open these Uris.
            Uri u = new FileManager.FileSystemManager().getUri(getActivity(), fileIn);
            uris.add(u);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject name");
        intent.putExtra(Intent.EXTRA_TEXT,"Please find the attachment.");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(Intent.createChooser(intent, "Email:"));
    }

    /**
     * Shows a two-button dialog for sharing every saved contact: the decline button shares vCard
     * files, the other writes one CSV row per contact and shares that file. Both buttons dismiss
     * the dialog before starting the export.
     */
    private void displayShareDialog(ScanResultModel scanResultModel) {
        String[] row = {scanResultModel.getName(),scanResultModel.getOrganisation(),scanResultModel.getEmail(),scanResultModel.getPhone(),scanResultModel.getNote()};

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.qrcode_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Email as");
        TextView content = (TextView) dialog.findViewById(R.id.textDialog);
        dialog.show();
        TextView declineButton = (TextView) dialog.findViewById(R.id.declineButton);
        TextView sameButton = (TextView) dialog.findViewById(R.id.sameButton);
        // decline button shares the contacts as vCard files
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
                createVCF(scanResultModels);
            }
        });
        sameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();

                // Rows are written in list order; passing false only for the first row makes each
                // export replace the previous file instead of adding to it.
                for(int i=0;i<scanResultModels.size();i++) {
                    String[] rowItems={scanResultModels.get(i).getName(),scanResultModels.get(i).getOrganisation(),scanResultModels.get(i).getEmail(),scanResultModels.get(i).getPhone(),scanResultModels.get(i).getNote()};
                    if(i==0)
                        createCSV(rowItems,false);
                    else
                        createCSV(rowItems,true);

                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/csv");
                // filePath was set by the createCSV calls above, so it names the file just
                // written.
                intent.putExtra(Intent.EXTRA_STREAM, new FileManager.FileSystemManager().getUri(getActivity(), new File(filePath)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                try {
                    startActivity(Intent.createChooser(intent, "Send email..."));
                } catch(Exception e) {
                    // If the chooser cannot be started, the CSV path is shown in a toast instead.
                    Toast.makeText(getActivity(), filePath, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * First step of the ticket chain: posts the stored email and password as JSON to get a token,
     * then passes the token to getWonedItems. A failed parse sets the failure flags; a transport
     * failure sets isQRLoaded, and both refresh the ticket layout.
     */
    private void apiCall(){
        StartConRestApi apiService = APIClient.getClient().create(StartConRestApi.class);
        JSONObject jsonObject =new JSONObject();
        try {
         String emailid=   LocalPreferences.getStringPreferences(getContext(),"emailid");
            String password=   LocalPreferences.getStringPreferences(getContext(),"password");
           jsonObject.put("email",emailid);
           jsonObject.put("password",password);
        }catch (Exception e){
            isQRLoadFailed=true;
            System.out.print(e.toString());
        }
        // The JSON is sent as the raw request body with an explicit UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        apiService.getToken(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // Retrofit delivers these callbacks on the Android main thread, so the views
                    // can be updated here; a null body, as for an error status, throws and falls
                    // into the failure branch.
                    String responseStr =  response.body().string();
                    ObjectMapper mapper = new ObjectMapper();
                    // This lets an empty JSON array in the response be read as a null object
                    // instead of failing the mapping.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode node = mapper.readTree(responseStr);
                    LoginModelData loginResponseModelList = mapper.readValue(node.toString(),LoginModelData.class);
                    getWonedItems(loginResponseModelList.getToken());
                }catch (Exception e1){
                    e1.printStackTrace();
                    isQRLoadFailed=true;
                    isQRLoaded=false;
                    showTicketLayout();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                isQRLoaded=true;
                System.out.print(t);
                showTicketLayout();

            }
        });
    }
    /**
     * Second step of the ticket chain: fetches the item list with the token and starts one image
     * request per item. Each item's name and description are set now and its image is added by the
     * matching getItemImages callback.
     */
    private void getWonedItems(final String token){
        StartConRestApi apiService = APIClient.getClient().create(StartConRestApi.class);
        apiService.getContacts(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    String responseStr =  response.body().string();
                    JSONArray jsonArray = new JSONArray(responseStr);
                    // Each element must have product_name, product_description and oi_hash; a
                    // missing key throws and marks the whole load as failed, though image requests
                    // already started keep running.
                    for(int i=0;i<jsonArray.length();i++) {
                        MainDataModel mainDataModel = new MainDataModel();
                        mainDataModel.setBoothName(jsonArray.getJSONObject(i).get("product_name").toString());
                        mainDataModel.setDescription(jsonArray.getJSONObject(i).get("product_description").toString());
                        // oi_hash keys both the image request and the name of the cached file.
                        getItemImages(token,jsonArray.getJSONObject(i).get("oi_hash").toString(),i,mainDataModel);
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                    isQRLoadFailed=true;
                    isQRLoaded=false;
                    showTicketLayout();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                isQRLoaded=true;
                System.out.print(t);
                showTicketLayout();
            }
        });

    }

    /**
     * Final step of the ticket chain: downloads one item's image, caches it as a PNG, attaches it
     * to the item and appends the item to imageList. Every response, success or not, ends by
     * refreshing the ticket layout, and any later success resets the failure flag.
     */
    private void getItemImages(String token, final String key, final int counter, final MainDataModel mainDataModel){
        StartConRestApi apiService = APIClient.getClient().create(StartConRestApi.class);
        apiService.getImage(token,key).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    storeImage(bitmap,key);
                    mainDataModel.setImage(bitmap);
                    // Items are appended in the order their image responses arrive, not in list
                    // order: if the responses for items 0, 1 and 2 come back as 2, 0, 1, the pager
                    // shows them in that order.
                    imageList.add(mainDataModel);
                    int j=counter;
                    isQRLoaded=true;
                    isQRLoadFailed=false;
                }catch (Exception e){
                    e.printStackTrace();
                    isQRLoadFailed=true;
                    isQRLoaded=false;
                }
                showTicketLayout();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                isQRLoaded=true;
                System.out.print(t);
                showTicketLayout();
            }
        });

    }


    /**
     * Saves the bitmap as <hash>.png in the app-private "profile" directory, replacing any earlier
     * file with the same hash; errors are only logged.
     */
    private void storeImage(Bitmap bitmap,String hash){
        ContextWrapper cw = new ContextWrapper(getActivity());
        // private app directory "profile"
        File directory = cw.getDir("profile", Context.MODE_PRIVATE);
        if(!directory.exists()){
            directory.mkdir();
        }

        File mypath=new File(directory,hash+".png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            Log.e("SAVE_IMAGE", e.getMessage(), e);
        }

    }

    /**
     * Rebuilds the page dots from the current image count: one image or none leaves the row empty,
     * two or more give one dot each with the first one selected.
     */
    private void setUiPageViewController() {
        if(imageList==null)
            return;
        dot_lay.removeAllViews();
        dotsCount = imageList.size();
        if(dotsCount>1) {
            dots = new ImageView[dotsCount];

            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(getActivity());
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.unselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                params.setMargins(4, 0, 4, 0);

                dot_lay.addView(dots[i], params);
            }
            if (dots.length>0)
                dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
        }
    }
    /**
     * Highlights the scan tab, shows the scanner container and hides the contacts and ticket
     * frames.
     */
    private void selectScanTab(){
        mScanTabTv.setBackgroundResource(R.drawable.qr_tab_background_selected);
        mContactsTabTv.setBackgroundResource(R.drawable.empty_tb_bg);
        mTicketsTabTv.setBackgroundResource(R.drawable.empty_tb_bg);

        mScanTabTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTicketsTabTv.setTextColor(getResources().getColor(R.color.white));
        mContactsTabTv.setTextColor(getResources().getColor(R.color.white));

        qrImageLay.setVisibility(View.GONE);
        contactFrame.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);

        tabPosition=1;


    }
    /**
     * Highlights the contacts tab, asks for any missing storage, contacts or camera permission,
     * and shows the saved contacts. A null list shows the no-contacts view, while an empty list
     * still shows the (empty) list view.
     */
    private void selectContactsTab(){
        mScanTabTv.setBackgroundResource(R.drawable.empty_tb_bg);
        mContactsTabTv.setBackgroundResource(R.drawable.qr_tab_background_selected);
        mTicketsTabTv.setBackgroundResource(R.drawable.empty_tb_bg);

        mScanTabTv.setTextColor(getResources().getColor(R.color.white));
        mTicketsTabTv.setTextColor(getResources().getColor(R.color.white));
        mContactsTabTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        checkAndRequestPermissions();


        qrImageLay.setVisibility(View.GONE);
        contactFrame.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.GONE);
        // A new adapter each time picks up the list that onResume may have replaced since the last
        // visit.
        contactListAdapter=new ContactListAdapter(getActivity(),scanResultModels);
        contact_list.setAdapter(contactListAdapter);
        contactListAdapter.notifyDataSetChanged();
        if(scanResultModels==null) {
            no_contacts.setVisibility(View.VISIBLE);
            contact_list.setVisibility(View.GONE);
        }
        else{
            no_contacts.setVisibility(View.GONE);
            contact_list.setVisibility(View.VISIBLE);
        }


        tabPosition=2;

    }
    /**
     * Selects the tickets tab and sets tabPosition to 3 before calling showTicketLayout, because
     * that method does nothing for any other tab; it then adjusts the views again from what has
     * loaded so far.
     */
    private void selectTicketsTab(){
        mScanTabTv.setBackgroundResource(R.drawable.empty_tb_bg);
        mContactsTabTv.setBackgroundResource(R.drawable.empty_tb_bg);
        mTicketsTabTv.setBackgroundResource(R.drawable.qr_tab_background_selected);

        mScanTabTv.setTextColor(getResources().getColor(R.color.white));
        mTicketsTabTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        mContactsTabTv.setTextColor(getResources().getColor(R.color.white));
        tabPosition=3;
        contentFrame.setVisibility(View.GONE);
        showTicketLayout();





        // Once any image is present the images are shown and the loader and empty views hidden,
        // whatever the flags say.
        if(imageList!=null && imageList.size()>0) {
            isQRLoading = false;
            qrNoTicketsLay.setVisibility(View.INVISIBLE);
            qrImageLay.setVisibility(View.VISIBLE);
            qrLoaderLay.setVisibility(View.INVISIBLE);
        }else{
            if (isQRLoadFailed || !isQRLoading) {
                qrNoTicketsLay.setVisibility(View.VISIBLE);
                qrLoaderLay.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Supplies page titles to the hidden tab strip; each page is an empty LinearLayout, so the
     * pager holds no content of its own.
     */
    private class TabPagerAdapter extends PagerAdapter {
        ArrayList<String> titles;

        public TabPagerAdapter(ArrayList<String> titles) {
            this.titles=titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are matched to their keys by identity, since instantiateItem returns the added
            // layout itself as the key.
            return view == (LinearLayout) o;

        }
        // add layout into parent
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            LinearLayout ll = new LinearLayout(QuaretroActivity.instance());

            container.addView(ll);
            return ll;
        }
        //destroy the view when user scroll to away from the layout
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An index outside the title list yields an empty title instead of throwing.
            String title="";
            try {
                title =  titles.get(position);
            }catch (Exception e){

            }
            return title;
        }
    }
}
