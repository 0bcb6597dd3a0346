package io.quaretro.csiro.chat;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages are created on demand: 0 is the network page, 1 is chat.
 */
public class MessagesFragmentAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    Activity context;

    public MessagesFragmentAdapter(Activity context, FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new NetworkFragmentTwo();
            case 1:
                return new MessagesFrag();
            // Any position of 2 or more returns null, so mNumOfTabs must not be above 2.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {

        return mNumOfTabs;
    }

}
