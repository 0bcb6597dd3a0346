/*
 * Turns a list of exhibitors into RecyclerView rows: position 0 is a header, and each later
 * position p shows the exhibitor at mList index p-1. Each exhibitor card shows the name and email,
 * the booth number in one of two slots chosen by the booth badge type, a booth icon tinted with
 * the stored theme colour, and a profile image loaded with Picasso. Tapping a card stores its
 * adapter position and passes the exhibitor and its image view to the click listener.
 * getItemCount, getItemViewType and getSectionText all share the same header offset of one.
 */
package io.quaretro.csiro.exihibitors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.l4digital.fastscroll.FastScroller;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FastScroller.SectionIndexer{

    /**
     * View type codes. getItemViewType returns TYPE_HEADER for position 0 and TYPE_FULL for every
     * other position.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FULL = 1;
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<Exhibitor> mList;
    private final ExhibitorItemClickListener mExhibitorItemClickListener;
    /**
     * Static, so every adapter instance shares it. It starts at 1, the first exhibitor row, and
     * changes whenever a card is tapped.
     */
    private static int selected_pos = 1;

    private List<String> itemsName;

    /**
     * Booth badge type. Value 0 puts the booth number in the upper slot and 1 puts it in the lower
     * slot. Any other value leaves both slots as the layout or an earlier binding left them,
     * except for the empty and blank cases handled in onBindViewHolder.
     */
    private int type;

    ArrayList<Exhibitor> directory;
    /**
     * Fast-scroll bubble text. The header shows "#". Any other row shows the first character of
     * its exhibitor's name, for example position 1 shows the initial of mList.get(0). An empty
     * name, or a null one, gives an empty string.
     */
    @Override
    public String getSectionText(int position) {
        // The header is checked first because position 0 has no exhibitor, and index position-1
        // would be -1.
        if (position == 0) {
            return "#";
        }else if (TextUtils.isEmpty(mList.get(position-1).getName())) {
            return "";
        }else
            return String.valueOf(mList.get(position-1).getName().charAt(0));
    }

    public ExhibitorListAdapter(Context context, ArrayList<Exhibitor> list, ExhibitorItemClickListener exhibitorItemClickListener,
                                int boothBadgeType) {
        this.context = context;
        mExhibitorItemClickListener = exhibitorItemClickListener;
        layoutInflater = LayoutInflater.from(context);
        // The caller's list is stored by reference. Changes to that list appear here once the
        // adapter is notified.
        this.mList = list;
        this.type = boothBadgeType;

    }

    OnSearchClickExhibitor onSearchClickExhibitor;
    public void setOnSearchClickExhibitor(OnSearchClickExhibitor onSearchClickExhibitor) {
        this.onSearchClickExhibitor = onSearchClickExhibitor;
    }

    /**
     * Only types 0 and 1 come from getItemViewType, so the exception fires only if a caller passes
     * some other view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = layoutInflater.inflate(R.layout.exhibitor_list_header, parent, false);
            return new HeaderHolder(view, this);
        } else if (viewType == TYPE_FULL){
            CardView cardView = (CardView) layoutInflater.inflate(R.layout.exhibitor_list_item, parent, false);
            // Turning this off stops CardView from adding extra inner padding on older platforms
            // to keep content clear of the rounded corners.
            cardView.setPreventCornerOverlap(false);
            return new ItemHolder(cardView, this);
        } else {
            throw new RuntimeException("No match for " + viewType + ".");
        }
    }

    public void setClickListener(NewExhibitorFragment parent) {

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {



        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
        } else if (holder instanceof ItemHolder) {

            // The index is one less than the position because of the header. For example, position
            // 3 binds mList.get(2), and the last position, mList.size(), binds the last element.
            final Exhibitor mExhibitorDataModel= mList.get(position-1);
            final ItemHolder itemHolder = (ItemHolder) holder;

            // The email check guards the email text.
            if (!TextUtils.isEmpty(mExhibitorDataModel.getEmail())) {
                itemHolder.mTilteEmailId.setText(mExhibitorDataModel.getEmail().trim());
            } else {
                // Holders are recycled, so each field is reset explicitly. Otherwise a card could
                // keep the previous exhibitor's email or name.
                itemHolder.mTilteEmailId.setText("");
            }

            if (!TextUtils.isEmpty(mExhibitorDataModel.getName())) {
                itemHolder.mTitleName.setText(mExhibitorDataModel.getName());
            } else {
                itemHolder.mTitleName.setText("");
            }
            // Tinting runs only when a theme colour is stored, and that value must be a string
            // Color.parseColor accepts, such as #RRGGBB. SRC_ATOP paints the colour over the
            // icon's opaque pixels. The same Drawable object is set on both booth image views.
            if (!PrefUtil.getString(context,"eventtheme").isEmpty()) {
                String themeColor = PrefUtil.getString(context,"eventtheme");
                Drawable boothic = context.getResources().getDrawable(R.drawable.booth_icon);
                PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_ATOP);
                boothic.setColorFilter(porterDuffColorFilter);
                itemHolder.booth_image_down.setImageDrawable(boothic);
                itemHolder.booth_image.setImageDrawable(boothic);
            }
            // Exceptions in booth handling are printed and then skipped, so the image and click
            // setup below still run.
            try {
                String booth = mExhibitorDataModel.getBooth();
                // A non-null empty booth hides the lower icon and the upper layout before the type
                // branches run.
                if (booth!=null && booth.isEmpty()) {
                    itemHolder.booth_image_down.setVisibility(View.GONE);
                    itemHolder.booth_layout_up.setVisibility(View.GONE);
                }
                // A blank booth (null, empty or whitespace only) hides both slots. Otherwise the
                // text size depends on length: "A12" is three characters and gets size 10, while
                // "A123" gets 7. setTextSize with a bare number is in sp.
                if (type == 0) {
                    if(!TextUtils.isEmpty(booth) && !TextUtils.isEmpty(booth.trim())) {

                        if(booth.length()==3){
                            itemHolder.mTitleBoothNoUp.setTextSize(10);
                        }else{
                            itemHolder.mTitleBoothNoUp.setTextSize(7);
                        }
                        itemHolder.mTitleBoothNoUp.setText(booth);
                        itemHolder.booth_layout_up.setVisibility(View.VISIBLE);
                        itemHolder.booth_layout_down.setVisibility(View.GONE);
                    }else{
                        itemHolder.booth_layout_up.setVisibility(View.GONE);
                        itemHolder.booth_layout_down.setVisibility(View.GONE);
                    }
                } else if (type == 1) {
                    if(!TextUtils.isEmpty(booth) && !TextUtils.isEmpty(booth.trim())) {
                        if(booth.length()==3){
                            itemHolder.mTitleBoothNoDown.setTextSize(10);
                        }else{
                            itemHolder.mTitleBoothNoDown.setTextSize(7);
                        }
                        itemHolder.mTitleBoothNoDown.setText(booth);
                        itemHolder.booth_layout_down.setVisibility(View.VISIBLE);
                        itemHolder.booth_layout_up.setVisibility(View.GONE);
                    }else{
                        itemHolder.booth_layout_down.setVisibility(View.GONE);
                        itemHolder.booth_layout_up.setVisibility(View.GONE);
                    }
                }

                // A whitespace-only booth, such as "  ", hides both slots even when type is
                // neither 0 nor 1.
                if(!TextUtils.isEmpty(booth) && TextUtils.isEmpty(booth.trim())) {
                    itemHolder.booth_layout_up.setVisibility(View.GONE);
                    itemHolder.booth_layout_down.setVisibility(View.GONE);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            itemHolder.progressBar.setVisibility(View.GONE);
            // Posting queues the load on the view's UI thread to run after pending layout work.
            // The request URL joins a fixed file endpoint, the exhibitor's profile image id and a
            // query parameter. The placeholder is shown while the image loads and again if the
            // load fails.
            itemHolder.mProfileImage.post(new Runnable() {
                @Override
                public void run() {
                    itemHolder.progressBar.setVisibility(View.GONE);
                    String url = "https://api.conference-app.example/api/v2/files/" + mExhibitorDataModel.getProfileimage()
                            + "?api_key=YOUR_API_KEY";
                    Picasso.with(context).load(url).
                            error(R.drawable.placeholder).
                            placeholder(R.drawable.placeholder).
                            into(itemHolder.mProfileImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                    itemHolder.mProfileImage.setVisibility(View.VISIBLE);
                                    itemHolder.progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    itemHolder.progressBar.setVisibility(View.GONE);
                                }
                            });
                }
            });

            // The listener is replaced on every bind so it captures this row's exhibitor.
            // getAdapterPosition is read at tap time, so it reflects later inserts or removals,
            // and it is -1 (NO_POSITION) if the row is gone. Exceptions from the listener are
            // printed, not thrown.
            itemHolder.click_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        selected_pos = holder.getAdapterPosition();
                        mExhibitorItemClickListener.onExhibitorItemClick(holder.getAdapterPosition(), mExhibitorDataModel,
                                itemHolder.mProfileImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_FULL;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header alone.
        return mList.size() + 1;
    }

    /**
     * Returns the adapter position of the last tapped card, or 1 if no card has been tapped yet.
     */
    public int getSelectedPosition() {
        return selected_pos;
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        private View headerCardView;
        private ExhibitorListAdapter parent;
        ProgressBar mHeaderProgressBar;

        public HeaderHolder(View cardView, ExhibitorListAdapter parent) {
            super(cardView);
            headerCardView = cardView;
            this.parent = parent;
        }
    }

    /**
     * Child views are looked up once, when the holder is created, so each bind only sets values.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private ExhibitorListAdapter parent;
        ImageView mProfileImage;
        MontserratTextView mTitleName, mTilteEmailId, mTitleBoothNoUp, mTitleBoothNoDown;
        ProgressBar progressBar;

        RelativeLayout booth_layout_down;
        RelativeLayout booth_layout_up;
        private ImageView booth_image_down, booth_image;

        CardView click_rela;

        public ItemHolder(CardView cardView, ExhibitorListAdapter parent) {
            super(cardView);
            this.cardView = cardView;
            this.parent = parent;

            mProfileImage = (ImageView) this.cardView.findViewById(R.id.product_image);
            mTitleName = (MontserratTextView) this.cardView.findViewById(R.id.title_name);
            mTilteEmailId = (MontserratTextView) this.cardView.findViewById(R.id.title_email_id);
            mTitleBoothNoUp = (MontserratTextView) this.cardView.findViewById(R.id.title_booth_no_up);
            mTitleBoothNoDown = (MontserratTextView) this.cardView.findViewById(R.id.title_booth_no_down);
            progressBar = (ProgressBar) this.cardView.findViewById(R.id.progress);
            booth_layout_down = (RelativeLayout) this.cardView.findViewById(R.id.booth_layout_down);
            booth_layout_up = (RelativeLayout) this.cardView.findViewById(R.id.booth_layout_up);
            booth_image_down = (ImageView) this.cardView.findViewById(R.id.booth_image_down);
            booth_image = (ImageView) this.cardView.findViewById(R.id.booth_image);
            click_rela = (CardView) this.cardView.findViewById(R.id.click_rela);

        }
    }

    /**
     * Splits the title on "Booth", turns each '-' into a line break, and joins the non-empty
     * pieces with newlines after a "Booth\n" prefix. For example, "Booth A-12" splits into "" and
     * " A-12". The empty piece is skipped, and " A-12" becomes " A\n12", giving "Booth\n A\n12". A
     * title without "Booth", such as "12", gives "Booth\n12", and an empty title gives "Booth\n".
     */
    private String setBoothText(String title) {
        String arr[] = title.split("Booth");
        String temp = "Booth\n";
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                String strValue = arr[i];
                if (!TextUtils.isEmpty(strValue)) {
                    if (strValue.contains("-")) {
                        String str[] = strValue.split("-");
                        if (str != null && str.length > 0) {
                            String value = "";
                            for (int s = 0; s < str.length; s++) {
                                if (s == (str.length - 1)) {
                                    value = value + str[s];
                                } else {
                                    value = value + str[s] + "\n";
                                }
                            }
                            strValue = value;
                        }
                    }

                    // String.split drops trailing empty strings, so the last piece is either
                    // non-empty or the only piece. That means no trailing newline is added.
                    if (i == (arr.length) - 1) {
                        temp = temp + strValue;
                    } else {
                        temp = temp + strValue + "\n";
                    }

                }
            }
        }
        return temp;
    }


    /**
     * Only position 0 is the header. Every caller relies on this single-row offset.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }
}
