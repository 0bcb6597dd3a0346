/*
 * Feeds a ViewPager with one page per Exhibitor showing its image, and turns any null entry into a
 * "view all" page. Each page is inflated in instantiateItem, added to the container and returned
 * as its own key; isViewFromObject compares that key by identity and destroyItem removes it.
 * Tapping an exhibitor page opens ExhibitorDetailsActivity with the exhibitor id. Tapping the
 * view-all page switches the shared QuaretroActivity to the exhibitor menu section. The label text
 * and theme colour are read from PrefUtil each time a page is built.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class ExhibitorAddAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<Exhibitor> list;


    /**
     * Keeps the caller's list by reference and creates the inflater once for every page.
     */
    public ExhibitorAddAdapter(Context context, ArrayList<Exhibitor> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // Inflated without attaching; the view is added to the container explicitly below.
        View view = inflater.inflate(R.layout.custom_exhibitor_layout, container, false);
        final ImageView exhibitorImage = view.findViewById(R.id.exhi_img);
        RelativeLayout viewAll = view.findViewById(R.id.view_all_txt);
        RelativeLayout exhi_rel = view.findViewById(R.id.exhi_rela);
        MontserratTextView ex_view_txt = (MontserratTextView) view.findViewById(R.id.ex_view_txt);
        ImageView ex_arr = view.findViewById(R.id.ex_arr);
        // When the stored event id equals "791", the view-all label gets the text below; every
        // other event keeps the layout's label.
        if (!PrefUtil.getString(context,TalteTraApplication.KEYEVENTID).isEmpty() && PrefUtil.getString(context,TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791"))
        {
            ex_view_txt.setText("Ver Tudo");
        }
        // The page is added to the pager before binding and is later returned as the key for this
        // position.
        container.addView(view);

        // A null entry stands for the "view all" page
        if (list.get(position) == null) {
            viewAll.setVisibility(View.VISIBLE);
            exhibitorImage.setVisibility(View.GONE);
            // The stored theme must be a string that Color.parseColor accepts, such as a #RRGGBB
            // value, or parsing throws.
            if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                String theme = PrefUtil.getString(context, "eventtheme");
                ex_view_txt.setTextColor(Color.parseColor(theme));
                ex_arr.setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
            }
        } else {
            viewAll.setVisibility(View.GONE);
            exhibitorImage.setVisibility(View.VISIBLE);
            // The exhibitor's profile image id is placed into the file service path, and the
            // placeholder is shown until Glide finishes loading.
            String url = "https://files.example/api/v2/files/" + list.get(position).getProfileimage() + "?api_key=YOUR_API_KEY";
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                    .into(exhibitorImage);
        }

        exhi_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while navigating is caught and ignored, so a failing tap
                // leaves the screen as it was.
                try {
                    // Image visibility mirrors whether the entry was null when bound, so it picks
                    // between the details screen and the view-all action.
                    if (exhibitorImage.getVisibility() == View.VISIBLE) {
                        Intent intentExhibitor = new Intent(context, ExhibitorDetailsActivity.class);
                        // The exhibitor id travels as a String extra under the key "Exhibitor".
                        intentExhibitor.putExtra("Exhibitor", String.valueOf(list.get(position).getExhibitorid()));
                        context.startActivity(intentExhibitor);
                    } else {
                        // Builds the drawer entry for the exhibitor section at menu position 4 so
                        // the drawer shows it as selected.
                        MenuData navDrawerItem = new MenuData();
                        navDrawerItem.setPosition(4);
                        navDrawerItem.setMenuType(MenuType.EXHIBITOR);
                        navDrawerItem.setSelectedIcon(R.drawable.partners_white);
                        navDrawerItem.setIcon(R.drawable.partner_icon_background);
                        navDrawerItem.setSelectedMenuType(navDrawerItem.getMenuType());
                        // previousMenuData is replaced only when one is already set.
                        if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                            QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = navDrawerItem;
                        }
                        QuaretroActivity.instance().main_menu_data = navDrawerItem;
                        // Shows the exhibitor list in the main activity under the title
                        // "Exhibitors".
                        QuaretroActivity.instance().displayExhibitor("Exhibitors");
                    }
                } catch (Exception e) {

                }
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page view is its own key, so identity is the match.
        return view == object;
    }
}
