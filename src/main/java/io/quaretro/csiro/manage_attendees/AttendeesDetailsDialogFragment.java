/*
 * Shows one attendee's details in a bottom sheet and lets the user check the attendee in or out,
 * send a welcome email, or allow app access. The attendee model arrives as a serialised argument.
 * onActivityCreated reads it and fills the views and the shared fields appUserid, checkInStatus,
 * email and eventid. The click handlers set in onViewCreated read those fields only when clicked.
 * Check-in changes go through updateCheckInStatus, which changes the screen first and rolls back
 * through restoreCheckIn when the request fails. The hosting activity must implement
 * ManageAttendeesInfoListener, which hears when the sheet closes and when a check-in change
 * succeeds.
 */
package io.quaretro.csiro.manage_attendees;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.PatchCheckInStatus;
import com.taltetra.quaretro.model.RequestModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.R;
import io.quaretro.csiro.model.ManageAttendeeDataModel;
import io.quaretro.csiro.progresshud.GenericProgressHud;
import io.quaretro.csiro.utils.MontserratButton;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds view references bound in onCreateView, plus attendee state copied from the model in
 * showAttendenceDetails and later rewritten by the check-in methods.
 */
public class AttendeesDetailsDialogFragment extends BottomSheetDialogFragment {
    public static final String TAG = "AttendeesDetailsDialogFragment";
    /**
     * Set in onAttach, which throws when the host does not implement the interface, so it is
     * non-null once the fragment is attached.
     */
    private ManageAttendeesInfoListener listener;
    RelativeLayout relative_attendee_detail;
    MontserratTextView people_name;
    MontserratTextView people_email;
    MontserratTextView text_check_in;
    MontserratTextView text_send_welcome_email;
    MontserratTextView text_edit;
    MontserratTextView text_initial;
    MontserratTextView text_addedOn;
    MontserratTextView allow_user;
    LinearLayout linearCheckedIn;
    LinearLayout linearSendEmail;
    LinearLayout linearEdit;
    LinearLayout linear_likear;
    LinearLayout linearAddedOn;
    ImageView image_check_in, image_send_email, image_edit, imageCross;
    RoundedImageView people_photo;
    private ManageAttendeeDataModel model;
    /**
     * Copied from the model. Parsed with Integer.parseInt when the check-in request is built, so
     * it must hold a decimal number.
     */
    String appUserid;
    /**
     * Sent as the checkedin value of the request: 1 after checking in, 0 after checking out. Only
     * updateCheckInStatus assigns it.
     */
    int checkedIn;
    /**
     * checkInStatus holds either the "true"/"false" form or the "1"/"0" form. updateCheckInStatus
     * keeps whichever form it was given.
     */
    String updatedOn, checkInStatus, email;
    RestApi restApi;
    Context context;
    /**
     * Read from preferences in showAttendenceDetails and passed to the email and allow-access
     * calls.
     */
    String eventid;
    GenericProgressHud genericProgressHud;

    /**
     * Calls show before returning, so the fragment's views may not exist yet when the caller gets
     * it back. The model must be Serializable because it travels in the argument bundle.
     */
    public static AttendeesDetailsDialogFragment newInstance(final FragmentManager fragmentManager, ManageAttendeeDataModel model) {
        AttendeesDetailsDialogFragment fragment = new AttendeesDetailsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, TAG);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is stored as the context for dialogs, toasts, font assets and image loading
        // in every later method.
        context = getActivity();
        // Only sendEmail uses this progress indicator; the check-in and allow-access calls use a
        // ProgressDialog instead.
        genericProgressHud = new GenericProgressHud(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.attendence_details_dialog_layout, container, false);

        relative_attendee_detail = (RelativeLayout) rootView.findViewById(R.id.relative_attendee_detail);
        people_name = (MontserratTextView) rootView.findViewById(R.id.people_name);
        people_email = (MontserratTextView) rootView.findViewById(R.id.people_email);
        text_check_in = (MontserratTextView) rootView.findViewById(R.id.text_check_in);
        text_send_welcome_email = (MontserratTextView) rootView.findViewById(R.id.text_send_welcome_email);
        text_edit = (MontserratTextView) rootView.findViewById(R.id.text_edit);
        text_initial = (MontserratTextView) rootView.findViewById(R.id.text_initial);
        text_addedOn = (MontserratTextView) rootView.findViewById(R.id.text_added_on);
        allow_user = (MontserratTextView) rootView.findViewById(R.id.allow_user);

        linearCheckedIn = (LinearLayout) rootView.findViewById(R.id.linear_check_in);
        linearSendEmail = (LinearLayout) rootView.findViewById(R.id.linear_send_email);
        linearEdit = (LinearLayout) rootView.findViewById(R.id.linear_edit);
        linear_likear = (LinearLayout) rootView.findViewById(R.id.linear_layout_text);
        linearAddedOn= (LinearLayout) rootView.findViewById(R.id.linear_added_on);

        image_check_in = (ImageView) rootView.findViewById(R.id.image_check_in);
        image_send_email = (ImageView) rootView.findViewById(R.id.image_send_email);
        image_edit = (ImageView) rootView.findViewById(R.id.image_edit);

        people_photo = (RoundedImageView) rootView.findViewById(R.id.people_photo);
        imageCross= (ImageView) rootView.findViewById(R.id.image_cross);

        // The theme colour comes from preferences as a string that Color.parseColor must accept,
        // such as "#1E88E5"; an unparseable value throws IllegalArgumentException. SRC_IN keeps
        // each drawable's shape and replaces its colour.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String event_theme = PrefUtil.getString(getActivity(), "eventtheme");
            allow_user.getBackground().setColorFilter(Color.parseColor(event_theme), PorterDuff.Mode.SRC_IN);
            image_check_in.setColorFilter(Color.parseColor(event_theme), PorterDuff.Mode.SRC_IN);
            image_send_email.setColorFilter(Color.parseColor(event_theme), PorterDuff.Mode.SRC_IN);
        }
        return rootView;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        // Runs on a cancel such as back or an outside tap, and tells the host that the sheet
        // closed.
        super.onCancel(dialogInterface);
        dialogInterface.dismiss();
        listener.dismissDialogCallback();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells the host first, then dismisses. dismiss does not trigger onCancel, so the host
        // hears about this close once, from here.
        imageCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dismissDialogCallback();
                dismiss();
            }
        });
        linearCheckedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is case-sensitive. Only the exact "true" form asks for confirmation
                // before checking out. Any other value, including "1", goes straight to the
                // toggle.
                if (checkInStatus.equals("true")) {
                    showCheckInDialog();
                } else {
                    updateCheckInStatus(appUserid, checkInStatus);
                }
            }
        });
        linearSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email type is always "1" here; the server receives it as given.
                sendEmail(eventid, "1", email);
            }
        });

        // The lambda reads email and eventid when tapped, so it sees the values that
        // showAttendenceDetails set after this listener was attached.
        allow_user.setOnClickListener(v -> allowUser(email, eventid));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so all views are bound before showAttendenceDetails writes to
        // them. Without arguments, nothing is filled in.
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            model = (ManageAttendeeDataModel) getArguments().getSerializable("model");
            showAttendenceDetails(model);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Fails fast with a RuntimeException unless the host activity implements the listener
        // interface.
        super.onAttach(context);
        if (context instanceof ManageAttendeesInfoListener) {
            listener = (ManageAttendeesInfoListener) context;
        } else {
            throw new RuntimeException(context.toString() + "must be implement ManageAttendeesInfoListener");
        }
    }

    /**
     * Copies the model into the shared fields and fills the name, email, check-in button, photo or
     * initials, and the added-on label.
     */
    private void showAttendenceDetails(ManageAttendeeDataModel model) {
        relative_attendee_detail.setVisibility(View.VISIBLE);
        appUserid = model.getAppuserId();
        checkInStatus = model.getCheckInStatus();
        email = model.getEmail();
        people_name.setText(model.getUser_name());
        people_email.setText(model.getEmail());

         // Reads the event id under the application's KEYEVENTID preference key.
         eventid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
        // Two encodings are handled. "true" (any case) and "1" both draw the checked-in state;
        // every other value draws the "Check in" state.
        if (checkInStatus.equalsIgnoreCase("true")) {
            // The time is shown only when it is neither empty nor the literal text "null". It is
            // parsed in the device's default zone and reprinted as day-month-year and
            // hours:minutes, so seconds are dropped. On a ParseException the label is left
            // unchanged.
            if (!model.getCheckInTime().equals("") && !model.getCheckInTime().equals("null")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                try {
                    Date localTime = dateFormat.parse(model.getCheckInTime());
                    String dateToStr = output.format(localTime);
                    text_check_in.setText("Checked In\n" + "at " + dateToStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            // The font is loaded from assets on each call.
            Typeface custom_font1 = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(custom_font1);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_mark);
        } else {
            if (checkInStatus.equalsIgnoreCase("1")) {
                if (!model.getCheckInTime().equals("") && !model.getCheckInTime().equals("null")) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                    try {
                        Date localTime = dateFormat.parse(model.getCheckInTime());
                        String dateToStr = output.format(localTime);
                        text_check_in.setText("Checked In\n" + "at " + dateToStr);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                Typeface custom_font1 = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
                text_check_in.setTypeface(custom_font1);
                linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
                image_check_in.setImageResource(R.drawable.check_mark);
            } else {
                // Not checked in: plain label and the check_in icon in place of the check mark.
                text_check_in.setText("Check in");
                Typeface custom_font1 = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
                text_check_in.setTypeface(custom_font1);
                linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
                image_check_in.setImageResource(R.drawable.check_in);
            }

        }
        // Only null is excluded, so an empty profile id still produces a request, which then falls
        // to the error drawable.
        if (model.getProfileUrl() != null) {
            String url = "https://api.attendee-files.example/api/v2/files/"+ model.getProfileUrl()+ "?api_key=YOUR_API_KEY";
            Log.e("ProfileUrl : ",""+model.getProfileUrl());
            // Picasso loads the image asynchronously. It shows the placeholder while loading and
            // the same drawable on error.
            Picasso.with(context).load(url)
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .into(people_photo, new Callback() {
                        @Override
                        public void onSuccess() {
                            // After a successful load, the photo is shown and the initials block
                            // is hidden.
                            people_photo.setVisibility(View.VISIBLE);
                            linear_likear.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {

                        }
                    });

            Log.v("IfCall", "Yes");
        } else {
            // With no profile id, the initials from the model stand in for the photo.
            people_photo.setVisibility(View.GONE);
            linear_likear.setVisibility(View.VISIBLE);
            text_initial.setText(model.getUserinitial());
            Log.v("ElseCall", "Yes");
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Added-on times are read as UTC, and output uses the device's zone. For example, 10:15
        // UTC prints as 15:45 on a device at UTC+5:30. On a ParseException the label is left
        // unchanged.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        try {
            Date localTime = dateFormat.parse(model.getAddedOn());
            String dateToStr = output.format(localTime);
            text_addedOn.setText("Added On\n" + dateToStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the check-in state locally, updates the UI, and then sends the new state to the
     * server. The UI shows the new state before the server answers. A failed request rolls it
     * back.
     */
    private void updateCheckInStatus(String appUserId, String checkInStatus) {
        // Stays null, and checkedIn keeps its previous value, if the status matches none of the
        // four branches below.
        String currentDateTimeString = null;
        // Captured before any change so that restoreCheckIn can put back both the status and the
        // exact label text if the request fails.
        final String previousStatus = this.checkInStatus;
        final CharSequence previousText = text_check_in.getText().toString();
        // The mapping is: "true" becomes "false", "false" becomes "true", "0" becomes "1", and "1"
        // becomes "0". checkedIn becomes 0 or 1 to match.
        if (checkInStatus.equalsIgnoreCase("true")) {
            this.checkInStatus = "false";
            checkedIn = 0;
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());
            Date date = new Date();
            // Checking out still sends the current local time as the check-in time, in yyyy-MM-dd
            // HH:mm:ss.
            currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            text_check_in.setText("Check in");
            Typeface custom_font1 = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(custom_font1);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_in);

        } else if (this.checkInStatus.equalsIgnoreCase("false")) {

            this.checkInStatus = "true";
            checkedIn = 1;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            Date date = new Date();
            // The same local clock gives the sent value (yyyy-MM-dd HH:mm:ss) and the label
            // (dd-MM-yyyy HH:mm).
            currentDateTimeString = dateFormat.format(new Date());
            String dateToStr = output.format(date);
            text_check_in.setText("Checked In\n" + "at " + dateToStr);

            Typeface custom_font1 = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(custom_font1);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_mark);
        } else if (checkInStatus.equalsIgnoreCase("0")) {

            // The numeric form stays numeric so that later taps keep matching the "0"/"1"
            // branches.
            this.checkInStatus = "1";
            checkedIn = 1;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            Date date = new Date();
            currentDateTimeString = dateFormat.format(new Date());
            String dateToStr = output.format(date);
            text_check_in.setText("Checked In\n" + "at " + dateToStr);

            Typeface custom_font1 = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(custom_font1);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_mark);
        } else if (checkInStatus.equalsIgnoreCase("1")) {

            this.checkInStatus = "0";
            checkedIn = 0;
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());
            Date date = new Date();
            currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            text_check_in.setText("Check in");
            Typeface custom_font1 = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(custom_font1);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_in);

        }
        // The dialog is dismissed on every outcome. Other status codes and network failures
        // restore the previous state and show an error.
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Please wait...Updating Check In Status");
        pd.show();
        PatchCheckInStatus patchCheckInStatus = new PatchCheckInStatus();
        // This uses the "eventid" preference key. Both ids go through Integer parsing, which
        // throws NumberFormatException on non-numeric text before the request is queued.
        String eventId = PrefUtil.getString(context, "eventid");
        patchCheckInStatus.setEventid(Integer.valueOf(eventId));
        patchCheckInStatus.setAppuserid(Integer.parseInt(appUserId));
        patchCheckInStatus.setCheckedin(checkedIn);
        patchCheckInStatus.setCheckinTime(currentDateTimeString);

        // The request wraps a single check-in entry.
        RequestModel<PatchCheckInStatus> requestModel = new RequestModel<>();
        requestModel.add(patchCheckInStatus);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.updateUserCheckIn(requestModel).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only status 200 counts as success. Any other code, including other 2xx
                    // codes, takes the rollback path.
                    if (response.code() == 200) {
                        pd.dismiss();
                        Toast.makeText(context, "Check In Status updated successfully", Toast.LENGTH_LONG).show();
                        // The host is notified only after the server accepts the change.
                        listener.checkinStatusCallback();
                    } else {
                        pd.dismiss();
                        restoreCheckIn(previousStatus, previousText);
                        Toast.makeText(context, "Unable to update Check In Status", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    pd.dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pd.dismiss();
                restoreCheckIn(previousStatus, previousText);
                Toast.makeText(context, "Unable to update Check In Status", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Puts back the status field, label text and icon. The typeface and background are the same in
     * every branch, so they need no restore. "true" matches in any case, while "1" must match
     * exactly.
     */
    private void restoreCheckIn(String status, CharSequence text) {
        this.checkInStatus = status;
        text_check_in.setText(text);
        image_check_in.setImageResource(status.equalsIgnoreCase("true") || status.equals("1") ? R.drawable.check_mark : R.drawable.check_in);
    }

    /**
     * A non-cancelable confirmation dialog, so only its two buttons close it. Confirm runs the
     * same toggle as a direct tap, reading checkInStatus at that moment.
     */
    private void showCheckInDialog() {
        final AnimationSet modalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);

        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        // The entry animation starts on the content view only after show has attached the dialog's
        // window.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(modalInAnim);
        TextView title_text = (TextView) dialog.findViewById(R.id.title_logout);
        title_text.setText("Are you sure you want to check this user out?");
        final TextView Conf = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        Conf.setText("Check out");
        final TextView cancel_btn = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String event_theme = PrefUtil.getString(getActivity(), "eventtheme");
            Conf.setBackgroundColor(Color.parseColor(event_theme));
        }
        Conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateCheckInStatus(appUserid, checkInStatus);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * A non-cancelable dialog with a check-mark icon and the given message, closed only by its
     * button. sendEmail uses it to report a sent mail.
     */
    private void showCustomAlert(String msg) {
        final AnimationSet modalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(context, R.anim.modal_in);
        final Dialog dialog = new Dialog(context, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_layout);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(modalInAnim);
        MontserratTextView text = (MontserratTextView) dialog.findViewById(R.id.text);
        ImageButton image = (ImageButton) dialog.findViewById(R.id.image);
        MontserratButton button = (MontserratButton) dialog.findViewById(R.id.button);
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String event_theme = PrefUtil.getString(getActivity(), "eventtheme");
            image.setColorFilter(Color.parseColor(event_theme), PorterDuff.Mode.SRC_IN);
            button.getBackground().setColorFilter(Color.parseColor(event_theme), PorterDuff.Mode.SRC_IN);
        }


        text.setText(msg);
        image.setImageResource(R.drawable.check_mark);
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
        button.setTypeface(custom_font);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the progress indicator, then requests the email for this event and address.
     */
    private void sendEmail(String eventId, String emailType, String email) {
        genericProgressHud.showProgress();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.sendMagicEmail(eventId, emailType, email).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        // The result is reported only while the indicator is still showing; if it
                        // has already been dismissed, neither the alert nor the toast appears.
                        if (genericProgressHud.isShowing()) {
                            genericProgressHud.dismissProgress();
                            showCustomAlert("Welcome mail sent successfully");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (genericProgressHud.isShowing()) {
                        genericProgressHud.dismissProgress();
                        Toast.makeText(context, "Unable to send an email", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (genericProgressHud.isShowing()) {
                    genericProgressHud.dismissProgress();
                    Toast.makeText(context, "Unable to send an email", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void allowUser(String email, String eventId) {
        // A progress dialog covers the request and is dismissed on each response path and on
        // network failure.
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Please wait...");
        pd.show();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.allowAppUser(email, eventId).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        pd.dismiss();
                        // The body is read once as text and parsed as JSON. is_error equal to "0"
                        // means success; any other value shows the server's message field. A
                        // missing key or bad JSON lands in the catch, which shows no toast.
                        String body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        String statusCode = jsonObject.getString("is_error");
                        if (statusCode.equals("0")) {
                            Toast.makeText(context, "Access allowed successfully!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context,  jsonObject.getString("message").toString(), Toast.LENGTH_LONG).show();

                        }
                    } else {
                        pd.dismiss();
                        Toast.makeText(context, "Unable to allow access", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    pd.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(context, "Unable to allow access", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The host receives checkinStatusCallback after a successful check-in update, and
     * dismissDialogCallback when the sheet is closed or cancelled.
     */
    public interface ManageAttendeesInfoListener {
        void checkinStatusCallback();
        void dismissDialogCallback();
    }
}
