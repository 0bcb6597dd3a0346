/*
 * Collects the exact key names used for API request parameters, plus the two HTTP method names.
 * Callers pair these keys with values when building requests. Each string must match the server's
 * spelling character for character.
 */
package io.quaretro.csiro.webservice;

/**
 * This is utility class which has all parameter's names of API request
 */
public class RequestParameters {

    /**
     * These two are HTTP method names rather than parameter keys.
     */
    public static final String GET_METHOD = "GET";
    public static final String POST_METHOD = "POST";

    public static final String ANSWERS = "answers";
    /**
     * "ent_id" and "entrant_id" (ENTRANT_ID) are different keys. Use whichever one the target
     * endpoint expects.
     */
    public static final String ENT_ID = "ent_id";
    public static final String EMAIL_ADDRESS = "email_address";
    public static final String EMAIL_TARGET = "email_target";
    public static final String USERNAME = "username";
    public static final String APP_VERSION = "app_version";
    public static final String VALUE = "value";
    public static final String SESSION_ID = "session_id";
    public static final String CLIENT_ID = "client_id";
    public static final String CHARACTER_ID = "character_id";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String SEX = "sex";
    public static final String HEIGHT_CMS = "height_cms";
    public static final String ENTERED = "entered";
    public static final String CALORIES = "calories";
    /**
     * The activity, intensity and minutes keys each come in three numbered slots, 1 to 3. A
     * request supplying more than three entries has no key for the fourth.
     */
    public static final String ACTIVITY_ID_1 = "activity_id_1";
    public static final String ACTIVITY_ID_2 = "activity_id_2";
    public static final String ACTIVITY_ID_3 = "activity_id_3";
    public static final String WEIGHT_KGS = "weight_kgs";
    public static final String WAIST_CMS = "waist_cms";
    public static final String DATE = "date";
    public static final String ENTRANT_ID = "entrant_id";
    public static final String TEAM_ID = "team_id";
    public static final String LAYOUT_ID = "layout_id";
    public static final String ADDRESS1 = "address1";
    public static final String ADDRESS2 = "address2";
    public static final String CITY = "city";
    public static final String POSTCODE = "postcode";
    public static final String COUNTRY = "country";
    public static final String MOBILE = "mobile";
    public static final String INTENSITY_1 = "intensity_1";
    public static final String INTENSITY_2 = "intensity_2";
    public static final String INTENSITY_3 = "intensity_3";
    public static final String MINUTES_1 = "minutes_1";
    public static final String MINUTES_2 = "minutes_2";
    public static final String MINUTES_3 = "minutes_3";
    public static final String STEPS = "steps";
    public static final String DATE_START = "date_start";
    public static final String DATE_END = "date_end";
    public static final String LOCATION_ID = "location_id";
    public static final String DIVISION = "division";
    public static final String PASSWORD = "password";
    public static final String BUSINESS_UNIT_NAME = "business_unit_name";
    public static final String LOCATION_TYPE = "location_type";
    public static final String JOB_ROLE_ID = "job_role_id";
    public static final String EMPLOYEE_NUMBER = "employee_number";
    public static final String SCORE = "score";
    public static final String EVENT_ID = "event_id";
    /**
     * The key is "nonped_steps", which is spelled differently from the constant's name. Search for
     * the string value when tracing server-side usage.
     */
    public static final String NON_PED_STEPS = "nonped_steps";
    /**
     * A separate key from EMAIL_ADDRESS, so sending one does not fill the other.
     */
    public static final String EMAIL_ADDRESS_SEC = "email_address_sec";
    public static final String TEAM_NAME = "team_name";
    public static final String COMPANY_NAME = "company_name";
    public static final String TYPE = "type";
    public static final String ENTRANT_DATA = "entrant_data";
    public static final String MESSAGE = "message";
    public static final String SUBJECT = "subject";
    public static final String TO = "to";
    public static final String FROM = "from";
    public static final String REGION = "region";
    public static final String FILTER_TYPE = "filter_type";
    /**
     * TEAM_ID_TO_GET and SESSION_ENTRANT_ID are distinct from TEAM_ID and ENTRANT_ID, so a request
     * can carry both pairs at once.
     */
    public static final String TEAM_ID_TO_GET = "team_id_to_get";
    public static final String SESSION_ENTRANT_ID = "session_entrant_id";
    public static final String VIEW_TYPE = "view_type";
    public static final String DOB = "dob";

    /**
     * Mixed case in the value ("teamIDs"). It must be sent exactly as written.
     */
    public static final String BOOK_MARKED_TEAM_IDS = "bookmarked_teamIDs";
    public static final String DAYS = "days";
    public static final String SUBSCRIBE_CHARITY = "subscribe_charity";
    public static final String SUBSCRIBE_SPONSOR = "subscribe_sponsor";
    public static final String SUBSCRIBE_EVENT = "subscribe_event";


}
