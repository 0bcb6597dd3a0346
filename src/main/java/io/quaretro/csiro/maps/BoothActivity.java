/*
 * Shows an event map image for the one InteractiveMap passed in the launching intent, and lays
 * coloured, clickable rectangles over it for the map's locations. onCreate sets up the header and
 * theme colour, then either loads a PNG cached in private storage under the map name or downloads
 * the image with DownloadImage; both paths end by calling setPointers. setPointers builds the
 * overlays, each with a tooltip listing the exhibitors, speakers and sponsors linked to that
 * location. onTouch is a separate pixel-based hit test that opens a QuickActionPopup. The share
 * icon asks for storage permission, writes the shown bitmap to a file and sends it through a
 * chooser.
 */
package io.quaretro.csiro.maps;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.otaliastudios.zoom.ZoomLayout;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.socialpost.FileManager;
import io.quaretro.csiro.base.DetailsBaseActivity;
import io.quaretro.csiro.maps.Booth.ToolRecyclerAdapter;
import io.quaretro.csiro.maps.Booth.ToolTipData;
import io.quaretro.csiro.maps.quickAction.ItemData;
import io.quaretro.csiro.maps.quickAction.QuickActionPopup;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoothActivity extends DetailsBaseActivity implements View.OnTouchListener {
    /**
     * mutableBitmap holds the cached map image decoded as ARGB_8888 in onCreate; onTouch reads
     * pixel colours from it with getPixel.
     */
    Bitmap mutableBitmap, mutableBitmap1;

    int[] viewCoords;
    int ww, hh;
    HorizontalScrollView horizontalScrollView1;
    double newwidht, newheight;
    private int[] location;
    /**
     * Fullscreen-button toggle; false means booth_img is drawn at 0 degrees, true means the 90
     * degree rotation is in effect.
     */
    boolean isRotated = false;
    ImageView iv_fullscreen;
    RestApi restApi;
    ImageView booth_img;
    ZoomLayout zoomLayout;
    RelativeLayout main_layout;
    /**
     * Read from the "interactiveMap" intent extra in onCreate; every location, coordinate, colour
     * and link table used by this class comes from here.
     */
    private InteractiveMap mInteractiveMap;
    /**
     * Default display size in pixels, captured once in onCreate.
     */
    int width = 0;
    int height = 0;
    /**
     * Theme colour string from the "eventtheme" preference; stays null when that preference is
     * empty, which the tooltip code checks before tinting.
     */
    String color;
    private ImageView menu_icon, right_icon;
    private RelativeLayout ll_image, rl_parent, rl_temp;
    private MontserratTextView tab_title;
    private BaseActivity mActivity;
    String tooltip_value = "";
    RelativeLayout parent_view;
    RelativeLayout frm;
    /**
     * Created and shown in DownloadImage.onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog mProgressDialog;
    ScrollView scrollView_main;

    /**
     * Order matters here: mInteractiveMap must be read before setHeaderTitle and before the cache
     * lookup, because the cache file name is built from the map name. The intent must carry extras
     * with "interactiveMap"; if getExtras() returns null, onCreate throws at once.
     */
    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a VM policy built with no detections, so any VM-level strict mode checks set
        // earlier stop applying to the whole process from this point on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        this.mInteractiveMap = (InteractiveMap) getIntent().getExtras().get("interactiveMap");
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = LayoutInflater.from(this).inflate(R.layout.booth_map, null, false);
        // The inflated layout is handed to the base class; mNavigationIcon and mSaveShareIcone,
        // used below, are not declared here and come from that base class.
        inflateBaseView(view);

        iv_fullscreen = (ImageView) view.findViewById(R.id.iv_fullscreen);
        booth_img = (ImageView) view.findViewById(R.id.booth_img);
        zoomLayout = (ZoomLayout) view.findViewById(R.id.zoomLayout);
        // main_layout and ll_image are both bound to the same R.id.ll_image view.
        main_layout = (RelativeLayout) view.findViewById(R.id.ll_image);
        ll_image = (RelativeLayout) view.findViewById(R.id.ll_image);
        parent_view = (RelativeLayout) view.findViewById(R.id.parent_view);
        frm = (RelativeLayout) view.findViewById(R.id.frm);
        // A second read of the same intent extra; the cache lookup and the download URL below use
        // this reference.
        InteractiveMap imap = (InteractiveMap) getIntent().getExtras().get("interactiveMap");

        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        //Header Mapname
        setHeaderTitle(mInteractiveMap.getMapname());
        //Header search Icon
        hideGlobalSearchIcon();
        //Header Right Icon(BookMark)
        hideBookMarkIcon();
        //Header save text
        hideSaveTv();
        //Header save Icon
        showSaveShareIcone();
        //Back Button(Arraw)
        backButton();
        //Header
        showToolbarContainer();
        //Theme colors
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            // Color.parseColor throws IllegalArgumentException on a malformed string and nothing
            // here catches it, so the stored theme must be a valid #RRGGBB or #AARRGGBB value.
            color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            //Header background color
            setToolbarContainerBackgroundColor(Color.parseColor(color));
            // setStatusBarColor needs API 21 and only takes effect when the translucent-status
            // flag is cleared and the window draws the system bar backgrounds, hence the two flag
            // calls first.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));

            }
        }

        //Header left icon
        mNavigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Header Save Icon
        mSaveShareIcone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions emits one Boolean once the storage permission is resolved; only
                // onNext acts on it, and the subscription and error callbacks do nothing.
                RxPermissions rxPermissions= new RxPermissions(BoothActivity.this);
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // Sharing runs only on a grant; a denial shows a toast and nothing
                                // is written.
                                if (aBoolean) {
                                    shareLocation();
                                }else {
                                    Toast.makeText(BoothActivity.this, "Permission denied", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        });
        try {
            // Debug print of the stored "mapList"; the try/catch keeps a failing read from
            // stopping onCreate.
            System.out.println("BoothActivity.onCreate local data "+LocalPreferences.getArrayList(this,"mapList"));
        }catch (Exception e){
            e.printStackTrace();
        }

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // The cache is one file per map name in the app's private imageDir, e.g. a map named "Hall
        // A" is cached as imageDir/Hall A.png, so two maps with the same name share one file.
        File mypath = new File(directory, imap.getMapname()+".png");
        if (mypath.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // readFileFromInternalStorage returns the same path as mypath; this decoded copy is
            // the one onTouch samples pixels from.
            mutableBitmap = BitmapFactory.decodeFile(String.valueOf(readFileFromInternalStorage()), options);
            // Picasso loads asynchronously and shows the placeholder until then, so setPointers
            // below runs before the image is on screen.
            Picasso.with(BoothActivity.this).load(Uri.fromFile(readFileFromInternalStorage())).placeholder(R.drawable.placeholder).into(booth_img);
            setPointers(0);
        }else{
            // The download URL is built from the map's file path on the file service.
            String Url= "https://files.host.example/api/v2/files/"+imap.getMapfilepath()+"?api_key=YOUR_API_KEY";
            // With no cached file, DownloadImage fetches the image and calls setPointers itself in
            // onPostExecute.
            new DownloadImage().execute(Url);
        }
        iv_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isRotated) {

                    // Pivot is the view's horizontal centre and bottom edge. Duration 0 with
                    // fillAfter makes the rotation snap and stay; a view animation only changes
                    // drawing, so the view's layout bounds and touch area stay unrotated.
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                    rotateAnimation.setDuration(0);
                    rotateAnimation.setFillAfter(true);
                    booth_img.setAnimation(rotateAnimation);
                    rotateAnimation.start();
                    isRotated = true;
                    //Disable ScrollView
                    if (scrollView_main != null) {
                        scrollView_main.setEnabled(false);
                    }
                } else {
                    // A 0 to 0 rotation with fillAfter replaces the earlier animation, so the
                    // image is drawn at its original orientation again.
                    RotateAnimation rotateAnimation = new RotateAnimation(0,0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                    rotateAnimation.setDuration(0);
                    rotateAnimation.setFillAfter(true);
                    booth_img.setAnimation(rotateAnimation);
                    rotateAnimation.start();
                    isRotated = false;
                }
            }
        });
        rl_parent = (RelativeLayout)findViewById(R.id.rl_parent);
        menu_icon = (ImageView) findViewById(R.id.menu_icon);
        tab_title = (MontserratTextView)findViewById(R.id.tab_title);
        //Updating last screen
        if (Utils.isConnected()){
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            //Getting Event Id
            String filter = "(eventid="+PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID)+")";
            // The filter string takes the form "(eventid=<id>)", e.g. event id 42 gives
            // "(eventid=42)", and is sent with the device details, the event id and the previously
            // stored last-screen value.
            Call<ResponseBody> responseBodyCall = restApi.getNewForInteractiveMaps(filter,Utils.getAlDeviceDetails(getApplicationContext()),PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID),PrefUtil.getString(getApplicationContext(),TalteTraApplication.KEYLASTSCREEN));
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // Only an HTTP 200 records "maps" as the last screen; other codes and
                        // failures leave the stored value unchanged.
                        if (response.code()==200){
                            PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYLASTSCREEN,"maps");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Error EventTable","" + t.getLocalizedMessage());
                }
            });
        }
    }


    /**
     * Pixel-based hit test for the map. The touch point is mapped into bitmap coordinates and
     * compared with each location's rectangle. On ACTION_DOWN inside a rectangle it opens a
     * QuickActionPopup filled from that location's embedded lists and link tables, then returns
     * true. It returns false when there is no hit, on other actions, or after any exception.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int[] views = new int[2];
        booth_img.getLocationOnScreen(views);
        int left = views[0];
        int top = views[1];
        float xLocInImage = event.getX();
        float yLocInImage = event.getY();
        try {
            // No locations means nothing can be hit, so the event is left unconsumed.
            if (mInteractiveMap.getInteractiveMapLocations() == null)
                return false;
            for (int i = 0; i < mInteractiveMap.getInteractiveMapLocations().size(); i++) {
                int x = Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_x());
                int y = Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_y());
                Drawable mDrawable = ((ImageView) v).getDrawable();
                Bitmap mBitmap = ((BitmapDrawable)mDrawable).getBitmap();

                // Map the touch point into the image's bitmap coordinates
                Matrix inverse = new Matrix();
                ((ImageView) v).getImageMatrix().invert(inverse);
                // The inverted image matrix takes view coordinates back to bitmap pixels; e.g.
                // with the image drawn at scale 2 and no offset, a touch at (300, 200) maps to
                // (150, 100).
                float[] touchPoint = new float[] { event.getX(), event.getY() };
                inverse.mapPoints(touchPoint);
                int xCoord = (int)touchPoint[0];
                int yCoord = (int)touchPoint[1];
                // getPixel throws when the mapped point lies outside mutableBitmap or when it is
                // null; that exception reaches the outer catch, which ends the scan over all
                // locations, and onTouch returns false.
                iv_fullscreen.setBackgroundColor(mutableBitmap.getPixel(xCoord, yCoord));

                // The hit test is strict on all four sides: with x = 100 and width = 50, xCoord
                // 120 is inside, while 100 and 150 are not.
                if (xCoord > x) {
                    try {
                        if (xCoord < x + Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_width())) {
                            if (yCoord > y
                                    && yCoord < y + Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_height())) {
                                // Only ACTION_DOWN opens the popup; MOVE and UP inside a booth
                                // fall through and return false.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                                    Log.e("Clicked", "onTouchEvent: drawable touched : " + i);

                                    // The popup header takes the location's colour, name and booth
                                    // number.
                                    QuickActionPopup popup = new QuickActionPopup (BoothActivity.this, QuickActionPopup.VERTICAL,mInteractiveMap.getInteractiveMapLocations().get(i).getColor(),mInteractiveMap.getInteractiveMapLocations().get(i).getLocationname(), mInteractiveMap.getInteractiveMapLocations().get(i).getBoothno());
                                    int j;
                                    Exhibitors exhibitors = mInteractiveMap.getInteractiveMapLocations().get(i).getExhibitors();
                                    Speakers speakers = mInteractiveMap.getInteractiveMapLocations().get(i).getSpeakers();
                                    Sponsors sponsors = mInteractiveMap.getInteractiveMapLocations().get(i).getSponsors();
                                    // Embedded exhibitors, speakers and sponsors become
                                    // MarkerItems, each with a file-service image URL built from
                                    // its image path and a type label.
                                    if (exhibitors!=null){
                                        for( j =0; j < exhibitors.size(); j++) {
                                            String imagUrl = "https://files.host.example/api/v2/files/"+exhibitors.get(j).getProfileimage()+"?api_key=YOUR_API_KEY";
                                            MarkerItem item = new MarkerItem(imagUrl, exhibitors.get(j).getName(),"Exhibitor" );
                                            System.out.println("Exhibitor--->"+exhibitors.get(j).getName());
                                            popup.addActionItem(BoothActivity.this, item);
                                        }
                                    }
                                    if (speakers!=null){
                                        for(j =0; j < speakers.size(); j++) {
                                            String imagUrl = "https://files.host.example/api/v2/files/"+speakers.get(j).getProfileimage()+"?api_key=YOUR_API_KEY";
                                            popup.addActionItem(BoothActivity.this, new MarkerItem(imagUrl, speakers.get(j).getFirstname()+" "+speakers.get(j).getLastname(),"Speaker" ));
                                        }
                                    }
                                    if (sponsors!=null){
                                        for( j =0; j < sponsors.getResource().size(); j++) {
                                            String imagUrl = "https://files.host.example/api/v2/files/"+sponsors.getResource().get(j).getLogoimgpath()+"?api_key=YOUR_API_KEY";
                                            popup.addActionItem(BoothActivity.this, new MarkerItem(imagUrl, sponsors.getResource().get(j).getName(),"Sponsor" ));
                                        }
                                    }
                                    // Link-table entries count only when their location id matches
                                    // this location, ignoring case; each one is resolved to a full
                                    // record for the popup list.
                                    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = mInteractiveMap.getInteractiveMapLocations().get(i).getInteractiveMapLocationExhibitorIds();
                                    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = mInteractiveMap.getInteractiveMapLocations().get(i).getInteractiveMapLocationSpeakerIds();
                                    InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = mInteractiveMap.getInteractiveMapLocations().get(i).getInteractiveMapLocationSponsorIds();
                                    ArrayList<ItemData> images = new ArrayList<ItemData>();

                                    if (interactiveMapLocationExhibitorIds!=null){
                                        for( j =0; j < interactiveMapLocationExhibitorIds.size(); j++) {
                                            // The exhibitor lookup has no empty check, so an id
                                            // with no database row throws at get(0); the inner
                                            // catch absorbs it, no popup is shown, and the scan
                                            // moves on to the next location.
                                            if (mInteractiveMap.getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(interactiveMapLocationExhibitorIds.get(j).getLocationid())){
                                                Exhibitors exhibitor = DBAccessHelper.instance(this).getExhibitors(""+interactiveMapLocationExhibitorIds.get(j).getExhibitorid());
                                                ArrayList<ItemData> toolData = new ArrayList<>();
                                                ItemData data = new ItemData();
                                                data.setImageLink(exhibitor.get(0).getProfileimage());
                                                data.setId(exhibitor.get(0).getExhibitorid());
                                                data.setType("Exhibitor");
                                                data.setTitle(exhibitor.get(0).getName());
                                                images.add(data);
                                            }
                                        }
                                    }
                                    if (interactiveMapLocationSpeakerIds!=null){
                                        for( j =0; j < interactiveMapLocationSpeakerIds.size(); j++) {
                                            if (mInteractiveMap.getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(interactiveMapLocationSpeakerIds.get(j).getLocationid())){
                                                Speakers speaker = DBAccessHelper.instance(this).getSpeakers(""+interactiveMapLocationSpeakerIds.get(j).getSpeakerid());
                                                ArrayList<ItemData> toolData = new ArrayList<>();
                                                ItemData data = new ItemData();
                                                data.setImageLink(speaker.get(0).getProfileimage());
                                                data.setType("Speaker");
                                                data.setId(speaker.get(0).getSpeakerid());
                                                data.setTitle(speaker.get(0).getFirstname()+" "+speaker.get(0).getLastname());
                                                images.add(data);
                                            }
                                        }
                                    }
                                    if (interactiveMapLocationSponsorIds!=null){
                                        for( j =0; j < interactiveMapLocationSponsorIds.size(); j++) {
                                            if (mInteractiveMap.getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(interactiveMapLocationSponsorIds.get(j).getLocationid())){
                                                // Sponsors are resolved from the application's
                                                // sponsor list; a non-numeric sponsor id makes
                                                // parseInt throw into the inner catch.
                                                Sponsor sponsor = getBoothSponsor(QuaretroApplication.getInstance().getSponsors(),Integer.parseInt(interactiveMapLocationSponsorIds.get(j).getSponsorid()));
                                                ArrayList<ItemData> toolData = new ArrayList<>();
                                                ItemData data = new ItemData();
                                                data.setImageLink(sponsor.getLogoimgpath());
                                                data.setType("Sponsor");
                                                data.setId(sponsor.getSponsorid());
                                                data.setTitle(sponsor.getName());
                                                images.add(data);
                                            }

                                        }
                                    }
                                    // The popup is placed at the raw view coordinates of the
                                    // touch, not at the mapped bitmap coordinates.
                                    popup.show(booth_img,(int) event.getX(),(int)event.getY(),images);


                                    // Consuming ACTION_DOWN means the rest of this gesture is also
                                    // delivered to this listener.
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when no location was hit or an exception ended the scan, so the view handles the
        // event normally.
        return false;
    }
    /**
     * Builds an overlay for the map's locations inside frm. For each location it collects the
     * linked exhibitors, speakers and sponsors as ItemData, creates a LinearLayout sized
     * location_width by location_height, and places it with location_x and location_y as left and
     * top margins. It gives the overlay a translucent fill and a solid border in the location
     * colour, and wires a click that opens a modal tooltip. Location size and position fields must
     * parse as integers; parseInt failures here are not caught and leave the overlays added so far
     * in place.
     */
    private void setPointers(int rotation) {
        location = new int[2];

        if (mInteractiveMap.getInteractiveMapLocations()==null)
            return;
        for (int i = 0; i < mInteractiveMap.getInteractiveMapLocations().size(); i++) {

            InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = mInteractiveMap.getInteractiveMapLocations().get(i).getInteractiveMapLocationExhibitorIds();

            InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = mInteractiveMap.getInteractiveMapLocations().get(i).getInteractiveMapLocationSpeakerIds();
            InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = mInteractiveMap.getInteractiveMapLocations().get(i).getInteractiveMapLocationSponsorIds();


            ArrayList<ItemData> images = new ArrayList<ItemData>();

            // Exhibitor link entries are filtered by location id, ignoring case, the same way as
            // in onTouch.
            if (interactiveMapLocationExhibitorIds!=null){
            for(int j=0; j < interactiveMapLocationExhibitorIds.size(); j++) {

                if (mInteractiveMap.getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(interactiveMapLocationExhibitorIds.get(j).getLocationid())){
                    Exhibitors exhibitor = DBAccessHelper.instance(this).getExhibitors(""+interactiveMapLocationExhibitorIds.get(j).getExhibitorid());
                    // Unlike onTouch, an exhibitor id with no database row is skipped instead of
                    // throwing.
                    if (exhibitor == null || exhibitor.size() == 0) continue;
                    ArrayList<ItemData> toolData = new ArrayList<>();
                    ItemData data = new ItemData();
                    data.setImageLink(exhibitor.get(0).getProfileimage());
                    data.setId(exhibitor.get(0).getExhibitorid());
                    data.setType("Exhibitor");
                    data.setTitle(exhibitor.get(0).getName());
                    images.add(data);
                }

            }
            }
            if (interactiveMapLocationSpeakerIds!=null){

            for(int j=0; j < interactiveMapLocationSpeakerIds.size(); j++) {

                    if (mInteractiveMap.getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(interactiveMapLocationSpeakerIds.get(j).getLocationid())){
                        Speakers speaker = DBAccessHelper.instance(this).getSpeakers(""+interactiveMapLocationSpeakerIds.get(j).getSpeakerid());
                        // Speaker ids with no database row are skipped the same way.
                        if (speaker == null || speaker.size() == 0) continue;
                        ArrayList<ItemData> toolData = new ArrayList<>();
                        ItemData data = new ItemData();
                        data.setImageLink(speaker.get(0).getProfileimage());
                        data.setType("Speaker");
                        data.setId(speaker.get(0).getSpeakerid());
                        data.setTitle(speaker.get(0).getFirstname()+" "+speaker.get(0).getLastname());
                        images.add(data);
                    }
                }
            }
            if (interactiveMapLocationSponsorIds!=null){

            for(int j=0; j < interactiveMapLocationSponsorIds.size(); j++) {

                    if (mInteractiveMap.getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(interactiveMapLocationSponsorIds.get(j).getLocationid())){
                        // getBoothSponsor returns a new, empty Sponsor when the id is not found,
                        // so an entry with blank fields is still added here.
                        Sponsor sponsor = getBoothSponsor(QuaretroApplication.getInstance().getSponsors(),Integer.parseInt(interactiveMapLocationSponsorIds.get(j).getSponsorid()));
                        ArrayList<ItemData> toolData = new ArrayList<>();
                        ItemData data = new ItemData();
                        data.setImageLink(sponsor.getLogoimgpath());
                        data.setType("Sponsor");
                        data.setId(sponsor.getSponsorid());
                        data.setTitle(sponsor.getName());
                        images.add(data);
                    }
                }
            }


            RelativeLayout.LayoutParams paramsPointer = new RelativeLayout.LayoutParams(
                    Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_width()),
                    Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_height()));
            int margin_left = Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_x());
            int margin_top = Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_y());
            int margin_right = Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_x());
            int margin_bottom = Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_y());
            System.out.println("Cordination"+margin_left+"-----"+margin_top);
            System.out.println("BoothActivity.setPointers"+mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_width()+mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_height());

            // pos and this iteration's images list are captured by the click listener, so each
            // overlay shows its own location's data.
            final int pos = i;

            final LinearLayout linearLayout = new LinearLayout(BoothActivity.this);


            // The overlay takes its width from location_width and its height from location_height.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_width()),
                    Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_height()));
            // The overlay is top-aligned, so the top margin set below (location_y) counts down
            // from frm's top edge. Left margin is location_x; right and bottom are fixed at 40 and
            // 30.
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The same params object is later passed to addView and then has its margins set, so
            // all three calls act on one LayoutParams instance.
            linearLayout.setLayoutParams(relativeParams);

            GradientDrawable gradientDrawable = new GradientDrawable();
            try {
                // The fill is set only when a colour is present and goes through
                // getColorTransparancy, e.g. "#FF0000" becomes "#41FF0000".
                if (mInteractiveMap.getInteractiveMapLocations().get(i).getColor() != null && !mInteractiveMap.getInteractiveMapLocations().get(i).getColor().equals("")) {
                    gradientDrawable.setColor(Color.parseColor(getColorTransparancy(mInteractiveMap.getInteractiveMapLocations().get(i).getColor())));
                }
                // The 2 px border uses the colour as given; a null or empty colour makes
                // parseColor throw here, and the catch leaves the overlay with no background, so
                // it is invisible but still clickable.
                gradientDrawable.setStroke(2, Color.parseColor(mInteractiveMap.getInteractiveMapLocations().get(i).getColor()));
                linearLayout.setBackground(gradientDrawable);

            }catch (Exception e){
                e.printStackTrace();
            }

            // Each click builds a new tooltip from the captured pos and images, so changes to the
            // location data are not cached between clicks.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The tooltip is modal and anchored on the clicked overlay; it is dismissed by
                    // touching outside but not inside, and its content comes from the booth_pop_up
                    // layout.
                    final SimpleTooltip tooltip = new SimpleTooltip.Builder(BoothActivity.this)
                            .anchorView(v)
                            .text("am I working")
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(false)
                            .modal(true)
                            .contentView(R.layout.booth_pop_up, R.id.textView)
                            .transparentOverlay(false)
                            .highlightShape(0)
                            .animated(true)
                            .animationDuration(1000)
                            .overlayOffset(0f)
                            .build();
                    final TextView tv_boothname = (TextView) tooltip.findViewById(R.id.text_booth_name);
                    // Booth name and number come from the location at pos; the name is drawn in
                    // the booth colour only when one is set.
                    tv_boothname.setText(mInteractiveMap.getInteractiveMapLocations().get(pos).getLocationname());
                    String boothColor = mInteractiveMap.getInteractiveMapLocations().get(pos).getColor();
                    if (boothColor != null && !boothColor.equals("")) {
                        tv_boothname.setTextColor(Color.parseColor(boothColor));
                    }
                    TextView tv_boothnumber = (TextView) tooltip.findViewById(R.id.text_booth_number);
                    tv_boothnumber.setText(mInteractiveMap.getInteractiveMapLocations().get(pos).getBoothno());
                    LinearLayout linearLayout = (LinearLayout) tooltip.findViewById(R.id.Linear_booth_pop_up_sponsors);


                    // The captured ItemData list is copied into ToolTipData for the adapter,
                    // keeping the order exhibitors, speakers, sponsors.
                    ArrayList<ToolTipData> toolTipDataArrayList = new ArrayList<>();
                    for(int i = 0 ;i<images.size();i++)
                    {
                        toolTipDataArrayList.add(new ToolTipData(images.get(i).getImageLink(),images.get(i).getType(),images.get(i).getTitle(),images.get(i).getId()));
                    }
                    Drawable mDrawable = getResources().getDrawable(R.drawable.booth_icon);

                    if (color != null) {
                        mDrawable.setColorFilter(new
                                PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP));
                    }

                    RecyclerView toolTipRecycler = (RecyclerView)tooltip.findViewById(R.id.tool_tip_recycler);
                    // The recycler is filled with the captured entries; an empty list gives an
                    // empty tooltip list.
                    ToolRecyclerAdapter adapter = new ToolRecyclerAdapter(toolTipDataArrayList,getApplicationContext());
                    toolTipRecycler.setHasFixedSize(true);
                    toolTipRecycler.setLayoutManager(new LinearLayoutManager(BoothActivity.this));
                    toolTipRecycler.setAdapter(adapter);

                    tooltip.show();
                }
            });

            // The overlay is placed with raw location coordinates as margins, with no scaling to
            // the size at which the map image is shown.
            frm.addView(linearLayout, relativeParams);

            ((ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams())
                    .setMargins(margin_left, margin_top,40, 30); // left, top, right, bottom

            // Requests a new layout so the margins set after addView take effect.
            frm.requestLayout();

        }
    }


    /**
     * A touch listener that returns true for every event, so any view it is attached to consumes
     * all touches and does nothing with them.
     */
    private class TouchHandler implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            event.getAction();
            return true;
        }
    }

    /**
     * Drops the first character, expected to be '#', and prefixes "#41", so a six-digit colour
     * becomes an eight-digit #AARRGGBB value: "#1A2B3C" gives "#411A2B3C". An empty string makes
     * substring(1) throw.
     */
    public String getColorTransparancy(String color)
    {
        String newColor = "#41";
        newColor = newColor + color.substring(1);
        Log.i("here--->",newColor);
        return newColor;
    }

    /**
     * Writes the bitmap as PNG to the same imageDir/<mapname>.png path that onCreate checks,
     * replacing any file already there. It returns the directory path, not the file path. The
     * quality of 100 has no effect on PNG, which is lossless.
     */
    private String saveToInternalStorage(Bitmap bitmapImage){
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // path to /data/data/yourapp/app_data/imageDir
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath=new File(directory,mInteractiveMap.getMapname()+".png");
        if (mypath.exists()){
            System.out.println("BoothActivity.saveToInternalStorage path exist before loading");
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }
    /**
     * Returns the cache file path for the current map without checking that the file exists;
     * getDir creates imageDir if it is missing.
     */
    private File readFileFromInternalStorage(){

        ImageView img= (ImageView)findViewById(R.id.image);
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        return new File(directory,mInteractiveMap.getMapname()+".png");
    }

    /**
     * Downloads the map image off the UI thread, showing a progress dialog meanwhile, then shows
     * the image and builds the overlays on the UI thread.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        String x1;
        String y1;
        /**
         * Runs on the UI thread before the download, so the dialog is visible for the whole fetch.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(BoothActivity.this);
            // Set progressdialog title
            mProgressDialog.setTitle("Loading map, please wait...");
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        /**
         * Runs on a background thread; any failure while opening or decoding the stream is logged
         * and leaves the result null.
         */
        @Override
        protected Bitmap doInBackground(String... URL) {

            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);


            } catch (Exception e) {
                e.printStackTrace();
            }


                int[] viewCoords = new int[2];
                booth_img.getLocationOnScreen(viewCoords);
                int imageViewX = viewCoords[0]; // viewCoords[0] is the X coordinate
                int imageViewY = viewCoords[1];


            // Null here means the download or decode failed; onPostExecute still runs with it.
            return bitmap;
        }

        /**
         * Runs on the UI thread. When the activity is already destroyed it returns at once, so the
         * dialog is not dismissed and no overlays are built.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            // A screen left or rotated away while the map loaded shows nothing.
            if (isDestroyed()) return;
            // Set the bitmap into ImageView
                        Glide.with(BoothActivity.this)
                    .asBitmap()
                    .load(result)
                    .into(new SimpleTarget<Bitmap>() {
                        // Glide hands back the bitmap asynchronously, and only at that point does
                        // booth_img show the downloaded map.
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            booth_img.setImageBitmap(resource);
                            int a = resource.getWidth();
                            int b = resource.getHeight();
                        }
                    });

            // Called right away rather than from the Glide callback, so the overlays are laid out
            // while the image may still be loading; the dialog is then dismissed.
            setPointers(0);
            zoomLayout.invalidate();
            // Close progressdialog
            mProgressDialog.dismiss();
        }

    }
    /**
     * Shares the map currently shown in booth_img through the system chooser. The drawable must be
     * a BitmapDrawable; any other drawable type makes the cast throw.
     */
    private void shareLocation() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Map");
        share.putExtra(android.content.Intent.EXTRA_TITLE, "Map");
        // The stream is the URI of a freshly written PNG copy of the shown bitmap; it is null if
        // writing that file failed.
        share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(((BitmapDrawable)booth_img.getDrawable()).getBitmap()));
        // The read grant lets the receiving app open the stream URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));

    }

    // Saves the bitmap as a PNG in the app's external pictures directory and returns its content URI
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;

        // A timestamped name means each share writes a new file instead of reusing an earlier one.
        File file =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
                // The URI is produced only after the file has been written and closed, and only if
                // the output stream could be opened.
                bmpUri = new FileManager.FileSystemManager().getUri(BoothActivity.this, file);

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();

            }
            // Stays null when the file could not be opened for writing.
            return bmpUri;
    }

    /**
     * Does nothing beyond the superclass; no map state is refreshed on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Linear scan of the sponsor list for the given id, where a later match replaces an earlier
     * one; e.g. ids [3, 7, 7] searched for 7 return the third entry. A null list, an empty list or
     * no match returns a new, empty Sponsor rather than null, so callers always get an object.
     */
    public Sponsor getBoothSponsor(Sponsors sponsors, int SponsorId) {
        Sponsor sponsor = new Sponsor();
        if (sponsors != null) {
            if (sponsors.getResource().size() > 0) {
                for (int i = 0; i < sponsors.getResource().size(); i++) {
                    if (sponsors.getResource().get(i).getSponsorid() == SponsorId) {
                        sponsor = sponsors.getResource().get(i);
                    }
                }
            }
        }
        return sponsor;
    }
    /**
     * Repeats setPointers' per-location collection of exhibitors, speakers and sponsors, with
     * logging. The lists stay local, so the only visible effects are the log lines and the
     * database and sponsor lookups. Exceptions within one location are caught so the loop goes on
     * to the next.
     */
    public void test_data() {
        int[] viewCoords = new int[2];
        booth_img.getLocationOnScreen(viewCoords);
        int imageViewX = viewCoords[0]; // viewCoords[0] is the X coordinate
        int imageViewY = viewCoords[1];
        try {
            if (mInteractiveMap.getInteractiveMapLocations() == null)
                return;
            for (int i = 0; i < mInteractiveMap.getInteractiveMapLocations().size(); i++) {
                int x = Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_x());
                int y = Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_y());
                try {


                    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = mInteractiveMap.getInteractiveMapLocations().get(i).getInteractiveMapLocationExhibitorIds();

                    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = mInteractiveMap.getInteractiveMapLocations().get(i).getInteractiveMapLocationSpeakerIds();
                    InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = mInteractiveMap.getInteractiveMapLocations().get(i).getInteractiveMapLocationSponsorIds();

                    ArrayList<ItemData> images = new ArrayList<ItemData>();

                    if (interactiveMapLocationExhibitorIds!=null){
                        for(int j=0; j < interactiveMapLocationExhibitorIds.size(); j++) {
                            Log.i("id-->",interactiveMapLocationExhibitorIds.get(j).getLocationid().toString());

                            // As in onTouch, there is no empty check here; an exhibitor id with no
                            // row throws at get(0) and the inner catch moves on to the next
                            // location.
                            if (mInteractiveMap.getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(interactiveMapLocationExhibitorIds.get(j).getLocationid())){
                                Exhibitors exhibitor = DBAccessHelper.instance(this).getExhibitors(""+interactiveMapLocationExhibitorIds.get(j).getExhibitorid());
                                ArrayList<ItemData> toolData1 = new ArrayList<>();
                                ItemData data = new ItemData();
                                data.setImageLink(exhibitor.get(0).getProfileimage());
                                data.setId(exhibitor.get(0).getExhibitorid());
                                data.setType("Exhibitor");
                                data.setTitle(exhibitor.get(0).getName());
                                images.add(data);
                            }

                        }
                    }
                    if (interactiveMapLocationSpeakerIds!=null){

                        for(int j=0; j < interactiveMapLocationSpeakerIds.size(); j++) {

                            if (mInteractiveMap.getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(interactiveMapLocationSpeakerIds.get(j).getLocationid())){
                                Speakers speaker = DBAccessHelper.instance(this).getSpeakers(""+interactiveMapLocationSpeakerIds.get(j).getSpeakerid());
                                ArrayList<ItemData> toolData1 = new ArrayList<>();
                                ItemData data = new ItemData();
                                data.setImageLink(speaker.get(0).getProfileimage());
                                data.setType("Speaker");
                                data.setId(speaker.get(0).getSpeakerid());
                                data.setTitle(speaker.get(0).getFirstname()+" "+speaker.get(0).getLastname());
                                images.add(data);
                            }
                        }
                    }
                    if (interactiveMapLocationSponsorIds!=null){

                        for(int j=0; j < interactiveMapLocationSponsorIds.size(); j++) {

                            if (mInteractiveMap.getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(interactiveMapLocationSponsorIds.get(j).getLocationid())){
                                Sponsor sponsor = getBoothSponsor(QuaretroApplication.getInstance().getSponsors(),Integer.parseInt(interactiveMapLocationSponsorIds.get(j).getSponsorid()));
                                ArrayList<ItemData> toolData1 = new ArrayList<>();
                                ItemData data = new ItemData();
                                data.setImageLink(sponsor.getLogoimgpath());
                                data.setType("Sponsor");
                                data.setId(sponsor.getSponsorid());
                                data.setTitle(sponsor.getName());
                                images.add(data);
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
