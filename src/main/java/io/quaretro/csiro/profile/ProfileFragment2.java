/*
 * Collects the user's name, biography and interest choices on the first profile page and, when
 * Next is tapped with a non-empty biography, hands them on. Setup fills the name and bio fields
 * from QuaretroApplication or preferences, then builds one tappable chip per event interest from
 * the local database, pre-selecting the user's stored interests. Chip taps toggle entries in
 * mSelectedInterestsMap. deliverData turns that map into Networkdata records, stores everything in
 * QuaretroApplication and the optional listener, then asks CreateProfileActivity to show the last
 * page.
 */
package io.quaretro.csiro.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidadvance.topsnackbar.TSnackbar;
import com.nex3z.flowlayout.FlowLayout;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.interests.ResourceItem;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.CustomUserInterests;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.HashMap;

/**
 * First page of the profile pager: the user's name, biography and interests. Next hands them to
 * the last page (ProfileFragment3) through OnProfileDataListener, keeps them in QuaretroApplication
 * where that page reads them on save, and moves the pager on.
 */
public class ProfileFragment2 extends Fragment {

    /**
     * Receives what this page gathered: the chosen interests as userinterests rows and as the
     * records to post, the name and the biography.
     */
    public interface OnProfileDataListener {
        /**
         * networkdata holds one ResourceItem per chosen interest whose ids parse as integers. The
         * map is a copy of this page's selection, so later chip taps here do not change it.
         */
        void onProfileDataReceived(Networkdata networkdata, HashMap<String, CustomUserInterests> mAddedCustomUserInterestsMap, String name, String bio);
    }

    MontserratEditText nameEdit;
    MontserratEditText bioEdit;
    FlowLayout interestsFlow;
    MontserratTextView nextBtn;
    OnProfileDataListener onProfileDataListener;
    /**
     * The event's interests as read in loadInterests; when it is null, no chips are drawn.
     */
    Interests mInterests;
    /**
     * The interests chosen on this page, keyed by interest id.
     */
    HashMap<String, CustomUserInterests> mSelectedInterestsMap = new HashMap<>();

    /**
     * Optional: when it is unset, deliverData still stores the values in QuaretroApplication and
     * moves the pager on, but no callback is made.
     */
    public void setOnProfileDataListener(OnProfileDataListener onProfileDataListener) {
        this.onProfileDataListener = onProfileDataListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.profile_pager_item_2, container, false);
        nameEdit = rootView.findViewById(R.id.profile_name_edit);
        bioEdit = rootView.findViewById(R.id.profile_bio_edit);
        interestsFlow = rootView.findViewById(R.id.profile_interests_flow);
        nextBtn = rootView.findViewById(R.id.profile_next_btn);

        // A name kept in QuaretroApplication by an earlier deliverData wins; the stored sign-in
        // user name is used only when that is null or empty.
        String name = QuaretroApplication.getName();
        if (name == null || name.isEmpty()) {
            name = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERNAME);
        }
        nameEdit.setText(name);
        if (QuaretroApplication.getBio() != null) {
            bioEdit.setText(QuaretroApplication.getBio());
        }
        // A non-empty eventtheme must be a colour string Color.parseColor accepts, such as
        // "#RRGGBB"; otherwise parseColor throws here.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            nextBtn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getActivity(), "eventtheme")));
        }
        loadInterests();
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the biography is required; an empty name passes through as "".
                if (bioEdit.getText().toString().trim().isEmpty()) {
                    showSnackBio();
                } else {
                    deliverData();
                }
            }
        });
        return rootView;
    }

    /**
     * Shows the event's interests from the local database, with the user's current ones chosen.
     */
    private void loadInterests() {
        // The stored user interests are selected before the chips are built, so each chip can be
        // drawn already highlighted. Their records are rebuilt by select with the current time,
        // not the stored one.
        mInterests = DBAccessHelper.instance(getActivity()).getInterests();
        UserInterestsList userInterests = DBAccessHelper.instance(getActivity()).getUserInterestsList();
        if (userInterests != null) {
            for (UserInterests userInterest : userInterests) {
                select(userInterest.getInterestid());
            }
        }
        // Clears earlier chips so calling this again does not add a second set.
        interestsFlow.removeAllViews();
        if (mInterests != null) {
            for (final Interest interest : mInterests) {
                final TextView chip = CommonHelperClass.newInterestChip(getActivity(), interest.getInterest(),
                        mSelectedInterestsMap.containsKey(interest.getInterestid()));
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap toggles the interest: an existing entry is removed, a missing one
                        // is added with a fresh record.
                        if (mSelectedInterestsMap.containsKey(interest.getInterestid())) {
                            mSelectedInterestsMap.remove(interest.getInterestid());
                        } else {
                            select(interest.getInterestid());
                        }
                        // Restyles this chip from the map after the toggle, so its look always
                        // matches the selection.
                        CommonHelperClass.showInterestChipState(chip, mSelectedInterestsMap.containsKey(interest.getInterestid()));
                    }
                });
                interestsFlow.addView(chip);
            }
            // Spacing is only set when there are interests to lay out.
            interestsFlow.setChildSpacing(10);
            interestsFlow.setRowSpacing(10);
        }
    }

    /**
     * put replaces any entry with the same interest id, so selecting twice still leaves one
     * record, stamped with the event id from preferences, the app user id and the current GMT
     * time.
     */
    private void select(String interestId) {
        mSelectedInterestsMap.put(interestId, new CustomUserInterests(PrefUtil.getString(getActivity(), "eventid"),
                QuaretroApplication.APP_USER_ID, interestId, Utils.getLocalDateToGMT()));
    }

    /**
     * Stores the page's values where ProfileFragment3 reads them, tells the listener and shows
     * the last page.
     */
    private void deliverData() {
        String name = nameEdit.getText().toString().trim();
        String bio = bioEdit.getText().toString().trim();
        Networkdata networkdata = new Networkdata();
        // Each record's string ids are parsed into integers; for example eventid "12", appuserid
        // "7", interestid "3" become a ResourceItem with 12, 7 and 3. A record whose id does not
        // parse is only logged and left out, so the list can be shorter than the map.
        for (CustomUserInterests customUserInterests : mSelectedInterestsMap.values()) {
            try {
                ResourceItem item = new ResourceItem();
                item.setEventid(Integer.valueOf(customUserInterests.getEventid()));
                item.setAppuserid(Integer.valueOf(customUserInterests.getAppuserid()));
                item.setInterestid(Integer.valueOf(customUserInterests.getInterestid()));
                item.setCreatedon(customUserInterests.getCreatedon());
                networkdata.getResource().add(item);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A copy, so the map handed over does not follow later changes to mSelectedInterestsMap.
        HashMap<String, CustomUserInterests> chosen = new HashMap<>(mSelectedInterestsMap);
        // Stored before the callback, so the last page finds the values even when no listener is
        // set.
        QuaretroApplication.setName(name);
        QuaretroApplication.setBio(bio);
        QuaretroApplication.setNetworkdata(networkdata);
        QuaretroApplication.setmAddedCustomUserInterestsMap(chosen);
        if (onProfileDataListener != null) {
            onProfileDataListener.onProfileDataReceived(networkdata, chosen, name, bio);
        }
        // The pager only moves on when the host is CreateProfileActivity; elsewhere this page
        // stays put.
        if (getActivity() instanceof CreateProfileActivity) {
            ((CreateProfileActivity) getActivity()).showLastPage();
        }
    }

    /**
     * Shows the missing-biography message at the top of the activity's content view, on the retry
     * colour with white text.
     */
    private void showSnackBio() {
        TSnackbar snackbar = TSnackbar.make(getActivity().findViewById(android.R.id.content), "Please enter your biography", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }
}
