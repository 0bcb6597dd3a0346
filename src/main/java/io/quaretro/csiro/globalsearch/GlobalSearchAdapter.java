/*
 * Builds the sectioned result list for a global search screen on top of the sticky-headers
 * SectioningAdapter, in one of two modes chosen in the constructor. When recent searches are given
 * and the recent flag is set, a single section holds the saved query strings. Otherwise
 * numSections sections are appended, each showing at most two results of one category plus a "+N
 * more" footer. The has* flags are shared across appendSection calls so each category fills at
 * most one section. Binding repeats the mode check to pick the history card or the result card,
 * item taps route to the activity by the item's type code, and a footer tap refills its section
 * with the whole category list.
 */
package io.quaretro.csiro.globalsearch;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.R;
import io.quaretro.csiro.globalsearch.model.GlobalSearchApiData;
import io.quaretro.csiro.globalsearch.model.GlobalSearchDataModel;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;

import org.zakariya.stickyheaders.SectioningAdapter;

public class GlobalSearchAdapter extends SectioningAdapter {

    static final String TAG = "GlobalSearchAdapter";
    static final boolean USE_DEBUG_APPEARANCE = false;
    /**
     * Static and final, so the string is read from the application context once, when the class is
     * initialized, and then serves as the header of the single recent-search section.
     */
    static final String RECENT_SEARCH=TalteTraApplication.getAppContext().getString(R.string.recent_searches_txt);
    boolean showModificationControls;
    boolean showCollapsingSectionControls;
    boolean showAdapterPositions;
    boolean hasFooters;
    /**
     * Recent mode needs this flag and a non-empty recentSearches list together; the same
     * three-part check is repeated in the constructor, getNumberOfItemsInSection and populateData,
     * so all three must stay in step.
     */
    boolean isRecentSearch=false;
    int numSections;
    /**
     * One entry per section in display order; the sectionIndex that SectioningAdapter passes to
     * the callbacks indexes straight into this list.
     */
    ArrayList<Section> sections = new ArrayList<>();
    ArrayList<GlobalSearchDataModel> globalSearchDataModelArrayList = new ArrayList<>();
    private GlobalSearchApiData globalSearchApiData = null;
    GlobalSearchActvity activity;
    /**
     * Preferred category for the first section: "1" sponsors, "2" exhibitors, "3" speakers, "4"
     * sessions, "5" news, matching the tags the add methods set.
     */
    String type = "";
    ArrayList<String> recentSearches;

    /**
     * Set once a category has been placed in a section and never reset, so populateOtherSections
     * skips it for every later section of this adapter.
     */
    boolean hasSponsors=false;
    boolean hasExhibitors=false;
    boolean hasSpeakers=false;
    boolean hasSchedule=false;
    boolean hasNews=false;

    String[] headers = {"Exhibitors", "Sponsors","News","Speakers","Sponsors"};
    private int id;

    /**
     * In recent mode section 0 carries only values, with no items and no footer. In results mode
     * sections are appended in order 0 to numSections-1, so section 0 is built first and claims
     * the preferred type; globalSearchApiData must be non-null for that path.
     */
    public GlobalSearchAdapter(GlobalSearchActvity globalSearchActvity, int numSections, String type, boolean hasFooters, boolean showModificationControls, boolean showCollapsingSectionControls, boolean showAdapterPositions, ArrayList<GlobalSearchDataModel> globalSearchDataModelArrayList, GlobalSearchApiData globalSearchApiData,ArrayList<String> recentSearches,boolean isRecentSearch) {

        this.showModificationControls = showModificationControls;
        activity=globalSearchActvity;

        this.showCollapsingSectionControls = showCollapsingSectionControls;
        this.showAdapterPositions = showAdapterPositions;
        this.hasFooters = hasFooters;
        this.numSections = numSections;
        this.type = type;
        this.recentSearches=recentSearches;
        this.isRecentSearch=isRecentSearch;

        this.globalSearchDataModelArrayList = globalSearchDataModelArrayList;

        this.globalSearchApiData = globalSearchApiData;


        if(recentSearches!=null && recentSearches.size()>0 && isRecentSearch){
            Section section = new Section();
            section.setIndex(0);
            section.setHeader(RECENT_SEARCH);
            section.setValues(recentSearches);
            sections.clear();
            sections.add(section);

        }else{
            for (int i = 0; i < numSections; i++) {
                appendSection(i);
            }
        }

    }

    /**
     * Section 0 takes the requested type only if that category has results; otherwise it falls
     * back to the priority order. For example, type "1" with no sponsors but three exhibitors
     * gives section 0 the exhibitors. If every category is already used, the section is still
     * added, with no header, items or footer.
     */
    void appendSection(int sectionIndex) {
        Section section = new Section();
        section.setIndex(sectionIndex);
        section.copyCount = 0;

        if(sectionIndex==0) {
            // This writes the field itself, so an empty type becomes "4" (sessions) for the rest
            // of the adapter's life.
            if(TextUtils.isEmpty(type)){
                type = "4";
            }
            if (type.equals("1")&&globalSearchApiData.getSponsors().size()>0) {
                addSponsors(section);
                hasSponsors=true;
            }else if (type.equals("2")&&globalSearchApiData.getExhibitors().size()>0) {

                addExhibitors(section);
                hasExhibitors=true;

            }else if (type.equals("3")&&globalSearchApiData.getSpeakers().size()>0) {
                addSpeakers(section);
                hasSpeakers=true;
            }else if (type.equals("4")&&globalSearchApiData.getSessions().size()>0) {
                addSchedule(section);
                hasSchedule =true;
            }else if (type.equals("5")&&globalSearchApiData.getNews().size()>0) {
                addNews(section);
                hasNews =true;
            }else{
                populateOtherSections(section);
            }
        }else{
            populateOtherSections(section);
        }
        sections.add(section);


    }

    /**
     * Fills the section with the first category in the fixed order exhibitors, sponsors, speakers,
     * sessions, news that has results and is not yet placed; at most one category per call, and
     * the section is left untouched when none qualifies.
     */
    private void populateOtherSections(Section section){
        if (!hasExhibitors&&globalSearchApiData.getExhibitors().size()>0) {
            addExhibitors(section);
            hasExhibitors=true;
        }else if (!hasSponsors&&globalSearchApiData.getSponsors().size()>0) {
            addSponsors(section);
            hasSponsors=true;
        }else if (!hasSpeakers&&globalSearchApiData.getSpeakers().size()>0) {
            addSpeakers(section);
            hasSpeakers=true;
        }else if (!hasSchedule&&globalSearchApiData.getSessions().size()>0) {
            addSchedule(section);
            hasSchedule =true;
        }else if (!hasNews&&globalSearchApiData.getNews().size()>0) {
            addNews(section);
            hasNews =true;
        }
    }

    /**
     * Header text comes from the first result's own header, and tag "2" lets the footer click
     * reload the full exhibitor list later. Callers only invoke this with a non-empty list, which
     * the two-item branch relies on.
     */
    public void addExhibitors(Section section){
        ArrayList<GlobalSearchDataModel> arrayList=globalSearchApiData.getExhibitors();

        if (arrayList.size() > 0) {
            section.setHeader(arrayList.get(0).getHeader());
            section.setTag("2");
        }

        // Preview rule shared by all five add methods: one result shows one item, two or more show
        // the first two.
        if (arrayList.size() == 1) {
            section.items.add(arrayList.get(0));
        } else {
            for (int i = 0; i < 2; i++) {
                section.items.add(arrayList.get(i));
            }
        }
        // The footer counts the hidden results; five exhibitors give "+3 " followed by the
        // localized more text. With two or fewer the footer stays null, so no footer row appears.
        if (arrayList.size() > 2) {
            section.footer = "+" + (arrayList.size() - 2) + " "+ activity.getResources().getString(R.string.more_txt);
        }
    }

    /**
     * Same preview scheme with tag "1"; the items list is cleared first so only sponsors remain in
     * the section.
     */
    public void addSponsors(Section section){
        ArrayList<GlobalSearchDataModel> arrayList=globalSearchApiData.getSponsors();

        section.items.clear();

        if (arrayList.size() > 0) {
            section.setHeader(arrayList.get(0).getHeader());
            section.setTag("1");
        }

        if ( arrayList.size() == 1) {
            section.items.add(arrayList.get( 0));
        } else {
            for (int i = 0; i < 2; i++) {
                section.items.add(arrayList.get( i));
            }
        }
        if (arrayList.size() > 2) {
            section.footer = "+" + (arrayList.size() - 2) + " "+ activity.getResources().getString(R.string.more_txt);
        }
    }
    /**
     * Same preview scheme for speakers, tagged "3".
     */
    public void addSpeakers(Section section){
        ArrayList<GlobalSearchDataModel> arrayList=globalSearchApiData.getSpeakers();
        if (arrayList.size() > 0) {
            section.setHeader(arrayList.get(0).getHeader());
            section.setTag("3");
        }
        if (arrayList.size() == 1) {
            section.items.add(arrayList.get(0));
        } else {
            for (int i = 0; i < 2; i++) {
                section.items.add(arrayList.get(i));
            }
        }
        if (arrayList.size() > 2) {
            section.footer = "+" + (arrayList.size() - 2) + " "+ activity.getResources().getString(R.string.more_txt);
        }
    }
    /**
     * Same preview scheme for sessions, tagged "4"; these are the results that usually show a date
     * tile instead of an image.
     */
    public void addSchedule(Section section){
        ArrayList<GlobalSearchDataModel> arrayList=globalSearchApiData.getSessions();
        if (arrayList.size() > 0) {
            section.setHeader(arrayList.get(0).getHeader());
            section.setTag("4");
        }
        if (arrayList.size() == 1) {
            section.items.add(arrayList.get(0));
        } else {
            for (int i = 0; i < 2; i++) {
                section.items.add(arrayList.get(i));
            }
        }
        if (arrayList.size() > 2) {
            section.footer = "+" + (arrayList.size() - 2) + " "+ activity.getResources().getString(R.string.more_txt);
        }
    }

    /**
     * Same preview scheme for news, tagged "5".
     */
    public void addNews(Section section){
        ArrayList<GlobalSearchDataModel> arrayList=globalSearchApiData.getNews();
        if (arrayList.size() > 0) {
            section.setHeader(arrayList.get(0).getHeader());
            section.setTag("5");
        }

        if (arrayList.size() == 1) {
            section.items.add(arrayList.get(0));
        } else {
            for (int i = 0; i < 2; i++) {
                section.items.add(arrayList.get(i));
            }
        }
        if (arrayList.size() > 2) {
            section.footer = "+" + (arrayList.size() - 2) + " "+ activity.getResources().getString(R.string.more_txt);
        }
    }



    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    /**
     * Recent mode counts the saved query strings; results mode counts the preview or expanded
     * items.
     */
    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        if(recentSearches!=null && recentSearches.size()>0 && isRecentSearch){
            Section section = sections.get(sectionIndex);
            return section.getValues().size();
        }else{
            Section section = sections.get(sectionIndex);
            return section.items.size();
        }

    }

    @Override
    public boolean doesSectionHaveHeader(int section) {
        // A section left without a category has a null header, so it gets no header row and, with
        // zero items, shows nothing.
        return !TextUtils.isEmpty(sections.get(section).header);
    }

    @Override
    public boolean doesSectionHaveFooter(int section) {
        // The footer is only set when a category has more than two results and is emptied after
        // expansion, which removes the footer row.
        return !TextUtils.isEmpty(sections.get(section).footer);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_simple_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_simple_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_simple_footer, parent, false);
        return new FooterViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(final SectioningAdapter.ItemViewHolder viewHolder, final int sectionIndex, final int itemIndex, int itemType) {
        Section section = sections.get(sectionIndex);

        populateData((ItemViewHolder) viewHolder,section,itemIndex);

    }

    /**
     * Holders are recycled between modes and rows, so each branch sets the visibility of both
     * cards and the other shared views explicitly.
     */
    private void populateData(ItemViewHolder viewHolder, final Section section,final int itemIndex) {
        viewHolder.rootLay.setVisibility(View.VISIBLE);

        if(recentSearches!=null && recentSearches.size()>0 && isRecentSearch){
            viewHolder.rl_image.setVisibility(View.GONE);
            viewHolder.cardVw.setVisibility(View.GONE);
            viewHolder.historyCardVw.setVisibility(View.VISIBLE);
            viewHolder.tv_content_subtitle.setVisibility(View.GONE);
            viewHolder.vw.setVisibility(View.GONE);
            viewHolder.search_tv_content_title.setText(section.getValues().get(itemIndex));
            viewHolder.iv_arrow.setVisibility(View.VISIBLE);

            // The search box gets the trimmed query while getGlobalSearch receives the text as
            // stored; the keyboard is hidden after the new search starts.
            viewHolder.historyCardVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    activity.mSearchEdt.setText(section.getValues().get(itemIndex).trim());
                    activity.getGlobalSearch(section.getValues().get(itemIndex));
                    CommonHelperClass.hideSoftKeyboard(activity);

                }
            });
        }else{

            // Any exception while binding a result is caught and logged, so a bad item leaves a
            // partly filled row instead of ending the app.
            try {
                viewHolder.cardVw.setVisibility(View.VISIBLE);
                viewHolder.historyCardVw.setVisibility(View.GONE);
                viewHolder.iv_arrow.setVisibility(View.GONE);


                // Results with an image or flagged as headers show the cover image; all others
                // show a coloured tile with the weekday and day of month.
                if (section.items.get(itemIndex).isHasImage()||section.items.get(itemIndex).isheader()) {

                    viewHolder.tv_schedule.setVisibility(View.GONE);
                    viewHolder.iv_cover.setVisibility(View.VISIBLE);

                    // An empty file id loads the placeholder drawable; otherwise the image URL is
                    // built from the id, and a failed download shows the profile icon.
                    if (section.items.get(itemIndex).getUrl().trim().equals("")){
                        Picasso.with(activity)
                                .load(R.drawable.placeholder)
                                .into(viewHolder.iv_cover);
                    }else {
                        String imageUrl = "https://api.app-backend.example/api/v2/files/"
                                + section.items.get(itemIndex).getUrl() + "?api_key=YOUR_API_KEY";

                        Picasso.with(activity)
                                .load(imageUrl)
                                .error(R.drawable.profile_icon_01)
                                .into(viewHolder.iv_cover);
                    }
                } else {

                    viewHolder.tv_schedule.setVisibility(View.VISIBLE);

                    // The tile colour comes from the "eventtheme" preference, parsed by
                    // Color.parseColor (for example "#1A2B3C"); an empty value falls back to
                    // colorPrimary, and an unparsable one throws into the outer catch.
                    if (!PrefUtil.getString(viewHolder.tv_schedule.getContext(), "eventtheme").isEmpty())
                    {
                        String colorCode = PrefUtil.getString(viewHolder.tv_schedule.getContext(), "eventtheme");
                        viewHolder.rl_image.setBackgroundColor(Color.parseColor(colorCode));
                    } else {
                        viewHolder.rl_image.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                    }

                    viewHolder.iv_cover.setVisibility(View.GONE);

                    // The stored date must match "yyyy-MM-dd HH:mm:ss". A Tuesday the 5th formats
                    // as "Tue 05", which the Scanner splits into "Tue" and "05" for two lines;
                    // weekday names follow the device's default locale.
                    if (!section.items.get(itemIndex).getDate().equals("")) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd");
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = null;
                        try {
                            date = simpleDateFormat1.parse(section.items.get(itemIndex).getDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String dayLabel = simpleDateFormat.format(date);

                        // Split "EEE dd" into weekday and day of month on two lines
                        Scanner s = new Scanner(dayLabel);
                        String day = s.next();
                        String dayOfMonth = s.next();

                        viewHolder.tv_schedule.setText(day + "\n" + dayOfMonth);
                    }
                }

                // Content is rendered as HTML; from API level N the compact mode flag is passed,
                // older versions use the one-argument form.
                if (section.items.get(itemIndex).getContent() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        viewHolder.tv_content_title.setText(Html.fromHtml(section.items.get(itemIndex).getContent(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        viewHolder.tv_content_title.setText(Html.fromHtml(section.items.get(itemIndex).getContent()));
                    }
                }


                if (section.items.get(itemIndex).getSub_content() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        viewHolder.tv_content_subtitle.setText(Html.fromHtml(section.items.get(itemIndex).getSub_content(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        viewHolder.tv_content_subtitle.setText(Html.fromHtml(section.items.get(itemIndex).getSub_content()));
                    }
                }

                // Header items hide the result card, overriding the VISIBLE set at the start of
                // this branch.
                if (section.items.get(itemIndex).isheader()) {
                    viewHolder.cardVw.setVisibility(View.GONE);
                } else {
                    viewHolder.cardVw.setVisibility(View.VISIBLE);
                }

                // The id string is parsed as an int when tapped, and the item's own type code, not
                // the section tag, chooses the screen: "1" sponsor, "2" exhibitor, "3" speaker,
                // "4" schedule (given the id as a string), "5" news.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        id=Integer.parseInt(section.items.get(itemIndex).getId());

                        CommonHelperClass.hideSoftKeyboard(activity);

                        if (section.items.get(itemIndex).getType().equals("1")){
                            activity.openSponsor(id);
                        }
                        else if (section.items.get(itemIndex).getType().equals("2")){
                            activity.openExhibitor(id);
                        }
                        else if (section.items.get(itemIndex).getType().equals("3")){
                            activity.openSpeakers(id);
                        }
                        else if (section.items.get(itemIndex).getType().equals("4")){
                            activity.openSchedule(""+id);
                        }
                        else if (section.items.get(itemIndex).getType().equals("5")){
                            activity.openNews(id);
                        }


                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only the header text is bound; the header holder's position view is left as the layout sets
     * it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        final Section section = sections.get(sectionIndex);

        final HeaderViewHolder hvh = (HeaderViewHolder) viewHolder;

        hvh.textView.setText(section.header);

    }

    /**
     * The ghost header is a bare full-width view with no content, so its bind method has nothing
     * to fill.
     */
    @Override
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        View v = new View(parent.getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GhostHeaderViewHolder(v);
    }

    @Override
    public void onBindGhostHeaderViewHolder(GhostHeaderViewHolder viewHolder, int sectionIndex) {

    }

    /**
     * The footer shows the "+N more" text and, when showAdapterPositions is set, the footer's
     * adapter position.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindFooterViewHolder(SectioningAdapter.FooterViewHolder viewHolder, final int sectionIndex, int footerType) {
        final Section section = sections.get(sectionIndex);
        FooterViewHolder fvh = (FooterViewHolder) viewHolder;
        fvh.textView.setText(section.footer);
        fvh.adapterPositionTextView.setText(Integer.toString(getAdapterPositionForSectionFooter(sectionIndex)));

        // The section index is stored on the view and read back in the click handler.
        fvh.textView.setTag(sectionIndex);
        // Tapping the "+N more" footer expands the section to all its results
        fvh.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                isSectionFooterSelected(index);
                section.items.clear();
                ArrayList<GlobalSearchDataModel> arrayList=null;

                // The tag set by the add methods picks which full list to load; only tagged
                // sections ever get a footer, so the click only runs on a tagged section.
                if(section.getTag().equals("1")){
                   arrayList=globalSearchApiData.getSponsors();
                }
                else if(section.getTag().equals("2")){
                   arrayList=globalSearchApiData.getExhibitors();
                }
                else if(section.getTag().equals("3")){
                    arrayList=globalSearchApiData.getSpeakers();
                }
                else if(section.getTag().equals("4")){
                    arrayList=globalSearchApiData.getSessions();
                }
                else if(section.getTag().equals("5")){
                   arrayList=globalSearchApiData.getNews();
                }
                // All results replace the preview; five exhibitors shown as two items plus "+3
                // more" become five items.
                for (int i = 0; i < arrayList.size(); i++) {
                    section.items.add(arrayList.get(i));
                }
                // Emptying the footer makes doesSectionHaveFooter false, so after
                // notifySectionDataSetChanged the section redraws with every item and no footer
                // row.
                section.footer = "";
                sections.set(sectionIndex, section);
                notifySectionDataSetChanged(sectionIndex);
            }
        });


    }

    /**
     * Results mode uses header, footer, tag and items; recent mode uses header and values. An
     * empty tag marks a section with no category.
     */
    public class Section {
        String header;
        String footer;
        int copyCount;
        int index;
        ArrayList<GlobalSearchDataModel> items = new ArrayList<>();
        String tag="";
        ArrayList<String> values = new ArrayList<>();

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public ArrayList<String> getValues() {
            return values;
        }

        public void setValues(ArrayList<String> values) {
            this.values = values;
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        View itemView;
        TextView textView;
        TextView adapterPositionTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.textView = (TextView) itemView.findViewById(R.id.textView);
            this.adapterPositionTextView = (TextView) itemView.findViewById(R.id.adapterPositionTextView);
        }
    }

    public class FooterViewHolder extends SectioningAdapter.FooterViewHolder {
        TextView textView;
        TextView adapterPositionTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.textView);
            this.adapterPositionTextView = (TextView) itemView.findViewById(R.id.adapterPositionTextView);

            // The footer's position label is hidden unless the adapter was built with
            // showAdapterPositions.
            if (!showAdapterPositions) {
                adapterPositionTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One item layout serves both modes, so the holder keeps the result card views and the
     * search-history card views together and populateData toggles between them.
     */
    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder implements View.OnClickListener {
        CardView cardVw;
        CardView historyCardVw;
        ImageView iv_cover;
        ImageView iv_arrow;
        MontserratTextView tv_schedule;
        MontserratTextView tv_content_title;
        MontserratTextView search_tv_content_title;
        MontserratTextView tv_content_subtitle;
        LinearLayout rootLay;
        RelativeLayout rl_image;
        View vw;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.cardVw = (CardView) itemView.findViewById(R.id.cardVw);
            this.historyCardVw = (CardView) itemView.findViewById(R.id.search_history_cardVw);
            this.iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            this.iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            this.tv_schedule = (MontserratTextView) itemView.findViewById(R.id.tv_schedule);
            this.tv_content_title = (MontserratTextView) itemView.findViewById(R.id.tv_content_title);
            this.search_tv_content_title = (MontserratTextView) itemView.findViewById(R.id.search_tv_content_title);
            this.tv_content_subtitle = (MontserratTextView) itemView.findViewById(R.id.tv_content_subtitle);
            this.rootLay = (LinearLayout) itemView.findViewById(R.id.rootLay);
            this.rl_image = (RelativeLayout) itemView.findViewById(R.id.rl_image);
            this.vw = itemView.findViewById(R.id.vw);
        }

        @Override
        public void onClick(View v) {
            int itemAdapterPosition = getAdapterPosition();
            int sectionIndex = getSectionForAdapterPosition(itemAdapterPosition);
            getPositionOfItemInSection(sectionIndex, itemAdapterPosition);
        }
    }
}
