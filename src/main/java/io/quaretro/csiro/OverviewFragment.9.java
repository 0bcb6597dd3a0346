package io.quaretro.csiro;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.speaker.Speaker;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.chat.ChatThreadsListener;
import java.util.Comparator;

public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {
    RestApi restApi;
    Schedules schedules = new Schedules();
    Schedules schedules_temp = new Schedules();
    Speaker speaker = new Speaker();
    public class MyViewPager extends PagerAdapter {
        Sessions sessions;
        Bookmark bookmark;
        boolean isBookmark;

        /**
         * Looks up the bookmark by the page position turned into a string, and keeps the result in
         * the bookmark field. isBookmark is only ever set to true here, so it stays true once any
         * position is found bookmarked.
         */
        private boolean checkIsBookMark(int position) {
            bookmark = BookmarkHelper.instance().isBookmark(QuaretroApplication.getAppContext(), String.valueOf(position));
            if (bookmark != null) {
                isBookmark = true;
                return true;
            }
            return false;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        /**
         * The icon is switched first, so the view reflects the new state even when there is no
         * session id. With a null or empty id, only the icon changes and nothing is stored or
         * sent.
         */
        private void updateBookMark(boolean bookmark, String bookmarkSessionId, ImageView bookmarkView) {
            changeBookMark(bookmark, bookmarkView);
            if (bookmarkSessionId != null && !TextUtils.isEmpty(bookmarkSessionId)){
                if (bookmark){
                    BookmarkHelper.instance().addScheduleBookmark(QuaretroApplication.getAppContext(), bookmarkSessionId);
                } else {
                    BookmarkHelper.instance().removeScheduleBookmark( bookmarkSessionId);
                }
                // Sends the change to the server after the local add or remove, using the schedule
                // bookmark type in lower case.
                BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), bookmarkSessionId, BookMarkTyp.SCHEDULE.name().toLowerCase(), null, bookmark);
                changeBookMark(bookmark, bookmarkView);
            }
        }
        private void changeBookMark(boolean bookmark, ImageView bookmarkView){
            if (bookmark) {
                bookmarkView.setImageResource(R.drawable.bookmark_fillerd);
            } else {
                bookmarkView.setImageResource(R.drawable.bookmark_outline);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because each page object handed out for this adapter is its View itself.
            // destroyItem relies on the same rule when it casts the object back to a View.
            return view == object;
        }
        @Override
        public int getCount() {
            // sessions must be assigned before the pager asks for its count, or this throws.
            return sessions.size();
        }
    }
    // Orders exhibitors by their featured flag, compared as strings
    public class ComparatorExhibitors implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            Exhibitor exhibitor1 = (Exhibitor) object1;
            Exhibitor exhibitor2 = (Exhibitor) object2;
            String featuredString1 = String.valueOf(exhibitor1.isFeatured());
            String featuredString2 = String.valueOf(exhibitor2.isFeatured());
            // String order puts "false" before "true", so speakers or exhibitors that are not
            // featured sort first.
            int part = featuredString1.compareTo(featuredString2);
            if (part == 0){
                return featuredString1.compareTo(featuredString2);
            } else {
                return part;
            }
        }
    }
    // Orders speakers by their featured flag, compared as strings
    public class ComparatorUser implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            Speaker speaker1 = (Speaker) object1;
            Speaker speaker2 = (Speaker) object2;
            String featuredString1 = String.valueOf(speaker1.isFeatured());
            String featuredString2 = String.valueOf(speaker2.isFeatured());
            int part = featuredString1.compareTo(featuredString2);
            if (part == 0){
                return featuredString1.compareTo(featuredString2);
            } else {
                return part;
            }
        }
    }
    class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {
        Schedules _trackSchedules;
        Schedules _noTrackSchedules;
        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread. Only the track schedules are used afterwards.
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (_trackSchedules != null && _trackSchedules.size() > 0){
                // addAll appends, so running this task again adds the same schedules a second
                // time.
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
                setScheduleAdapter();
            }
        }
    }
    class getSyncData extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Speakers are read from the database in the background. setAdapter waits for
            // onPostExecute so the UI is touched only on the main thread after loading.
            loadSpeakersFromDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setAdapter();
        }
    }
}
