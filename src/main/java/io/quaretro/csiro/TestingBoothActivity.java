/*
 * Shows an interactive map image and overlays one coloured marker view for each map location.
 * onCreate reads the InteractiveMap passed in the intent extra "interactiveMap" and loads its
 * image through Picasso with a placeholder. It then calls setPointers, which creates the markers
 * at once without waiting for the image to arrive.
 */
package io.quaretro.csiro;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.squareup.picasso.Picasso;

import java.io.File;

public class TestingBoothActivity extends AppCompatActivity {
    ImageView iv_fullscreen,booth_img;
    /**
     * Set in onCreate from the intent, and read by every other method, so nothing may use it
     * before onCreate.
     */
    private InteractiveMap mInteractiveMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_booth);

        // The extra is required: getExtras() returns null for an intent without extras, and a
        // missing or differently typed value fails here.
        mInteractiveMap = ((InteractiveMap) getIntent().getExtras().
                get("interactiveMap"));
        System.out.println("BoothActivity.onCreate"+mInteractiveMap);
        iv_fullscreen = (ImageView)findViewById(R.id.iv_fullscreen);
        booth_img = (ImageView)findViewById(R.id.booth_img);
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath=new File(directory,mInteractiveMap.getMapname()+".png");
        Picasso.with(this).load("https://api.vendor.example/api/v2/files/" + mInteractiveMap.getMapfilepath() + "?api_key=YOUR_API_KEY")
                .placeholder(R.drawable.placeholder)
                .into(booth_img);
        setPointers();
    }

    /**
     * Each location's width, height, x and y are strings parsed with Integer.parseInt outside the
     * try block, so a non-numeric value throws and ends onCreate; only the colour step is guarded.
     * For example, a location with x 120 and y 40 gets a marker whose top-left corner sits 120 px
     * right and 40 px down in the image's parent.
     */
    private void setPointers() {
        if (mInteractiveMap.getInteractiveMapLocations()!=null){
            for (int i = 0; i < mInteractiveMap.getInteractiveMapLocations().size(); i++) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_width()), Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_height()));
                int x=Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_x());
                int y=Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_y());
                int x_posi=Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_x());
                int y_posi=Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_y());
                System.out.println("BoothActivity.setPointers"+mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_width()+
                        mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_height());
                // The marker view is sized, positioned and added to the map image's parent.
                View view = new View(this);
                view.setLayoutParams(new RelativeLayout.LayoutParams(Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_width()), Integer.parseInt(mInteractiveMap.getInteractiveMapLocations().get(i).getLocation_height())));
                view.setX(x);
                view.setY(y);
                ((ViewGroup) booth_img.getParent()).addView(view);
                try {
                    // A null or empty colour leaves the marker without a background. A string that
                    // Color.parseColor rejects is printed and also leaves it without one.
                    if (mInteractiveMap.getInteractiveMapLocations().get(i).getColor() != null && !mInteractiveMap.getInteractiveMapLocations().get(i).getColor().equals("")) {
                        view.setBackgroundColor(Color.parseColor(mInteractiveMap.getInteractiveMapLocations().get(i).getColor()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the path imageDir/<map name>.png in app-private storage; nothing here checks whether
     * that file exists.
     */
    private File readFileFromInternalStorage() {
        ImageView img=(ImageView)findViewById(R.id.image);
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        return new File(directory,mInteractiveMap.getMapname()+".png");
    }
}
