/*
 * Shows the current user's scanned contacts for the active event. It fetches them through a
 * Retrofit RestApi service and displays them in a RecyclerView with a count label, or shows an
 * empty-state layout when there are none. Swipe-to-refresh and doRefreshINFragment, which
 * DialogActivity can call after onCreate registers this fragment, both rerun loadMyScandata. The
 * export button asks the backend to email the scans, and separate helpers write scans into the
 * device contacts provider by updating a matched contact or inserting a new raw contact. A profile
 * dialog shows one person's details, adds their interests as labels and turns its button into a
 * chat launcher when a thread exists. An "eventtheme" color preference tints several views.
 */
package io.quaretro.csiro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arlib.floatingsearchview.util.Util;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.ScansList;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.adpater.MyScanAdapterOne;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.model.UserScanModel;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ListenFromActivity so DialogActivity can trigger a reload. Retrofit delivers the
 * network callbacks below on the Android main thread, which is why they change views directly.
 */
public class MyScanFragment extends Fragment implements ListenFromActivity {
    /**
     * Reassigned from TalteTraAPI before each request as well as in onCreateView.
     * loadChatChathread relies on showDialog1 having set it just before.
     */
    RestApi restApi;
    RecyclerView scan_recycler;
    /**
     * Source list for startExportingContacts and for the row that showDialog1 looks up by pos. It
     * is created empty in onCreateView, and doRefreshINFragment clears it before reloading.
     */
    List<UserScanModel> userScanModelList;
    View my_view;
    MyScanAdapterOne myScanAdapterOne;
    MontserratTextView export_btn, contact_size;
    RelativeLayout empty_rela;
    ImageView empty_qr;
    MontserratTextView no_scan_txt;
    SwipeRefreshLayout swipe_recyler;
    /**
     * Shared by each callExportApi run. Every response, exception and failure path dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Filled once from preferences in onCreateView and sent by callExportApi. Both stay "" if the
     * preference read throws.
     */
    String userid="",eventid="";

    /**
     * Cleared at the start of every loadMyScandata response, whatever its status. The adapter is
     * given a freshly parsed list, not this one.
     */
    ScansList scansList;

    /**
     * Inflates and binds the views, reads the stored ids and theme, wires refresh and export, and
     * starts the first load. The adapter is attached only when that response arrives, so the list
     * stays blank until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        my_view = inflater.inflate(R.layout.fragment_my_scan, container, false);
        export_btn = my_view.findViewById(R.id.export_btn);
        empty_rela = my_view.findViewById(R.id.empty_rela);
        empty_qr = my_view.findViewById(R.id.empty_qr);
        no_scan_txt = my_view.findViewById(R.id.no_scan_txt);
        contact_size = my_view.findViewById(R.id.contact_size);
        swipe_recyler = my_view.findViewById(R.id.swipe_recyler);

        scan_recycler = my_view.findViewById(R.id.scan_recycler);
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip relayout of its parent.
        scan_recycler.setHasFixedSize(true);
        scan_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        userScanModelList = new ArrayList<>();
        // Cancelable, so the user can back out before the export answers. The later dismiss calls
        // then have no visible effect.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait while exporting..");
        progressDialog.setCancelable(true);

        scansList = new ScansList();

        // If either read throws, the fields keep "" and the export still sends those empty values.
        try {
            userid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERID);
            eventid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The theme is a color string for Color.parseColor, such as "#RRGGBB" or "#AARRGGBB". An
        // empty preference leaves the layout's default colors.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
            String eventTheme =  PrefUtil.getString(getActivity(), "eventtheme");
            // SRC_IN keeps the drawable's shape and alpha but replaces its color with the theme
            // color.
            export_btn.getBackground().setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
            empty_qr.setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
        }

        // Each pull reruns the whole load. The spinner is stopped inside loadMyScandata's
        // callbacks, not here.
        swipe_recyler.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyScandata();

            }
        });

        // The first load runs during view creation, so the views it updates already exist.
        loadMyScandata();

        export_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first. When offline, only a toast is shown and no
                // request is queued.
                if (Utils.isConnected()){
                    callExportApi();
                }else {
                    Toast.makeText(getActivity(),getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }

            }
        });

        return my_view;
    }

    /**
     * Shows the progress dialog, then queues exportScans with the stored user and event ids. Only
     * status 200 shows the emailed confirmation. Any other status, an exception or a network
     * failure just dismisses the dialog without a message.
     */
    private void callExportApi() {
        progressDialog.show();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.exportScans(userid, eventid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    int statusCode = response.code();

                    if (statusCode==200){
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Contacts have been emailed to you", Toast.LENGTH_SHORT).show();

                    }else{
                        progressDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Registering in onCreate hands DialogActivity a reference to this fragment. Its refresh path
     * then reaches loadMyScandata through doRefreshINFragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogActivity.setActivityListener(this);
    }

    /**
     * For each scan, looks up a device contact by email. If one exists, it edits the raw contact
     * whose display name equals the scan's name. Otherwise it creates a raw contact and inserts
     * name, phone, email and note rows. The try wraps the whole loop, so the first exception, such
     * as a null phone or note, skips every remaining entry. It makes synchronous provider calls
     * and is run from getAsyncExportContacts.doInBackground.
     */
    private void startExportingContacts() {

        try {

            if (userScanModelList.size() > 0) {

                for (int i = 0; i < userScanModelList.size(); i++) {

                    // Returns null for an empty email or when no row matches. The test below
                    // treats null, "" and the literal text "null" all as not found.
                    String id = contactIdByEmail(getActivity(), userScanModelList.get(i).getEmail());
                    getRawContactIdByName(userScanModelList.get(i).getUser_name(), "");

                    if (id != null && !id.equalsIgnoreCase("null") && !id.equalsIgnoreCase("")) {

                        // update the contact
                        ContentResolver cr = getActivity().getContentResolver();

                        // This path is keyed by display name, not by the email match. With no raw
                        // contact named exactly that, rawrowid is -1, so this entry is neither
                        // updated nor inserted.
                        long rawrowid = getRawContactIdByName(userScanModelList.get(i).getUser_name(), "");

                        if (rawrowid > -1) {

                            // getPhone() must be non-null here, because isEmpty() on null throws
                            // and ends the export.
                            if (!userScanModelList.get(i).getPhone().isEmpty()){
                                // This changes only an existing mobile-typed phone row. A contact
                                // without one gets no phone added.
                                updatePhoneNumber(cr, rawrowid, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, userScanModelList.get(i).getPhone());
                            }



                            updateName(cr, rawrowid, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, userScanModelList.get(i).getUser_name());


                            // Notes stored as the literal "null" or as "" are treated as absent
                            // and skipped.
                            if (!userScanModelList.get(i).getNote().equalsIgnoreCase("null") && !userScanModelList.get(i).getNote().equalsIgnoreCase("")) {
                                updateNotes(cr, rawrowid, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, userScanModelList.get(i).getNote());

                            }

                        }

                    } else {

                        Uri uri = ContactsContract.Data.CONTENT_URI;
                        // The empty raw contact must exist first, because every data row inserted
                        // below needs its id as RAW_CONTACT_ID.
                        long rawContactId1 = getRawContactId();

                        // The name row is inserted even when the name is empty. The email is
                        // passed but not stored by this helper.
                        insertContactDisplayName1(uri, rawContactId1, userScanModelList.get(i).getUser_name(), userScanModelList.get(i).getEmail());

                        if (!userScanModelList.get(i).getPhone().isEmpty()) {
                            insertContactDisplayPhone1(uri, rawContactId1, userScanModelList.get(i).getUser_name(), userScanModelList.get(i).getEmail(), userScanModelList.get(i).getPhone());
                        }

                        // Unlike the name row, the email row is added only for a non-empty
                        // address, so getEmail() must be non-null.
                        if (!userScanModelList.get(i).getEmail().isEmpty()) {
                            insertContactDisplayEmail1(uri, rawContactId1, userScanModelList.get(i).getUser_name(), userScanModelList.get(i).getEmail());

                        }
                        System.out.println("MyScanFragment.startExportingContacts" + userScanModelList.get(i).getNote());
                        if (!userScanModelList.get(i).getNote().equalsIgnoreCase("null") && !userScanModelList.get(i).getNote().equalsIgnoreCase("")) {
                            System.out.println("MyScanFragment.startExportingContacts ,,,,have");
                            // The two empty strings fill parameters that insertContactDisplayNotes
                            // does not read.
                            insertContactDisplayNotes(uri, rawContactId1, "", "", userScanModelList.get(i).getNote());
                        } else {
                            System.out.println("MyScanFragment.startExportingContacts ,,,,have not...");
                        }


                    }


                }


            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Queries RawContacts for a display_name equal to name and returns the first row's _id, or -1
     * when nothing matches. With several matches, the first in provider order wins. The id
     * parameter is not read.
     */
    private long getRawContactIdByName(String name, String id) {
        ContentResolver cr = getActivity().getContentResolver();
        long existingRawContactId = -1;
        String[] projection = new String[] { "_id" };
        String selection = "display_name = ?";
        // String.valueOf on a null String reference returns "null", so a null name searches for a
        // contact literally named "null".
        String[] selectionArgs = new String[] { String.valueOf(name) };

        Cursor rawContactCur = cr.query(ContactsContract.RawContacts.CONTENT_URI,
                projection,
                selection,
                selectionArgs, null);

        if (rawContactCur != null && rawContactCur.getCount() > 0) {
            rawContactCur.moveToFirst();
            existingRawContactId = rawContactCur.getLong(rawContactCur.getColumnIndex("_id"));
        }
        return existingRawContactId;
    }

    /**
     * The value is matched through the Email filter URI, so callers
     * pass an email address. Returns null for a null or empty argument or when nothing matches.
     */
    public static final String contactIdByEmail(Context context, String email) {
        String contactId = null;

        // define the columns I want the query to return
        final String[] projection = new String[] {
                "_id"
        };

        if (email != null && email.length()>0) {
            // Uri.encode percent-encodes the address, so characters such as '@' or '+' stay inside
            // one path segment of the filter URI.
            Uri contactUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI, Uri.encode(email));


            // query time
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(contactUri, projection, null, null, null);

            if (cursor != null) {
                // The loop keeps overwriting, so with several matches the last row's _id is
                // returned. For example, rows 12 then 40 return "40".
                while (cursor.moveToNext()) {
                    contactId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                }
                cursor.close();
            }
        }
        return contactId;

    }



    /**
     * Inserts a StructuredName data row for the given raw contact, with displayName stored as
     * GIVEN_NAME. The provider derives the display name from it.
     */
    private void insertContactDisplayName(Uri addressBookUri, long rawContactId, String displayName) {
        ContentValues contentValues  = new ContentValues();
        contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        contentValues.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, displayName);
        contentValues.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, displayName);
        getActivity().getContentResolver().insert(addressBookUri, contentValues);
    }

    /**
     * Same insert as insertContactDisplayName. The id argument, which the export passes as the
     * email, is not stored.
     */
    private void insertContactDisplayName1(Uri addressBookUri, long rawContactId, String displayName, String id) {
        ContentValues contentValues  = new ContentValues();
        contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        contentValues.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, displayName);

        getActivity().getContentResolver().insert(addressBookUri, contentValues);
    }

    /**
     * The address written is the id argument, not displayName, which goes unused. The export
     * passes the scan's email as id.
     */
    private void insertContactDisplayEmail1(Uri addressBookUri, long rawContactId, String displayName, String id) {
        ContentValues contentValues  = new ContentValues();
        contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        contentValues.put(ContactsContract.CommonDataKinds.Email.DATA, id);

        getActivity().getContentResolver().insert(addressBookUri, contentValues);
    }

    /**
     * DATA2 is the Phone.TYPE column, so this row is tagged mobile. Only phone is stored, and
     * displayName and id are ignored.
     */
    private void insertContactDisplayPhone1(Uri addressBookUri, long rawContactId, String displayName, String id, String phone) {
        ContentValues contentValues  = new ContentValues();
        contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        contentValues.put(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

        getActivity().getContentResolver().insert(addressBookUri, contentValues);
    }

    /**
     * Only notes is written, as a Note data row. The other three string parameters are ignored.
     */
    private void insertContactDisplayNotes(Uri addressBookUri, long rawContactId, String displayName, String id, String notes) {
        ContentValues contentValues  = new ContentValues();
        contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
        contentValues.put(ContactsContract.CommonDataKinds.Note.NOTE, notes);

        getActivity().getContentResolver().insert(addressBookUri, contentValues);
    }

    /**
     * Maps "home", "mobile" or "work", ignoring case, to the provider's phone type. Any other
     * value, including null, falls back to TYPE_HOME. For example, "Work" gives TYPE_WORK and
     * "fax" gives TYPE_HOME.
     */
    private void insertContactPhoneNumber(Uri addressBookUri, long rawContactId, String phoneNumber, String phoneTypeStr) {
        ContentValues contentValues  = new ContentValues();
        contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);

        int phoneContactType = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        if("home".equalsIgnoreCase(phoneTypeStr))
        {
            phoneContactType = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        }else if("mobile".equalsIgnoreCase(phoneTypeStr))
        {
            phoneContactType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        }else if("work".equalsIgnoreCase(phoneTypeStr))
        {
            phoneContactType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
        }

        contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, phoneContactType);
        getActivity().getContentResolver().insert(addressBookUri, contentValues);
    }

    /**
     * Inserting empty ContentValues creates a raw contact with no account columns.
     * ContentUris.parseId then reads the new row id from the last segment of the returned URI.
     */
    private long getRawContactId()
    {
        ContentValues contentValues = new ContentValues();
        Uri rawContactUri = getActivity().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, contentValues);
        return ContentUris.parseId(rawContactUri);
    }

    /**
     * Uses the legacy Contacts.People provider, not ContactsContract. It inserts a person with
     * name and number, appends the phones directory to the returned person URI, and inserts a
     * mobile number there before toasting. The id parameter is not read.
     */
    private void addContact(String name, String number, String id) {

        ContentValues values = new ContentValues();
        values.put(Contacts.People.NUMBER, number);
        values.put(Contacts.People.TYPE,
                Contacts.People.TYPE_CUSTOM);
        values.put(Contacts.People.LABEL, name);
        values.put(Contacts.People.NAME, name);
        Uri uri = getActivity().getContentResolver().insert(
                Contacts.People.CONTENT_URI, values);
        Uri numberUri = Uri.withAppendedPath(uri,
                Contacts.People.Phones.CONTENT_DIRECTORY);
        values.clear();
        values.put(Contacts.People.Phones.TYPE,
                Contacts.People.TYPE_MOBILE);
        values.put(Contacts.People.NUMBER, number);
        getActivity().getContentResolver().insert(numberUri, values);
        Toast.makeText(getActivity(), "Added in your contacts", Toast.LENGTH_SHORT).show();

    }

    /**
     * Queries the raw contact's entity directory and returns true when at least one row comes
     * back. An exception during the query or cursor access is printed and yields false.
     */
    public boolean contactExists(long rawId) {

        Uri rawContactUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawId);
        Uri entityUri = Uri.withAppendedPath(rawContactUri,
                ContactsContract.RawContacts.Entity.CONTENT_DIRECTORY);
        Cursor c = null;
        try {
            c = getActivity().getContentResolver().query(entityUri,
                    new String[] { ContactsContract.RawContacts.SOURCE_ID, ContactsContract.RawContacts.Entity.DATA_ID,
                            ContactsContract.RawContacts.Entity.MIMETYPE, ContactsContract.RawContacts.Entity.DATA1 },
                    null, null, null);

            try {
                if (c.moveToFirst()) {
                    return true;
                }

            } finally {

                if (c != null) {
                    c.close();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only WRITE_CONTACTS is checked, although requestPermission asks for both contact
     * permissions.
     */
    private boolean permissionAlreadyGranted() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /**
     * Asks for write and read contact access under CONTACTS_CODE. The system answer arrives
     * asynchronously through the permission-result callback.
     */
    private void requestPermission() {

        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_CONTACTS);
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS}, CONTACTS_CODE);
    }

    /**
     * Request code sent by requestPermission and matched in onRequestPermissionsResult.
     */
    private int CONTACTS_CODE = 1;

    /**
     * Only grantResults[0], the WRITE_CONTACTS answer, is checked, and an empty array from a
     * cancelled request counts as denied. A denial shows a toast. When the system will no longer
     * show a rationale, as after "don't ask again", it offers the settings dialog instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == CONTACTS_CODE) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Permission is denied!", Toast.LENGTH_SHORT).show();
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {
                    openSettingsDialog();
                }
            }
        }
    }

    /**
     * The positive button opens this app's details page in system settings through a "package:"
     * URI built from the package name. Cancel only closes the dialog.
     */
    private void openSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Required Permissions");
        builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
        builder.setPositiveButton("Take Me To SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 101);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }



    /**
     * These locals shadow the fields. The event id comes from the "eventid" preference, and the
     * user id comes from QuaretroApplication rather than the KEYUSERID preference used for export.
     */
    private void loadMyScandata() {

        String userid = "";
        String eventid = "";

        // A throw here leaves both ids "", and the request is still sent with those values.
        try {
            eventid = PrefUtil.getString(getActivity(), "eventid");
            userid = QuaretroApplication.APP_USER_ID;
        }catch (Exception e){
            e.printStackTrace();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // "myscans" selects this user's scans for the event from the same endpoint used for
        // suggestions.
        Call<ResponseBody> call = restApi.getNetworkUserForSuggestion(eventid,"myscans",userid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    int statusCode = response.code();

                    // The clear runs before the status check, so even a non-200 answer empties it.
                    scansList.clear();
                    if (statusCode==200){

                        // The refresh spinner is stopped here only on a 200 response. After another
                        // status code it keeps spinning until the next successful load.
                        if (swipe_recyler.isRefreshing()){
                            swipe_recyler.setRefreshing(false);
                        }

                        // The body is read once as a string. An OkHttp response body cannot be
                        // read again afterwards.
                        String respStr = response.body().string();
                        System.out.println("my scna list"+respStr);


                        ObjectMapper objectMapper = new ObjectMapper();
                        // Lets Jackson read an empty JSON array as null where an object is
                        // expected. That is one reason scanList can be null in the check below.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonNode = objectMapper.readTree(respStr);

                            // A missing "users" key makes get() return null and toString() throw.
                            // The catch below then leaves the previous adapter and views
                            // unchanged.
                            ScansList scanList = objectMapper.readValue(jsonNode.get("users").toString(), ScansList.class);

                        // A new adapter is built for each successful load instead of updating the
                        // existing one.
                        myScanAdapterOne = new MyScanAdapterOne(scanList, getActivity());
                        scan_recycler.setAdapter(myScanAdapterOne);

                        // Picks the singular or plural label. For example, 1 gives "1 contact
                        // found" and 3 gives "3 contacts found".
                        if (scanList!=null && scanList.size() >0){
                            if (scanList.size()==1){
                                contact_size.setText(scanList.size()+" contact found");
                            }else {
                                contact_size.setText(scanList.size()+" contacts found");

                            }
                            empty_rela.setVisibility(View.GONE);
                            contact_size.setVisibility(View.VISIBLE);
                            scan_recycler.setVisibility(View.VISIBLE);
                            export_btn.setVisibility(View.VISIBLE);
                        }else {
                            // A null or empty list hides the list, count and export button and
                            // shows the empty-state layout.
                            empty_rela.setVisibility(View.VISIBLE);
                            scan_recycler.setVisibility(View.GONE);
                            export_btn.setVisibility(View.GONE);
                            contact_size.setVisibility(View.GONE);
                        }




                    }

                }catch (Exception e){
                    // Parse and view errors are only printed, so the screen keeps whatever it
                    // showed before.
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike the success path, a failure always stops the spinner. The toast is shown
                // only while the fragment is still attached to an activity.
                swipe_recyler.setRefreshing(false);
                if (getActivity()!=null) {
                    Toast.makeText(getActivity(),getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            }

        });

    }


    /**
     * Builds a bottom-anchored profile dialog. linkedin1, twitter1 and facebook are shown, while
     * linkedin and twitter are not read. Each contact field appears only when it is non-null, is
     * neither "" nor "null", and its visibility flag is not "false". A flag must be non-null
     * whenever its field passes those tests. pos must be a valid index into userScanModelList.
     * Interests and chat state fill in asynchronously after the dialog is shown.
     */
    private void showDialog1(String name, String bio, String profile_image, String phone, String email, String linkedin, String twitter, String appUserId,
                             String linkedin1, String twitter1, String facebook, int pos, String emailVisible, String phoneVisible, String socialVisible, String institution, String jobTitle) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);
        TextView name1 = dialog.findViewById(R.id.name);
        TextView bio_details = dialog.findViewById(R.id.bio_details);
        TextView profile_txt = dialog.findViewById(R.id.prof_initials);
        View view_d = dialog.findViewById(R.id.view_d);
        RelativeLayout rl_prof = dialog.findViewById(R.id.rl_prof);
        TextView profile_email_id = dialog.findViewById(R.id.profile_email_id);
        TextView profile_phone_number = dialog.findViewById(R.id.profile_phone_number);
        TextView invite = dialog.findViewById(R.id.invite);
        ImageView profile_icon = dialog.findViewById(R.id.profile_icon);
        ImageView close = dialog.findViewById(R.id.close);
        LinearLayout profile_contact_num_layout = dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout = dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_facebook_layout = dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout profile_twitter_layout = dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_linkedin_layout = dialog.findViewById(R.id.profile_linkedin_layout);
        MontserratTextView profile_twitter_link = dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView profile_linkedin_link = dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView profile_facebook_link = dialog.findViewById(R.id.profile_facebook_link);
        MontserratTextView inst_txt = dialog.findViewById(R.id.inst_details);
        MontserratTextView job_txt = dialog.findViewById(R.id.job_details);
        LinearLayout inst_lin = dialog.findViewById(R.id.inst_lin);
        LinearLayout job_lin = dialog.findViewById(R.id.job_lin);
        LinearLayout bio_lin = dialog.findViewById(R.id.bio_lin);


        // The invite button starts blank with no click action. loadChatChathread makes it "CHAT"
        // only when a thread is found.
        invite.setText("");
        FlowLayout mContainerView = dialog.findViewById(R.id.flexbox);
        // With a theme set, the divider takes the theme color and the invite button is reset to
        // white.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
            String eventTheme =  PrefUtil.getString(getActivity(), "eventtheme");
            view_d.getBackground().setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
            invite.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }



        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!TextUtils.isEmpty(institution)){
            inst_lin.setVisibility(View.VISIBLE);
            inst_txt.setText(institution);
        }else {
            inst_lin.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(jobTitle)){
            job_lin.setVisibility(View.VISIBLE);
            job_txt.setText(jobTitle);
        }else {
            job_lin.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bio)){
            bio_lin.setVisibility(View.VISIBLE);
            bio_details.setText(bio);
        }else {
            bio_lin.setVisibility(View.GONE);
        }

        name1.setText(name);


        if (email!=null) {
            if (!email.isEmpty() && !email.equalsIgnoreCase("null") && !email.equalsIgnoreCase("") && !emailVisible.equalsIgnoreCase("false")) {
                profile_email_layout.setVisibility(View.VISIBLE);
                profile_email_id.setText(email);
            } else {
                profile_email_layout.setVisibility(View.GONE);
            }
        }else {
            profile_email_layout.setVisibility(View.GONE);

        }


        if (linkedin1!=null) {

            // One socialVisible flag controls the LinkedIn, Twitter and Facebook rows together.
            if (!linkedin1.isEmpty() && !linkedin1.equalsIgnoreCase("null") && !linkedin1.equalsIgnoreCase("") && !socialVisible.equalsIgnoreCase("false")) {
                profile_linkedin_layout.setVisibility(View.VISIBLE);
                profile_linkedin_link.setText(linkedin1);
            } else {
                profile_linkedin_layout.setVisibility(View.GONE);
            }

        }else {
            profile_linkedin_layout.setVisibility(View.GONE);

        }

        if (twitter1!=null) {
            if (!twitter1.isEmpty() && !twitter1.equalsIgnoreCase("null") && !twitter1.equalsIgnoreCase("") && !socialVisible.equalsIgnoreCase("false")) {
                profile_twitter_layout.setVisibility(View.VISIBLE);
                profile_twitter_link.setText(twitter1);
            } else {
                profile_twitter_layout.setVisibility(View.GONE);
            }
        }else {
            profile_twitter_layout.setVisibility(View.GONE);
        }

        if (facebook!=null) {
            if (!facebook.isEmpty() && !facebook.equalsIgnoreCase("null") && !facebook.equalsIgnoreCase("") && !socialVisible.equalsIgnoreCase("false")) {
                profile_facebook_layout.setVisibility(View.VISIBLE);
                profile_facebook_link.setText(facebook);
            } else {
                profile_facebook_layout.setVisibility(View.GONE);
            }
        }else {
            profile_facebook_layout.setVisibility(View.GONE);
        }

        if (phone!=null) {
            if (!phone.isEmpty() && !phone.equalsIgnoreCase("null") && !phone.equalsIgnoreCase("") && !phoneVisible.equalsIgnoreCase("false")) {
                profile_contact_num_layout.setVisibility(View.VISIBLE);
                profile_phone_number.setText(phone);
            } else {
                profile_contact_num_layout.setVisibility(View.GONE);
            }
        }else {
            profile_contact_num_layout.setVisibility(View.GONE);
        }



        // A non-empty image name is appended to the backend files path and loaded by Picasso into
        // profile_icon, with a placeholder drawable meanwhile. Otherwise the initials of name are
        // shown in rl_prof.
        if (profile_image != null && !profile_image.equals("")) {
            String profile_path = "https://api.app-backend.example/api/v2/files/" + profile_image + "?api_key=YOUR_API_KEY";
            Picasso.with(getActivity())
                    .load(profile_path)
                    .placeholder(R.drawable.placeholder)
                    .into(profile_icon);
        } else {

            profile_txt.setText(new Utils().getInitialsFromFullname(name));
            rl_prof.setVisibility(View.VISIBLE);

        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The filter is built by string concatenation, so appUserId is inserted into it unquoted.
        final String filter = "(appuserid=" + appUserId + ")";
        // On 200, the first element of "resource" is read as a ResourceItem. Its nested
        // "interests_by_userinterests" array becomes one label per interest in the flow layout.
        restApi.getOnlyUserInterest(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> serverResponse) {
                try {
                    int statusCode = serverResponse.code();
                    if (statusCode == 200) {

                        ResourceItem resourceItem = new ResourceItem();
                        String getServerResponse = serverResponse.body().string();

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode jsonNode = objectMapper.readTree(getServerResponse);

                        System.out.println(jsonNode.toString());

                        // If "resource" is missing, or is an empty array so that get(0) returns
                        // null, the next call throws. The catch only prints it and adds no labels.
                        JsonNode jj = jsonNode.get("resource").get(0);


                        resourceItem = objectMapper.readValue(jj.toString(), ResourceItem.class);


                        if (jj.has("interests_by_userinterests")) {
                            resourceItem.setInterests(objectMapper.readValue(jj.get("interests_by_userinterests").toString(), Interests.class));
                            // Labels are appended in list order. The flow layout wraps them onto
                            // as many lines as needed.
                            for (int l = 0; l < resourceItem.getInterests().size(); l++) {
                                addInterest(mContainerView, resourceItem.getInterests().get(l).getInterest(), true, l);
                            }
                        }


                    }


                } catch (Exception e) {
                    System.out.print(e);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.print(t);
            }
        });

        // The chat lookup uses the ids of the row at pos in userScanModelList, not the appUserId
        // argument.
        loadChatChathread(userScanModelList.get(pos).getAppuserid(),userScanModelList.get(pos).getEventid(),invite);

       mContainerView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

           }
       });

        // A transparent window background lets the layout's own drawables show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // With both cancel paths off, the close icon is the only way to dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        try {
            // The window attributes are applied after show(). Window.setAttributes updates a
            // window that is already showing.
            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slide-in animation style for the bottom-anchored dialog, applied together with the
        // layout params below.
        lp.windowAnimations = R.style.DialogAnimationFromBottom1;
        window.setAttributes(lp);
    }

    /**
     * Sorted by "updateon DESC", so element 0 is the most recently updated thread between the two
     * users. When one exists, the invite button becomes a themed "CHAT" button that opens
     * ChatActivity with the thread id, update time, block status and the thread's sender id. An
     * empty result, error or failure leaves the button blank and inactive.
     */
    private void loadChatChathread(String appuserid, String eventid, TextView invite) {
        // The SQL-like filter relies on the backend's precedence of "and" over "or"; the outer
        // parentheses make the eventid condition apply to both sender/receiver pairs.
        String filter = "(eventid=" + eventid + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + appuserid + ") or (senderid=" + appuserid + ") and (receiverid=" +
                QuaretroApplication.APP_USER_ID + "))";
        Log.v("ppp", "filter: " + filter);
        restApi.getChatthread(filter, "updateon DESC")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                // A missing "resource", "chatthreadid" or similar key makes
                                // org.json throw JSONException. The catch leaves the button
                                // unchanged.
                                String responseStr = response.body().string();
                                System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseStr);

                                JSONObject jsonObject = new JSONObject(responseStr);

                                JSONArray jsonArray = jsonObject.getJSONArray("resource");
                                if (jsonArray.length() != 0) {

                                    // These values are effectively final locals, so the click
                                    // listener below can capture them.
                                    String chatid = jsonArray.getJSONObject(0).getString("chatthreadid");
                                    String senderid = jsonArray.getJSONObject(0).getString("senderid");
                                    jsonArray.getJSONObject(0).getString("receiverid");
                                    String blockid = jsonArray.getJSONObject(0).getString("blockstatus");
                                    String updateon = jsonArray.getJSONObject(0).getString("updateon");

                                    if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
                                        String eventTheme =  PrefUtil.getString(getActivity(), "eventtheme");
                                        invite.setBackgroundColor(Color.parseColor(eventTheme));

                                    }
                                    invite.setText("CHAT");
                                    invite.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                                            intent.putExtra("threadid", chatid);
                                            intent.putExtra("update_on", updateon);
                                            // The block status is normalized for ChatActivity. Any
                                            // value other than "yes", ignoring case, including
                                            // "no" or "", is sent as "no".
                                            if (blockid.equalsIgnoreCase("yes")) {
                                                intent.putExtra("block_stat", "yes");
                                            } else {
                                                intent.putExtra("block_stat", "no");
                                            }
                                            intent.putExtra("threadsenderid", senderid);
                                            startActivity(intent);
                                        }
                                    });

                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * Builds a themed label and appends it to the flow layout. The spacing of 10 is set again on
     * each call with the same value. shouldAddButton and pos are not read.
     */
    private void addInterest(FlowLayout mContainerView, String interest, boolean shouldAddButton, int pos) {
        TextView label = buildLabel(interest);
        mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        mContainerView.addView(label);
        mContainerView.setChildSpacing(10);

    }

    /**
     * The label uses the theme color when set, 16sp text, the label_bg background, and padding of
     * 10dp horizontally and 5dp vertically. Util.dpToPx converts those to pixels, so at density
     * 2.0, 10dp becomes 20px.
     */
    private TextView buildLabel(String interest) {
        TextView label = new TextView(getActivity());

        label.setText(interest);
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
            String eventTheme =  PrefUtil.getString(getActivity(), "eventtheme");
            label.setTextColor(Color.parseColor(eventTheme));
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setBackgroundResource(R.drawable.label_bg);
        label.setPadding(
                Util.dpToPx(10),
                Util.dpToPx(5),
                Util.dpToPx(10),
                Util.dpToPx(5)
        );

        return label;
    }




    /**
     * DialogActivity calls this through the registered listener. It clears the export list, then
     * repeats the network load.
     */
    @Override
    public void doRefreshINFragment() {

        userScanModelList.clear();
        loadMyScandata();
    }


    /**
     * Toasts the row id, then batches up to three updates on Data rows matched by CONTACT_ID equal
     * to rowId and by MIME type. An empty string skips that field, and a null argument throws. It
     * returns true once applyBatch completes, even if no rows matched or the list was empty, and
     * false on any exception.
     */
    public boolean updateContact(String name, String phone, String email, String rowId) {
        Toast.makeText(getActivity(), "update row id..."+rowId, Toast.LENGTH_SHORT).show();

        try {
        ContentResolver cr = getActivity().getContentResolver();

            final String[] EmailArgs = {rowId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE};
        String[] phoneArgs = {rowId,ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE} ;
        String[] nameArgs = {rowId,ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE} ;


        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            if (!email.equals("")) {
                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                                EmailArgs)
                        .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                        .build());

            }

            // The name goes into StructuredName.DISPLAY_NAME on the contact's name rows.
            if (!name.equals("")) {
                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", nameArgs)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                        .build());
            }

            if (!phone.equals("")) {
                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", phoneArgs)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                        .build());
            }

        // applyBatch runs every queued operation in one provider call under the contacts
        // authority.
        cr.applyBatch(ContactsContract.AUTHORITY, operations);

        return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Returns 1 when a raw contact named name exists and the mobile-number update was issued,
     * otherwise 0. The updated-row count is not checked, so 1 does not guarantee a change.
     * phoneNumber is also passed as the lookup's unused id argument.
     */
    private int updateContactPhoneByName(String name,String phoneNumber)
    {
        int ret = 0;
        ContentResolver contentResolver = getActivity().getContentResolver();
        long rawContactId = getRawContactIdByName(name, phoneNumber);

        if(rawContactId > -1)
        {
            updatePhoneNumber(contentResolver, rawContactId, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, phoneNumber);
            ret=1;
        }
        return ret;
    }

    /**
     * Builds a raw SQL selection. For rawContactId 57 and TYPE_MOBILE (2), it reads
     * "raw_contact_id=57 and mimetype = 'vnd.android.cursor.item/phone_v2' and data2 = 2". Only
     * existing phone rows of that type change, and nothing is inserted.
     */
    private void updatePhoneNumber(ContentResolver contentResolver, long rawContactId, int phoneType, String newPhone)
    {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, newPhone);
        StringBuffer where = new StringBuffer();
        where.append(ContactsContract.Data.RAW_CONTACT_ID).append("=").append(rawContactId);
        where.append(" and ");
        where.append(ContactsContract.Data.MIMETYPE).append(" = '").append(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE).append("'");
        where.append(" and ").append(ContactsContract.Data.DATA2).append(" = ").append(phoneType);
        contentResolver.update(ContactsContract.Data.CONTENT_URI, values, where.toString(), null);
    }

    /**
     * newName holds the name written to GIVEN_NAME, and phoneType is
     * not used.
     */
    private void updateName(ContentResolver contentResolver, long rawContactId, int phoneType, String newName)
    {
        ContentValues values = new ContentValues();

        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, newName);

        StringBuffer where = new StringBuffer();
        where.append(ContactsContract.Data.RAW_CONTACT_ID).append("=").append(rawContactId);
        where.append(" and ");
        where.append(ContactsContract.Data.MIMETYPE).append(" = '").append(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).append("'");

        // Updates every StructuredName row of the raw contact, usually one. If there is none, no
        // row is created.
        contentResolver.update(ContactsContract.Data.CONTENT_URI, values, where.toString(), null);
    }

    /**
     * newNote holds the note text, and phoneType is not used. This only changes an existing Note
     * row. If the contact has none, nothing is added.
     */
    private void updateNotes(ContentResolver contentResolver, long rawContactId, int phoneType, String newNote)
    {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Note.NOTE, newNote);
        StringBuffer where = new StringBuffer();
        where.append(ContactsContract.Data.RAW_CONTACT_ID).append("=").append(rawContactId);
        where.append(" and ");
        where.append(ContactsContract.Data.MIMETYPE).append(" = '").append(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE).append("'");
        // The selection has no type filter, so every note row of the raw contact receives the same
        // text.
        contentResolver.update(ContactsContract.Data.CONTENT_URI, values, where.toString(), null);
    }


    /**
     * Inner AsyncTask that runs the contact export off the main thread. onPreExecute shows its own
     * dialog on the UI thread, doInBackground runs the provider work, and onPostExecute dismisses
     * the dialog and toasts. The success toast appears even when startExportingContacts caught an
     * exception and stopped partway.
     */
    class getAsyncExportContacts extends AsyncTask<Void, Void, Void> {

        private Activity activity;
        private Context context;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please wait while exporting contacts...");dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The provider inserts and updates are blocking calls, which is why they run here and
            // not in a UI callback.
            startExportingContacts();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is the one created in onPreExecute, which runs before doInBackground, so
            // it is set by this point.
            dialog.dismiss();
            Toast.makeText(getActivity(), "Exported successfully", Toast.LENGTH_SHORT).show();
        }

    }





}
