/*
 * Holds server addresses, request key names and a large set of mutable static fields. Those fields
 * act as app-wide shared state: screen titles, feature visibility flags, location text and UI
 * markers. Any class can read or overwrite them at any time. They hold their values until the
 * process ends, and nothing here synchronizes access to them.
 */
package io.quaretro.csiro.webservice;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.menu.MenuType;

public class Constant {


    /**
     * The user and table URLs below extend this same host and path prefix. Change all three
     * together if the server moves.
     */
    public static final String API_URL_SEARCH = "http://203.0.113.10:83/api/v2/";

    public static final String API_URL = "http://203.0.113.10:83/api/v2/user/";
    public static final String API_URL_TABLE = "http://203.0.113.10:83/api/v2/quaretro/_table/";

    public static final String API_MAIN_URL = "http://staging.example/quaretro/";

    public static final String CHAT_SERVER_URL = "http://203.0.113.10:3000";

    public static final String FEED_EVENT_ID = "122"; // Social feed event id

    public static final String IMAGE_BASE_URL = "https://api.example/api/v2/files/";
    public static final String IMAGE_API_KEY_APPEND = "?api_key=YOUR_API_KEY";
    public static final String IMAGE_SESSION_TOKEN_APPEND = "?session_token=" + QuaretroApplication.SESSION_TOKEN;

    public static final String AS_ANNONYMOUS = "As anonymous";
    public static final boolean TAGG = true;

    /**
     * Starts as "P". Any class can replace it, so readers see whatever value was assigned last.
     */
    public static String pushMode = "P";

    /**
     * A boxed Boolean rather than a primitive. If someone assigns null, any code that unboxes it
     * will throw a NullPointerException.
     */
    public static Boolean IsRead = false;

    public static boolean isOverViewInitialize = false;
    public static int IsRead_position = 0;

    /**
     * Stays null until some other class assigns it, so readers must handle null.
     */
    public static MenuType menuType = null;

    public static String ch = "";

    public static String SCHEDULE_NAME = "";
    public static String USER_INPUTTED_EMAIL = "";
    public static String MAP_NAME = "";
    public static String SPONSOR_NAME = "";
    public static String SPEAKER_NAME = "";
    public static String MESSAGE_NAME = "";
    public static String NEWS_NAME = "";
    public static String SOCIAL_NAME = "";
    public static String BOOKMARKS_NAME = "";
    public static String WEBVIEW_NAME = "";
    public static String EXHIBITOR_NAME = "";
    public static String GALLERY_NAME = "";
    public static String POLL_NAME = "";

    public static String LAT = "";
    public static String LON = "";

    /**
     * An int rather than a boolean, starting at 0. Its other values are set elsewhere.
     */
    public static int ISNETWORKING = 0;

    /**
     * All visibility and option flags start false. Each stays false until another class sets it.
     */
    public static boolean HAS_INTEREST = false;
    public static boolean NEED_TO_SHOW_SCHEDULE = false;
    public static boolean NEED_TO_SHOW_SPEAKER = false;
    public static boolean NEED_TO_SHOW_SPONSOR = false;
    public static boolean NEED_TO_SHOW_EXHIBITOR = false;
    public static boolean NEED_TO_SHOW_MAPS = false;
    public static boolean NEED_TO_SHOW_NEWS = false;
    public static boolean NEED_TO_SHOW_SOCIAL = false;
    public static boolean NEED_TO_SHOW_WEBVIEW = false;
    public static boolean NEED_TO_SHOW_POLL_LIVE_QA = false;
    public static boolean NEED_TO_SHOW_MESSAGE = false;
    public static boolean NEED_TO_SHOW_ABOUT = false;
    public static boolean IS_DELETE_PROFILE = false;
    public static boolean SHOW_QR = false;
    public static boolean OPEN_REGISTRATION = false;

    public static boolean USER_TAB_CHECK = false;

    public static boolean ISNEEDTOSHOWMESSAGE_IN_PROFILE_OVER = false;

    public static final String EMAIL_PARAMS = "email";
    public static final String EVENTID_PARAMS = "eventid";
    /**
     * Ends with a percent-encoded equals sign, so an event id can follow it directly in a query
     * string.
     */
    public static final String EVENT_FILTER = "filter=eventid%3D";


    public static class Config {
        /**
         * A compile-time constant. The compiler can drop any code guarded only by `if
         * (DEVELOPER_MODE)`, so switching it requires a rebuild.
         */
        public static final boolean DEVELOPER_MODE = false;
    }

    /**
     * A private constructor prevents instances; the class is used only through its static members.
     */
    private Constant() {
    }
}
