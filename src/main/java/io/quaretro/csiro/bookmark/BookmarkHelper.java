/*
 * Keeps in-memory maps of bookmarked sessions, news, sponsors, speakers and exhibitors, rebuilt
 * from the local database and then patched by add and remove calls, and mirrors bookmark toggles
 * to the local store and a REST service. Five public static HashMaps are shared by every caller;
 * each getter clears its map and refills it through the matching load method, keyed by the
 * bookmark's typeid as a string. updateBookMark writes the local row first and then enqueues an
 * asynchronous create or delete request through Retrofit. Responses are only printed, and a failed
 * create request shows a toast.
 */
package io.quaretro.csiro.bookmark;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.BookMarkDeleteModel;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.model.DataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.SponsorList;

import io.quaretro.csiro.QuaretroApplication;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance state of its own; all cached data lives in the static maps, so code going
 * through instance() and code touching the fields directly see the same entries.
 */
public class BookmarkHelper {

    private static BookmarkHelper mBookmarkHelper = null;

    private BookmarkHelper() {

    }

    /**
     * Created on the first call and reused after that.
     */
    public static BookmarkHelper instance() {
        if (mBookmarkHelper == null)
            mBookmarkHelper = new BookmarkHelper();
        return mBookmarkHelper;
    }

    /**
     * Each map goes from a typeid string to the collection the database returned for that id. A
     * key is present only when that lookup was non-null and non-empty.
     */
    public static HashMap<String, Sessions> sScheduleBookmarksList = new HashMap<>();
    public static HashMap<String, NewsList> sNewsBookmarksList = new HashMap<>();
    public static HashMap<String, SponsorList> sSponsorBookmarksList = new HashMap<>();
    public static HashMap<String, Speakers> sSpeakerBookmarksList = new HashMap<>();
    public static HashMap<String, Exhibitors> sExhibitorBookmarksList = new HashMap<>();

    /**
     * Returns the shared map object itself, not a copy, so later add or remove calls change what
     * the caller holds. The null check only takes effect if something has assigned null to the
     * public field.
     */
    public HashMap<String, Sessions> getScheduleBookmarks(Context context) {
        if (sScheduleBookmarksList == null)
            sScheduleBookmarksList = new HashMap<>();
        sScheduleBookmarksList.clear();
        loadScheduleBookmarks(context);
        return sScheduleBookmarksList;
    }

    public HashMap<String, NewsList> getNewsBookmarks(Context context) {
        if (sNewsBookmarksList == null)
            sNewsBookmarksList = new HashMap<>();
        sNewsBookmarksList.clear();
        loadNewsBookmarks(context);
        return sNewsBookmarksList;
    }

    public HashMap<String, SponsorList> getSponsorBookmarks(Context context) {
        if (sSponsorBookmarksList == null)
            sSponsorBookmarksList = new HashMap<>();
        sSponsorBookmarksList.clear();
        loadSponsorsBookmarks(context);
        return sSponsorBookmarksList;
    }

    public HashMap<String, Speakers> getSpeakerBookmarks(Context context) {
        if (sSpeakerBookmarksList == null)
            sSpeakerBookmarksList = new HashMap<>();
        sSpeakerBookmarksList.clear();
        loadSpeakersBookmarks(context);
        return sSpeakerBookmarksList;
    }

    public HashMap<String, Exhibitors> getExhibitorBookmarks(Context context) {
        if (sExhibitorBookmarksList == null)
            sExhibitorBookmarksList = new HashMap<>();
        sExhibitorBookmarksList.clear();
        loadExhibitorBookmarks(context);
        return sExhibitorBookmarksList;
    }

    /**
     * Does not clear the map, so a direct call adds to the entries already there. Bookmark ids
     * with no matching exhibitor row are skipped. For example, bookmarks with typeid 7 and 9,
     * where only 7 exists in the exhibitor table, give the key "7" only. A repeated typeid
     * overwrites its earlier entry.
     */
    public void loadExhibitorBookmarks(Context context) {
        DBAccessHelper accessHelper = DBAccessHelper.instance(context);
        // The type key is the enum name in lower case, e.g. EXHIBITOR becomes "exhibitor", and it
        // must match the type stored with each bookmark row.
        Bookmarks bookmarks = accessHelper.getBookmarkByType(BookMarkTyp.EXHIBITOR.name().toLowerCase());
        if (bookmarks != null && bookmarks.size() > 0) {
            Exhibitors exhibitors = null;
            Bookmark bookmark = null;
            for (int i = 0, len = bookmarks.size(); i < len; i++) {
                bookmark = bookmarks.get(i);
                int typeId = bookmark.getTypeid();

                exhibitors = accessHelper.getExhibitors("" + typeId);
                if (exhibitors != null && exhibitors.size() > 0)
                    sExhibitorBookmarksList.put("" + typeId, exhibitors);
            }
        }
    }


    public void loadScheduleBookmarks(Context context) {
        DBAccessHelper accessHelper = DBAccessHelper.instance(context);
        Bookmarks bookmarks = accessHelper.getBookmarkByType(BookMarkTyp.SCHEDULE.name().toLowerCase());
        if (bookmarks != null && bookmarks.size() > 0) {
            Sessions session = null;
            Bookmark bookmark = null;
            // Only schedule bookmarks are filtered by event; a missing or non-numeric stored
            // "eventid" preference falls back to -1, as in updateBookMark.
            int currentEventID;
            try {
                currentEventID = Integer.parseInt(PrefUtil.getString(context, "eventid"));
            } catch (NumberFormatException e) {
                currentEventID = -1;
            }
            for (int i = 0, len = bookmarks.size(); i < len; i++) {
                bookmark = bookmarks.get(i);
                // The comparison is exact. With the preference missing, the value is -1, which
                // matches bookmarks that updateBookMark created while the preference was also
                // missing, because those got event id -1 too.
                if (bookmark.getEventid() == currentEventID) {
                    int typeId = bookmark.getTypeid();
                    session = accessHelper.getSessionsBySessionId("" + typeId);
                    if (session != null && session.size() > 0)
                        sScheduleBookmarksList.put("" + typeId, session);
                }
            }
        }
    }

    /**
     * Same pattern as the exhibitor loader, with no event filter. Ids whose news lookup is empty
     * leave no entry.
     */
    public void loadNewsBookmarks(Context context) {
        DBAccessHelper accessHelper = DBAccessHelper.instance(context);
        Bookmarks bookmarks = accessHelper.getBookmarkByType(BookMarkTyp.NEWS.name().toLowerCase());
        if (bookmarks != null && bookmarks.size() > 0) {
            NewsList news = null;
            Bookmark bookmark = null;
            for (int i = 0, len = bookmarks.size(); i < len; i++) {
                bookmark = bookmarks.get(i);
                int typeId = bookmark.getTypeid();

                news = accessHelper.getNews("" + typeId);
                if (news != null && news.size() > 0)
                    sNewsBookmarksList.put("" + typeId, news);
            }
        }
    }

    public void loadSponsorsBookmarks(Context context) {
        DBAccessHelper accessHelper = DBAccessHelper.instance(context);
        Bookmarks bookmarks = accessHelper.getBookmarkByType(BookMarkTyp.SPONSOR.name().toLowerCase());
        if (bookmarks != null && bookmarks.size() > 0) {
            SponsorList sponsors = null;
            Bookmark bookmark = null;
            for (int i = 0, len = bookmarks.size(); i < len; i++) {
                bookmark = bookmarks.get(i);
                int typeId = bookmark.getTypeid();

                sponsors = accessHelper.getSponsors("" + typeId);
                if (sponsors != null && sponsors.size() > 0)
                    sSponsorBookmarksList.put("" + typeId, sponsors);
            }
        }
    }

    public void loadSpeakersBookmarks(Context context) {
        DBAccessHelper accessHelper = DBAccessHelper.instance(context);
        Bookmarks bookmarks = accessHelper.getBookmarkByType(BookMarkTyp.SPEAKER.name().toLowerCase());
        if (bookmarks != null && bookmarks.size() > 0) {
            Speakers speakers = null;
            Bookmark bookmark = null;
            for (int i = 0, len = bookmarks.size(); i < len; i++) {
                bookmark = bookmarks.get(i);
                int typeId = bookmark.getTypeid();

                speakers = accessHelper.getSpeakers("" + typeId);
                if (speakers != null && speakers.size() > 0)
                    sSpeakerBookmarksList.put("" + typeId, speakers);
            }
        }
    }

    /**
     * The key is typeId exactly as passed, while the loaders use the decimal form of the stored
     * int. So "07" and "7" end up as separate keys. The map only changes when the session lookup
     * returns at least one row.
     */
    public void addScheduleBookmark(Context context, String typeId) {
        DBAccessHelper accessHelper = DBAccessHelper.instance(context);
        Sessions session = accessHelper.getSessionsBySessionId("" + typeId);
        if (session != null && session.size() > 0)
            sScheduleBookmarksList.put(typeId, session);
    }

    /**
     * Only the in-memory map changes. Unless the database is also updated, for example through
     * updateBookMark, the entry comes back on the next getScheduleBookmarks call. The size and
     * containsKey checks make an absent key a no-op.
     */
    public void removeScheduleBookmark(String typeId) {
        if (sScheduleBookmarksList != null && sScheduleBookmarksList.size() > 0)
            if (sScheduleBookmarksList.containsKey(typeId))
                sScheduleBookmarksList.remove(typeId);
    }


    /**
     * Follows addScheduleBookmark: keyed by the raw typeId string and skipped when the sponsor
     * lookup is null or empty.
     */
    public void addSponsorBookmark(Context context, String typeId) {
        DBAccessHelper accessHelper = DBAccessHelper.instance(context);
        SponsorList sponsors = accessHelper.getSponsors("" + typeId);
        if (sponsors != null && sponsors.size() > 0)
            sSponsorBookmarksList.put(typeId, sponsors);
    }

    /**
     * Touches only the cached map; the stored bookmark is left as is.
     */
    public void removeSponsorBookmark(String typeId) {
        if (sSponsorBookmarksList != null && sSponsorBookmarksList.size() > 0)
            if (sSponsorBookmarksList.containsKey(typeId))
                sSponsorBookmarksList.remove(typeId);
    }

    public void addSpeakerBookmark(Context context, String typeId) {
        DBAccessHelper accessHelper = DBAccessHelper.instance(context);
        Speakers speakers = accessHelper.getSpeakers("" + typeId);
        if (speakers != null && speakers.size() > 0)
            sSpeakerBookmarksList.put(typeId, speakers);
    }

    public void removeSpeakerBookmark(String typeId) {
        if (sSpeakerBookmarksList != null && sSpeakerBookmarksList.size() > 0)
            if (sSpeakerBookmarksList.containsKey(typeId))
                sSpeakerBookmarksList.remove(typeId);
    }

    /**
     * Caches the news lookup for typeId only when it has rows.
     */
    public void addNewsBookmark(Context context, String typeId) {
        DBAccessHelper accessHelper = DBAccessHelper.instance(context);
        NewsList newsList = accessHelper.getNews("" + typeId);
        if (newsList != null && newsList.size() > 0)
            sNewsBookmarksList.put(typeId, newsList);
    }

    /**
     * Removes the cached entry, if any; the database copy is untouched.
     */
    public void removeNewsBoomark(String typeId) {
        if (sNewsBookmarksList != null && sNewsBookmarksList.size() > 0)
            if (sNewsBookmarksList.containsKey(typeId))
                sNewsBookmarksList.remove(typeId);
    }

    public void addExhibitorBookmark(Context context, String typeId) {
        DBAccessHelper accessHelper = DBAccessHelper.instance(context);
        Exhibitors exhibitors = accessHelper.getExhibitors("" + typeId);
        if (exhibitors != null && exhibitors.size() > 0)
            sExhibitorBookmarksList.put(typeId, exhibitors);
    }

    /**
     * Removes the cached exhibitor entry only; persistence is handled by updateBookMark.
     */
    public void removeExhibitorBoomark(String typeId) {
        if (sExhibitorBookmarksList != null && sExhibitorBookmarksList.size() > 0)
            if (sExhibitorBookmarksList.containsKey(typeId))
                sExhibitorBookmarksList.remove(typeId);
    }

    /**
     * Looks up by type and typeId, and returns the first match or null when none exists.
     */
    public Bookmark isBookmark(Context context, String typeId, String type) {
        // The access helper takes type before typeId, the reverse of this method's parameter
        // order.
        Bookmarks bookmarks = DBAccessHelper.instance(context).getBookmarkByTypeById(type, typeId);
        if (bookmarks != null && bookmarks.size() > 0)
            return bookmarks.get(0);
        return null;
    }

    /**
     * When no existing bookmark is passed, a new one is built. Here typeId must be numeric, since
     * its parse is not caught. An unknown user or event becomes -1, and bookmarkid is always -1
     * for a new bookmark. Returns the bookmark after marking, or null after unmarking, so callers
     * can keep the result as their current bookmark state.
     */
    public Bookmark updateBookMark(RestApi restApi, Context context, String typeId, String myType, Bookmark bookmark, boolean isboolmarked) {
        if (bookmark == null) {
            int appUserId = -1;
            // The stored user id stays -1 when it is empty or does not parse as an int.
            if (!TextUtils.isEmpty(QuaretroApplication.getAppUserId())) {
                try {
                    appUserId = Integer.parseInt(QuaretroApplication.getAppUserId());
                } catch (Exception e) {
                    appUserId = -1;
                }
            }

            int eventId = -1;
            if (!TextUtils.isEmpty(PrefUtil.getString(context, "eventid"))) {
                try {
                    eventId = Integer.parseInt(PrefUtil.getString(context, "eventid"));
                } catch (Exception e) {
                    eventId = -1;
                }
            }
            // Empty timestamps are stored for a new bookmark.
            bookmark = new Bookmark();
            bookmark.setBookmarkid(-1);
            bookmark.setAppuserid(appUserId);
            bookmark.setCreatedon("");
            bookmark.setEventid(eventId);
            bookmark.setUpdatedon("");
            bookmark.setType(myType);
            bookmark.setTypeid(Integer.parseInt(typeId));
        }


        // The flag reaches the local store before any network call is enqueued. So the local state
        // changes even if the later request fails, and no rollback happens.
        DBAccessHelper.instance(context).insertBookmark(bookmark, isboolmarked);
        if (!isboolmarked) {
            // Deletion on the server is chosen by typeid, app user and type, not by bookmarkid, so
            // a bookmark built here with id -1 can still be removed.
            deleteBookmark(restApi, String.valueOf(typeId), myType);
            bookmark = null;
        } else {
            callBookMarkApi(restApi, bookmark);
        }

        return bookmark;
    }

    /**
     * A null restApi is replaced by the service from TalteTraAPI; the same holds for
     * deleteBookmark.
     */
    public void callBookMarkApi(RestApi restApi, Bookmark bookmark) {

        if (restApi == null) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        }


        // Sends one item: event id, type and typeid as strings, plus the app user id as read from
        // the application. That id may be empty, whereas the bookmark may hold -1.
        RequestModel<DataModel> bookmarkRequest = new RequestModel<>();
        DataModel mDataModel = new DataModel(String.valueOf(bookmark.getEventid()), String.valueOf(bookmark.getType()),
                String.valueOf(bookmark.getTypeid()), QuaretroApplication.getAppUserId());

        bookmarkRequest.add(mDataModel);
        Call<ResponseBody> call = restApi.bookmarks(bookmarkRequest);
        // The request runs asynchronously and this method returns at once. The callbacks run
        // later, after updateBookMark has already returned.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only status 200 is treated as added. Any exception while reading the body is
                    // caught and printed, so nothing reaches the caller.
                    if (response.code() == 200) {
                        String result = response.body().string();
                        System.out.println("BookmarkHelper.onResponse.........added");
                        System.out.println("BookmarkHelper.onResponse" + result);
                        System.out.println("BookmarkHelper.onResponse" + result);
                        System.out.println("BookmarkHelper.onResponse" + result);
                    } else {
                        String result = response.body().string();
                        System.out.println("BookmarkHelper.onResponse" + result);
                        System.out.println("BookmarkHelper.onResponse" + result);
                        System.out.println("BookmarkHelper.onResponse" + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A short toast uses the application context because no calling screen is kept.
                // The local bookmark row written earlier stays in place.
                Toast.makeText(QuaretroApplication.getAppContext(), "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void deleteBookmark(RestApi restApi, String typeId, String myType) {

        if (restApi == null) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        }

        // Builds the server-side selection. For example, typeId "12", user "5" and type "SPEAKER"
        // give "(typeid=12) and (appuserid=5) and (type=speaker)". myType must be non-null because
        // it is lower-cased.
        String filter = "(typeid=" + typeId + ") and (appuserid=" + QuaretroApplication.getAppUserId() + ") and (type=" + myType.toLowerCase() + ")";
        BookMarkDeleteModel bookMarkDeleteModel = new BookMarkDeleteModel();
        bookMarkDeleteModel.setTypeid(typeId);
        bookMarkDeleteModel.setAppuserid(QuaretroApplication.getAppUserId());
        bookMarkDeleteModel.setType(myType.toLowerCase());


        RequestModel<BookMarkDeleteModel> deleteRequest = new RequestModel<>();
        deleteRequest.add(bookMarkDeleteModel);
        // Only the filter string is sent with this call.
        Call<ResponseBody> call = restApi.deleteUseBookmark(filter);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-200 status and a network failure are both dropped without retry or notice,
                // unlike the create path, which shows a toast on failure.
                if (response.code() == 200) {
                    System.out.println("BookmarkHelper.onResponse.........deleted");
                }
                System.out.println();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
