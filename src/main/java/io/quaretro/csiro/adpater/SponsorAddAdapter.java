/*
 * Supplies the pages of a sponsor carousel for a ViewPager. Each page is inflated from
 * custom_sponsor_layout and added to the container. A non-null Sponsor becomes a logo page tinted
 * with its membership colors, and a null entry becomes a "view all" page tinted with the stored
 * event theme. Tapping a logo page opens that sponsor's details, and tapping "view all" switches
 * the main activity to its sponsors screen. The inflated view itself serves as the page's key
 * object, which isViewFromObject and destroyItem rely on.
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
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.sponsors.SponsorDetailsActivity;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class SponsorAddAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * One entry per page, in page order. Null entries mark a "view all" page and are still counted
     * by getCount.
     */
    ArrayList<Sponsor> mSponsorDataModelArrayList;
    ArrayList<SponsorTypeList> mSponsorDataModelTypeArrayList;

    public SponsorAddAdapter(Context context, ArrayList<Sponsor> mSponsorDataModelArrayList, ArrayList<SponsorTypeList> mSponsorDataModelTypeArrayList) {
        this.context = context;
        this.mSponsorDataModelArrayList = mSponsorDataModelArrayList;
        this.mSponsorDataModelTypeArrayList = mSponsorDataModelTypeArrayList;
        // Created once from the constructor's context and reused for every page.
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly further
        // down.
        View itemView = inflater.inflate(R.layout.custom_sponsor_layout, container, false);

        final ImageView add_view = (ImageView)itemView.findViewById(R.id.spon_img);
        ImageView tintImg = (ImageView)itemView.findViewById(R.id.img_tint);
        RelativeLayout membershipRela = (RelativeLayout)itemView.findViewById(R.id.membership_rela);
        MontserratTextView membershipNameTv = (MontserratTextView) itemView.findViewById(R.id.membership_name_tv);

        RelativeLayout viewAllTxtSp= (RelativeLayout)itemView.findViewById(R.id.view_all_txt_sp);
        RelativeLayout sponRela= (RelativeLayout)itemView.findViewById(R.id.spon_rela);

        MontserratTextView spoViewTxt = (MontserratTextView)itemView.findViewById(R.id.spo_view_txt);
        ImageView sponArr = (ImageView)itemView.findViewById(R.id.spo_arr);

        // For one specific stored event id, the "view all" label is replaced with other text. The
        // isEmpty check skips the comparison when no event id is stored.
        if (!PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).isEmpty()) {

            if (PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")) {
                spoViewTxt.setText("Ver Tudo");
            }
        }

        // PagerAdapter expects the page to be in the container by the time instantiateItem
        // returns. Adding it before binding meets that.
        container.addView(itemView);

        // A null entry stands for the "view all" page
        if (mSponsorDataModelArrayList.get(position) == null){
            viewAllTxtSp.setVisibility(View.VISIBLE);
            add_view.setVisibility(View.GONE);
            membershipRela.setVisibility(View.GONE);

            // Without a stored theme, the view-all text and arrow keep the colors from the layout.
            if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {

                String color = PrefUtil.getString(context, "eventtheme");

                spoViewTxt.setTextColor(Color.parseColor(color));

                sponArr.setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);


            }

        }
        else {
            membershipRela.setVisibility(View.VISIBLE);
            viewAllTxtSp.setVisibility(View.GONE);
            add_view.setVisibility(View.VISIBLE);
            // The sponsor's logo path is appended to the file service base, and Glide loads it
            // asynchronously into the page's image view.
            String url = "https://api.files-host.example/api/v2/files/"+mSponsorDataModelArrayList.get(position).getLogoimgpath()+"?api_key="+"YOUR_API_KEY";
            Glide.with(context)
                    .load(url)
                    .into(add_view);
            membershipNameTv.setText(mSponsorDataModelArrayList.get(position).getSponsorTypeList().getMembershiptitle());
            // Color.parseColor throws on a missing or malformed color string. The catch keeps the
            // page with its logo and title already set, only without the tints that come after the
            // failure.
            try {
                tintImg.setColorFilter(Color.parseColor(mSponsorDataModelArrayList.get(position).getSponsorTypeList().getBgcolor()), PorterDuff.Mode.SRC_IN);
                System.out.println("SponsorAddAdapter.instantiateItem"+mSponsorDataModelArrayList.size()+mSponsorDataModelTypeArrayList.size());

                // Text color is optional: a null value leaves the layout's default color on the
                // membership name.
                if (mSponsorDataModelArrayList.get(position).getSponsorTypeList().getTextcolor()!=null) {
                    System.out.println("SponsorAddAdapter.instantiateItem clol"+mSponsorDataModelArrayList.get(position).getSponsorTypeList().getTextcolor());

                    membershipNameTv.setTextColor(Color.parseColor(mSponsorDataModelArrayList.get(position).getSponsorTypeList().getTextcolor()));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The listener is attached on every page, but the view-all bar is visible only on null
        // pages, so only those pages respond.
        viewAllTxtSp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Builds the sponsors menu entry in code (position 3, sponsor icons) and
                    // stores it as the activity's main menu entry. previousMenuData is replaced
                    // only if one was already stored.
                    MenuData menuData = new MenuData();
                    menuData.setPosition(3);
                    menuData.setMenuType(MenuType.SPONSORS);
                    menuData.setIcon(R.drawable.sponson_icon_selector);
                    menuData.setSelectedIcon(R.drawable.sponsors_white);
                    menuData.setSelectedMenuType(menuData.getMenuType());
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null)
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                    QuaretroActivity.instance().main_menu_data = menuData;

                    // Any exception while updating the activity is printed, and the tap is
                    // otherwise ignored.
                    QuaretroActivity.instance().displaySponsors("Sponsors");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        sponRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only logo pages open details: the visibility check excludes view-all pages,
                    // and the null check that follows guards the same case again.
                    if (add_view.getVisibility() == View.VISIBLE) {

                        Sponsor sponsorsData = mSponsorDataModelArrayList.get(position);
                        if (sponsorsData != null) {
                            // Details open only when an event id is stored and it is not one
                            // specific excluded id. In every other case the tap does nothing.
                            if (!PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).isEmpty()) {

                                if (!PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).equalsIgnoreCase("890")) {
                                    Intent intent = new Intent(context, SponsorDetailsActivity.class);
                                    // The sponsor object goes in as one extra, and its id,
                                    // converted to a string, goes under a second key.
                                    intent.putExtra("sponsor", sponsorsData);
                                    intent.putExtra("sponsors", String.valueOf(mSponsorDataModelArrayList.get(position).getSponsorid()));
                                    context.startActivity(intent);


                                }
                            }

                        } else {
                            System.out.println("SponsorAddAdapter.onClick");
                        }
                    }
                }catch (Exception e){

                }
            }
        });
        return itemView;
    }

    @Override
    public int getCount() {
        // Null entries count as pages too; for example, [s1, s2, null] gives 3 pages, the last
        // being the view-all page.
        return mSponsorDataModelArrayList.size();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return (view == o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, so the container only holds the pages
        // the pager still keeps.
        container.removeView((View) object);
    }
}
