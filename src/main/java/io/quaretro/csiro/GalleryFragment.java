/*
 * Shows an event's photo gallery as a two-column grid, loaded from a REST service that filters by
 * the stored event id and sorts newest first, with pull-to-refresh. Users whose stored category is
 * "admin" see an icon that first asks for storage and camera permission and then opens a Matisse
 * picker. The picked image goes to a uCrop screen, and the cropped file then passes through a
 * chain of callbacks: upload one encoding of it, upload a second encoding, add a gallery record
 * that pairs the two server paths, and reload. Tapping an item opens a full-screen viewer, and
 * delete asks for confirmation, removes the record by id and reloads. The uploading_lin banner is
 * shared by upload and delete to show progress, success or failure.
 */
package io.quaretro.csiro;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.GalleryList;
import com.taltetra.quaretro.model.GalleryModel;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.adpater.GalleryAdapter;
import io.quaretro.csiro.chat.ChatUtils;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.app.Activity.RESULT_OK;

public class GalleryFragment extends Fragment implements GalleryViewClickListener {
    /**
     * Request code passed to Matisse's forResult, so that onActivityResult can tell picker results
     * apart from the crop result, which comes back with UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Host activity, cached in onCreate. RxPermissions, the capture provider authority and the
     * uCrop intent all use it, so it is only set once onCreate has run.
     */
    AppCompatActivity context;
    /**
     * Refers to this fragment itself, set in onCreate. It is handed to each new GalleryAdapter so
     * that item taps and delete taps come back to onClickItem and onClickDelete.
     */
    GalleryViewClickListener galleryViewClickListener;
    /**
     * Replaced by a fresh adapter on each successful, non-empty load and stays null until the
     * first one. onClickItem reads the list it shows.
     */
    GalleryAdapter galleryAdapter;

    MontserratTextView no_image_txt, no_img_desc,header_title;

    RelativeLayout empty_rela, loading_rela;

    LinearLayout main_lin,uploading_lin;

    MontserratTextView uploading_txt;
    ProgressBar pbar;
    ImageView img;

    /**
     * imagePath first holds the local path of the picked file and is then overwritten with the
     * server path returned by the first upload. ThumbimagePath holds the server path returned by
     * the second upload, and both paths feed updateValuesToServer.
     */
    private String imagePath = "", ThumbimagePath = "";

    RecyclerView recyclerView;


    View view;

    SwipeRefreshLayout swipe_refresh;

    ImageView menu_icon, global_search_icon;

    RestApi restApi;
    QuaretroActivity quaretroActivity;
    /**
     * my_list is what the adapter is built from, cleared and refilled by each load. my_list_one is
     * taken from the adapter again on each item tap.
     */
    List<GalleryList> my_list_one = new ArrayList<>();
    List<GalleryList> my_list;
    /**
     * Event id read from preferences in onCreateView. When it is empty, loadGalleryData returns
     * without making a request. It is also the eventid written into new gallery records.
     */
    String eventid = "";
    Toolbar toolbar;
    /**
     * Compared case-insensitively with "admin" to decide whether the upload icon is shown.
     */
    String user_category = "";


    /**
     * Binds the views, applies the stored theme colour and the admin rule, wires the click and
     * refresh listeners, and starts the first load. It relies on context and restApi, which
     * onCreate has already set, because onCreate runs before this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_gallery, container, false);

         main_lin = (LinearLayout) view.findViewById(R.id.main_lin);
        // Enables CHANGING animations on main_lin's layout transition, so size changes of its
        // children animate, such as the upload banner appearing or hiding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewGroup mContainerView = (ViewGroup) view.findViewById(R.id.main_lin);
            LayoutTransition transition = mContainerView.getLayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }

        swipe_refresh = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh);
        empty_rela =(RelativeLayout) view.findViewById(R.id.empty_rela);
        no_image_txt = (MontserratTextView)view.findViewById(R.id.no_image_txt);
        no_img_desc = (MontserratTextView)view.findViewById(R.id.no_img_desc);
        loading_rela = (RelativeLayout)view.findViewById(R.id.loading_rela);
        uploading_txt = (MontserratTextView)view.findViewById(R.id.uploading_txt);
        header_title = (MontserratTextView)view.findViewById(R.id.header_title);
        pbar =(ProgressBar)view.findViewById(R.id.pbar);
        img =(ImageView) view.findViewById(R.id.img);
        uploading_lin = (LinearLayout)view.findViewById(R.id.uploading_lin);

        menu_icon = (ImageView) view.findViewById(R.id.menu_icon);
        global_search_icon = (ImageView) view.findViewById(R.id.global_search_icon);

        toolbar=(Toolbar)view.findViewById(R.id.toolbar);
        recyclerView =(RecyclerView)view.findViewById(R.id.gallery_recyler);
        // Fixed size lets RecyclerView skip measuring itself again when the adapter's content
        // changes. The grid shows two columns.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        eventid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
        user_category = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERCATEGORY);

        my_list = new ArrayList<>();
        header_title.setText(Constant.GALLERY_NAME);
        // Both empty-state texts are built around Constant.GALLERY_NAME, so the header, the title
        // and the description all name the section the same way.
        no_image_txt.setText(getActivity().getResources().getString(R.string.no_txt) + " " + Constant.GALLERY_NAME);
        no_img_desc.setText(Constant.GALLERY_NAME + " " + getActivity().getResources().getString(R.string.no_speaker_msg));

        // A colour stored under "eventtheme" tints the toolbar, the progress spinner and the
        // banner icon. Color.parseColor expects a form such as "#RRGGBB".
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String eventtheme = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(eventtheme));
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(eventtheme), android.graphics.PorterDuff.Mode.SRC_IN);
            img.setColorFilter(Color.parseColor(eventtheme), android.graphics.PorterDuff.Mode.SRC_IN);
        }


        // Only the admin category sees the upload icon. For other users INVISIBLE keeps the icon's
        // space in the toolbar, so the layout does not shift.
        if (!user_category.isEmpty() && user_category.equalsIgnoreCase("admin")) {
            global_search_icon.setVisibility(View.VISIBLE);

        } else {

            global_search_icon.setVisibility(View.INVISIBLE);
        }

        // swallow touches while the loading overlay is shown
        loading_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });




        // Forwards the tap to QuaretroActivity's static instance. The null check and the catch
        // make the tap do nothing when no such instance is available.
        if (menu_icon!=null)
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (QuaretroActivity.instance() != null)
                        QuaretroActivity.instance().onNavigationMenuIconClick();
                    }
                    catch (Exception e)
                    {
                e.printStackTrace();
                    }
                }
            });

        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage write and camera are requested together. RxPermissions emits one
                // Boolean, which is true only when every requested permission is granted.
                RxPermissions rxPermissions = new RxPermissions(context);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)  // ask single or multiple permission once
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {

                                    // Picker settings: images only, up to 9 numbered selections,
                                    // and in-picker camera capture saved through the
                                    // "<package>.provider" file provider. It is locked to
                                    // portrait, uses Glide thumbnails, and caps the original-size
                                    // option at 10. The result returns to this fragment's
                                    // onActivityResult with REQUEST_CODE_CHOOSE, and only the
                                    // first selected image is processed there.
                                    Matisse.from(GalleryFragment.this)
                                            .choose(MimeType.ofImage())
                                            .countable(true)
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".provider"))
                                            .maxSelectable(9)
                                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.d))
                                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new GlideEngine())
                                            .setOnSelectedListener(new OnSelectedListener() {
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
                                    // permission denied
                                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Permission stream errors and completion are only printed, and no
                                // UI reacts to them.
                                System.out.print(e);
                            }

                            @Override
                            public void onComplete() {
                                System.out.print("complete");
                            }
                        });


            }
        });
        // Pull-to-refresh runs loadGalleryData again. The spinner is stopped either in its 200
        // branch or by showNoConnection.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGalleryData();
            }
        });



        loadGalleryData();

        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (AppCompatActivity) getActivity();
        galleryViewClickListener = this;
        // Created once here, although loadGalleryData, updateValuesToServer and the delete handler
        // fetch it again from TalteTraAPI before use.
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reloads the list from the server, newest first ("createon DESC"). With no stored event id it
     * does nothing. When offline it only stops the loading indicators and shows a toast.
     */
    private void loadGalleryData() {

        if (eventid.isEmpty()) {
            return;
        }
        if (Utils.isConnected()) {
        } else {
            showNoConnection();
            return;
        }

        // Builds the server filter from the event id; for example, "42" becomes "(eventid=42)".
        String filter = "(eventid=" + eventid + ")";
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The second argument sorts the records by createon in descending order, so the newest
        // images come first.
        Call<ResponseBody> call = restApi.getGalleryData(filter,  "createon DESC");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The list is cleared and the old adapter notified before the status is
                    // checked. Because of this, a reply other than 200 leaves the grid empty and
                    // touches no other view.
                    my_list.clear();
                    if (galleryAdapter != null)
                        galleryAdapter.notifyDataSetChanged();
                    int res_code = response.code();
                    if (res_code == 200) {

                  // Hides the upload or delete banner once the reload that follows those actions
                  // succeeds.
                  if (uploading_lin.getVisibility()==View.VISIBLE)
                      uploading_lin.setVisibility(View.GONE);

                        if (swipe_refresh.isRefreshing()) {

                            swipe_refresh.setRefreshing(false);
                        }
                        loading_rela.setVisibility(View.GONE);
                            swipe_refresh.setVisibility(View.VISIBLE);


                        System.out.print(response);
                        System.out.println("FirstActivity.onResponse1" + response);
                        // The body must be a JSON object with a "resource" array. Each element
                        // needs id, eventid, thumbpath, imagepath and createon. getString throws
                        // when a key is missing, which lands in the catch below and only logs.
                        String responseData = response.body().string();
                        System.out.println("FirstActivity.onResponse1" + responseData);
                        JSONObject jsonObject = new JSONObject(responseData);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        // An empty array switches to the empty-state panel and hides the grid.
                        if (jsonArray.length() == 0) {
                            empty_rela.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);

                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            empty_rela.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                String id = c.getString("id");
                                String eventid = c.getString("eventid");
                                String thumbpath = c.getString("thumbpath");
                                String imagepath = c.getString("imagepath");
                                String createon = c.getString("createon");
                                GalleryList galleryList = new GalleryList(id, eventid, thumbpath, imagepath, createon);
                                my_list.add(galleryList);

                            }
                            // A new adapter is built on every non-empty load instead of notifying
                            // the old one. Storing it in galleryAdapter keeps onClickItem reading
                            // the current list.
                            galleryAdapter = new GalleryAdapter(my_list, getActivity(), galleryViewClickListener);
                            recyclerView.setAdapter(galleryAdapter);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is treated the same as being offline.
                showNoConnection();


            }
        });
    }


    /**
     * Handles two stages in turn. A picker result (REQUEST_CODE_CHOOSE) works out the local file
     * path and opens the cropper. A crop result (UCrop.REQUEST_CROP) passes the cropped file to
     * showImage, which starts the upload chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            ArrayList<Uri> mSelected = data.getParcelableArrayListExtra("extra_result_selection");
            // When the "type" extra is "gal", the selected Uris are turned into file paths with
            // PathUtils. Any other value takes the path directly from the
            // extra_result_selection_path list.
            String type = data.getStringExtra("type");
            if (type.equalsIgnoreCase("gal")) {
                ArrayList<String> realFilePathArray = new ArrayList<>();
                if (mSelected != null) {
                    for (int i = 0; i < mSelected.size(); i++) {
                        String path = PathUtils.getPath(getActivity(),
                                Uri.parse(data.getParcelableArrayListExtra("extra_result_selection")
                                        .get(0).toString()));
                        realFilePathArray.add(path);
                    }
                }
                // Only the first resolved path is kept.
                this.imagePath = realFilePathArray.get(0);
            } else {
                ArrayList<Parcelable> realFilePathArray = data.getParcelableArrayListExtra("extra_result_selection_path");
                this.imagePath = String.valueOf(realFilePathArray.get(0));
            }
            try {
                Uri uri = (Uri.fromFile(new File(this.imagePath)));
                // The extension comes from the file Uri and is compared case-insensitively with
                // seven image types. Any other extension skips cropping and uploading without
                // telling the user.
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                System.out.println("Profile1Activity.onActivityResult" + fileExtension);
                if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("bmp") || fileExtension.equalsIgnoreCase("webp") || fileExtension.equalsIgnoreCase("heic") || fileExtension.equalsIgnoreCase("heif")) {


                    // 1080 by 1080 is used when reading the image bounds fails.
                    int image_height = 1080,image_width=1080;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, decoding reads only the image header into
                        // outHeight and outWidth, without allocating the pixels. The returned
                        // bitmap is null.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(uri), null, options);
                        image_height = options.outHeight;
                        image_width = options.outWidth;
                        System.out.println("GalleryFragment.onActivityResult..........."+image_height+"and"+image_width);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }

                    // The crop output goes to a new cache file named IMG_ plus the current
                    // milliseconds, so each crop writes its own file.
                    openCropActivity(uri, Uri.fromFile(new File(getActivity().getCacheDir(), "IMG_" + System.currentTimeMillis())), image_height,image_width);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // UCrop.getOutput returns the Uri of the cropped file, which is the destination given
            // in openCropActivity.
            final Uri resultUri = UCrop.getOutput(data);
            showImage(resultUri);

        }

    }

    /**
     * Turns the banner to retry_color with the uploading text, then uploads the cropped file by
     * its path. The banner only becomes visible inside uploadOriginalImage, and only when online.
     */
    private void showImage(Uri uri) {
        System.out.println("Profile1Activity.showImage uri ..." + uri);
        System.out.println("Profile1Activity.showImage uri ...////" + this.imagePath);
        uploading_lin.setBackgroundColor(getActivity().getResources().getColor(R.color.retry_color));
        uploading_txt.setText(getActivity().getResources().getString(R.string.uploading_photo_txt));
        uploadOriginalImage(uri.getPath());
    }

    private void uploadOriginalImage(final String path) {

        if (Internet_Conectivity.isConnected()) {
            uploading_lin.setVisibility(View.VISIBLE);
            File f = new File(path);
            ImageModel imageModel = new ImageModel("file", true, new ChatUtils().thumbNailImage(getActivity(), f.getAbsolutePath()), "quaretro/images/galleryimages/original_" + f.getName());

            RequestModel<ImageModel> imageModelRequestModel = new RequestModel<>();
            imageModelRequestModel.add(imageModel);
            this.restApi.uploadfile(imageModelRequestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {


                        // The body is read before the status is checked. Retrofit gives a null
                        // body for unsuccessful responses, so such replies end in the catch and in
                        // showUploadFailed as well.
                        String responseData = response.body().string();

                        if (response.code() == 201) {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper = mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                            JsonNode root = mapper.readTree(responseData);
                            System.out.print("kkhkhkh======   " + root);
                            System.out.print("resss=======    " + responseData);
                            // Expects a reply shaped like {"resource":[{"path":...}]}. The server
                            // path replaces the local one in the imagePath field and goes to the
                            // next step together with the local path. A missing key throws and is
                            // reported as a failed upload.
                            imagePath = ((ObjectNode) root).get("resource").get(0).get("path").asText();
                            uploadAndCreateThumbnailImage(path, imagePath);

                        } else {
                            showUploadFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showUploadFailed();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    showUploadFailed();
                }
            });
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadAndCreateThumbnailImage(final String path,final String imagePath) {

        if (Internet_Conectivity.isConnected()) {

            int image_height = 1080,image_width=1080;
            try {
                Uri uri = (Uri.fromFile(new File(path)));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(uri), null, options);
                image_height = options.outHeight;
                image_width = options.outWidth;

            } catch (Exception e) {
                e.printStackTrace();
            }

            File f = new File(path);
            ImageModel imageModel = new ImageModel("file", true, ChatUtils.getbitmapinString(f.getAbsolutePath(),image_height,image_width), "quaretro/images/galleryimages/thumb_" + f.getName());

            RequestModel<ImageModel> imageModelRequestModel = new RequestModel<>();
            imageModelRequestModel.add(imageModel);
            this.restApi.uploadfile(imageModelRequestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {


                        String responseData = response.body().string();

                        if (response.code() == 201) {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper = mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                            JsonNode root = mapper.readTree(responseData);
                            System.out.print("kkhkhkh======   " + root);
                            System.out.print("resss=======    " + responseData);
                            // Same reply shape as the first upload. The path read here is the
                            // thumbnail path stored on the server.
                            ThumbimagePath = ((ObjectNode) root).get("resource").get(0).get("path").asText();

                            // The third step receives both server paths, thumbnail first.
                            updateValuesToServer(ThumbimagePath, imagePath);

                        } else {
                            showUploadFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showUploadFailed();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    showUploadFailed();
                }
            });
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the gallery record that links the event id, the thumbnail path and the original
     * path. Success here means status 200, while the two uploads before it expect 201.
     */
    private void updateValuesToServer(String thumbNailImagePath, String originalImagePath) {
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<GalleryModel> imageModelRequestModel = new RequestModel<>();
        GalleryModel galleryModel = new GalleryModel(eventid, thumbNailImagePath, originalImagePath);
        imageModelRequestModel.add(galleryModel);
        this.restApi.addItemToGallery(imageModelRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    int res_code = response.code();
                    if (res_code == 200) {

                            String responseData = response.body().string();
                            System.out.println("GalleryFragment.onResponse ======" + responseData);

                        // After a 500 ms delay posted through header_title, the banner turns to
                        // you_color with the done text and the gallery reloads. The reload's 200
                        // branch then hides the banner.
                        header_title.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploading_lin.setBackgroundColor(getActivity().getResources().getColor(R.color.you_color));
                                uploading_txt.setText(getActivity().getResources().getString(R.string.upload_done_txt));
                                loadGalleryData();
                            }
                        }, 500);

                    } else {
                        showUploadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showUploadFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showUploadFailed();
            }
        });
    }

    /** Stops the loading indicators and says that there is no connection. */
    private void showNoConnection() {
        // Also stops the pull-to-refresh spinner and brings back the list, so the screen never
        // stays stuck on the loading overlay.
        swipe_refresh.setRefreshing(false);
        loading_rela.setVisibility(View.GONE);
        swipe_refresh.setVisibility(View.VISIBLE);
        Toast.makeText(swipe_refresh.getContext(), swipe_refresh.getContext().getString(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
    }

    /**
     * Called by all three upload steps on any non-success status, exception or network failure. It
     * hides the banner and shows a toast.
     */
    private void showUploadFailed() {
        uploading_lin.setVisibility(View.GONE);
        Toast.makeText(uploading_lin.getContext(), "Upload failed", Toast.LENGTH_LONG).show();
    }

    /**
     * Crop screen settings: no grid, no bottom controls, JPEG output, and white toolbar widgets on
     * the Matisse colour. The result size is capped with the dimensions measured from the picked
     * file. The result returns with UCrop.REQUEST_CROP.
     */
    private void openCropActivity(Uri sourceUri, Uri destinationUri,int image_height,int image_width) {
        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
        options.setToolbarColor(Color.parseColor(Const.MATISSE_COLOR));
        startActivityForResult(UCrop.of(sourceUri, destinationUri)
                .withMaxResultSize(image_height,image_width)
                .withOptions(options)
                .getIntent(context), UCrop.REQUEST_CROP);
    }
    /**
     * Delete taps from the adapter only open a confirmation dialog. The request itself is sent
     * from that dialog.
     */
    @Override
    public void onClickDelete(View view, int position, String gallery_id) {
        openAlertDialog(position, gallery_id);


    }

    /**
     * Collects the imagepath of every entry in the adapter's current list, in order, and passes
     * them with the tapped position. Because the position indexes the same list order, the viewer
     * opens on the tapped image. The extras use the keys "images" and "positionnn".
     */
    @Override
    public void onClickItem(View view, int position, String imagePath) {
        my_list_one = new ArrayList<>();
        my_list_one = galleryAdapter.getGalleryList();
        ArrayList<String> arrayList = new ArrayList<>();
        if(my_list_one!=null && my_list_one.size()>0)
        {
            for (int i=0;i<my_list_one.size();i++)
            {
                arrayList.add(my_list_one.get(i).getImagepath());
            }
        }

        Intent intent = new Intent(getActivity(), FullScreenImageActivity.class);
        Bundle b=new Bundle();
        b.putStringArrayList("images",arrayList);
        b.putInt("positionnn",position);
        intent.putExtras(b);
        getActivity().overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Shows a dialog that cannot be cancelled, with the modal_in animation on its content. The
     * confirm button takes the event theme colour when one is stored.
     */
    private void openAlertDialog(final int position,final String gallery_id) {
        Dialog dialog;
        AnimationSet set = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(),
                R.anim.modal_in);
        dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(set);
        TextView txt = (TextView) dialog.findViewById(R.id.title_logout);
        final TextView confirm_dialog_btn = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        final TextView cancel_dialog_btn = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);
        txt.setText(getActivity().getResources().getString(R.string.alert_for_remove_image));
        confirm_dialog_btn.setText(getActivity().getResources().getString(R.string.yes_with_exclamatory));
        cancel_dialog_btn.setText(getActivity().getResources().getString(R.string.no_txt_caps));
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            confirm_dialog_btn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getActivity(), "eventtheme")));
        }

        confirm_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                                    // When offline, the dialog stays open, so the user can try
                                    // again or cancel.
                                    if (!Internet_Conectivity.isConnected()) {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                    // Dismisses the dialog, shows the banner in retry_color with the deleting
                    // text, and deletes by a filter such as "id=17".
                    dialog.dismiss();
                    uploading_lin.setVisibility(View.VISIBLE);
                    uploading_lin.setBackgroundColor(getActivity().getResources().getColor(R.color.retry_color));
                    uploading_txt.setText(getActivity().getResources().getString(R.string.deleting_photo_txt));
                    restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    restApi.deleteImage("id="+gallery_id) .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                int res_code = response.code();
                                // On status 200, after 500 ms, the banner turns to you_color with
                                // the deleted text and the gallery reloads. The reload then hides
                                // the banner.
                                if (res_code == 200) {

                                    header_title.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploading_lin.setBackgroundColor(getActivity().getResources().getColor(R.color.you_color));
                                            uploading_txt.setText(getActivity().getResources().getString(R.string.deleted_success_txt));
                                            loadGalleryData();
                                        }
                                    }, 500);


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Cancel only closes the dialog and sends no request.
        cancel_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
