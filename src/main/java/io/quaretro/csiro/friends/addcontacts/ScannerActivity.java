package io.quaretro.csiro.friends.addcontacts;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;

import io.quaretro.csiro.OpenMagicLinkActivity;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;

import java.util.Collections;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * QR code scanner. Opened from the event picker with the extra "search" = "search", it reads an
 * event's code, stores that event as the current one and opens the event launcher. Opened from
 * the magic-link screen with "search" = "log" and the user's "email", it reads a login code,
 * checks that it belongs to the stored event and that e-mail, and hands it back to
 * OpenMagicLinkActivity, which logs in with it. A code is either a link whose token follows the
 * first "=" (like the e-mailed links) or the bare token.
 */
public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Only results for this request code are handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 301;

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.header_title)
    MontserratTextView header_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.menu_icon)
    ImageView menu_icon;
    @BindView(R.id.global_search_icon)
    ImageView global_search_icon;
    @BindView(R.id.pbar)
    ProgressBar pbar;

    ZXingScannerView scannerView;
    RestApi restApi;
    String search = "";
    String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        ButterKnife.bind(this);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // A missing extra leaves "", so the equalsIgnoreCase calls cannot fail. No "search" extra
        // means event mode.
        if (getIntent().getStringExtra("search") != null) {
            search = getIntent().getStringExtra("search");
        }
        if (getIntent().getStringExtra("email") != null) {
            email = getIntent().getStringExtra("email");
        }
        scannerView = findViewById(R.id.scanner_view);
        // Only QR codes are decoded; other barcode formats are ignored.
        scannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
        header_title.setText(search.equalsIgnoreCase("log") ? "Scan your login code" : "Scan the event's QR code");
        global_search_icon.setVisibility(View.GONE);
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            toolbar.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume so that the camera restarts after every pause. A denial finishes the
        // screen, so the permission request does not repeat.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanning();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on pause. onResume starts it again.
        scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result means the request was interrupted, and it is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanning();
            } else {
                Toast.makeText(this, "Camera permission is needed to scan a QR code", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void startScanning() {
        // The handler is set before the camera starts so that the first decoded code reaches
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    /**
     * Called by the scanner view with each decoded code; the preview stays paused until the code
     * is refused and the error dialog is closed.
     */
    @Override
    public void handleResult(Result rawResult) {
        // After a result, the scanner view delivers no more codes until resumeCameraPreview. Only
        // the OK button of the error dialog calls it; on success this screen is left.
        String token = tokenOf(rawResult.getText());
        pbar.setVisibility(View.VISIBLE);
        if (search.equalsIgnoreCase("log")) {
            verifyLoginCode(token);
        } else {
            openScannedEvent(token);
        }
    }

    /**
     * The token of a scanned code: the part after the first "=" of a link such as
     * "https://host/open?token=abc", or the whole text when it holds no "=".
     */
    static String tokenOf(String text) {
        String[] parts = text.trim().split("=");
        return parts.length > 1 ? parts[1] : text.trim();
    }

    /**
     * Looks the scanned event up and makes it the current event, as an e-mailed "open event" link
     * does; the launcher then loads it.
     */
    private void openScannedEvent(String token) {
        restApi.verifyTokenForOpenEvent(token, "1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Only the first event of "eventdetails" is used. A missing key throws,
                        // and the values stored before it stay in the preferences.
                        JSONObject eventObj = jsonObject.getJSONArray("eventdetails").getJSONObject(0);
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventObj.getString("eventid"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, eventObj.getString("eventicon"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, eventObj.getString("eventcode"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, eventObj.getString("menulogo"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, eventObj.getString("themecolor"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, eventObj.getString("eventname"));
                        // The task is cleared so that back does not return to the scanner or the
                        // event picker.
                        CommonHelperClass.navigateWithClearTask(ScannerActivity.this, QuaretroLauncherActivity.class);
                    } else {
                        showErrorDialog(getResources().getString(R.string.unknown_event_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers a bad body as well as an empty "eventdetails" array.
                    showErrorDialog(getResources().getString(R.string.try_again_later));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showErrorDialog(getResources().getString(R.string.try_again_later));
            }
        });
    }

    /**
     * Checks that the scanned login code was issued for the stored event and for the e-mail the
     * user asked to log in with, then lets OpenMagicLinkActivity log in with it; the screen it was
     * opened from is replaced by one that polls with the scanned code.
     */
    private void verifyLoginCode(final String token) {
        restApi.verifyTokenForSecurity(token, "1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // A missing field becomes "", which can never match because of the
                        // non-empty checks below.
                        String eventId = jsonObject.has("eventid") ? jsonObject.getString("eventid") : "";
                        String loggedEmail = jsonObject.has("email") ? jsonObject.getString("email") : "";
                        String storedEventId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
                        // Both stored values must be non-empty, or an empty event id and e-mail
                        // would match an empty response. Both comparisons ignore case.
                        if (!storedEventId.isEmpty() && !email.isEmpty() && storedEventId.equalsIgnoreCase(eventId) && email.equalsIgnoreCase(loggedEmail)) {
                            Intent intent = new Intent(ScannerActivity.this, OpenMagicLinkActivity.class);
                            // CLEAR_TOP removes the screens above an existing
                            // OpenMagicLinkActivity, this scanner among them, so the magic-link
                            // screen runs with the scanned token.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("email", email);
                            intent.putExtra("token", token);
                            startActivity(intent);
                            finish();
                        } else {
                            showErrorDialog(getResources().getString(R.string.unknown_event_error));
                        }
                    } else if (response.code() == 500) {
                        showErrorDialog("QR code is expired.");
                    } else {
                        showErrorDialog(getResources().getString(R.string.magic_link_expired));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorDialog(getResources().getString(R.string.try_again_later));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showErrorDialog(getResources().getString(R.string.try_again_later));
            }
        });
    }

    /**
     * Tells why a code was refused; OK closes the dialog and scanning goes on.
     */
    private void showErrorDialog(String message) {
        // Every refusal path ends here, so the progress bar shown in handleResult is hidden here.
        pbar.setVisibility(View.GONE);
        Animation anim = OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog dialog = new Dialog(ScannerActivity.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so OK is the only way out and the preview is always
        // resumed.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(anim);
        TextView title = (TextView) dialog.findViewById(R.id.title_logout);
        title.setText(message);
        TextView okbtn = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancelbtn = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);
        cancelbtn.setVisibility(View.GONE);
        okbtn.setText(R.string.ok_txt);
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            okbtn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Scanning goes on with this activity as the handler for the next code.
                scannerView.resumeCameraPreview(ScannerActivity.this);
            }
        });
    }
}
