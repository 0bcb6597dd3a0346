package io.quaretro.csiro;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.Sessions;
import com.squareup.picasso.Picasso;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.NewScheduleFragment1;
import io.quaretro.csiro.schedules.ScheduleDetail;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;
import io.quaretro.csiro.webservice.QuaretroAPI;
import java.util.ArrayList;

public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

    QuaretroAPI.Api api;
    LayoutInflater inflater;
    final Sessions showSession1 = new Sessions();
    String themecolor = "";

    /**
     * Pager adapter whose pages show a session's title, time, room, speakers and bookmark state,
     * or a "view all" link when there is no session at the position.
     */
    public class MyViewPager extends PagerAdapter {
        Sessions sessions;
        LayoutInflater inflater;

        Bookmark bookmark;

        boolean isBookmark;

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public Object instantiateItem(ViewGroup container, int position) {
            View v = inflater.inflate(R.layout.track_name_inflate_one, container, false);

            final MontserratTextView title = (MontserratTextView) v.findViewById(R.id.title);
            MontserratTextView time = (MontserratTextView) v.findViewById(R.id.time);
            MontserratTextView room = (MontserratTextView) v.findViewById(R.id.room);
            MontserratTextView status = (MontserratTextView) v.findViewById(R.id.status);
            final MontserratTextView image = (MontserratTextView) v.findViewById(R.id.img1);

            LinearLayout img1linear = (LinearLayout) v.findViewById(R.id.img1_lay);
            LinearLayout speakerLayout = (LinearLayout) v.findViewById(R.id.speaker_visibilty);

            LinearLayout img2linear = (LinearLayout) v.findViewById(R.id.img2_lay);
            LinearLayout img3linear = (LinearLayout) v.findViewById(R.id.img3_lay);

            final ImageView speakerImage1IV = (ImageView) v.findViewById(R.id.image1);
            final ImageView img2marker = (ImageView) v.findViewById(R.id.image2);
            final ImageView img3marker = (ImageView) v.findViewById(R.id.image3);
            ImageView img4marker = (ImageView) v.findViewById(R.id.image4);

            RelativeLayout schRelLayout = (RelativeLayout) v.findViewById(R.id.sch_rela);
            RelativeLayout viewAllRL = (RelativeLayout) v.findViewById(R.id.view_all_txt);
            RelativeLayout exRL = (RelativeLayout) v.findViewById(R.id.rel_ex);

            MontserratTextView img2mark = (MontserratTextView) v.findViewById(R.id.img2);
            MontserratTextView img3mark = (MontserratTextView) v.findViewById(R.id.img3);
            MontserratTextView speakerName1TV = (MontserratTextView) v.findViewById(R.id.speaker1_name_tv);
            MontserratTextView speakerName2TV = (MontserratTextView) v.findViewById(R.id.speaker2_name_tv);
            MontserratTextView speakerName3TV = (MontserratTextView) v.findViewById(R.id.speaker3_name_tv);
            MontserratTextView img4mark = (MontserratTextView) v.findViewById(R.id.img4);
            MontserratTextView tvSeeAll = (MontserratTextView) v.findViewById(R.id.se_view_txt);
            ImageView ivDownSeeAll = (ImageView) v.findViewById(R.id.se_arr);
            ImageView mBookmarkIcon = v.findViewById(R.id.bookmark_icon);

            // The event id preference is read once for the check and again for the comparison. An
            // empty id keeps the default "see all" text from the layout.
            if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).isEmpty()) {
                if (PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")) {
                    tvSeeAll.setText("Ver Tudo");
                }
            }

            // The page is attached before it is filled, so every path below returns a view that is
            // already in the container.
            container.addView(v);

            // A null session at this position turns the page into the "view all" link. Its check
            // reads showSession1, while the branch below reads sessions, so both must hold the
            // same entries for a position.
            if (showSession1.get(position) == null) {
                viewAllRL.setVisibility(View.VISIBLE);
                exRL.setVisibility(View.GONE);

                // The link text and arrow follow the stored event theme colour only when one is
                // saved. An unparseable value makes parseColor throw here.
                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
                    String color = PrefUtil.getString(getActivity(), "eventtheme");
                    tvSeeAll.setTextColor(Color.parseColor(color));
                    ivDownSeeAll.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }

                viewAllRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching to the schedule menu goes through the activity singleton. Any
                        // failure there is printed and the tap does nothing.
                        try{
                            MenuData mMenuData = new MenuData();
                            mMenuData.setMenuType(MenuType.SCHEDULE);
                            mMenuData.setIcon(R.drawable.schedule_background);
                            mMenuData.setSelectedIcon(R.drawable.schedule_white);
                            mMenuData.setPosition(1);
                            mMenuData.setSelectedMenuType(mMenuData.getMenuType());
                            // The previous menu selection is overwritten only when one already
                            // exists, so a first-ever selection stays unset.
                            if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = mMenuData;
                            }
                            QuaretroActivity.instance().main_menu_data = mMenuData;
                            QuaretroActivity.instance().displaySchedules(Constant.SCHEDULE_NAME);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                final ArrayList<String> nameList = new ArrayList<>();
                final ArrayList<String> imageList = new ArrayList<>();

                // This branch runs only when showSession1 has a session at this position. The data
                // shown comes from sessions at the same index.
                Session sessionData = sessions.get(position);

                viewAllRL.setVisibility(View.GONE);
                exRL.setVisibility(View.VISIBLE);


                schRelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The session is looked up again when the click happens rather than
                        // captured now, so the detail screen shows whatever showSession1 holds at
                        // that position at tap time.
                        Session selected = showSession1.get(position);

                        EventData mEventData = new EventData();

                        CalenderEventData data = new CalenderEventData();
                        mEventData.setDate(selected.getCreatedby());
                        mEventData.setDescription(selected.getDescription());
                        mEventData.setEndDate(selected.getEndtime());
                        mEventData.setLocation(selected.getLocation());
                        mEventData.setRoom_no(selected.getRoom_id());
                        mEventData.setSessionColor(selected.getColor());

                        // Without a main speaker, the detail screen gets an empty speaker name and
                        // no speaker object.
                        if (selected.getSpeaker() != null) {
                            mEventData.setSpeaker_name(selected.getSpeaker().getFirstname() + " " + selected.getSpeaker().getLastname());
                            mEventData.setSpeaker(selected.getSpeaker());
                        } else {
                            mEventData.setSpeaker_name("");
                        }
                        mEventData.setSessionId(String.valueOf(selected.getSessionid()));
                        mEventData.setTitle(selected.getTitle());
                        mEventData.setSessionFiles(selected.getFiles());
                        mEventData.setSpeakerId(selected.getSpeakerid());
                        mEventData.setSupportingSpeakers(selected.getSupportinSpeakers());
                        mEventData.setStartDate(selected.getStarttime());

                        // The single supporting speaker is passed by name and id in addition to
                        // the full supporting list set above.
                        if (selected.getSupportinSpeaker() != null) {
                            mEventData.setSupport_speaker_name(selected.getSupportinSpeaker().getFirstname() + " " + selected.getSupportinSpeaker().getLastname());
                            mEventData.setSupportingSpeakerId(selected.getSupportinSpeaker().getSpeakerid());
                        }
                        data.setEventData(mEventData);

                        Intent intent = new Intent(getActivity(), ScheduleDetail.class);
                        intent.putExtra("CalenderEventData", data);
                        startActivity(intent);
                    }
                });

                time.setText(Utils.getTimeFromString(sessionData.getStarttime()) + " - " + Utils.getTimeFromString(sessionData.getEndtime()));
                title.setText(sessionData.getTitle());

                if (sessionData.getSpeaker() != null) {
                    String firstname = sessionData.getSpeaker().getFirstname();
                    String lastname = sessionData.getSpeaker().getLastname();
                    String company = sessionData.getSpeaker().getCompany();

                    // A blank or whitespace-only company is left out, so the name has no trailing
                    // comma, for example "Ana Li" instead of "Ana Li, ".
                    if (TextUtils.isEmpty(company) || TextUtils.isEmpty(company.trim())) {
                        nameList.add(firstname + " " + lastname);
                    } else {
                        nameList.add(firstname + " " + lastname + ", " + company);
                    }
                    imageList.add(sessionData.getSpeaker().getProfileimage());
                    // The title is drawn smaller when a speaker strip is shown and larger when the
                    // strip is hidden.
                    title.setTextSize(15);
                    speakerLayout.setVisibility(View.VISIBLE);
                } else {
                    title.setTextSize(30);
                    speakerLayout.setVisibility(View.GONE);
                }

                speakerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This builds the same detail payload as the row click above, so tapping
                        // the speaker strip and tapping the row open identical detail screens. Any
                        // field added to one should be added to the other.
                        Session selected = showSession1.get(position);

                        EventData mEventData = new EventData();

                        CalenderEventData data = new CalenderEventData();
                        mEventData.setDate(selected.getCreatedby());
                        mEventData.setDescription(selected.getDescription());
                        mEventData.setEndDate(selected.getEndtime());
                        mEventData.setLocation(selected.getLocation());
                        mEventData.setRoom_no(selected.getRoom_id());
                        mEventData.setSessionColor(selected.getColor());

                        if (selected.getSpeaker() != null) {
                            mEventData.setSpeaker_name(selected.getSpeaker().getFirstname() + " " + selected.getSpeaker().getLastname());
                            mEventData.setSpeaker(selected.getSpeaker());
                        } else {
                            mEventData.setSpeaker_name("");
                        }
                        mEventData.setSessionId(String.valueOf(selected.getSessionid()));
                        mEventData.setTitle(selected.getTitle());
                        mEventData.setSessionFiles(selected.getFiles());
                        mEventData.setSpeakerId(selected.getSpeakerid());
                        mEventData.setSupportingSpeakers(selected.getSupportinSpeakers());
                        mEventData.setStartDate(selected.getStarttime());

                        if (selected.getSupportinSpeaker() != null) {
                            mEventData.setSupport_speaker_name(selected.getSupportinSpeaker().getFirstname() + " " + selected.getSupportinSpeaker().getLastname());
                            mEventData.setSupportingSpeakerId(selected.getSupportinSpeaker().getSpeakerid());
                        }
                        data.setEventData(mEventData);

                        Intent intent = new Intent(getActivity(), ScheduleDetail.class);
                        intent.putExtra("CalenderEventData", data);
                        startActivity(intent);
                    }
                });


                // Supporting speakers are appended after the main speaker, each with their image
                // id, so names and images keep matching indexes.
                if (sessionData.getSupportinSpeakers() != null) {
                    for (int i = 0; i < sessionData.getSupportinSpeakers().size(); i++) {

                        String company = sessionData.getSupportinSpeakers().get(i).getCompany();
                        if (TextUtils.isEmpty(company) || TextUtils.isEmpty(company.trim())) {
                            nameList.add(sessionData.getSupportinSpeakers().get(i).getFirstname() +
                                    " " + sessionData.getSupportinSpeakers().get(i).getLastname());
                        } else {
                            nameList.add(sessionData.getSupportinSpeakers().get(i).getFirstname() +
                                    " " + sessionData.getSupportinSpeakers().get(i).getLastname() + ", " + company);
                        }

                        imageList.add(sessionData.getSupportinSpeakers().get(i).getProfileimage());
                    }
                }

                // nameList has the main speaker first, then supporting speakers in list order, and
                // imageList is filled in step with it. So index i of both lists refers to the same
                // person, unless the main speaker is absent.
                if (nameList.size() == 1) {
                    String s = nameList.get(0);
                    if (s.contains(",")) {
                        // Only the text before the first comma and the text after it are shown.
                        // For "Ana Li, Org, Unit", the parts are "Ana Li", " Org" and " Unit", and
                        // " Unit" is dropped.
                        String parts[] = s.split(",");
                        // split always returns an array, so the null test never fails. The length
                        // test skips a trailing comma such as "Ana Li,", which yields one part and
                        // leaves the name view unset.
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String colorOne = parts[0];
                            SpannableString coloredTitle = new SpannableString(colorOne);
                            builder.append(coloredTitle);
                            try {
                                // With one or two speakers the company goes on a new line under
                                // the name. With three, it stays on the same line after a comma.
                                String colorTwo = "\n" + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(colorTwo);

                                // The company is tinted only when a theme colour was supplied. A
                                // malformed colour string makes parseColor throw, which the catch
                                // absorbs.
                                if (!themecolor.isEmpty()) {
                                    int color = Color.parseColor(themecolor);
                                    coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                }

                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            speakerName1TV.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        speakerName1TV.setText(s);
                    }

                    // A non-empty image id loads the photo and hides the letter view. Otherwise
                    // the first letter of the display name, upper-cased, stands in, for example
                    // "ana li" becomes "A".
                    if (imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                        image.setVisibility(View.INVISIBLE);

                        // The photo is fetched by file id with the API key as a query parameter,
                        // then cropped to 200 by 200. The placeholder shows while loading and on
                        // failure.
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(speakerImage1IV);
                    } else if (s != null && !TextUtils.isEmpty(s)) {
                        image.setText(String.valueOf(s.charAt(0)).toUpperCase());
                    }

                    img1linear.setVisibility(View.VISIBLE);
                    img2linear.setVisibility(View.GONE);
                    img3linear.setVisibility(View.GONE);

                    img4mark.setVisibility(View.GONE);

                } else if (nameList.size() == 2) {
                    String color1 = nameList.get(0);
                    String color2 = nameList.get(1);

                    if (color1.contains(",")) {
                        String parts[] = color1.split(",");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String colorOne = parts[0];
                            SpannableString coloredTitle = new SpannableString(colorOne);
                            builder.append(coloredTitle);
                            try {
                                String colorTwo = "\n" + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(colorTwo);

                                if (!themecolor.isEmpty()) {
                                    int color = Color.parseColor(themecolor);
                                    coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                }
                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                            }
                            speakerName1TV.setText(builder, TextView.BufferType.SPANNABLE);

                        }
                    } else {
                        speakerName1TV.setText(color1);
                    }

                    if (color2.contains(",")) {
                        String parts[] = color2.split(",");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String colorOne = parts[0];
                            SpannableString coloredTitle = new SpannableString(colorOne);
                            builder.append(coloredTitle);
                            try {
                                String colorTwo = "\n" + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(colorTwo);

                                if (!themecolor.isEmpty()) {
                                    int color = Color.parseColor(themecolor);
                                    coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                }
                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                            }
                            speakerName2TV.setText(builder, TextView.BufferType.SPANNABLE);

                        }
                    } else {
                        speakerName2TV.setText(color2);
                    }

                    // imageList is indexed by speaker position. If the main speaker is absent,
                    // index 0 holds the first supporting speaker's image.
                    if (imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                        image.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(speakerImage1IV);

                    } else if (color1 != null && !TextUtils.isEmpty(color1)) {
                        image.setText(String.valueOf(color1.charAt(0)).toUpperCase());
                    }

                    if (imageList.size() > 1 && !TextUtils.isEmpty(imageList.get(1))) {
                        img2mark.setVisibility(View.INVISIBLE);

                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(img2marker);
                    } else if (color2 != null && !TextUtils.isEmpty(color2)) {
                        img2mark.setText(String.valueOf(color2.charAt(0)).toUpperCase());
                    }

                    img1linear.setVisibility(View.VISIBLE);
                    img2linear.setVisibility(View.VISIBLE);
                    img3linear.setVisibility(View.GONE);

                    img4mark.setVisibility(View.GONE);

                } else if (nameList.size() == 3) {
                    String color1 = nameList.get(0);
                    String color2 = nameList.get(1);
                    String color3 = nameList.get(2);

                    if (color1.contains(",")) {
                        String parts[] = color1.split(",");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String colorOne = parts[0];
                            SpannableString coloredTitle = new SpannableString(colorOne);
                            builder.append(coloredTitle);
                            try {
                                // In the three-speaker layout the company follows the name after a
                                // comma instead of on a new line.
                                String colorTwo = "," + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(colorTwo);

                                if (!themecolor.isEmpty()) {
                                    int color = Color.parseColor(themecolor);
                                    coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                }
                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                            }
                            speakerName1TV.setText(builder, TextView.BufferType.SPANNABLE);

                        }
                    } else {
                        speakerName1TV.setText(color1);
                    }

                    if (color2.contains(",")) {
                        String parts[] = color2.split(",");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String colorOne = parts[0];
                            SpannableString coloredTitle = new SpannableString(colorOne);
                            builder.append(coloredTitle);
                            try {
                                String colorTwo = "," + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(colorTwo);

                                if (!themecolor.isEmpty()) {
                                    int color = Color.parseColor(themecolor);
                                    coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                }
                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                            }
                            speakerName2TV.setText(builder, TextView.BufferType.SPANNABLE);


                        }
                    } else {
                        speakerName2TV.setText(color2);
                    }

                    if (color3.contains(",")) {
                        String parts[] = color3.split(",");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String colorOne = parts[0];
                            SpannableString coloredTitle = new SpannableString(colorOne);
                            builder.append(coloredTitle);
                            try {
                                String colorTwo = "," + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(colorTwo);

                                // The third name uses the app's primary colour, not the theme
                                // colour, and is tinted even when themecolor is empty.
                                int color = getActivity().getResources().getColor(R.color.colorPrimary);
                                coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                            }
                            speakerName3TV.setText(builder, TextView.BufferType.SPANNABLE);

                        }
                    } else {
                        speakerName3TV.setText(color3);
                    }

                    if (imageList.size() > 0 && !TextUtils.isEmpty((imageList.get(0)))) {
                        image.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(speakerImage1IV);

                    } else if (color1 != null && !TextUtils.isEmpty(color1)) {
                        image.setText(String.valueOf(color1.charAt(0)).toUpperCase());
                    }

                    if (imageList.size() > 1 && !TextUtils.isEmpty(imageList.get(1))) {
                        img2mark.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(img2marker);
                    } else if (color2 != null && !TextUtils.isEmpty(color2)) {
                        img2mark.setText(String.valueOf(color2.charAt(0)).toUpperCase());
                    }

                    if (imageList.size() > 2 && !TextUtils.isEmpty(imageList.get(2))) {
                        img3mark.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(img3marker);
                    } else if (color3 != null && !TextUtils.isEmpty(color3)) {
                        img3mark.setText(String.valueOf(color3.charAt(0)).toUpperCase());
                    }
                    img1linear.setVisibility(View.VISIBLE);
                    img2linear.setVisibility(View.VISIBLE);
                    img3linear.setVisibility(View.VISIBLE);

                    img4mark.setVisibility(View.GONE);
                } else if (nameList.size() > 3) {
                    img1linear.setVisibility(View.VISIBLE);
                    img2linear.setVisibility(View.VISIBLE);
                    img3linear.setVisibility(View.VISIBLE);

                    img4mark.setVisibility(View.VISIBLE);
                    img4mark.setText("+" + (nameList.size() - 3));

                    String name1 = nameList.get(0);
                    String name2 = nameList.get(1);
                    String name3 = nameList.get(2);

                    speakerName1TV.setText(name1);
                    speakerName2TV.setText(name2);
                    speakerName3TV.setText(name3);

                    if (imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                        image.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(speakerImage1IV);

                    } else if (name1 != null && !TextUtils.isEmpty(name1)) {
                        image.setText(String.valueOf(name1.charAt(0)).toUpperCase());
                    }

                    if (imageList.size() > 1 && !TextUtils.isEmpty(imageList.get(1))) {
                        img2mark.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(img2marker);
                    } else if (name2 != null && !TextUtils.isEmpty(name2)) {
                        img2mark.setText(String.valueOf(name2.charAt(0)).toUpperCase());
                    }

                    if (imageList.size() > 2 && !TextUtils.isEmpty(imageList.get(2))) {
                        img3mark.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(img3marker);
                    } else if (name3 != null && !TextUtils.isEmpty(name3)) {
                        img3mark.setText(String.valueOf(name3.charAt(0)).toUpperCase());
                    }

                } else {
                    img1linear.setVisibility(View.GONE);
                    img2linear.setVisibility(View.GONE);
                    img3linear.setVisibility(View.GONE);

                    img4mark.setVisibility(View.GONE);
                }


                // A location of exactly "" hides the room line. A null location throws here, and
                // whitespace-only text is shown as is.
                if (sessionData.getLocation().equals("")) {
                    room.setVisibility(View.GONE);
                } else {
                    room.setVisibility(View.VISIBLE);
                    room.setText(sessionData.getLocation());
                }
                // Bookmark state is read per page when the page is built, so the icon matches what
                // checkIsBookMark reports at that moment.
                isBookmark = checkIsBookMark(sessionData.getSessionid());

                if (isBookmark) {
                    mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
                } else {
                    mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                }
                // The session travels on the icon's tag so the click handler acts on this page's
                // session.
                mBookmarkIcon.setTag(sessionData);
                mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only a signed-in user can toggle a bookmark. Without a user id, the
                        // login screen opens instead.
                        if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                            Session session = (Session) v.getTag();
                            // The current state is read again on click rather than taken from the
                            // field, so repeated taps toggle from the latest stored state.
                            boolean isBookmark = checkIsBookMark(session.getSessionid());
                            Log.d("Bookmark", String.valueOf(bookmark));
                            isBookmark = !isBookmark;
                            updateBookMark(isBookmark, String.valueOf(session.getSessionid()), mBookmarkIcon);
                            try {
                                // The new state is also written to the schedule screen's shared
                                // flag, so that screen can reflect the change. Any failure there
                                // is ignored.
                                NewScheduleFragment1.sIsBookmarked = isBookmark;
                            }catch (Exception e){

                            }
                        } else {
                            QuaretroActivity.instance().displayLogin();
                        }
                    }
                });

            }
            return v;
        }

    }
}
