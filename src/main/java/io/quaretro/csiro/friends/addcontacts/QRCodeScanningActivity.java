/*
 * Lets the user pick interests from the locally stored list as toggleable chips, then opens
 * SearchFriendResult with the ids of the picked ones. onCreate binds the views and loads the
 * interests from DBAccessHelper into mInterests and mInterestsMap. It then builds one chip per
 * interest in list order. Chip toggles add or remove entries in mSelectedInterestsMap, and the
 * search button is visible only while that map is non-empty. Pressing search joins the selected
 * ids into a comma-terminated string and passes it as an intent extra.
 */
package io.quaretro.csiro.friends.addcontacts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.model.ChatThread;
import com.taltetra.quaretro.model.ChatThreadDataModelList;
import com.taltetra.quaretro.model.ResourceItem;
import com.google.android.flexbox.FlexboxLayout;

import io.quaretro.csiro.ChipCloud;
import io.quaretro.csiro.ChipCloudConfig;
import io.quaretro.csiro.ChipListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.preferences.PermissionsSharedPreferences;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratButton;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.HashMap;
import java.util.Set;

import mabbas007.tagsedittext.TagsEditText;

public class QRCodeScanningActivity extends Activity {

    @BindView(R.id.tv_search_by_interest)
    MontserratTextView tvSearchByInterest;
    @BindView(R.id.tv_scan_a_qr)
    MontserratTextView tvScanAQr;
    @BindView(R.id.tv_my_qr)
    MontserratTextView tvMyQr;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_name)
    MontserratTextView tvName;
    @BindView(R.id.tv_desig)
    MontserratTextView tvDesig;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_scan_a_qr)
    RelativeLayout rlScanAQr;
    @BindView(R.id.findconnections_flexboxlayout)
    FlexboxLayout mFlexboxLayout;
    @BindView(R.id.btn_search)
    MontserratButton btnSearch;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Rebuilt from scratch on every search press, and sent as the "interestids" extra.
     */
    String interestids = "";

    @BindView(R.id.tag)
    TagsEditText tag;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.scroll_text)
    LinearLayout scrollText;
    String[] taggs;
    private Event mEvent;
    private PermissionsSharedPreferences permissionsSharedPreferences;
    /**
     * Sent as the "requested" extra; it starts empty and nothing in this class assigns it another
     * value.
     */
    private String requestedId = "";
    Interests interests;
    /**
     * Ordered interest list from the database; chip positions index straight into it, so it must
     * keep the order that addChips used when creating the chips.
     */
    Interests mInterests;

    /**
     * Keyed by interest name, so a later interest with the same name overwrites the earlier entry.
     */
    HashMap<String, Interest> mInterestsMap = new HashMap<String, Interest>();
    /**
     * Current chip selection, keyed by interest name, so two interests that share a name count as
     * one selection.
     */
    HashMap<String, Interest> mSelectedInterestsMap = new HashMap<String, Interest>();
    RestApi restApi;

    ChatThreadDataModelList mChatThreadItems;
    private ChatThread chatThread;
    private static final int ACTIVITY_RESULT_QR_DRDROID = 201;
    private static final int ACTIVITY_SCAN_RESULT = 101;
    ResourceItem mAppUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scanning);
        // Binding must come after setContentView, because the lookups search the window's decor
        // view for these ids.
        ButterKnife.bind(this);
        tag.getBackground().clearColorFilter();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // Called after binding because addChips needs mFlexboxLayout and btnSearch already
        // assigned.
        getInterests();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelperClass.hideSoftKeyboard(QRCodeScanningActivity.this);
                finish();
            }
        });

        System.out.print(interests);

        // Stays hidden until at least one chip is checked; the chip listener switches it on and
        // off.
        btnSearch.setVisibility(View.INVISIBLE);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press with nothing selected does nothing.
                if(mSelectedInterestsMap!=null && mSelectedInterestsMap.size()>0)
                {
                    Set<String> set = mSelectedInterestsMap.keySet();
                    // Reset before joining so that repeated presses do not keep appending ids to
                    // the previous result.
                    interestids = "";
                    for(String key : set)
                    {
                        Interest interest = mSelectedInterestsMap.get(key);
                        // Example: selected ids 3 and 7 give "3,7," with a trailing comma; the
                        // order follows HashMap key iteration, not chip order.
                        interestids += interest.getInterestid() + ",";
                    }

                    Intent intent = new Intent(QRCodeScanningActivity.this, SearchFriendResult.class);
                    intent.putExtra("interestids", interestids);
                    intent.putExtra("requested", ""+requestedId);
                    QRCodeScanningActivity.this.startActivity(intent);
                }
            }
        });

        CommonHelperClass.sendGoogleAnalyticsTracker(this, "FindFriendsWithInterests");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonHelperClass.hideSoftKeyboard(this);
        finish();
    }

    /**
     * Fills mInterestsMap from the stored list and builds the chips; an empty or null list leaves
     * the screen with no chips and the button hidden.
     */
    private void getInterests(){
        mInterests = DBAccessHelper.instance(this).getInterests();
        if(mInterests!=null && mInterests.size()>0){
            int count = mInterests.size();
            for(int i=0;i<count;i++){
                Interest interest = mInterests.get(i);
                String keyInterest = interest.getInterest();
                mInterestsMap.put(keyInterest, interest);
            }

            addChips();
        }
    }

    /**
     * Configures multi-select chips in the Montserrat asset font, attaches the selection listener,
     * then adds one chip per entry of mInterests.
     */
    private void addChips() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.otf");
        ChipCloudConfig config = new ChipCloudConfig()
                .selectMode(ChipCloud.SelectMode.multi)
                .checkedChipColor(Color.parseColor("#FFB400"))
                .checkedTextColor(Color.parseColor("#ffffff"))
                .uncheckedChipColor(Color.parseColor("#F6F8FB"))
                .uncheckedTextColor(Color.parseColor("#666666"))
                .useInsetPadding(true)
                .typeface(typeface);
        ChipCloud cloud = new ChipCloud(this, mFlexboxLayout, config);
        cloud.setListener(new ChipListener() {
            @Override
            public void chipCheckedChange(int index, boolean checked, boolean userClick) {
                try{

                    // Changes not made by a user click leave the selection map untouched, but the
                    // button visibility below is still refreshed.
                    if(userClick)
                    {
                        // The index matches mInterests because the chips are added in that list's
                        // order at the end of this method.
                        Interest interest = mInterests.get(index);
                        String keyInterest = interest.getInterest();

                        if(checked)
                        {
                            mSelectedInterestsMap.put(keyInterest, interest);
                        }

                        else if(mSelectedInterestsMap!=null)
                        {
                            if(mSelectedInterestsMap.containsKey(keyInterest))
                            {
                                mSelectedInterestsMap.remove(keyInterest);
                            }
                        }
                    }
                    
                    // Recomputed on every toggle, so unchecking the last chip hides the button
                    // again.
                    if(mSelectedInterestsMap!=null && mSelectedInterestsMap.size()>0)
                    {
                        btnSearch.setVisibility(View.VISIBLE);
                    }

                    else
                    {
                        btnSearch.setVisibility(View.INVISIBLE);
                    }

                }catch (Exception e){
                    // A failure here, such as an index beyond mInterests, is logged and leaves the
                    // button visibility as it was.
                    e.printStackTrace();
                }
            }
        });

        if(mInterests!=null && mInterests.size()>0){
            int count = mInterests.size();
            for(int i=0;i<count;i++){
                cloud.addChip(mInterests.get(i).getInterest());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, including the first one right after onCreate.
        mChatThreadItems = DBAccessHelper.instance(QRCodeScanningActivity.this).getChatThreadDataModelList();
    }



}
