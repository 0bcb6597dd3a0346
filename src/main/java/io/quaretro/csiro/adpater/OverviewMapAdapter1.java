/*
 * Supplies the pages of a ViewPager from a list of map entries, with one page per list element.
 * Each page is inflated from one layout and added to the pager's container. A null element becomes
 * a "view all maps" tile, and tapping it switches the host activity to its maps screen. A non-null
 * element becomes a card: its thumbnail is loaded with Picasso, and a tap opens a booth screen or
 * a map screen depending on the entry's type. The pager identifies each page by its inflated View,
 * so instantiateItem returns that view and destroyItem removes the same object.
 */
package io.quaretro.csiro.adpater;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.taltetra.PrefUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.helper.RunTimePermissionChecker;
import io.quaretro.csiro.maps.BoothActivity;
import io.quaretro.csiro.maps.MapTypeDataModel;
import io.quaretro.csiro.maps.MapsActivity;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class OverviewMapAdapter1  extends PagerAdapter {
    Activity activity;
    Integer[] imageArray;
    private LayoutInflater layoutInflater;
    /**
     * Read by position. Null elements are allowed and mean the view-all tile, and the list size is
     * the page count.
     */
    ArrayList<MapTypeDataModel> mapsTypeArrayList;
    LayoutInflater inflater;
    View v;
    private LocationManager mLocationManager;
    RunTimePermissionChecker mRunTimePermissionChecker;

    /**
     * Both inflaters are built from the activity, so pages inflate with the activity's context and
     * theme.
     */
    public OverviewMapAdapter1(Integer[] imageArray, Activity activity, ArrayList<MapTypeDataModel> mapsTypeArrayList) {
        this.imageArray = imageArray;
        this.activity = activity;
        this.mapsTypeArrayList = mapsTypeArrayList;
        layoutInflater = LayoutInflater.from(activity);
        mRunTimePermissionChecker =new RunTimePermissionChecker(activity);
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated with attachToRoot false and then added to the container explicitly, so the view
        // is attached exactly once. The same object is returned as the page key.
        View uintView= inflater.inflate(R.layout.custom_overview_map,container,false);
        RelativeLayout carView=uintView.findViewById(R.id.card);
        final ImageView mProfileImage =uintView.findViewById(R.id.product_image);
        RelativeLayout view_all_map=uintView.findViewById(R.id.view_all_map);
        MontserratTextView map_view_txt=uintView.findViewById(R.id.map_view_txt);
        ImageView map_arr=uintView.findViewById(R.id.map_arr);
        uintView.findViewById(R.id.carView_border);
        container.addView(uintView);

        // A null entry is the "view all maps" tile
        if(mapsTypeArrayList.get(position)==null){
            // Each page shows only one of its two layouts; here the card is hidden and the tile is
            // shown.
            carView.setVisibility(View.GONE);
            view_all_map.setVisibility(View.VISIBLE);
            // The theme color comes from stored preferences, and an empty string keeps the
            // layout's own colors. A non-empty value must be a color string that Color.parseColor
            // accepts, such as "#FF0000", or it throws IllegalArgumentException.
            if(!PrefUtil.getString(activity,"eventtheme").isEmpty())
            {
                String colors= PrefUtil.getString(activity,"eventtheme");
                map_view_txt.setTextColor(Color.parseColor(colors));
                // SRC_IN keeps the arrow icon's shape and replaces its pixels with the theme
                // color.
                map_arr.setColorFilter(Color.parseColor(colors), android.graphics.PorterDuff.Mode.SRC_IN);

            }
            // Builds a menu entry describing the maps screen, stores it as the activity's current
            // menu, then asks the activity to show maps. Any exception inside is printed rather
            // than propagated.
            view_all_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MenuData menuData = new MenuData();
                        menuData.setMenuType(MenuType.MAPS);
                        menuData.setIcon(R.drawable.map_icon_selector);
                        menuData.setSelectedIcon(R.drawable.map_white);
                        menuData.setPosition(5);

                        menuData.setSelectedMenuType(menuData.getMenuType());
                        // The previous-menu field is overwritten only when it already holds a
                        // value; when it is null it stays null.
                        if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                            QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                        }
                        QuaretroActivity.instance().main_menu_data=menuData;

                        QuaretroActivity.instance().displayMaps("Venue Maps");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
                else{
            carView.setVisibility(View.VISIBLE);
            view_all_map.setVisibility(View.GONE);

                                // The entry type selects where the thumbnail path comes from:
                                // "interactive" uses the interactive map's thumbfile path, and any
                                // other type uses the location map's thumbimage path.
                                if(mapsTypeArrayList.get(position).getType().equals("interactive")) {
                                    String url = "https://api.events.example/api/v2/files/" + mapsTypeArrayList.get(position).getInteractiveMap().getThumbfilepath()+ "?api_key=YOUR_API_KEY";

                                // The placeholder shows while loading and again on failure. Both
                                // callbacks make the image visible, so the image view ends up
                                // visible whether or not the download succeeds.
                                Picasso.with(activity)
                                        .load(url)
                                        .error(R.drawable.placeholder)
                                        .placeholder(R.drawable.placeholder)
                                        .into(mProfileImage, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                mProfileImage.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onError() {
                                                mProfileImage.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                    else{
                    // Non-interactive entries take their thumbnail path from the location map
                    // instead.
                    String  url = "https://api.events.example/api/v2/files/" + mapsTypeArrayList.get(position).getLocationMap().getThumbimagepath()+ "?api_key=YOUR_API_KEY";

                    Picasso.with(activity)
                                .load(url)
                                .error(R.drawable.placeholder)
                                .placeholder(R.drawable.placeholder)
                                .into(mProfileImage, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        mProfileImage.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError() {
                                        mProfileImage.setVisibility(View.VISIBLE);
                                    }
                                });

                    }

        }

        // Set on every page, replacing the listener assigned above for null entries with the same
        // steps. On card pages the tile is GONE, so the listener only takes effect on the tile
        // page.
        view_all_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MenuData menuData = new MenuData();
                    menuData.setMenuType(MenuType.MAPS);
                    menuData.setIcon(R.drawable.map_icon_selector);
                    menuData.setSelectedIcon(R.drawable.map_white);
                    menuData.setPosition(5);

                    menuData.setSelectedMenuType(menuData.getMenuType());
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                    }
                    QuaretroActivity.instance().main_menu_data=menuData;

                    QuaretroActivity.instance().displayMaps("Venue Maps");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Reads the entry at tap time through the captured position. Interactive entries open
        // BoothActivity only when their locations list is non-null; otherwise the tap does
        // nothing. Other entries open MapsActivity with their location map. Each map object
        // travels as an Intent extra, so it must be Parcelable or Serializable.
        carView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("clicked pos",""+position);

                if(mapsTypeArrayList.get(position).getType().equals("interactive")){
                    if(mapsTypeArrayList.get(position).getInteractiveMap().getInteractiveMapLocations()!=null) {
                        Intent i = new Intent(activity, BoothActivity.class);
                        i.putExtra("interactiveMap", mapsTypeArrayList.get(position).getInteractiveMap());
                        activity.startActivity(i);
                    }
                }else{
                    Intent i = new Intent(activity, MapsActivity.class);
                    i.putExtra("locationMap",mapsTypeArrayList.get(position).getLocationMap());
                    activity.startActivity(i);
                }
            }


        });
        return uintView;
    }



    @Override
    public int getCount() {
        // Null tiles count as pages, since every element gets one.
        return mapsTypeArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Pages are keyed by their own View, matching what instantiateItem returns.
        return v==obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because the key object is the view that instantiateItem added.
        container.removeView((View)object);
    }


}
