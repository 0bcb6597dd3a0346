package io.quaretro.csiro.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltetra.PrefUtil;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;

import io.quaretro.csiro.DialogActivity;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.MyScanFragment;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CustomViewPagerOne;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three fixed tabs: position 0 is the network list, 1 is chat, 2 is the scan screen; the tab
 * listener and custom views below depend on that order.
 */
public class MessagesFragment extends Fragment implements NetworkFragmentTwo.MyFragmentInterfacer, MessagesFrag.MyFragmentInterfacer1 {

    @BindView(R.id.pager_creation_fragent)
    CustomViewPagerOne pager_creation_fragent;
    @BindView(R.id.tab_layout_creation_fragment)
    TabLayout tab_layout_creation_fragment;
    Unbinder unbinder;
    @BindView(R.id.menu_icon)
    ImageView menu_icon;
    @BindView(R.id.header_title)
    MontserratTextView header_title;
    @BindView(R.id.global_search_icon)
    ImageView global_search_icon;
    /**
     * Holds the last count passed to onButtonClick; it is static, so the value outlives this
     * fragment.
     */
    public static String TAB1 = "Network";

    View headerView;
    LinearLayout linearLayoutOne,linearLayout2,linearLayout3;
    ImageView icon1,icon2,icon3;
    MontserratTextView icon1_txt,icon2_txt,icon3_txt;
    /**
     * color stays empty unless an event theme is stored; Color.parseColor throws on an empty
     * string, so the tab listener returns before colouring without one.
     */
    String color = "", clr = "#696969";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messsages_layout, container, false);

        unbinder = ButterKnife.bind(this, view);

        // A limit of 3 keeps all three pages alive, so the tab views and listeners stay attached
        // while switching tabs.
        pager_creation_fragent.setOffscreenPageLimit(3);
        setupViewPager(pager_creation_fragent);
        // Swiping is turned off, so pages change only through tab taps.
        pager_creation_fragent.setPagingEnabled(false);
        // Must run after setupViewPager, because setupWithViewPager builds its tabs from the
        // adapter's pages, and getTabAt(0..2) below needs those three tabs to exist.
        tab_layout_creation_fragment.setupWithViewPager(pager_creation_fragent);

        //draws dividers between the tabs
        View firstTab = tab_layout_creation_fragment.getChildAt(0);
        // The tab strip is the TabLayout's first child; the check skips the dividers if its
        // structure differs.
        if (firstTab instanceof LinearLayout) {
            LinearLayout vg = (LinearLayout) firstTab;
            vg.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.nordic_toolbar_color_50_opacity));
            drawable.setSize(2, 1);

            vg.setDividerPadding(30);
            vg.setDividerDrawable(drawable);
        }
        //custom tab start from here
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // All three tab views come from one layout and get moved one by one into the tabs.
        headerView = inflator.inflate(R.layout.custom_tab_for_network, null, false);
        linearLayoutOne = headerView.findViewById(R.id.ll);
        linearLayout2 = headerView.findViewById(R.id.ll2);
        linearLayout3 = headerView.findViewById(R.id.ll3);
        icon1 = headerView.findViewById(R.id.icon1);
        icon2 = headerView.findViewById(R.id.icon2);
        icon3 = headerView.findViewById(R.id.icon3);

        icon1_txt = headerView.findViewById(R.id.icon1_txt);
        icon2_txt = headerView.findViewById(R.id.icon2_txt);
        icon3_txt = headerView.findViewById(R.id.icon3_txt);

        // With no stored theme, the toolbar and tab colors keep their layout defaults.
        if (!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()){
            color = PrefUtil.getString(getActivity(),"eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));
            tab_layout_creation_fragment.setSelectedTabIndicatorColor(Color.parseColor(color));
            tab_layout_creation_fragment.setTabTextColors(Color.parseColor("#4b4f60"), Color.parseColor(color));
            icon1_txt.setTextColor(Color.parseColor(color));
            icon1.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            icon2.setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
            icon2_txt.setTextColor(Color.parseColor(clr));
            icon3.setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
            icon3_txt.setTextColor(Color.parseColor(clr));
        }

        // Setting custom views replaces the adapter titles, so the icon and text views are what
        // users see.
        tab_layout_creation_fragment.getTabAt(0).setCustomView(linearLayoutOne);
        tab_layout_creation_fragment.getTabAt(1).setCustomView(linearLayout2);
        tab_layout_creation_fragment.getTabAt(2).setCustomView(linearLayout3);

        tab_layout_creation_fragment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("MessagesFragment.onTabSelected.........."+tab.getPosition() +" and "+tab.getText());
                // With no stored theme, the tab colors keep their layout defaults.
                if (color.isEmpty()) return;

                // Each branch puts the theme color on the selected tab and the grey clr on the
                // other two; a fourth tab would get no branch.
                if(tab.getPosition()==0){
                    icon1_txt.setTextColor(Color.parseColor(color));
                    icon1.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    icon2.setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
                    icon2_txt.setTextColor(Color.parseColor(clr));
                    icon3.setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
                    icon3_txt.setTextColor(Color.parseColor(clr));
                }
                else  if(tab.getPosition()==1){
                    icon1_txt.setTextColor(Color.parseColor(clr));
                    icon1.setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
                    icon2.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    icon2_txt.setTextColor(Color.parseColor(color));
                    icon3.setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
                    icon3_txt.setTextColor(Color.parseColor(clr));
                }
                else  if(tab.getPosition()==2){
                    icon1_txt.setTextColor(Color.parseColor(clr));
                    icon1.setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
                    icon2.setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
                    icon2_txt.setTextColor(Color.parseColor(clr));
                    icon3.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    icon3_txt.setTextColor(Color.parseColor(color));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        header_title.setText(Constant.MESSAGE_NAME);
        // The null check lets a layout without menu_icon skip the listener.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DialogActivity.class);
                intent.putExtra("from", "chat");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
            }
        });
        return view;
    }

    private void setupViewPager(CustomViewPagerOne viewPager) {
        // This uses the activity's fragment manager rather than the child manager, so the pages
        // are tied to the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        adapter.addFragment(new NetworkFragmentTwo(), "Network");
        adapter.addFragment(new MessagesFrag(), Constant.MESSAGE_NAME);
        // The empty title is not seen, since setCustomView replaces it.
        adapter.addFragment(new MyScanFragment(), "");
        viewPager.setAdapter(adapter);
    }

    /**
     * The two lists are filled together in addFragment, so they stay the same length and index i
     * gives page i and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references, which is why views must not be used after this point.
        unbinder.unbind();
    }


    @Override
    public void onStart() {
        super.onStart();
        // While this screen is visible, push notifications are paused and the ones already shown
        // are cleared; onStop turns them back on.
        OneSignal.setSubscription(false);
        OneSignal.clearOneSignalNotifications();

    }

    @Override
    public void onStop() {
        super.onStop();
        OneSignal.setSubscription(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so the child pages can report counts before the view exists; the
        // listener is static and holds the newest MessagesFragment.
        NetworkFragmentTwo.setListener(this);
        MessagesFrag.setListener(this);
    }

    /**
     * Walks the tab strip's children and sets the font only on TextView children.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) tab_layout_creation_fragment.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    //Put your font in assests folder
                    //assign name of the font here (Must be case sensitive)
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Regular.otf"));
                    ((TextView) tabViewChild).setTextSize(2.1311658E09F);
                }
            }
        }
    }

    /**
     * msg carries a count. "0" gives a plain label, any other non-empty value is shown in
     * brackets, for example "5" gives Suggested(5). An empty msg changes nothing.
     */
    @Override
    public void onButtonClick(String msg, String unreadCount) {

        // Catches an exception, such as when msg is null or icon1_txt is unset.
        try {
            TAB1 = msg;
            System.out.println("MessagesFragment.onButtonClick" + msg);

            if (!msg.isEmpty() && !msg.equalsIgnoreCase("0")) {
                icon1_txt.setText("Suggested(" + msg + ")");
            } else if (msg.equalsIgnoreCase("0")) {
                icon1_txt.setText("Suggested");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onButtonClick1(String msg, String connector) {
        try {
            // Unlike the suggested tab, an empty msg here also resets the label to "Chat".
            if (!msg.isEmpty() && !msg.equalsIgnoreCase("0"))
                icon2_txt.setText("Chat(" + msg + ")");
            else
                icon2_txt.setText("Chat");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
