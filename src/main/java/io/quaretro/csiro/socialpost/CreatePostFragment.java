/*
 * Builds the screen for composing a social post: text with photo or video attachments, or a poll
 * with a title and options, which is then sent to the server. Attachments come back through
 * onActivityResult from the camera, a system chooser or a Matisse picker. Each is turned into a
 * Base64 string, wrapped in an ImageModel and added to imageArrayList, which the grid adapter
 * shows. The poll field switches the screen between attachment mode ("") and poll mode ("poll"),
 * and the confirm dialogs clear one kind of content before the other is shown. On submit, each
 * attachment is uploaded on its own, and the server paths collect in arrImagePath until
 * sendPostDatatoServer posts them with the text. Poll submits go to sendPollDataToServer, and a
 * successful post replaces this screen with SocialFeedFragment.
 */
package io.quaretro.csiro.socialpost;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.SocialImageModel;
import com.taltetra.quaretro.model.SocialPostDataModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.quaretro.csiro.R;
import io.quaretro.csiro.progresshud.GenericProgressHud;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * closeFragment from CloseFragmentListener lets a holder remove this screen. Every other member
 * shares the mutable fields below and runs on the main thread through click listeners, dialog
 * buttons, Retrofit callbacks and Handler posts.
 */
public class CreatePostFragment extends Fragment implements CloseFragmentListener{

    /**
     * Two-column grid layout for the attachment list. The same instance is handed to recyclerImage
     * each time the adapter is rebuilt after a new attachment.
     */
    RecyclerView.LayoutManager layoutManager;
    Toolbar toolbar;
    MontserratTextView text_post;
    private MontserratTextView header_title,text_initials;
    LinearLayout linear_progress,linear_text;
    CardView card_featured;
    private LinearLayout linearCamera,linearGallery,linearPoll;
    private RecyclerView recyclerImage,recyclerPoll;
    MontserratEditText edit_post;
    /**
     * Bitmap loaded in the REQUEST_CODE_CHOOSE branch of onActivityResult. The camera and gallery
     * handlers decode into a local variable of the same name instead, so this field is not touched
     * by them.
     */
    Bitmap bm = null;
    String imagePath;
    private GenericProgressHud progressHud;

    // image upload var
    ArrayList<ImageModel> imageArrayList = new ArrayList<>();
    /**
     * Server paths returned by the attachment uploads of the current round. They are added as
     * responses arrive, so their order follows response order rather than the order of
     * imageArrayList.
     */
    ArrayList<String> arrImagePath = new ArrayList<>();
    private ImageView imageCross;
    private View mView;
    String postText;
    /**
     * Grid adapter over imageArrayList. It is replaced by a new instance, built with the same list
     * and listener, each time an attachment is added.
     */
    SocialImagesAddAdapter adapter = null;
    /**
     * Request codes double as activity-result codes. cameraIntent and videoCameraIntent launch
     * with 102, and galleryIntent launches with 103. This lets onRequestPermissionsResult and
     * onActivityResult both switch on the same constants, each in its own callback.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA=102;
    private static final int MY_PERMISSIONS_REQUEST_GALLERY=103;
    private static final int MY_PERMISSIONS_REQUEST_VIDEOCAMERA=104;
    /**
     * Result code for the Matisse picker started in chooseImageCall. It is handled by the third
     * branch of onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * File that cameraIntent creates and hands to the camera as its output target. The photo
     * branch of onActivityResult reads its path back, because that branch does not read the
     * returned Intent.
     */
    File mPhotoFile = null;
    /**
     * Local path of the latest photo, video or picked file. It is handed to the decoding helpers
     * through a posted Runnable.
     */
    String mPhotFilePath = "";
    /**
     * conImage and output hold the latest Base64 text, shared across the handlers. userChoosenTask
     * is "Take Photo" or "Take Video", set in selectImage and read after the camera returns or
     * camera permission is granted.
     */
    String conImage,output,userChoosenTask;
    /**
     * PhotoUri holds the content URI passed to the camera, or the URI returned by the gallery or
     * video result.
     */
    Uri PhotoUri = null,FilePathUri;
    /**
     * Both ids start as "" and are replaced in onCreateView only when the stored preference is
     * non-empty. They are sent with every post and poll.
     */
    String appUserId = "",eventId = "",currentDateandTime = null;

    //Data Model
    String description,attachment1,attachment2,attachment3,attachment4,attachment5,
            attachment6,attachment7,attachment8,attachment9,attachment10,option1,option2,option3,option4;
    /**
     * Retrofit service used for both the per-attachment upload call and the final post call.
     */
    RestApi restApi;

    /**
     * Created each time poll mode is entered, over the shared pollArr. It stays null until then,
     * and sendPollDataToServer's callbacks use it to refresh the list.
     */
    CreatePollAdapter createPollAdapter;

    /**
     * Option texts edited through the poll adapter, blanks included. Adding an option appends an
     * empty string here.
     */
    ArrayList<String> pollArr = new ArrayList<>();
    /**
     * Non-blank options copied from pollArr on each submit. This is the list the poll request is
     * built from.
     */
    ArrayList<String> pollFinalArr = new ArrayList<>();
    /**
     * Vertical list layout for the poll options.
     */
    RecyclerView.LayoutManager layoutManager1;
    /**
     * Mode flag: "" means attachment mode and "poll" means poll mode. The cross, camera, gallery
     * and submit handlers branch on whether it is empty.
     */
    String poll = "";

    /**
     * Inflates the layout, applies the stored event color and ids, and wires every listener.
     * Everything after this runs from those listeners, which share this fragment's fields.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_create_post, container, false);

        // One progress indicator is shared by all uploads. It is shown before network work or file
        // decoding and dismissed in the matching callbacks.
        progressHud = new GenericProgressHud(getActivity());

        //Rest api
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        toolbar = mView.findViewById(R.id.toolbar);
        header_title = mView.findViewById(R.id.header_title);
        text_post = mView.findViewById(R.id.text_post);
        imageCross = mView.findViewById(R.id.cross_icon);
        recyclerImage = mView.findViewById(R.id.recycler_add_image);
        recyclerPoll = mView.findViewById(R.id.recycler_add_polloption);
        linearCamera = mView.findViewById(R.id.linear_camera);
        linearGallery = mView.findViewById(R.id.linear_gallery);
        linearPoll = mView.findViewById(R.id.linear_poll);
        linear_progress = mView.findViewById(R.id.linear_progress);
        edit_post = mView.findViewById(R.id.edit_post);
        card_featured = mView.findViewById(R.id.card_featured);
        linear_text = mView.findViewById(R.id.linear_layout_text);
        text_initials = mView.findViewById(R.id.text_initial);

        // Separate managers are kept because a RecyclerView layout manager can be attached to only
        // one RecyclerView at a time.
        layoutManager = new GridLayoutManager(getActivity(),2);
        layoutManager1 = new LinearLayoutManager(getActivity());
        //set theme

        if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty())
        {
            //set event theme
            String mGetEventTheme = PrefUtil.getString(getActivity(),"eventtheme");
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse, such
            // as one missing the leading "#". The stored value must therefore be a color string
            // like "#RRGGBB".
            toolbar.setBackgroundColor(Color.parseColor(mGetEventTheme));
        }
        if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty())
        {
            appUserId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
        }
        if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).isEmpty()) {
            eventId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
        }
        // In poll mode with options, the cross asks before discarding them. In poll mode with no
        // options, it drops straight back to attachment mode. In attachment mode, it removes this
        // fragment and any attachments with it.
        imageCross.setOnClickListener(v -> {
            if(!poll.isEmpty())
            {
                // The size counts blank entries too, so a poll with only empty option fields still
                // gets the confirm dialog.
                if(pollArr.size()>0) {
                    showCustomAlertInCrossButtonClick(pollArr);
                }
                else
                {
                    recyclerPoll.setVisibility(View.GONE);
                    recyclerImage.setVisibility(View.VISIBLE);
                    edit_post.setHint("What would you like to post about?");
                    poll = "";
                }
            }
            else {
                // Removes only this fragment instance, in its own committed transaction.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            }

        });

        linearCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ten attachments is the ceiling at which this button stops and shows the toast
                // instead.
                if (imageArrayList.size() == 10) {

                    Toast.makeText(getActivity(), "You add maximum 10 attachments", Toast.LENGTH_SHORT).show();
                }else {
                    // Below API 23 this branch is empty, so the click does nothing. From API 23
                    // on, the camera permission is checked first.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    }else if (checkPermissionCamera()) {

                        // Switching from poll mode to the camera: if options exist,
                        // showCustomAlertPoll asks to discard them and then opens the camera
                        // chooser. If none exist, poll mode is left at once.
                        if(!poll.isEmpty())
                        {
                            edit_post.setHint("What would you like to post about?");
                            if(pollArr.size()>0) {
                                showCustomAlertPoll(pollArr,"camera");
                            }
                            else
                            {
                                poll = "";
                                edit_post.setHint("What would you like to post about?");
                                recyclerPoll.setVisibility(View.GONE);
                                recyclerImage.setVisibility(View.VISIBLE);
                                selectImage();
                            }

                        }
                        else
                        {
                            selectImage();
                        }

                    } else {
                        // The grant comes back through onRequestPermissionsResult under code 102.
                        // That method then launches the photo or video intent according to
                        // userChoosenTask.
                        requestPermissionCamera();
                    }
                }
            }
        });


        // Same flow as the camera button, but gated on storage permission and leading to the
        // system file chooser.
        linearGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageArrayList.size() == 10) {

                    Toast.makeText(getActivity(), "You add maximum 10 attachments", Toast.LENGTH_SHORT).show();
                }else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    }else if (checkPermissionGallery()) {

                        if(!poll.isEmpty())
                        {
                            edit_post.setHint("What would you like to post about?");
                            if(pollArr.size()>0) {
                                showCustomAlertPoll(pollArr,"gallery");
                            }
                            else
                            {
                                poll = "";
                                edit_post.setHint("What would you like to post about?");
                                recyclerPoll.setVisibility(View.GONE);
                                recyclerImage.setVisibility(View.VISIBLE);
                                galleryIntent();
                            }
                        }
                        else
                        {
                            galleryIntent();
                        }

                    } else {
                        // The grant comes back under code 103, and onRequestPermissionsResult then
                        // calls galleryIntent directly.
                        requestPermissionGallery();
                    }
                }
            }
        });

        // Entering poll mode while attachments exist first asks to discard them. Otherwise the
        // image list is hidden and a fresh poll adapter is bound over the shared pollArr.
        linearPoll.setOnClickListener((View view) -> {
            if(imageArrayList.size()>0)
            {
                showCustomAlert(imageArrayList);
            }
            else
            {
                poll = "poll";
                recyclerImage.setVisibility(View.GONE);
                recyclerPoll.setVisibility(View.VISIBLE);
                edit_post.setHint("Enter poll title");

                // The adapter edits pollArr in place, and its add callback appends an empty option
                // and refreshes. The list is the one the submit handler later filters into
                // pollFinalArr.
                createPollAdapter = new CreatePollAdapter(getActivity(), pollArr, new CreatePollAdapter.AddNewOptionClickListener() {
                    @Override
                    public void onClick(int position) {
                        pollArr.add("");
                        createPollAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void maximumOptionCallback() {

                        // The adapter calls this when it refuses another option; the message names
                        // four as the limit.
                        Toast.makeText(getActivity(), "You can add maximum 4 polls", Toast.LENGTH_SHORT).show();
                    }
                });
                recyclerPoll.setLayoutManager(layoutManager1);
                recyclerPoll.setAdapter(createPollAdapter);
            }

        });

        // Initial adapter over the still-empty imageArrayList. Its add button goes through the
        // same storage-permission check as the gallery button.
        adapter = new SocialImagesAddAdapter(getActivity(), imageArrayList, new SocialImagesAddAdapter.AddButtonOnClickListener() {
            @Override
            public void onClick() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                }else if (checkPermissionGallery()) {

                    galleryIntent();
                } else {
                    requestPermissionGallery();
                }


            }

            @Override
            public void maximumImagesCallback() {
                Toast.makeText(getActivity(),"You add maximum 10 attachments",Toast.LENGTH_SHORT).show();
            }
        });
        adapter.notifyDataSetChanged();
        // The grid manager is set before the adapter so the list can lay out its first items.
        recyclerImage.setLayoutManager(layoutManager);
        recyclerImage.setAdapter(adapter);

        // postText holds the trimmed text and is refreshed on every change, so submit checks
        // never see leading or trailing spaces.
        postText = edit_post.getText().toString().trim();

        // Submit branches on the mode flag. Poll mode needs a title and at least one non-blank
        // option. Attachment mode needs text or at least one attachment.
        text_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!poll.isEmpty())
                {
                    // Cleared first so options from an earlier submit do not pile up. For example,
                    // pollArr ["Yes", "", "No"] becomes pollFinalArr ["Yes", "No"].
                    pollFinalArr.clear();
                    if(pollArr.size()>0) {
                        for (int i = 0; i < pollArr.size(); i++) {
                            if (!pollArr.get(i).equals("")) {
                                pollFinalArr.add(pollArr.get(i));
                            }
                        }
                    }
                    // postText is the poll title here. It is sent as the description field of the
                    // poll request.
                    if(postText.length() != 0 && pollFinalArr.size()!=0) {

                        // Shown here and dismissed in sendPollDataToServer's success, error or
                        // no-connection paths.
                        progressHud.showProgress();
                        sendPollDataToServer(pollFinalArr);
                    }
                    else
                    {
                        Toast.makeText(getActivity(),"Enter the poll title and give atleast one option",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // With attachments, empty text is allowed: postText "" plus two attachments
                    // still uploads. Only a post with no text and no attachments is refused.
                    if (imageArrayList.size() == 0) {
                        //Send Post data to server
                        if (postText.length() == 0) {
                            Toast.makeText(getActivity(), "Write somthing or add some attachments", Toast.LENGTH_SHORT).show();

                        } else {
                            // uploadSocialPost shows its own progress indicator. This branch
                            // therefore does not show one first, unlike the poll branch above.
                            uploadSocialPost();
                        }
                    } else {
                        uploadSocialPost();
                    }
                }
            }
        });

        edit_post.requestFocus();

        // Only onTextChanged does work. It keeps postText in step with the field so submit reads
        // the current trimmed text without querying the view.
        edit_post.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed on every keystroke, so "  hi  " is held as "hi" and a field of spaces
                // counts as empty.
                postText = edit_post.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return mView;
    }

    /**
     * Confirms leaving attachment mode for poll mode. Cancel just closes the dialog. Discard
     * clears the attachment list passed in and binds a new poll adapter, as the poll button does
     * when no attachments exist.
     */
    private void showCustomAlert(ArrayList<ImageModel> imageArrayList) {

        AnimationSet animation = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);

        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_attachment);
        dialog.show();
        // Runs the modal_in animation on the dialog's content view once it is showing, because the
        // decor view exists only after show().
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animation);

        final MontserratTextView mTextCancel = dialog.findViewById(R.id.text_cancel);
        final MontserratTextView mTextDiscard = dialog.findViewById(R.id.text_discard);
        final MontserratTextView mTextAttachment = dialog.findViewById(R.id.warning);
        final MontserratTextView mTextAttach = dialog.findViewById(R.id.text_attachment);

        // The font is loaded from assets on each dialog open and applied to all four text views.
        Typeface btext0 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-SemiBold.ttf");

        mTextCancel.setTypeface(btext0);
        mTextDiscard.setTypeface(btext0);
        mTextAttach.setTypeface(btext0);
        mTextAttachment.setTypeface(btext0);

        mTextCancel.setOnClickListener(view -> dialog.dismiss());


        mTextDiscard.setOnClickListener(view -> {

            dialog.dismiss();
            // The list passed in is the field imageArrayList, so this empties the same list the
            // grid adapter holds.
            imageArrayList.clear();
            poll = "poll";
            recyclerImage.setVisibility(View.GONE);
            recyclerPoll.setVisibility(View.VISIBLE);
            edit_post.setHint("Enter poll title");

            createPollAdapter = new CreatePollAdapter(getActivity(), pollArr, new CreatePollAdapter.AddNewOptionClickListener() {
                @Override
                public void onClick(int position) {

                    pollArr.add("");
                    createPollAdapter.notifyDataSetChanged();
                }

                @Override
                public void maximumOptionCallback() {

                    Toast.makeText(getActivity(), "You can add maximum 4 polls", Toast.LENGTH_SHORT).show();
                }
            });
            recyclerPoll.setLayoutManager(layoutManager1);
            recyclerPoll.setAdapter(createPollAdapter);
        });
    }

    /**
     * Confirms discarding poll options from the cross icon. Discard clears the options and returns
     * to attachment mode, but the fragment stays open.
     */
    private void showCustomAlertInCrossButtonClick(ArrayList<String> pollArr) {

        AnimationSet animation = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);

        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_attachment);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animation);

        final MontserratTextView mTextCancel = dialog.findViewById(R.id.text_cancel);
        final MontserratTextView mTextDiscard = dialog.findViewById(R.id.text_discard);
        final MontserratTextView mTextAttachment = dialog.findViewById(R.id.warning);
        final MontserratTextView mTextAttach = dialog.findViewById(R.id.text_attachment);

        Typeface btext0 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-SemiBold.ttf");

        mTextCancel.setTypeface(btext0);
        mTextDiscard.setTypeface(btext0);
        mTextAttach.setTypeface(btext0);
        mTextAttachment.setTypeface(btext0);

        mTextCancel.setOnClickListener(view -> dialog.dismiss());


        mTextDiscard.setOnClickListener(view -> {
            dialog.dismiss();
            // pollArr here is the parameter, which the sole caller passes as the field of the same
            // name.
            pollArr.clear();
            poll = "";
            recyclerImage.setVisibility(View.VISIBLE);
            recyclerPoll.setVisibility(View.GONE);
            edit_post.setHint("What would you like to post about?");

        });
    }

    /**
     * Confirms discarding poll options before opening a media source. data is "gallery" or
     * "camera" from the callers and picks which source opens after Discard; any other value only
     * clears the options.
     */
    private void showCustomAlertPoll(ArrayList<String> pollArr,String data) {

        AnimationSet animation = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);

        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_attachment);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animation);

        final MontserratTextView mTextCancel = dialog.findViewById(R.id.text_cancel);
        final MontserratTextView mTextDiscard = dialog.findViewById(R.id.text_discard);
        final MontserratTextView mTextAttachment = dialog.findViewById(R.id.warning);
        final MontserratTextView mTextAttach = dialog.findViewById(R.id.text_attachment);

        Typeface btext0 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-SemiBold.ttf");

        mTextCancel.setTypeface(btext0);
        mTextDiscard.setTypeface(btext0);
        mTextAttach.setTypeface(btext0);
        mTextAttachment.setTypeface(btext0);

        mTextCancel.setOnClickListener(view -> dialog.dismiss());


        mTextDiscard.setOnClickListener(view -> {
            dialog.dismiss();
            pollArr.clear();
            // poll is reset before the launch so the result arrives while the screen is already in
            // attachment mode.
            if(data.equals("gallery")) {
                poll = "";
                recyclerPoll.setVisibility(View.GONE);
                recyclerImage.setVisibility(View.VISIBLE);
                galleryIntent();
            }
            else if(data.equals("camera"))
            {
                poll = "";
                recyclerPoll.setVisibility(View.GONE);
                recyclerImage.setVisibility(View.VISIBLE);
                selectImage();
            }
        });
    }

    /**
     * Lets the user pick photo or video before launching the camera. The choice is stored in
     * userChoosenTask first, because both intents return under code 102 and onActivityResult tells
     * them apart by that field.
     */
    private void selectImage() {
        final CharSequence[] items = { "Take Photo", "Take Video"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Choose Action!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Compared by label text, so the strings here must match those tested in
                // onActivityResult and onRequestPermissionsResult.
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";

                    cameraIntent();
                } else if (items[item].equals("Take Video")) {
                    userChoosenTask = "Take Video";

                    videoCameraIntent();
                }
            }
        });
        builder.show();
    }



    //Check Permission
    private boolean checkPermissionCamera() {
        // True only when CAMERA is already granted to the app.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gallery access is gated on WRITE_EXTERNAL_STORAGE rather than a read permission.
     */
    final boolean checkPermissionGallery() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermissionCamera() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
    }

    final void requestPermissionGallery() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_GALLERY);
    }

    /**
     * Shown after a denial. Yes opens this app's system details page, where the permission can be
     * granted by hand. No just closes the dialog.
     */
    private void showMessageOKCancel(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle("Alert !");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme URI tells the settings screen which app's details
                        // to show.
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Handles the two permission request codes. Each request asks for one permission, so only
     * grantResults[0] is read.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // An empty result array, which Android returns when the request was interrupted,
                // does nothing.
                if (grantResults.length > 0) {
                    final boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted) {
                        // Reads the choice made in selectImage to decide which capture intent to
                        // start once the permission is granted.
                        if (userChoosenTask.equals("Take Photo")) {

                            cameraIntent();
                        } else if (userChoosenTask.equals("Take Video")) {
                            videoCameraIntent();
                        }
                    } else {
                        // Both branches show the same message, so the user is sent toward settings
                        // whether or not the system would ask again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                showMessageOKCancel("You need to allow camera permission to access camera");
                            } else {
                                // permission is denied (and never ask again is  checked)
                                showMessageOKCancel("You need to allow camera permission to access camera");
                            }
                        }
                    }
                }

                break;

            case MY_PERMISSIONS_REQUEST_GALLERY:
                if (grantResults.length > 0) {
                    final boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // A grant goes straight to the file chooser.
                    if (storageAccepted) {
                        galleryIntent();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                showMessageOKCancel("You need to allow gallery permission to access the gallery images");
                            } else {
                                showMessageOKCancel("You need to allow gallery permission to access the gallery images");
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Requests storage and camera together through RxPermissions. onNext receives one Boolean that
     * is true only when both are granted. On true, it opens the Matisse image picker, with camera
     * capture, whose result returns under REQUEST_CODE_CHOOSE.
     */
    private void chooseImageCall() {

        final RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {
                        System.out.print("complete");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        System.out.print(throwable);
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            Matisse.from(getActivity())
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .capture(true)
                                    .captureStrategy(
                                            new CaptureStrategy(true, getActivity().getApplicationContext().getPackageName() +".provider"))
                                    .maxSelectable(9)
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.d))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .setOnSelectedListener(new OnSelectedListener() {
                                        // Selection changes inside the picker are ignored; only
                                        // the final result in onActivityResult is used.
                                        @Override
                                        public void onSelected(
                                                @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                        }
                                    })
                                    .originalEnable(true)
                                    .maxOriginalSize(10)
                                    .setOnCheckedListener(new OnCheckedListener() {
                                        @Override
                                        public void onCheck(boolean isChecked) {
                                            Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                        }
                                    })
                                    .forResult(REQUEST_CODE_CHOOSE);


                        } else {
                            // When either permission is refused, only a toast is shown and no
                            // picker opens.
                            String permissionDenied = "Permission denied";
                            Toast.makeText(getActivity(), permissionDenied, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


    /*
    gallery intent
     */
     final void galleryIntent() {
        // Opens the system chooser for ACTION_GET_CONTENT. The picked item's URI comes back in
        // data.getData() under code 103.
        Intent intent = new Intent();
        //gets the image
        intent.setType("image/* video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // MY_PERMISSIONS_REQUEST_GALLERY is the code onActivityResult matches on.
        startActivityForResult(Intent.createChooser(intent, "Select File"), MY_PERMISSIONS_REQUEST_GALLERY);
    }


    /*
    camera intent
     */
    private void cameraIntent() {
        // Creates a target file and its content URI through FileManager and passes the URI under
        // "output", the value of MediaStore.EXTRA_OUTPUT. The camera writes the full image there,
        // which is why the photo result is read from mPhotoFile.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mPhotoFile = new FileManager.FileSystemManager().createImageFile(getActivity());
        // Logs the authority string built the same way as the Matisse capture strategy's.
        System.out.println("GetAutority : " + getActivity().getApplicationContext().getPackageName() +".provider");
        PhotoUri = new FileManager.FileSystemManager().getUri(getActivity(), mPhotoFile);
        intent.putExtra("output", PhotoUri);
        startActivityForResult(intent, MY_PERMISSIONS_REQUEST_CAMERA);
    }

    private void videoCameraIntent() {
        // No output extra is given for video, so the recording's URI is read from the returned
        // Intent.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, MY_PERMISSIONS_REQUEST_CAMERA);
    }

    /*
    Get result from gallery, camera or picker
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled or failed picks and captures fall through
        // silently.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The gallery request code is reused from the permission request code,
            // MY_PERMISSIONS_REQUEST_GALLERY, which galleryIntent also passes.
            if (requestCode == MY_PERMISSIONS_REQUEST_GALLERY) {
                // A null Intent skips the branch before the progress indicator is shown.
                if (data != null) {
                    PhotoUri = data.getData();

                    try {
                        // FilePath.getFilePath turns the content URI into a file path that the
                        // decoder and the upload naming rely on.
                        mPhotFilePath = FilePath.getFilePath(getContext(), PhotoUri);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    System.out.println("GetGalleryImagePath : " + mPhotFilePath);
                    // Dismissed inside onSelectFromGalleryResult's posted task, on success or on
                    // exception.
                    progressHud.showProgress();
                    onSelectFromGalleryResult(mPhotFilePath);

                }
            } else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {

                // Photo and video both return under code 102, so the stored choice from
                // selectImage picks the handler.
                if (userChoosenTask.equals("Take Photo")) {
                    // The photo's path comes from the file created in cameraIntent, since the
                    // photo branch never reads data.
                    mPhotFilePath = mPhotoFile.getPath();
                    System.out.println("GetFilePath : " + mPhotFilePath);
                    // Posting defers decoding until after onActivityResult returns.
                    // onCaptureImageResult then posts once more before doing the work.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {

                            onCaptureImageResult(mPhotFilePath);
                        }
                    });
                } else if (userChoosenTask.equals("Take Video")) {
                    System.out.println("video yes");
                    // The video's content URI is returned in the Intent's data.
                    PhotoUri = data.getData();
                    try {
                        mPhotFilePath = FilePath.getFilePath(getContext(), PhotoUri);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    System.out.println("Videooooo : " + mPhotFilePath);
                    // Dismissed by onSelectFromGalleryResult, which builds a thumbnail instead of
                    // decoding when the path ends in "mp4".
                    progressHud.showProgress();
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {

                            onSelectFromGalleryResult(mPhotFilePath);
                        }
                    });

                }
            }
            else if (requestCode == REQUEST_CODE_CHOOSE) {
                // Picker result. Extra "type" equal to "gal", in any case, means the URIs in
                // "extra_result_selection" are resolved to paths. Any other value reads the path
                // list in "extra_result_selection_path". In both branches the first path is
                // decoded into one attachment.
                Handler handler = new Handler();
                handler.post(() -> {
                    List<Parcelable> mSelected = data.getParcelableArrayListExtra("extra_result_selection");
                    if(data.getStringExtra("type").equalsIgnoreCase("gal"))
                    {
                        List<String> imagePathList = new ArrayList<>();
                        if (mSelected != null) {

                            for (int i = 0; i < mSelected.size(); i++) {
                                Parcelable pickedImage = data.getParcelableArrayListExtra("extra_result_selection").get(0);
                                Uri imageuri1 = Uri.parse(pickedImage.toString());
                                // PathUtils.getPath resolves each picked URI to a file path for
                                // the list built here.
                                String s1 = PathUtils.getPath(getActivity(), imageuri1);
                                imagePathList.add(s1);

                            }
                        }
                        imagePath = imagePathList.get(0);
                        try {

                            Uri photoUri = Uri.fromFile(new File(imagePath));

                            try {
                                // Loads the full-size bitmap through the content resolver. An
                                // IOException is only printed, and bm keeps its earlier value.
                                bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
                                Log.e("PhotoBitMap",""+FilePathUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            // Re-encodes as JPEG at quality 90, so the uploaded bytes are a
                            // recompressed copy rather than the picked file.
                            bm.compress(Bitmap.CompressFormat.JPEG, 90, baos); //bm is the bitmap object
                            byte[] byteArrayImage = baos.toByteArray();

                            // Base64.DEFAULT breaks lines every 76 characters. The replaceAll
                            // below strips all whitespace, so "AAAA\nBBBB\n" becomes "AAAABBBB", a
                            // single line for the request.
                            conImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                            output = conImage;
                            Log.e("image converted", "" + output);

                            output = output.replaceAll("\\s+", "");
                            Log.e("space_removed", "" + output);

                            ImageModel imageModel = new ImageModel();
                            imageModel.setImgBitmap(bm);
                            imageModel.setBase64Image(output);
                            imageArrayList.add(imageModel);


                            // The adapter is rebuilt over the same list with the same add-button
                            // behaviour; this repeats in each place an attachment is added.
                            adapter = new SocialImagesAddAdapter(getActivity(), imageArrayList, new SocialImagesAddAdapter.AddButtonOnClickListener() {
                                @Override
                                public void onClick() {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    }else if (checkPermissionGallery()) {

                                        galleryIntent();
                                    } else {
                                        requestPermissionGallery();
                                    }

                                }

                                @Override
                                public void maximumImagesCallback() {
                                    Toast.makeText(getActivity(),"You add maximum 10 attachments",Toast.LENGTH_SHORT).show();
                                }
                            });
                            adapter.notifyDataSetChanged();
                            recyclerImage.setLayoutManager(layoutManager);
                            recyclerImage.setAdapter(adapter);
                            // Scrolls toward the end of the grid, where the new attachment was
                            // appended.
                            recyclerImage.smoothScrollToPosition(imageArrayList.size());
                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }
                    else{

                        // String.valueOf turns the first entry of the path extra into the path
                        // string decoded below.
                        imagePath = String.valueOf(data.getParcelableArrayListExtra("extra_result_selection_path").get(0));
                        try {

                            Uri photoUri = Uri.fromFile(new File(imagePath));

                            try {
                                bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
                                Log.e("PhotoBitMap",""+FilePathUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            bm.compress(Bitmap.CompressFormat.JPEG, 90, baos); //bm is the bitmap object
                            byte[] byteArrayImage = baos.toByteArray();

                            conImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                            output = conImage;
                            Log.e("image converted", "" + output);

                            output = output.replaceAll("\\s+", "");
                            Log.e("space_removed", "" + output);

                            ImageModel imageModel = new ImageModel();
                            imageModel.setImgBitmap(bm);
                            imageModel.setBase64Image(output);
                            imageArrayList.add(imageModel);
                            adapter = new SocialImagesAddAdapter(getActivity(), imageArrayList, new SocialImagesAddAdapter.AddButtonOnClickListener() {
                                @Override
                                public void onClick() {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    }else if (checkPermissionGallery()) {

                                        galleryIntent();
                                    } else {
                                        requestPermissionGallery();
                                    }

                                }

                                @Override
                                public void maximumImagesCallback() {
                                    Toast.makeText(getActivity(),"You add maximum 10 attachments",Toast.LENGTH_SHORT).show();
                                }
                            });
                            adapter.notifyDataSetChanged();
                            recyclerImage.setLayoutManager(layoutManager);
                            recyclerImage.setAdapter(adapter);
                            recyclerImage.smoothScrollToPosition(imageArrayList.size());
                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Resolves a content URI to a file path in one of two ways. With useCursorLoader, it reads the
     * DATA column of the URI itself. Otherwise it takes the document id and looks it up among
     * external images. The second way returns "" when no row matches or any exception occurs.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private String getRealPathFromURI(Uri uri, boolean useCursorLoader) {
        String filePath = "";
        if (useCursorLoader) {
            String[] proj = {MediaStore.Video.Media.DATA};
            CursorLoader loader = new CursorLoader(getContext(), uri, proj, null, null, null);
            // loadInBackground runs the query synchronously on the calling thread, and the cursor
            // is read at once.
            Cursor cursor = loader.loadInBackground();
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(column_index);
            cursor.close();
        } else {
            try {
                String wholeID;
                wholeID = DocumentsContract.getDocumentId(uri);
                // The document id is split on ":" and the second part kept, so "image:1234"
                // becomes "1234", the media row id.
                String id = wholeID.split(":")[1];
                String[] column = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";
                Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(column[0]);
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return filePath;
    }

    /**
     * Decodes the captured photo file into an ARGB_8888 bitmap, recompresses it as JPEG at quality
     * 90, and Base64-encodes it without whitespace. It stores bitmap, string and file path as a
     * new attachment, then rebuilds the grid.
     */
    private void onCaptureImageResult(String mFilePath) {
        Handler handler = new Handler();
        handler.post(() -> {

            try {
                final File imgFile = new File(mFilePath);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // This local bitmap shadows the field bm, so the field is left unchanged by camera
                // captures.
                Bitmap bm = BitmapFactory.decodeStream(new FileInputStream(imgFile), null, options);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                bm.compress(Bitmap.CompressFormat.JPEG, 90, baos); //bm is the bitmap object
                byte[] byteArrayImage = baos.toByteArray();

                conImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                output = conImage;
                Log.e("image converted", "" + output);

                output = output.replaceAll("\\s+", "");
                Log.e("space_removed", "" + output);
                ImageModel imageModel = new ImageModel();
                imageModel.setImgBitmap(bm);
                imageModel.setBase64Image(output);
                // The file path is kept because uploadSocialPost names the server file after this
                // path's file name.
                imageModel.setFilePath(mFilePath);
                imageArrayList.add(imageModel);


                adapter = new SocialImagesAddAdapter(getActivity(), imageArrayList, new SocialImagesAddAdapter.AddButtonOnClickListener() {
                    @Override
                    public void onClick() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        }else if (checkPermissionGallery()) {

                            galleryIntent();
                        } else {
                            requestPermissionGallery();
                        }

                    }

                    @Override
                    public void maximumImagesCallback() {
                        Toast.makeText(getActivity(),"You add maximum 10 attachments",Toast.LENGTH_SHORT).show();
                    }
                });
                adapter.notifyDataSetChanged();
                recyclerImage.setLayoutManager(layoutManager);
                recyclerImage.setAdapter(adapter);
                recyclerImage.smoothScrollToPosition(imageArrayList.size());


            } catch (Exception w) {
                // Failures are only logged here. The photo path does not show the progress
                // indicator, so there is none to dismiss.
                Log.i("XYAAA", w.getMessage().toString());
            }
        });
    }

    /**
     * Unlike the camera handler, this encodes the file's raw bytes without recompressing, so
     * videos are uploaded as they are. The preview bitmap is a video thumbnail or a decoded image,
     * chosen by file extension.
     */
    private void onSelectFromGalleryResult(String mFilePath) {
        Handler handler = new Handler();
        handler.post(() -> {

            try {


                final File imgFile = new File(mFilePath);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Takes the last three characters, so "/x/clip.mp4" gives "mp4". A path shorter
                // than three characters throws and lands in the catch, which dismisses the
                // progress indicator.
                String p = mFilePath.substring(mFilePath.length() - 3);
                Bitmap bm = null;
                if (p.equals("mp4")) {
                    // MINI_KIND asks for a reduced-size thumbnail frame from the video.
                    bm = ThumbnailUtils.createVideoThumbnail(mFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
                } else {
                    bm = BitmapFactory.decodeStream(new FileInputStream(imgFile), null, options);
                }
                // Base64-encode the raw file bytes in chunks
                InputStream inputStream = new FileInputStream(mFilePath);
                // Reads the file in 10 KB chunks and feeds them to a streaming Base64 encoder, so
                // the raw file is never held whole as one byte array.
                byte[] buffer = new byte[10240];
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                Base64OutputStream output64 = new Base64OutputStream(outputStream, Base64.DEFAULT);
                int bytesRead;
                try {
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        output64.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Closing writes the final partial group and its padding. Without it the last few
                // bytes of the file would be missing from the string.
                output64.close();
                // Base64 output is ASCII, so decoding it with the platform charset leaves it
                // unchanged.
                output = outputStream.toString();
                Log.e("image converted", "" + output);

                // Strips the line breaks Base64.DEFAULT inserts, so the request carries one
                // unbroken string.
                output = output.replaceAll("\\s+", "");
                Log.e("space_removed", "" + output);

                ImageModel imageModel = new ImageModel();
                imageModel.setImgBitmap(bm);
                imageModel.setBase64Image(output);
                imageModel.setFilePath(mFilePath);
                imageArrayList.add(imageModel);


                adapter = new SocialImagesAddAdapter(getActivity(), imageArrayList, new SocialImagesAddAdapter.AddButtonOnClickListener() {
                    @Override
                    public void onClick() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        }else if (checkPermissionGallery()) {

                            galleryIntent();
                        } else {
                            requestPermissionGallery();
                        }

                    }

                    @Override
                    public void maximumImagesCallback() {
                        Toast.makeText(getActivity(),"You add maximum 10 attachments",Toast.LENGTH_SHORT).show();
                    }
                });
                adapter.notifyDataSetChanged();
                recyclerImage.setLayoutManager(layoutManager);
                recyclerImage.setAdapter(adapter);
                recyclerImage.smoothScrollToPosition(imageArrayList.size());
                // The progress indicator is dismissed here on success and in the catch below on
                // failure.
                progressHud.dismissProgress();


            } catch (Exception w) {
                w.printStackTrace();
                progressHud.dismissProgress();
            }
        });
    }

    /**
     * Reads the first column of the URI's first row as a document id and keeps the text after its
     * last ":". It then reads the DATA path of the external image with that id, so "image:42"
     * looks up row 42.
     */
    private String getPath(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);

        cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ?", new String[]{document_id}, null);
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
    }

    /**
     * Compresses a bitmap with the given format and quality and returns Base64.DEFAULT text with
     * its line breaks kept, unlike the handlers above, which strip them.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }


    /**
     * Hides the keyboard and removes every fragment the activity's manager holds, this one
     * included, each in its own transaction. It then replaces base_container with the target.
     * commitAllowingStateLoss lets the commits run even after state was saved, at the risk that
     * they are not restored.
     */
    private void changeFragment(Fragment targetFragment, boolean addToBackStack, @IdRes int... containerViewId) {
        CommonHelperClass.hideSoftKeyboard(getActivity());
        List<Fragment> fragmentList = getActivity().getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            int fragmentSize = fragmentList.size();
            for (int i = 0; i < fragmentSize; i++) {
                Fragment fragment = fragmentList.get(i);
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (addToBackStack)
            fragmentTransaction.addToBackStack(targetFragment.getClass().getSimpleName());
        fragmentTransaction.replace(R.id.base_container, targetFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Starts one upload round. It clears arrImagePath and sends one request per attachment, all in
     * flight at once. When the count of returned paths equals the attachment count, the post
     * request is sent. With no attachments, the post goes straight out with an empty path list.
     */
    public void uploadSocialPost() {

        if (Internet_Conectivity.isConnected()) {
            // Dismissed by sendPostDatatoServer's callbacks or by onPostFailed.
            progressHud.showProgress();
            arrImagePath.clear();
            System.out.println("Description---->" + postText);

            if (imageArrayList.size() > 0) {
                //Send Image to server
                for (int i = 0; i < imageArrayList.size(); i++) {

                    // Each attachment is stored on the server as "quaretro/social/" plus the local
                    // file name, so two attachments with the same file name map to the same server
                    // path.
                    File file = new File(imageArrayList.get(i).getFilePath());
                    // The request carries the attachment's Base64 text and a target path built
                    // from the local file name, such as "quaretro/social/IMG_1.jpg".
                    SocialImageModel socialImageModel = new SocialImageModel("file",
                            true,
                            imageArrayList.get(i).getBase64Image(),
                            "quaretro/social/" + file.getName());

                    RequestModel<SocialImageModel> imageRequestModel = new RequestModel<SocialImageModel>();
                    imageRequestModel.add(socialImageModel);

                    restApi.uploadSocialPostImages(imageRequestModel).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(@NonNull final Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {

                            try {

                                // A non-2xx status or an empty body ends the round through
                                // onPostFailed, which clears the gathered paths.
                                if (!response.isSuccessful() || response.body() == null) {
                                    onPostFailed();
                                    return;
                                }
                                String mResponse = response.body().string();

                                JSONObject jsonObject = new JSONObject(mResponse);
                                // The body must be an object whose "resource" array has a first
                                // element with a "path" string. Parse errors are only printed.
                                JSONArray jsonArray = jsonObject.getJSONArray("resource");
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                String mPath = jsonObject1.getString("path");

                                System.out.println("GetServerImagePath----->" + mPath);
                                // arrImagePath is a field shared by every callback of this upload
                                // round. It is cleared when a round starts, after the post
                                // request gets a response, and when an upload fails.
                                arrImagePath.add(mPath);

                                // The post goes out on whichever response completes the set. With
                                // three attachments, that is the third successful response,
                                // whatever order they arrive in.
                                if (imageArrayList.size() == arrImagePath.size()) {
                                    //Send Post data to server
                                    sendPostDatatoServer(arrImagePath);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull final Call<ResponseBody> call, @NonNull final Throwable t) {
                            onPostFailed();
                        }
                    });
                }
            }
            else
            {
                // An empty list makes sendPostDatatoServer blank all ten attachment slots.
                sendPostDatatoServer(arrImagePath);
            }
        }
        else {
            // With no connection, nothing is sent and no progress indicator was shown.
            Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies up to ten paths in order into attachment1 to attachment10 and blanks the rest and all
     * four poll options. For example, ["a", "b"] gives attachment1 "a", attachment2 "b" and ""
     * elsewhere. Each branch of the chain for sizes 0 to 10 sets all fourteen fields, so nothing
     * carries over from an earlier post or poll.
     */
    public void sendPostDatatoServer(ArrayList<String> arrImagePath) {

        if(arrImagePath.size() == 0) {

            attachment1 = "";
            attachment2 = "";
            attachment3 = "";
            attachment4 = "";
            attachment5 = "";
            attachment6 = "";
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        }
        else if (arrImagePath.size() == 1){
            attachment1 = arrImagePath.get(0);
            attachment2 = "";
            attachment3 = "";
            attachment4 = "";
            attachment5 = "";
            attachment6 = "";
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        } else if (arrImagePath.size() == 2) {
            attachment1 = arrImagePath.get(0);
            attachment2 = arrImagePath.get(1);
            attachment3 = "";
            attachment4 = "";
            attachment5 = "";
            attachment6 = "";
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        } else if (arrImagePath.size() == 3) {
            attachment1 = arrImagePath.get(0);
            attachment2 = arrImagePath.get(1);
            attachment3 = arrImagePath.get(2);
            attachment4 = "";
            attachment5 = "";
            attachment6 = "";
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        } else if (arrImagePath.size() == 4) {
            attachment1 = arrImagePath.get(0);
            attachment2 = arrImagePath.get(1);
            attachment3 = arrImagePath.get(2);
            attachment4 = arrImagePath.get(3);
            attachment5 = "";
            attachment6 = "";
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        } else if (arrImagePath.size() == 5) {
            attachment1 = arrImagePath.get(0);
            attachment2 = arrImagePath.get(1);
            attachment3 = arrImagePath.get(2);
            attachment4 = arrImagePath.get(3);
            attachment5 = arrImagePath.get(4);
            attachment6 = "";
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        } else if (arrImagePath.size() == 6) {
            attachment1 = arrImagePath.get(0);
            attachment2 = arrImagePath.get(1);
            attachment3 = arrImagePath.get(2);
            attachment4 = arrImagePath.get(3);
            attachment5 = arrImagePath.get(4);
            attachment6 = arrImagePath.get(5);
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        } else if (arrImagePath.size() == 7) {
            attachment1 = arrImagePath.get(0);
            attachment2 = arrImagePath.get(1);
            attachment3 = arrImagePath.get(2);
            attachment4 = arrImagePath.get(3);
            attachment5 = arrImagePath.get(4);
            attachment6 = arrImagePath.get(5);
            attachment7 = arrImagePath.get(6);
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        } else if (arrImagePath.size() == 8) {
            attachment1 = arrImagePath.get(0);
            attachment2 = arrImagePath.get(1);
            attachment3 = arrImagePath.get(2);
            attachment4 = arrImagePath.get(3);
            attachment5 = arrImagePath.get(4);
            attachment6 = arrImagePath.get(5);
            attachment7 = arrImagePath.get(6);
            attachment8 = arrImagePath.get(7);
            attachment9 = "";
            attachment10 = "";
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        } else if (arrImagePath.size() == 9) {
            attachment1 = arrImagePath.get(0);
            attachment2 = arrImagePath.get(1);
            attachment3 = arrImagePath.get(2);
            attachment4 = arrImagePath.get(3);
            attachment5 = arrImagePath.get(4);
            attachment6 = arrImagePath.get(5);
            attachment7 = arrImagePath.get(6);
            attachment8 = arrImagePath.get(7);
            attachment9 = arrImagePath.get(8);
            attachment10 = "";
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        }
        else if (arrImagePath.size() == 10){
            attachment1 = arrImagePath.get(0);
            attachment2 = arrImagePath.get(1);
            attachment3 = arrImagePath.get(2);
            attachment4 = arrImagePath.get(3);
            attachment5 = arrImagePath.get(4);
            attachment6 = arrImagePath.get(5);
            attachment7 = arrImagePath.get(6);
            attachment8 = arrImagePath.get(7);
            attachment9 = arrImagePath.get(8);
            attachment10 = arrImagePath.get(9);
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        }

        // Connectivity is checked again because this can run from an upload callback some time
        // after the first check.
        if (Internet_Conectivity.isConnected()) {
            RequestModel<SocialPostDataModel> requestModel = new RequestModel<SocialPostDataModel>();

            // postText already holds the trimmed text, so a description made only of spaces is
            // sent as "".
            if (postText.length() > 0) {
                description = postText;
            } else {
                description = "";
            }

            // Timestamp in device-local time, in 24-hour "yyyy-MM-dd HH:mm:ss" form.
            currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            SocialPostDataModel socialPostDataModel;
            // Argument order is event id, user id, description, ten attachments, four options,
            // timestamp, matching the order used by sendPollDataToServer.
            socialPostDataModel = new SocialPostDataModel(eventId, appUserId, description, attachment1,
                    attachment2, attachment3, attachment4, attachment5,
                    attachment6, attachment7, attachment8, attachment9, attachment10,option1, option2, option3, option4,currentDateandTime);
            requestModel.add(socialPostDataModel);
            restApi.postSocialData(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull final Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
                    try {

                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, shows "Unable to post".
                        if (response.code() == 200) {

                            String mResponse = response.body().string();
                            System.out.println("PostResponse----->" + mResponse);
                            Toast.makeText(getActivity(), "Successfully posted", Toast.LENGTH_SHORT).show();

                            progressHud.dismissProgress();
                            // Clearing the field fires the TextWatcher, which resets postText to
                            // "".
                            edit_post.setText("");
                            imageArrayList.clear();
                            arrImagePath.clear();
                            adapter.notifyDataSetChanged();
                            // Replaces this screen with the feed, so the reset above is only
                            // briefly visible.
                            displaySocialFeed();

                        } else {

                            Toast.makeText(getActivity(), "Unable to post", Toast.LENGTH_SHORT).show();
                            progressHud.dismissProgress();
                            // A rejected post also clears the attachments, so the user must add
                            // them again before resubmitting.
                            imageArrayList.clear();
                            arrImagePath.clear();
                            adapter.notifyDataSetChanged();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull final Call<ResponseBody> call, @NonNull final Throwable t) {
                    // A transport failure keeps imageArrayList, so the same attachments can be
                    // resent.
                    onPostFailed();
                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
            progressHud.dismissProgress();
        }
    }

    /**
     * Sends a poll: the title as description, up to four non-blank options in option1 to option4,
     * and every attachment slot blank. For example, ["Yes", "No"] gives option1 "Yes", option2
     * "No", and "" for option3 and option4.
     */
    private void sendPollDataToServer(ArrayList<String> pollFinalArr) {

        if (pollFinalArr.size() == 0) {

            attachment1 = "";
            attachment2 = "";
            attachment3 = "";
            attachment4 = "";
            attachment5 = "";
            attachment6 = "";
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = "";
            option2 = "";
            option3 = "";
            option4 = "";
        }
        else if (pollFinalArr.size() == 1){
            attachment1 = "";
            attachment2 = "";
            attachment3 = "";
            attachment4 = "";
            attachment5 = "";
            attachment6 = "";
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = pollFinalArr.get(0);
            option2 = "";
            option3 = "";
            option4 = "";
        } else if (pollFinalArr.size() == 2) {
            attachment1 = "";
            attachment2 = "";
            attachment3 = "";
            attachment4 = "";
            attachment5 = "";
            attachment6 = "";
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = pollFinalArr.get(0);
            option2 = pollFinalArr.get(1);
            option3 = "";
            option4 = "";
        } else if (pollFinalArr.size() == 3) {
            attachment1 = "";
            attachment2 = "";
            attachment3 = "";
            attachment4 = "";
            attachment5 = "";
            attachment6 = "";
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = pollFinalArr.get(0);
            option2 = pollFinalArr.get(1);
            option3 = pollFinalArr.get(2);
            option4 = "";
        }
        else if (pollFinalArr.size() == 4) {
            attachment1 = "";
            attachment2 = "";
            attachment3 = "";
            attachment4 = "";
            attachment5 = "";
            attachment6 = "";
            attachment7 = "";
            attachment8 = "";
            attachment9 = "";
            attachment10 = "";
            option1 = pollFinalArr.get(0);
            option2 = pollFinalArr.get(1);
            option3 = pollFinalArr.get(2);
            option4 = pollFinalArr.get(3);
        }

        if (Internet_Conectivity.isConnected()) {
            RequestModel<SocialPostDataModel> requestModel = new RequestModel<SocialPostDataModel>();

            // postText is already trimmed, so a title of spaces would be sent as "", though the
            // submit handler refuses that case before calling here.
            if (postText.length() > 0) {
                description = postText;
            } else {
                description = "";
            }
            System.out.println("Description---->" + description);
            // Same timestamp format as in sendPostDatatoServer.
            currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            SocialPostDataModel socialPostDataModel;
            socialPostDataModel = new SocialPostDataModel(eventId, appUserId, description, attachment1,
                    attachment2, attachment3, attachment4, attachment5,
                    attachment6, attachment7, attachment8, attachment9, attachment10,option1, option2, option3, option4,currentDateandTime);
            requestModel.add(socialPostDataModel);
            restApi.postSocialData(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull final Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
                    try {

                        if (response.code() == 200) {

                            String mResponse = response.body().string();
                            System.out.println("PostResponse----->" + mResponse);
                            Toast.makeText(getActivity(), "Successfully posted", Toast.LENGTH_SHORT).show();

                            progressHud.dismissProgress();
                            edit_post.setText("");
                            pollArr.clear();
                            // createPollAdapter is set whenever poll mode was entered, which is
                            // the only path that reaches this method.
                            createPollAdapter.notifyDataSetChanged();
                            displaySocialFeed();

                        } else {

                            Toast.makeText(getActivity(), "Unable to post", Toast.LENGTH_SHORT).show();
                            progressHud.dismissProgress();
                            // A rejected poll clears its options and the adapter redraws the empty
                            // list, so they must be entered again.
                            pollArr.clear();
                            createPollAdapter.notifyDataSetChanged();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull final Call<ResponseBody> call, @NonNull final Throwable t) {
                    // A transport failure leaves pollArr as it was, so the same poll can be
                    // resubmitted.
                    Toast.makeText(getActivity(), "Unable to post", Toast.LENGTH_SHORT).show();
                    progressHud.dismissProgress();
                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
            progressHud.dismissProgress();
        }
    }

    /** An attachment upload or the post itself failed: the round ends and the user is told. */
    private void onPostFailed() {
        // Clearing arrImagePath makes the next round count from zero. imageArrayList is kept so
        // the attachments can be resent.
        progressHud.dismissProgress();
        arrImagePath.clear();
        Toast.makeText(getActivity(), "Unable to post", Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches to the feed without a back-stack entry, so back does not return to this screen.
     */
    public void displaySocialFeed() {
        changeFragment(new SocialFeedFragment(), false);
        // Hides the keyboard a second time after the transactions are committed.
        CommonHelperClass.hideSoftKeyboard(getActivity());
    }

    /**
     * Commits a remove transaction for a newly constructed CreatePostFragment instance and then
     * hides the keyboard.
     */
    public void removeFragment() {
        CreatePostFragment frag = new CreatePostFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.remove(frag);
        ft.commit();
        CommonHelperClass.hideSoftKeyboard(getActivity());
    }

    /**
     * Callback from CloseFragmentListener. It removes this instance the same way the cross icon
     * does in attachment mode.
     */
    @Override
    public void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

}
