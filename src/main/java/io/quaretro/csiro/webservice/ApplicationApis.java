/*
 * Holds the fixed addresses the app calls: one backend base, three storage buckets, three static
 * pages, and the named backend endpoints built from that base. Every value is a compile-time
 * String constant. Java therefore copies each value into any class that reads it, so a change here
 * only takes effect once those classes are recompiled too.
 */
package io.quaretro.csiro.webservice;

/**
 * This class is responsible for having all Links of application Apis
 */
public class ApplicationApis {
    /**
     * Ends in a slash, so each endpoint below is the base plus a bare path name. For example,
     * LOGIN_USER becomes this value followed by "CheckLogin2", with no doubled or missing
     * separator.
     */
    public static final String BASE_URL = "https://backend.example/api/";
    /**
     * The three storage endpoints also end in a slash, so a caller can append an object name
     * directly.
     */
    public static final String S3_END_POINT_PHOTOS = "https://storage.example/images-bucket/";
    public static final String S3_END_POINT_VIDEOS = "https://storage.example/videos-bucket/";
    public static final String S3_END_POINT_APP = "https://storage.example/app-bucket/";
    public static final String FAQ_URL = "http://app-bucket.storage.example/pages/faqs.html";
    public static final String QUIZ_URL = "http://app-bucket.storage.example/pages/quiz.html";
    public static final String COURSE_DETAILS = "http://app-bucket.storage.example/pages/course_details.html";
    /**
     * The path names mix upper and lower case, for example "CheckLogin2" and "entrantData". They
     * are sent exactly as written, so keep each spelling unchanged.
     */
    public static final String LOGIN_USER = BASE_URL + "CheckLogin2";
    public static final String PASSWORD_REMINDER = BASE_URL + "PasswordReminder";
    public static final String RESULT_ENTRY = BASE_URL + "ResultsEntry";
    public static final String GET_ENTRANT_PLACINGS = BASE_URL + "EntrantPlacings";
    public static final String GET_BUSINESS_DIVISION_PLACINGS = BASE_URL + "BusinessDivisionPlacings";
    public static final String GET_TEAM_PLACINGS = BASE_URL + "TeamPlacings";
    public static final String SEARCH_ENTRANT = BASE_URL + "SearchEntrant";
    public static final String GET_PROFILE_DATA = BASE_URL + "entrantData";
    public static final String BASIC_INFO = BASE_URL + "BasicInfo";
    public static final String CHARACTER_DATA = BASE_URL + "characterData";
    public static final String BODY_DATA = BASE_URL + "BodyData";
    public static final String GET_NUTRITION = BASE_URL + "Nutrition";
    public static final String TEAM_GRAPH = BASE_URL + "TeamGraph";
    public static final String TEAM_STEPS_HISTORY = BASE_URL + "TeamStepsHistory";
    public static final String ENTRANT_STATE = BASE_URL + "EntrantState";
    public static final String SEARCH_TEAM = BASE_URL + "SearchTeam";
    public static final String NON_PEDOMETER_STEPS = BASE_URL + "NonPedometerSteps";
    public static final String ENTRANT_REGISTRATION = BASE_URL + "EntrantRegistration";
    public static final String UPDATE_ENTRANT_VIEWED = BASE_URL + "UpdateEntrantViewed";
    public static final String CONTACT_SUPPORT = BASE_URL + "contactForm";
    public static final String ENTRANT_ACTIVITIES = BASE_URL + "entrantActivities";
}
