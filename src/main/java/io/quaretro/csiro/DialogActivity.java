/*
 * Shows the signed-in user's own QR code and a camera scanner for reading other users' codes,
 * turning a scan into a saved contact. onCreate loads session values from preferences and calls
 * getUserQr, which renders the server's QR payload. The stored KEYSHOWQR flag picks between the
 * code panel and a consent panel, and updateShowQr and updateShowQrForUser change that flag on the
 * server and locally. A decoded scan goes handleResult → validateQrCode → showDialog2, whose
 * button posts the contact. A second chain, check → inserDataInUserScansTable →
 * checkChatThreadExistOrNot → insertChatThread or callFriendRequestApi1 →
 * fetchUserProfileToShowDialog → showDialog1, records a scan and an accepted chat thread, then
 * offers a note.
 */
package io.quaretro.csiro;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.arlib.floatingsearchview.util.Util;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.PatchNote;
import com.taltetra.quaretro.model.PatchShowQr;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.UserScannedModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.CAMERA;

/**
 * Implements ZXingScannerView.ResultHandler so the scanner view calls handleResult with each
 * decoded barcode. The activity is registered as that handler in onResume, and again whenever the
 * scanner is restarted after a rejected code.
 */
public class DialogActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler{
    /**
     * Screen-wide string state, all starting as empty strings rather than null, so concatenation
     * in request filters and logs works before anything is loaded. onCreate fills user_name,
     * event_name, eventid and user_id from preferences; note keeps the last text submitted from
     * the showDialog2 note field.
     */
    String event_name= "",user_name="",user_id="",event_code="",eventid="",evenid_decode="",userid_decode="",note="";
    /**
     * Retrofit service for all requests. Several methods reassign it from the singleton before
     * use. inserDataInUserScansTable, checkChatThreadExistOrNot, fetchUserProfileToShowDialog and
     * insertChatThread use it as it stands, so they depend on onCreate having set it first.
     */
    RestApi restApi;
    RelativeLayout main_rela;
    private static int camId;
    /**
     * Request code sent with the camera permission request; onRequestPermissionsResult acts only
     * when this same code comes back.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Single scanner view created in onCreate and reused for the life of the activity. It is
     * attached to qr_view_rela only while the scan panel is shown. A view can have only one
     * parent, so each addView must follow a matching removeView.
     */
    private ZXingScannerView mScannerView;
    RelativeLayout my_qr_relative;
    /**
     * Own-code area states: _my_qr_rela holds the rendered code, permission_qr_rela asks the user
     * to allow sharing, and loader_rela is shown while a request runs. The network callbacks set
     * these together to move from one state to another.
     */
    RelativeLayout scan_qr_relative,permission_qr_rela,loader_rela,qr_view_rela,_my_qr_rela;
    RelativeLayout toolbar_profile;
    LinearLayout back_lin_add_address,back_lin_add_address1;
    /**
     * Tab buttons. The plain pair and the pair ending in 1 are wired to matching switch actions,
     * so each pair offers both tabs.
     */
    MontserratTextView my_qr_txt,my_qr_txt1,scan_qr_txt,scan_qr_txt1;
    MontserratTextView pro_dialog_uname,pro_dialog_ev_nm;
    ImageView profile_dialog_big_scanner;
    ProgressBar pbar;
    /**
     * Blocking spinner shown while a contact or note is being saved. It is created non-cancelable,
     * so only the callbacks that call dismiss remove it.
     */
    ProgressDialog progressDialog;
    MontserratTextView allow_show_qr,not_show_qr;



    /**
     * Loads the session values, starts the own-code fetch, binds views, applies the event theme
     * and wires the buttons. getUserQr is called before the views are looked up. This works
     * because Retrofit delivers its callback later on the main thread, after onCreate has returned
     * and loader_rela and the other fields are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        main_rela = findViewById(R.id.main_rela_dia);


        // Enabling the CHANGING transition animates the container resizing when children change
        // visibility, not only their appearing and disappearing. getLayoutTransition returns null
        // unless the root layout declares animateLayoutChanges, so that layout attribute is
        // required for this line not to throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewGroup viewGroup = findViewById(R.id.main_rela_dia);
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class) ;
        user_name = PrefUtil.getString(getApplicationContext(),"username");
        event_name = PrefUtil.getString(getApplicationContext(),"eventname");
        eventid = PrefUtil.getString(getApplicationContext(),"eventid");
        user_id = PrefUtil.getString(getApplicationContext(),"userid");
        getUserQr(user_id);



        my_qr_relative = findViewById(R.id.my_qr_relative);
        pbar = findViewById(R.id.pbar);
        _my_qr_rela = findViewById(R.id._my_qr_rela);
        scan_qr_relative = findViewById(R.id.scan_qr_relative);
        my_qr_relative = findViewById(R.id.my_qr_relative);
        permission_qr_rela = findViewById(R.id.permission_qr_rela);
        loader_rela = findViewById(R.id.loader_rela);
        qr_view_rela = findViewById(R.id.qr_view_rela);
        toolbar_profile = findViewById(R.id.toolbar_profile);
        not_show_qr = findViewById(R.id.not_show_qr);
        allow_show_qr = findViewById(R.id.allow_show_qr);
        profile_dialog_big_scanner = findViewById(R.id.profile_dialog_big_scanner);
        my_qr_txt =  findViewById(R.id.my_qr_txt);
        my_qr_txt1 =  findViewById(R.id.my_qr_txt1);
        scan_qr_txt =  findViewById(R.id.scan_qr_txt);
        scan_qr_txt1 =  findViewById(R.id.scan_qr_txt1);
        pro_dialog_uname = findViewById(R.id.pro_dialog_uname);
        pro_dialog_ev_nm = findViewById(R.id.pro_dialog_ev_nm);
        back_lin_add_address =  findViewById(R.id.back_lin_add_address);
        back_lin_add_address1 =  findViewById(R.id.back_lin_add_address1);
        // Created once and reused by every save path. setCancelable(false) stops back presses from
        // closing it while a request is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);


        // Created but not attached here; onResume starts its camera, and the scan tab attaches it
        // when that panel is shown.
        mScannerView = new ZXingScannerView(this);


        // The event theme colour from preferences is applied only when non-empty. Color.parseColor
        // accepts forms such as #RRGGBB and #AARRGGBB and throws IllegalArgumentException for
        // anything else. Nothing here catches it, so the stored value must be a valid colour
        // string.
        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty())
        {
            String theme_color=  PrefUtil.getString(getApplicationContext(),"eventtheme");
            // SRC_IN replaces each drawable's colours with the theme colour while keeping its
            // alpha, so the button shapes keep their outlines.
            my_qr_txt.getBackground().setColorFilter(Color.parseColor(theme_color), PorterDuff.Mode.SRC_IN);
            scan_qr_txt1.getBackground().setColorFilter(Color.parseColor(theme_color), PorterDuff.Mode.SRC_IN);
            allow_show_qr.getBackground().setColorFilter(Color.parseColor(theme_color), PorterDuff.Mode.SRC_IN);
            pro_dialog_uname.setTextColor(Color.parseColor(theme_color));
            // MULTIPLY blends the theme colour with the spinner's own colours instead of replacing
            // them.
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(theme_color), PorterDuff.Mode.MULTIPLY);
            toolbar_profile.setBackgroundColor(Color.parseColor(theme_color));

            // A custom status bar colour needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared. setStatusBarColor exists only from API 21, hence
            // the version check.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.
                        FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.setStatusBarColor(Color.parseColor(theme_color));
            }

        }

        // Turning sharing off goes through a confirmation dialog first; openAlertDialog makes the
        // request only when the user confirms.
        not_show_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertDialog();
            }
        });

        // Hides both panels and shows the loader before the request; updateShowQr's success
        // callback then reveals the code. If the device is offline, or the server answers with
        // anything but 200, no callback changes the panels back, so the loader stays visible.
        allow_show_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _my_qr_rela.setVisibility(View.GONE);
                permission_qr_rela.setVisibility(View.GONE);
                loader_rela.setVisibility(View.VISIBLE);
                updateShowQr();

            }
        });
        // Opens MyScanActivity on top of this one with a bottom-to-top slide. This activity is not
        // finished and stays on the back stack.
        back_lin_add_address1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(),MyScanActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
            }
        });
        pro_dialog_uname.setText(user_name);
        // The subtitle shows the job title from the application's event data, and only when a user
        // record exists and its title is non-empty. Otherwise the view keeps whatever text the
        // layout gives it.
        if (QuaretroApplication.getEventData().getAppUser() != null && !TextUtils.isEmpty(QuaretroApplication.getEventData().getAppUser().getJobtitle())){
            pro_dialog_ev_nm.setText(QuaretroApplication.getEventData().getAppUser().getJobtitle());
        }

        // Routes through onBackPressed so the custom exit animation defined there plays.
        back_lin_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shows the own-code panel and detaches the scanner view from qr_view_rela. Detaching is
        // what lets the scan tab call addView again later, since adding a view that already has a
        // parent throws IllegalStateException.
        my_qr_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                my_qr_relative.setVisibility(View.VISIBLE);
                scan_qr_relative.setVisibility(View.GONE);
                qr_view_rela.removeView(mScannerView);
                mScannerView.startCamera();

            }
        });
        // From API 23 the camera permission is granted at runtime. If it is already held, the
        // panel switches at once. Otherwise requestPermission asks, and onRequestPermissionsResult
        // performs the same switch after a grant.
        scan_qr_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= 23) {
                    if(checkPermission()){
                        my_qr_relative.setVisibility(View.GONE);
                        scan_qr_relative.setVisibility(View.VISIBLE);
                        qr_view_rela.addView(mScannerView);
                        mScannerView.startCamera();
                    }else {
                        requestPermission();
                    }

                }else{
                    // Below API 23 the manifest grant covers the camera, so the switch happens
                    // without a check.
                    my_qr_relative.setVisibility(View.GONE);
                    scan_qr_relative.setVisibility(View.VISIBLE);
                    qr_view_rela.addView(mScannerView);
                    mScannerView.startCamera();
                }
            }
        });
        // Same action as my_qr_txt, for the duplicate button.
        my_qr_txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                my_qr_relative.setVisibility(View.VISIBLE);
                scan_qr_relative.setVisibility(View.GONE);
                qr_view_rela.removeView(mScannerView);
                mScannerView.startCamera();

            }
        });
        // Same permission-gated switch as scan_qr_txt, wrapped in a try block.
        scan_qr_txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= 23) {
                    if(checkPermission()){
                        // Any exception from the switch is swallowed, for example addView throwing
                        // because the scanner view still has a parent. Visibility changes made
                        // before the exception stay in effect.
                        try {


                            my_qr_relative.setVisibility(View.GONE);
                            scan_qr_relative.setVisibility(View.VISIBLE);
                            qr_view_rela.addView(mScannerView);
                            mScannerView.startCamera();
                        }catch (Exception e){
                            e.getMessage();
                        }
                    }else {
                        requestPermission();
                    }

                }
            }
        });
    }


    /**
     * Turns QR sharing on by sending one PatchShowQr record with show_qr 1 for the stored user id.
     * On success it shows the code panel and stores KEYSHOWQR as true, so getUserQr opens on the
     * code next time.
     */
    private void updateShowQr() {

        if(Utils.isConnected()){
            String id = PrefUtil.getString(getApplicationContext(),TalteTraApplication.KEYUSERID);
            PatchShowQr patchShowQr = new PatchShowQr();
            patchShowQr.setShow_qr(1);
            // The stored id must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException. This call sits outside any try, so that exception reaches the
            // click handler.
            patchShowQr.setAppuserid(Integer.parseInt(id));
            RequestModel<PatchShowQr> requestModel = new RequestModel<PatchShowQr>();
            requestModel.add(patchShowQr);
            restApi = TalteTraAPI.getInstance().getService(RestApi.class) ;
            restApi.patchShowQr(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try{
                        // Only status 200 counts as success; the body is not read.
                        if(response.code() == 200){

                            _my_qr_rela.setVisibility(View.VISIBLE);
                            permission_qr_rela.setVisibility(View.GONE);
                            loader_rela.setVisibility(View.GONE);
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWQR,true);


                        }else{
                            // Every other status, including other 2xx codes, only shows this toast
                            // and leaves the loader visible.
                            Toast.makeText(DialogActivity.this, "Please check back later", Toast.LENGTH_SHORT).show();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                // Transport failures are ignored, so the loader shown by the caller remains on
                // screen.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }else{
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Builds the confirmation shown before sharing is switched off, using the layout_dialog layout
     * and the alert_dialog2 style. The dialog is non-cancelable, so only its confirm or cancel
     * button closes it.
     */
    private void openAlertDialog() {
        final AnimationSet modelIn = (AnimationSet) OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog dialog = new Dialog(DialogActivity.this,
                R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);

        // The entrance animation is started on the content view after show, once the dialog is on
        // screen.
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content)
                .startAnimation(modelIn);

        final TextView textTitle = (TextView) dialog.findViewById(R.id.title_logout);
        textTitle.setText("You have stopped sharing your QR previous sharing doesn't affect after turning off");
        final TextView confirm = (TextView) dialog
                .findViewById(R.id.confirm_dialog_btn);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);



        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty())
        {
            String theme_color=  PrefUtil.getString(getApplicationContext(),"eventtheme");
            confirm.setBackgroundColor(Color.parseColor(theme_color));

        }
        // Closes the dialog first. When online it swaps both panels for the loader and calls
        // updateShowQrForUser; offline it only toasts and the panels stay as they were. The try
        // block keeps exceptions raised inside it, including the stored-id parse, from reaching
        // the click dispatch.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    dialog.dismiss();
                    if(Utils.isConnected()){
                        _my_qr_rela.setVisibility(View.GONE);
                        permission_qr_rela.setVisibility(View.GONE);
                        loader_rela.setVisibility(View.VISIBLE);
                        updateShowQrForUser(dialog);
                    }else{
                        Toast.makeText(DialogActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }


            }
        });
        // Cancel only closes the dialog; sharing and the panels are unchanged.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Mirror of updateShowQr that sends show_qr 0. On a 200 reply it hides the code, shows the
     * consent panel and stores KEYSHOWQR as false. It checks connectivity again even though its
     * caller already did, and the same integer rule applies to the stored user id.
     */
    private void updateShowQrForUser(Dialog dialog) {

        if(Utils.isConnected()){
            String id = PrefUtil.getString(getApplicationContext(),TalteTraApplication.KEYUSERID);
            PatchShowQr patchShowQr = new PatchShowQr();
            patchShowQr.setShow_qr(0);
            patchShowQr.setAppuserid(Integer.parseInt(id));
            RequestModel<PatchShowQr> requestModel = new RequestModel<PatchShowQr>();
            requestModel.add(patchShowQr);
            restApi = TalteTraAPI.getInstance().getService(RestApi.class) ;
            restApi.patchShowQr(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try{
                        if(response.code() == 200){

                            _my_qr_rela.setVisibility(View.GONE);
                            permission_qr_rela.setVisibility(View.VISIBLE);
                            loader_rela.setVisibility(View.GONE);
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWQR,false);


                        }else{
                            Toast.makeText(DialogActivity.this, "Please check back later", Toast.LENGTH_SHORT).show();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }else{
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the user's QR string, extracts its payload and draws it into
     * profile_dialog_big_scanner, then uses KEYSHOWQR to choose whether the code or the consent
     * panel is shown. The outer catch handles parsing errors such as a missing "qr" key or too few
     * '=' pieces. By then the loader is already hidden, so neither panel is switched in that case.
     */
    private void getUserQr(String user_id) {

        if(Utils.isConnected()){
            restApi = TalteTraAPI.getInstance().getService(RestApi.class) ;
            restApi.getUserQr(user_id).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try{
                        if(response.code() == 200){

                            // The loader is hidden as soon as a 200 arrives, before the body is
                            // parsed.
                            loader_rela.setVisibility(View.GONE);

                            String bodyResponse = response.body().string();
                            System.out.println("my qr response "+bodyResponse);
                            JSONObject jsonObject = new JSONObject(bodyResponse);
                            String qr = jsonObject.getString("qr");

                            // the QR payload is the query value after the third '=' up to the next '&'
                            String[] split0 = qr.split("=");
                            // Indexing piece 3 needs at least four pieces, that is three '=' in
                            // the string; fewer throws ArrayIndexOutOfBoundsException here.
                            System.out.println("DialogActivity.onResponse"+split0[3]);
                            // Rebuilds the part after the third '=' by joining pieces 3 and 4 back
                            // with '='. For a string shaped like p?a=1&b=2&c=X=Y&d, splitting on
                            // '=' gives [p?a, 1&b, 2&c, X, Y&d], so this yields "X=Y&d". With
                            // only four pieces, piece 3 is used alone.
                            String main_data = split0.length > 4 ? ""+split0[3]+"="+split0[4] : ""+split0[3];

                            // Continuing the example above, "X=Y&d" splits on '&' into [X=Y, d],
                            // so the payload is "X=Y"; a value with no '&' is kept whole.
                            String[] split1 = main_data.split("&");
                            String main_parsed_data = ""+split1[0];
                            System.out.println("DialogActivity.onResponse---main data"+main_parsed_data);

                            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                            try {
                                // Encodes the payload as a 300 by 300 pixel QR matrix and converts
                                // it to a bitmap. A WriterException, for example from content too
                                // large for a QR code, is printed and leaves the image view
                                // unchanged. The panel choice below still runs.
                                BitMatrix bitMatrix = multiFormatWriter.encode(main_parsed_data, BarcodeFormat.QR_CODE,300,300);
                                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                                Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                                profile_dialog_big_scanner.setImageBitmap(bitmap);
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }

                            // Persisted by updateShowQr and updateShowQrForUser; true shows the
                            // code, any other value shows the consent panel.
                            boolean visibiltyofQr = PrefUtil.getBoolean(getApplicationContext(), TalteTraApplication.KEYSHOWQR);
                            if(visibiltyofQr){
                                _my_qr_rela.setVisibility(View.VISIBLE);
                                permission_qr_rela.setVisibility(View.GONE);
                            }else{
                                _my_qr_rela.setVisibility(View.GONE);
                                permission_qr_rela.setVisibility(View.VISIBLE);

                            }


                        }else{
                            // A non-200 reply only shows a toast and changes no panel.
                            Toast.makeText(DialogActivity.this, "Please check back later", Toast.LENGTH_SHORT).show();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }else{
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks the server whether the scanned payload is valid for the scanning user. A "success"
     * status opens showDialog2 with the scanned user's details. "failed" or any other status shows
     * the server's message and restarts the scanner after a short pause. A non-200 reply, a
     * transport failure or being offline resumes the preview at once so the next code can be read.
     */
    private void validateQrCode(String main_parsed_data, String user_id) {


        if (Utils.isConnected()) {

            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            restApi.validateQr(user_id, main_parsed_data).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {

                            String bodyResponse = response.body().string();
                            System.out.println("validate  qr response " + bodyResponse);
                            JSONObject jsonObject = new JSONObject(bodyResponse);

                            // status is compared case-insensitively. A reply without status throws
                            // JSONException into the outer catch, which only prints it, so the
                            // preview is not resumed on that path.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                JSONObject obj = jsonObject.getJSONObject("userdetails");
                                // The value is discarded; the call still requires eventid to be
                                // present, since getString throws when a key is missing.
                                obj.getString("eventid");
                                String userid = obj.getString("appuserid");
                                String username = obj.getString("username");
                                String email = obj.getString("email");
                                String phone = obj.getString("phone");
                                String profileurl = obj.getString("profileurl");
                                String show_email = obj.getString("show_email");
                                String show_phone = obj.getString("show_phone");
                                String show_social = obj.getString("show_social");
                                String linkedinlink = obj.getString("linkedinlink");
                                String twitterlink = obj.getString("twitterlink");
                                String facebooklink = obj.getString("facebooklink");
                                String biography = obj.getString("biography");
                                String institution = obj.getString("institution");
                                String jobtitle = obj.getString("jobtitle");


                                // Arguments are positional and mostly Strings, so keep them in the
                                // order showDialog2 declares. The payload and the scanning user's
                                // id are passed on so the dialog's button can post the contact.
                                showDialog2(username, biography, profileurl, phone, email, "", "", userid, linkedinlink, twitterlink, facebooklink, 0, show_email, show_phone, show_social, "", "", main_parsed_data, user_id, institution, jobtitle);


                            } else if (jsonObject.getString("status").equalsIgnoreCase("failed")) {

                                // The server's message is shown as is. The scanner is detached and
                                // its camera stopped, then reattached and restarted after 400 ms.
                                Toast.makeText(DialogActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                qr_view_rela.removeView(mScannerView);
                                mScannerView.stopCamera();

                                // new Handler() binds to the looper of the current thread, the
                                // main thread here, so the delayed runnable touches views on the
                                // thread that owns them. Setting the result handler again before
                                // startCamera makes the restarted view report the next decode to
                                // handleResult.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        qr_view_rela.addView(mScannerView);
                                        mScannerView.setResultHandler(DialogActivity.this);
                                        mScannerView.startCamera();
                                    }
                                }, 400);
                            } else {
                                // Any status other than success or failed takes the same restart
                                // path as failed.
                                Toast.makeText(DialogActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                qr_view_rela.removeView(mScannerView);
                                mScannerView.stopCamera();

                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        qr_view_rela.addView(mScannerView);
                                        mScannerView.setResultHandler(DialogActivity.this);
                                        mScannerView.startCamera();
                                    }
                                }, 400);
                            }
                        } else {
                            // resumeCameraPreview restarts the preview, which the scanner stops
                            // after delivering a result, and registers this activity as the
                            // handler again.
                            Toast.makeText(DialogActivity.this, "Please check back later", Toast.LENGTH_SHORT).show();
                            mScannerView.resumeCameraPreview(DialogActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a transport failure the preview is resumed so the user can scan again.
                    Toast.makeText(DialogActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    mScannerView.resumeCameraPreview(DialogActivity.this);
                }

            });
        }else{
            // Offline, the request is skipped and scanning resumes right away.
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            mScannerView.resumeCameraPreview(this);
        }

    }



    /**
     * Static hook for a screen that must refresh after a contact or chat change. Because it is
     * static, it outlives this activity and is shared by every instance. Each call site checks it
     * for null first.
     */
    public static ListenFromActivity activityListener;

    /**
     * Replaces any previous listener; passing null turns the notifications off.
     */
    public static void setActivityListener(ListenFromActivity listener) {
        activityListener = listener;
    }



    /**
     * Starts the record-a-scan chain by asking the server for an existing userscans row matching
     * both ids. When none exists it inserts one; otherwise it reports a duplicate and leaves. The
     * insert uses the fields user_id, userid_decode and eventid rather than the two parameters,
     * which only shape the filter.
     */
    private void check(String loggedUserId, String scannedUserId) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class) ;

        String event_id ="";

        try {
            PrefUtil.getString(getApplicationContext(),"eventid");
            // event_id feeds only the log line below; the preference read just before it is
            // discarded.
            event_id = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }


        System.out.println("DialogActivity.check"+userid_decode+"and "+event_id);

        // With loggedUserId 7 and scannedUserId 9 the filter reads "(userid=7) and
        // (scanneduserid=9)".
        String filter = "(userid="+loggedUserId+") and (scanneduserid="+scannedUserId+")";
        restApi = TalteTraAPI.getInstance().getService(RestApi.class) ;
        restApi.checkIfAlreadyScanned(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.code() == 200){
                        String bodyRes = response.body().string();
                        System.out.println("FirstActivity.onResponse"+bodyRes);
                        JSONObject jsonObject = new JSONObject(bodyRes);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");

                        // An empty resource array means no matching row, so a new one is created.
                        if(jsonArray.length() == 0){
                            // not in userscans yet
                            inserDataInUserScansTable(user_id,userid_decode,eventid);
                            return;

                        }else {
                            // A match means the contact is already saved, so the spinner is closed
                            // and the activity exits through onBackPressed.
                            progressDialog.dismiss();
                            Toast.makeText(DialogActivity.this, "This user is already exist in your contact list", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                            return;


                        }
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

    /**
     * Posts one UserScannedModel built from the three ids. On a 200 reply, the "id" of the first
     * returned row (the new userscans record) becomes scanneduserid for the rest of the chain.
     * fetchUserProfileToShowDialog filters on it, and showDialog1 patches the note onto it.
     */
    private void inserDataInUserScansTable(String user_id, String userid_decode, String eventid) {

        UserScannedModel userScannedModel = new UserScannedModel(user_id,userid_decode,eventid);
        RequestModel<UserScannedModel> requestMyScans = new RequestModel<UserScannedModel>();
        // adding items in Resource ArrayList in RequestModel object
        requestMyScans.add(userScannedModel);
        restApi.postScannedUser(requestMyScans).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.code() == 200){
                        String bodyRes = response.body().string();
                        System.out.println("FirstActivity.onResponse"+bodyRes);
                        JSONObject jsonObject = new JSONObject(bodyRes);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        String scanneduserid = jsonArray.getJSONObject(0).getString("id");
                        checkChatThreadExistOrNot(user_id,userid_decode,eventid,scanneduserid);


                    }else{
                        // A non-200 reply closes the spinner and leaves the screen; transport
                        // failures do nothing.
                        progressDialog.dismiss();
                        Toast.makeText(DialogActivity.this, "Error while inserting data", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                        return;

                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Looks for a chat thread of this event between the two users, in either direction. If none is
     * found, insertChatThread creates one already accepted. If the newest one is accepted, the
     * flow goes straight to the profile dialog. Otherwise callFriendRequestApi1 first updates that
     * thread to accepted. On success, each branch ends in fetchUserProfileToShowDialog.
     */
    private void checkChatThreadExistOrNot(String loggeduserId, String appuserid, String eventid, String scanneduserid) {
        if(Utils.isConnected()){


            // Matches a thread of this event in either direction. With eventid 5, logged user 1 and
            // other user 2, the string is "(eventid=5) and ((senderid=1)and(receiverid=2) or
            // (senderid=2) and (receiverid=1))".
            String filter = "(eventid=" + eventid + ") and ((senderid=" + loggeduserId + ")" + "and" + "(receiverid=" + appuserid + ")" + " " + "or" + " " + "(senderid=" + appuserid + ") and (receiverid=" + loggeduserId + "))";
            Log.v("ppp","filter: "+filter);
            // Sorting by updateon descending makes index 0 the most recently updated thread, so
            // only that one decides the branch when several match.
            restApi.getChatthread(filter,"updateon DESC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            String bodyResponse = response.body().string();
                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + bodyResponse);


                            JSONObject jsonObject = new JSONObject(bodyResponse);

                            JSONArray array = jsonObject.getJSONArray("resource");
                            if (array.length() == 0) {
                                // Passes the fields user_id and userid_decode, not this method's
                                // parameters; in this chain they carry the same values.
                                insertChatThread(user_id, userid_decode,scanneduserid);

                            } else if (array.getJSONObject(0).getString("newrequesterstatus").equalsIgnoreCase("accepted")) {
                                // The listener is notified only when the launching intent carries
                                // the extra "from" equal to "chat", ignoring case.
                                if (getIntent() != null && getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equalsIgnoreCase("chat")) {
                                    if (activityListener != null) {
                                        activityListener.doRefreshINFragment();
                                    }
                                }
                                progressDialog.dismiss();
                                fetchUserProfileToShowDialog(scanneduserid);


                            } else {

                                // Reuses the existing thread's id, sender, receiver and requester
                                // so the update changes the status on that same record.
                                callFriendRequestApi1("accepted", appuserid, array.getJSONObject(0).getString("chatthreadid"), eventid, loggeduserId, array.getJSONObject(0).getString("senderid"), array.getJSONObject(0).getString("receiverid"), array.getJSONObject(0).getString("blockstatus"), array.getJSONObject(0).getString("newrequesterid"),scanneduserid);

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
    }
    /**
     * Updates an existing chat thread to the given status, stamped with the current time. On a 200
     * reply it closes the spinner and opens the profile dialog for scanneduserid. The model is
     * built from chatthreadid, eventid, senderid, receiverid, newrequesterid and status, plus
     * fixed "" and "no" values.
     */
    private void callFriendRequestApi1(String status, final String friend_requester_id, String chatthreadid, String eventid, String user_id, String senderid, String receiverid, String blockstatus, String newrequesterid, String scanneduserid) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class) ;
        String current_timestamp = ""+Utils.getCurrentTimeStamp();

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        ChatThreadDataModel chatThreadDataModel = new ChatThreadDataModel(chatthreadid, eventid, senderid, receiverid, newrequesterid,status, "", "no",current_timestamp);

        RequestModel<ChatThreadDataModel> chatThreadDataModelRequestModel = new RequestModel<>();
        chatThreadDataModelRequestModel.add(chatThreadDataModel);

        restApi.updateChatThread(chatThreadDataModelRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.code() == 200){
                        String bodyRes = response.body().string();
                        System.out.println("FirstActivity.onResponse chathtreeeeeeee"+bodyRes);
                        // The array is not kept, but reading it requires the reply to have a
                        // "resource" key. Without that key, JSONException skips the spinner
                        // dismissal and the dialog.
                        new JSONObject(bodyRes).getJSONArray("resource");



                        progressDialog.dismiss();
                        fetchUserProfileToShowDialog(scanneduserid);



                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }


    /**
     * Loads the userscans row whose id is scanneduserid, for example with the filter "(id=42)". It
     * reads the scanned user's profile from the row's nested appuser_by_scanneduserid object. When
     * the array is empty, nothing is shown.
     */
    private void fetchUserProfileToShowDialog(String scanneduserid) {

        String filter = "(id="+scanneduserid+")";
        restApi.userScanDetails(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    System.out.println("MyScanFragment.onResponse////// // // // // // // // // /"+response.toString());
                    if(response.code() == 200){
                        String bodyRes = response.body().string();
                        System.out.println("MyScanFragment.onResponse......."+bodyRes);
                        JSONObject jsonObject  = new JSONObject(bodyRes);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");

                        if(jsonArray.length() > 0){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);



                            String user_id,user_name,user_email,phone,profileurl,show_email,show_phone,show_social,linkedinlink,twitterlink,facebooklink,biography,appuserid;

                            // The eventid value is discarded; reading it only requires the key to
                            // exist.
                            jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("eventid");
                            user_id = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("appuserid");
                            user_name = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("username");
                            user_email = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("email");
                            phone = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("phone");
                            profileurl = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("profileurl");
                            show_email = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("show_email");
                            show_phone = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("show_phone");
                            show_social = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("show_social");
                            linkedinlink = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("linkedinlink");
                            twitterlink = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("twitterlink");
                            facebooklink = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("facebooklink");
                            biography = jsonObject1.getJSONObject("appuser_by_scanneduserid").getString("biography");
                            // appuserid here is the userscans row's own id, not a user id;
                            // showDialog1 receives it alongside scanneduserid.
                            appuserid = jsonObject1.getString("id");


                            // The arguments are positional Strings, so their order must match
                            // showDialog1's parameters.
                            showDialog1(user_name,biography,profileurl,phone,user_email,"","",user_id,linkedinlink,twitterlink,facebooklink,0,show_email,show_phone,show_social,appuserid,scanneduserid);

                        }

                    }

                }catch(Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the scanned user's profile in a bottom dialog with a note field, for a code just
     * validated by validateQrCode. Its button posts the contact with addQr, using the scanning
     * user's id, the payload and the note, which may be empty. On success it refreshes the
     * listener and opens MyScanActivity. A non-200 reply closes the dialog and leaves. On a
     * transport failure only the spinner closes, so the dialog stays open for another try.
     */
    private void showDialog2(final String user_name, String biography, String profileurl, String phone, String user_email, String i, String s, final String user_id, String linkedinlink, String twitterlink, String facebooklink, int i1, String show_email, String show_phone, final String show_social, String appuserid, String scanneduserid, final String main_parsed_data, final String user_id_my, String institution, String jobtitle) {


        final Dialog dialog = new Dialog(DialogActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog_with_note);
        TextView name = dialog.findViewById(R.id.name);

        TextView bio_details= dialog.findViewById(R.id.bio_details);


        TextView prof_initials = dialog.findViewById(R.id.prof_initials);
        View vieww = dialog.findViewById(R.id.view_d);

        RelativeLayout rl_prof = dialog.findViewById(R.id.rl_prof);
        TextView profile_email_id = dialog.findViewById(R.id.profile_email_id);
        TextView profile_phone_number = dialog.findViewById(R.id.profile_phone_number);

        ImageView profile_icon = dialog.findViewById(R.id.profile_icon);

        ImageView cross_icon = dialog.findViewById(R.id.close);
        LinearLayout profile_contact_num_layout = dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout = dialog.findViewById(R.id.profile_email_layout);
        final LinearLayout profile_interest_layout = dialog.findViewById(R.id.profile_interest_layout);

        LinearLayout profile_facebook_layout = dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout profile_twitter_layout = dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_linkedin_layout = dialog.findViewById(R.id.profile_linkedin_layout);

        final MontserratTextView profile_twitter_link = dialog.findViewById(R.id.profile_twitter_link);
        final MontserratTextView profile_linkedin_link = dialog.findViewById(R.id.profile_linkedin_link);
        final MontserratTextView profile_facebook_link = dialog.findViewById(R.id.profile_facebook_link);

        MontserratTextView add_note = dialog.findViewById(R.id.add_note);
        final MontserratEditText meeting_edittext = dialog.findViewById(R.id.meeting_edittext);

        final MontserratTextView inst_details= dialog.findViewById(R.id.inst_details);
        final MontserratTextView job_details= dialog.findViewById(R.id.job_details);
        LinearLayout inst_lin = dialog.findViewById(R.id.inst_lin);
        LinearLayout job_lin = dialog.findViewById(R.id.job_lin);

        LinearLayout bio_lin = dialog.findViewById(R.id.bio_lin);


        FlowLayout flexboxLayout = dialog.findViewById(R.id.flexbox);

        // Tints the divider and the button with the event colour when one is stored; the same
        // parse rule as in onCreate applies.
        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty())
        {
            String theme_color= PrefUtil.getString(QuaretroApplication.getAppContext(),"eventtheme");
            vieww.getBackground().setColorFilter(Color.parseColor(theme_color), PorterDuff.Mode.SRC_IN);
            add_note.setBackgroundColor(Color.parseColor(theme_color));

        }

        // Closing the dialog also leaves the activity through onBackPressed.
        cross_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        add_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The note is stored in the field before the request and sent untrimmed.
                note = meeting_edittext.getText().toString();
                progressDialog.show();

                CommonHelperClass.hideSoftKeyboard(DialogActivity.this);

                restApi = TalteTraAPI.getInstance().getService(RestApi.class) ;
                restApi.addQr(user_id_my,main_parsed_data,note).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            if(response.code() == 200){

                                // On 200 the spinner and dialog close, the listener refreshes, and
                                // MyScanActivity opens over this one.
                                progressDialog.dismiss();
                                if (activityListener != null) {
                                    activityListener.doRefreshINFragment();
                                }
                                dialog.dismiss();
                                Toast.makeText(DialogActivity.this, "User added to contacts successfully!", Toast.LENGTH_SHORT).show();


                                Intent i = new Intent(getApplicationContext(),MyScanActivity.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);


                            }else{
                                // Any other status still refreshes the listener, then closes the
                                // dialog and leaves the activity.
                                progressDialog.dismiss();
                                if (activityListener != null) {
                                    activityListener.doRefreshINFragment();
                                }
                                dialog.dismiss();
                                Toast.makeText(DialogActivity.this, "Could not add user, please try again!", Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            }

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(DialogActivity.this, "Could not add user, please try again!", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        name.setText(user_name);


        // Android's JSONObject.getString returns the text "null" for a JSON null. So besides an
        // empty value, the literal "null" also hides the section; the email, link, phone and image
        // tests below use the same check.
        if(!TextUtils.isEmpty(biography) && !biography.equalsIgnoreCase("null")){
            bio_lin.setVisibility(View.VISIBLE);
            bio_details.setText(biography);
        }else {
            bio_lin.setVisibility(View.GONE);
        }

        // Institution and job title are tested for emptiness only.
        if(!TextUtils.isEmpty(institution))
        {
            inst_lin.setVisibility(View.VISIBLE);
            inst_details.setText(institution);
        }else {
            inst_lin.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(jobtitle)) {
            job_lin.setVisibility(View.VISIBLE);
            job_details.setText(jobtitle);
        }else {
            job_lin.setVisibility(View.GONE);
        }
        // Email shows only when it is present, not empty and not "null", and show_email is neither
        // "false" nor "0". For example, show_email "1" with a real address shows it, while
        // show_email "0" hides it whatever the address.
        if(user_email != null){
            if(user_email.isEmpty() || user_email.equalsIgnoreCase("null") || user_email.equalsIgnoreCase("") || show_email.equalsIgnoreCase("false") || show_email.equalsIgnoreCase("0")){
                profile_email_layout.setVisibility(View.GONE);
            }else{
                profile_email_layout.setVisibility(View.VISIBLE);
                profile_email_id.setText(user_email);

            }
        }else{
            profile_email_layout.setVisibility(View.GONE);
        }

        // Each social link shows when present, non-empty and not "null"; these are not gated by
        // any show flag.
        if(linkedinlink != null){
            if(linkedinlink.isEmpty() || linkedinlink.equalsIgnoreCase("null")){
                profile_linkedin_layout.setVisibility(View.GONE);
            }else{
                profile_linkedin_layout.setVisibility(View.VISIBLE);
                profile_linkedin_link.setText(linkedinlink);

            }
        }else{
            profile_linkedin_layout.setVisibility(View.GONE);
        }

        if(twitterlink != null){
            if(twitterlink.isEmpty() || twitterlink.equalsIgnoreCase("null")){
                profile_twitter_layout.setVisibility(View.GONE);
            }else{
                profile_twitter_layout.setVisibility(View.VISIBLE);
                profile_twitter_link.setText(twitterlink);

            }
        }else{
            profile_twitter_layout.setVisibility(View.GONE);
        }

        if(facebooklink != null){
            if(facebooklink.isEmpty() || facebooklink.equalsIgnoreCase("null")){
                profile_facebook_layout.setVisibility(View.GONE);
            }else{
                profile_facebook_layout.setVisibility(View.VISIBLE);
                profile_facebook_link.setText(facebooklink);

            }
        }else{
            profile_facebook_layout.setVisibility(View.GONE);
        }
        // Phone follows the email rule, using show_phone.
        if(phone != null) {
            if (phone.isEmpty() || phone.equalsIgnoreCase("null") || phone.equalsIgnoreCase("") || show_phone.equalsIgnoreCase("false") || show_phone.equalsIgnoreCase("0")) {
                profile_contact_num_layout.setVisibility(View.GONE);
            } else {
                profile_contact_num_layout.setVisibility(View.VISIBLE);
                profile_phone_number.setText(phone);

            }
        }else{
            profile_contact_num_layout.setVisibility(View.GONE);
        }


        // A usable profileurl is loaded by Picasso into profile_icon, with the placeholder shown
        // meanwhile. Otherwise initials derived from the name are shown in rl_prof.
        if(profileurl != null && !profileurl.isEmpty() && !profileurl.equalsIgnoreCase("null")){
            Picasso.with(getApplicationContext())
                    .load("https://api.host.example/api/v2/files/"+profileurl+"?api_key=YOUR_API_KEY")
                    .placeholder(R.drawable.placeholder)
                    .into(profile_icon);
        }else{
            prof_initials.setText(new Utils().getInitialsFromFullname(user_name));
            rl_prof.setVisibility(View.VISIBLE);

        }

        // Fetches the user's interests by appuserid, for example with the filter "(appuserid=9)",
        // and adds one themed label per interest to the flow layout. The dialog is shown before
        // this reply arrives, so the labels appear once it comes back.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class) ;
        String filter = "(appuserid="+user_id+")";
        restApi.getOnlyUserInterest(filter).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {

                        ResourceItem resourceItem = new ResourceItem();
                        String bodyResponse = response.body().string();

                        //Map JSON data to ResourceItem model
                        ObjectMapper mapper = new ObjectMapper();
                        // ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT lets an empty JSON array bind as null
                        // to an object-typed field instead of failing.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNodeObject = mapper.readTree(bodyResponse);
                        System.out.println(jsonNodeObject.toString());

                        // Only the first resource row is read. When the array is empty, get(0)
                        // returns null and the toString below throws; the catch prints the error
                        // and leaves the interest section as the layout sets it.
                        JsonNode resourceNode = jsonNodeObject.get("resource").get(0);

                        resourceItem = mapper.readValue(resourceNode.toString(), ResourceItem.class);

                        // Interests are set separately from the nested interests_by_userinterests
                        // array, and labels are added in array order.
                        if(resourceNode.has("interests_by_userinterests")){
                            resourceItem.setInterests(mapper.readValue(resourceNode.get("interests_by_userinterests").toString(), Interests.class));
                            for(int i = 0; i<resourceItem.getInterests().size(); i++){

                                addInterest(flexboxLayout,resourceItem.getInterests().get(i).getInterest(),true,i);
                            }

                        }


                        // The interest section is shown only when at least one interest was read.
                        if (resourceItem.getInterests() == null || resourceItem.getInterests().size()<=0){
                            profile_interest_layout.setVisibility(View.GONE);

                        }else{
                            profile_interest_layout.setVisibility(View.VISIBLE);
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



        flexboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // A transparent window background lets the layout's own background shape show. Touches
        // outside the dialog and back presses cannot close it.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Copies the current window attributes and changes only width, height and gravity, so the
        // dialog spans the screen width, fits its content and sits at the bottom.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        // Showing is guarded and wrapped, so an exception from show, such as one thrown when the
        // activity's window is no longer valid, is printed instead of thrown.
        try{
            if(!dialog.isShowing()){
                dialog.show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // The attributes, including the slide-from-bottom animation style, are applied after show,
        // to the window that now exists.
        lp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Shows the same profile layout for a scan already recorded by the check chain. Its button
     * saves the trimmed note onto the userscans row scanneduserid; a blank note makes no request
     * and reports the contact as added. Both paths refresh the listener and leave the activity.
     */
    private void showDialog1(String user_name, String biography, String profileurl, String phone, String user_email, String i, String s, String user_id, String linkedinlink, String twitterlink, String facebooklink, int i1, String show_email, String show_phone, String show_social, String appuserid, final String scanneduserid) {


        final Dialog dialog = new Dialog(DialogActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog_with_note);
        TextView name = dialog.findViewById(R.id.name);

        TextView bio_details= dialog.findViewById(R.id.bio_details);


        TextView prof_initials = dialog.findViewById(R.id.prof_initials);
        View vieww = dialog.findViewById(R.id.view_d);

        RelativeLayout rl_prof = dialog.findViewById(R.id.rl_prof);
        TextView profile_email_id = dialog.findViewById(R.id.profile_email_id);
        TextView profile_phone_number = dialog.findViewById(R.id.profile_phone_number);



        ImageView profile_icon = dialog.findViewById(R.id.profile_icon);

        ImageView cross_icon = dialog.findViewById(R.id.close);
        LinearLayout profile_contact_num_layout = dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout = dialog.findViewById(R.id.profile_email_layout);


        LinearLayout profile_facebook_layout = dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout profile_twitter_layout = dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_linkedin_layout = dialog.findViewById(R.id.profile_linkedin_layout);

        final MontserratTextView profile_twitter_link = dialog.findViewById(R.id.profile_twitter_link);
        final MontserratTextView profile_linkedin_link = dialog.findViewById(R.id.profile_linkedin_link);
        final MontserratTextView profile_facebook_link = dialog.findViewById(R.id.profile_facebook_link);

        MontserratTextView add_note = dialog.findViewById(R.id.add_note);
        final MontserratEditText meeting_edittext = dialog.findViewById(R.id.meeting_edittext);

        FlowLayout flexboxLayout = dialog.findViewById(R.id.flexbox);


        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty())
        {
            String theme_color= PrefUtil.getString(QuaretroApplication.getAppContext(),"eventtheme");
            vieww.getBackground().setColorFilter(Color.parseColor(theme_color), PorterDuff.Mode.SRC_IN);
            add_note.setBackgroundColor(Color.parseColor(theme_color));

        }

        cross_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        add_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed text decides, so a note of only spaces counts as blank.
                if(!meeting_edittext.getText().toString().trim().isEmpty()) {
                    progressDialog.show();


                    CommonHelperClass.hideSoftKeyboard(DialogActivity.this);

                    PatchNote patchNote = new PatchNote();
                    // scanneduserid is the row id returned by inserDataInUserScansTable, and
                    // parseInt requires it to be a decimal integer.
                    patchNote.setId(Integer.parseInt(scanneduserid));
                    patchNote.setNote(meeting_edittext.getText().toString().trim());
                    RequestModel<PatchNote> requestModel = new RequestModel<>();
                    requestModel.add(patchNote);
                    restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    restApi.updateNoteInUserscans(requestModel).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // Either status closes the spinner and the dialog and leaves; only
                                // the toast differs. Transport failures leave the spinner showing.
                                if (response.code() == 200) {

                                    progressDialog.dismiss();
                                    if (activityListener != null) {
                                        activityListener.doRefreshINFragment();
                                    }
                                    dialog.dismiss();
                                    Toast.makeText(DialogActivity.this, "Notes are added successfully...", Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                } else {
                                    progressDialog.dismiss();
                                    if (activityListener != null) {
                                        activityListener.doRefreshINFragment();
                                    }
                                    dialog.dismiss();
                                    Toast.makeText(DialogActivity.this, "Error! while adding notes...", Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                }else{
                    // No request is made here. The scan row already exists from the check chain,
                    // so closing reports success.
                    progressDialog.dismiss();
                    if (activityListener != null) {
                        activityListener.doRefreshINFragment();
                    }
                    dialog.dismiss();
                    Toast.makeText(DialogActivity.this, "User is added successfully", Toast.LENGTH_SHORT).show();
                    onBackPressed();

                }

            }
        });

        name.setText(user_name);
        // Biography is set as received, with no visibility test.
        bio_details.setText(biography);
        if(user_email != null){
            // Here only "false" in show_email hides an address that is present.
            if(user_email.isEmpty() || user_email.equalsIgnoreCase("null") || user_email.equalsIgnoreCase("") || show_email.equalsIgnoreCase("false")){
                profile_email_layout.setVisibility(View.GONE);
            }else{
                profile_email_layout.setVisibility(View.VISIBLE);
                profile_email_id.setText(user_email);

            }
        }else{
            profile_email_layout.setVisibility(View.GONE);
        }

        if(linkedinlink != null){
            if(linkedinlink.isEmpty() || linkedinlink.equalsIgnoreCase("null")){
                profile_linkedin_layout.setVisibility(View.GONE);
            }else{
                profile_linkedin_layout.setVisibility(View.VISIBLE);
                profile_linkedin_link.setText(linkedinlink);

            }
        }else{
            profile_linkedin_layout.setVisibility(View.GONE);
        }

        if(twitterlink != null){
            if(twitterlink.isEmpty() || twitterlink.equalsIgnoreCase("null")){
                profile_twitter_layout.setVisibility(View.GONE);
            }else{
                profile_twitter_layout.setVisibility(View.VISIBLE);
                profile_twitter_link.setText(twitterlink);

            }
        }else{
            profile_twitter_layout.setVisibility(View.GONE);
        }

        if(facebooklink != null){
            if(facebooklink.isEmpty() || facebooklink.equalsIgnoreCase("null")){
                profile_facebook_layout.setVisibility(View.GONE);
            }else{
                profile_facebook_layout.setVisibility(View.VISIBLE);
                profile_facebook_link.setText(facebooklink);

            }
        }else{
            profile_facebook_layout.setVisibility(View.GONE);
        }
        if(phone != null) {
            // Same rule for phone, using show_phone.
            if (phone.isEmpty() || phone.equalsIgnoreCase("null") || phone.equalsIgnoreCase("") || show_phone.equalsIgnoreCase("false")) {
                profile_contact_num_layout.setVisibility(View.GONE);
            } else {
                profile_contact_num_layout.setVisibility(View.VISIBLE);
                profile_phone_number.setText(phone);

            }
        }else{
            profile_contact_num_layout.setVisibility(View.GONE);
        }


        if(profileurl != null && !profileurl.isEmpty() && !profileurl.equalsIgnoreCase("null")){
            Picasso.with(getApplicationContext())
                    .load("https://api.host.example/api/v2/files/"+profileurl+"?api_key=YOUR_API_KEY")
                    .placeholder(R.drawable.placeholder)
                    .into(profile_icon);
        }else{
            prof_initials.setText(new Utils().getInitialsFromFullname(user_name));
            rl_prof.setVisibility(View.VISIBLE);

        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class) ;
        String filter = "(appuserid="+user_id+")";
        // Same interest fetch as in showDialog2, except that the section's visibility is left to
        // the layout.
        restApi.getOnlyUserInterest(filter).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {

                        ResourceItem resourceItem = new ResourceItem();
                        String bodyResponse = response.body().string();

                        //Map JSON data to ResourceItem model
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNodeObject = mapper.readTree(bodyResponse);
                        System.out.println(jsonNodeObject.toString());

                        JsonNode resourceNode = jsonNodeObject.get("resource").get(0);

                        resourceItem = mapper.readValue(resourceNode.toString(), ResourceItem.class);

                        if(resourceNode.has("interests_by_userinterests")){
                            resourceItem.setInterests(mapper.readValue(resourceNode.get("interests_by_userinterests").toString(), Interests.class));
                            for(int i = 0; i<resourceItem.getInterests().size(); i++){

                                addInterest(flexboxLayout,resourceItem.getInterests().get(i).getInterest(),true,i);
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

        flexboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        try{
            if(!dialog.isShowing()){
                dialog.show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        lp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(lp);

    }


    /**
     * Appends one label to the flow layout. Each call also installs an empty click listener and
     * sets child spacing to 10, so repeated calls leave those unchanged and only add labels.
     */
    private void addInterest(FlowLayout flexboxLayout, String interest, boolean isChecked, final int position) {
        final TextView label = buildLabel(interest);
        flexboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        flexboxLayout.addView(label);
        flexboxLayout.setChildSpacing(10);

    }
    /**
     * Builds an interest chip with 16 sp text over label_bg, tinted with the event colour when one
     * is stored.
     */
    private TextView buildLabel(String text) {
        TextView c = new TextView(QuaretroApplication.getAppContext());
        c.setText(text);
        if(!PrefUtil.getString(QuaretroApplication.getAppContext(),"eventtheme").isEmpty())
        {
            String theme_color= PrefUtil.getString(QuaretroApplication.getAppContext(),"eventtheme");


            c.setTextColor(Color.parseColor(theme_color));

        }
        c.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        c.setBackgroundResource(R.drawable.label_bg);
        // Padding is 10 dp horizontally and 5 dp vertically, converted to pixels because
        // setPadding takes pixels.
        c.setPadding(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));
        return c;
    }
    /**
     * True only when CAMERA is currently granted.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA) == PackageManager.PERMISSION_GRANTED);
    }
    private void requestPermission() {

        ActivityCompat.requestPermissions(DialogActivity.this,
                new String[]{CAMERA},
                REQUEST_CAMERA);
    }
    /**
     * Handles the camera request only. On a grant it switches to the scan panel, as the scan tab
     * does. On a denial it offers to open the app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // An interrupted request returns empty arrays, in which case nothing happens.
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted){

                        my_qr_relative.setVisibility(View.GONE);
                        scan_qr_relative.setVisibility(View.VISIBLE);
                        qr_view_rela.addView(mScannerView);
                        mScannerView.startCamera();

                    }else{
                        // Both rationale outcomes show the same message, so the system's rationale
                        // result does not change what the user sees.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (shouldShowRequestPermissionRationale(CAMERA)) {
                                showMessageOKCancel("You need to allow access to the permissions");
                            } else {
                                showMessageOKCancel("You need to allow access to the permissions");
                            }
                        }
                    }


                }
                break;
        }
    }

    /**
     * Yes opens this app's system settings page, built from the package name, where the permission
     * can be granted by hand; No just closes the dialog. The dialog cannot be dismissed any other
     * way.
     */
    private void showMessageOKCancel(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("Alert !");
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent();
                intent.setAction(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",
                        getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Registers this activity as the result handler and starts the camera each time the screen
     * returns to the foreground, whether or not the scanner view is attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    /**
     * Releases the camera whenever the activity leaves the foreground, including when the settings
     * page or MyScanActivity opens.
     */
    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }
    /**
     * Takes the scanned text, keeps the part between its first and second '=', and sends it with
     * the user's id to validateQrCode. If the payload cannot be extracted, it shows "Invalid Qr
     * code" and resumes the preview so another code can be read.
     */
    @Override
    public void handleResult(final Result result) {

        try{
            result.getText();
            Log.e("QRCodeScanner", result.getText());
            Log.e("QRCodeScanner", result.getBarcodeFormat().toString());
            System.out.println("DialogActivity.handleResult"+result.getText());
            String url = result.getText();
            System.out.println("DialogActivity.handleResult ?????"+url);

            try{
                // For "p?id=ABC" the pieces are [p?id, ABC], so the payload is "ABC"; for
                // "p?a=1&b=2" it is "1&b". Text with no '=', or only a trailing one as in "p=",
                // yields a single piece, so index 1 throws and the catch below runs.
                String[] split1 = url.split("=");
                String main_data = ""+split1[1];
                System.out.println("DialogActivity.handleResult ============= ma"+main_data);
                validateQrCode(main_data,user_id);
            }catch(Exception e){
                e.printStackTrace();
                Toast.makeText(this, "Invalid Qr code", Toast.LENGTH_SHORT).show();
                mScannerView.resumeCameraPreview(this);
            }


        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Creates a new chat thread for the event's eventid field, already in the "accepted" state,
     * with the logged user's id given twice and a GMT timestamp from Utils.getLocalDateToGMT. On
     * 200 it closes the spinner, refreshes the listener when launched from chat, and opens the
     * profile dialog. Any other status reports failure and leaves.
     */
    private void insertChatThread(final String user_id, final String userid_decode, final String scanneduserid) {

        String currentTimeStampInISOFormat = Utils.getLocalDateToGMT();
        CustomChatThread customChatThread = new CustomChatThread(eventid, user_id, userid_decode, user_id,"accepted","","no",currentTimeStampInISOFormat);

        RequestModel<CustomChatThread> requestModel = new RequestModel<>();
        requestModel.add(customChatThread);
        restApi.newrequestchatthreat(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code() == 200){
                        progressDialog.dismiss();
                        if(getIntent() != null && getIntent().getStringExtra("from")!=null && getIntent().getStringExtra("from").equalsIgnoreCase("chat")){
                            if (activityListener != null) {
                                activityListener.doRefreshINFragment();
                            }
                        }
                        fetchUserProfileToShowDialog(scanneduserid);
                        // The body is read and discarded after the profile request has been
                        // started; a failure here is only printed.
                        response.body().string();
                    }
                    else{
                        // A non-200 reply closes the spinner and leaves the screen; transport
                        // failures are ignored.
                        progressDialog.dismiss();
                        Toast.makeText(DialogActivity.this, "User is not added", Toast.LENGTH_SHORT).show();
                        onBackPressed();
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
     * Both the system back button and the code's own exits through onBackPressed land here. The
     * default transition is replaced with a fade and a top-to-bottom slide.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
    }
}
