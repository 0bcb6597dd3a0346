/*
 * Declares the app's HTTP endpoints as one Retrofit interface, covering registration and token or
 * magic-link login, event and schedule reads, user interests, chat and meeting requests, live Q&A,
 * polls, the social feed, QR scans and notification logs. Retrofit builds an implementation from
 * these annotations at runtime. Calling a method only builds a Call, and nothing is sent until the
 * caller runs execute() or enqueue() on it, once per Call. The interface holds no state: the base
 * URL and the converter that turns body objects into request bodies come from the Retrofit
 * instance that creates it. Many methods share a path and differ only in name, fixed query text or
 * the form fields they send, so the caller must pick the variant whose request matches what it
 * needs.
 */
package com.taltetra.quaretro;

import com.taltetra.quaretro.event.CompleteProfile.PatchProfileModel;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.notificationreadlog.NotificationLog;
import com.taltetra.quaretro.event.notificationreadlog.NotificationLogList;
import com.taltetra.quaretro.model.AddPollModel;
import com.taltetra.quaretro.model.AddQuestionModel;
import com.taltetra.quaretro.model.AddReplyModel;
import com.taltetra.quaretro.model.Analytics;
import com.taltetra.quaretro.model.ChatSendModel;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.CustomBlockChatThread;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.CustomInterest;
import com.taltetra.quaretro.model.CustomUserInterests;
import com.taltetra.quaretro.model.DataModel;
import com.taltetra.quaretro.model.DeletedIntersts;
import com.taltetra.quaretro.model.DoLikeModel;
import com.taltetra.quaretro.model.GalleryModel;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.NotificationListModel;
import com.taltetra.quaretro.model.NotificationToDatabaseModel;
import com.taltetra.quaretro.model.NotificationUpdateModel;
import com.taltetra.quaretro.model.PatchAllProfileData;
import com.taltetra.quaretro.model.PatchAllProfileDataWithResponse;
import com.taltetra.quaretro.model.PatchAutoPublish;
import com.taltetra.quaretro.model.PatchCheckInStatus;
import com.taltetra.quaretro.model.PatchImage;
import com.taltetra.quaretro.model.PatchNote;
import com.taltetra.quaretro.model.PatchNotificationCount;
import com.taltetra.quaretro.model.PatchPinUnpin;
import com.taltetra.quaretro.model.PatchPlayerID;
import com.taltetra.quaretro.model.PatchPollItem;
import com.taltetra.quaretro.model.PatchProfileResponsesWithImage;
import com.taltetra.quaretro.model.PatchProfileResponsesWithoutImage;
import com.taltetra.quaretro.model.PatchProfileUrl;
import com.taltetra.quaretro.model.PatchProfileWithoutImage;
import com.taltetra.quaretro.model.PatchPublishQa;
import com.taltetra.quaretro.model.PatchShowEmail;
import com.taltetra.quaretro.model.PatchShowPhone;
import com.taltetra.quaretro.model.PatchShowQr;
import com.taltetra.quaretro.model.PatchShowSocial;
import com.taltetra.quaretro.model.PollAnswerModel;
import com.taltetra.quaretro.model.RatingModel;
import com.taltetra.quaretro.model.ReadModel;
import com.taltetra.quaretro.model.ReceiverDeleteModel;
import com.taltetra.quaretro.model.RegisterModel;
import com.taltetra.quaretro.model.ReportDeleteComment;
import com.taltetra.quaretro.model.ReportDeletePost;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.RequestObjectModel;
import com.taltetra.quaretro.model.ScanResultData;
import com.taltetra.quaretro.model.SenderDeleteModel;
import com.taltetra.quaretro.model.SocialFeedLikes;
import com.taltetra.quaretro.model.SocialImageModel;
import com.taltetra.quaretro.model.SocialPostCommentModel;
import com.taltetra.quaretro.model.SocialPostDataModel;
import com.taltetra.quaretro.model.UpdateNetworkModel;
import com.taltetra.quaretro.model.UpdateNetworking;
import com.taltetra.quaretro.model.UpdateProfile;
import com.taltetra.quaretro.model.User;
import com.taltetra.quaretro.model.UserScannedModel;
import com.fasterxml.jackson.annotation.JsonFormat;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service interface: each method maps one HTTP call, and every call returns the raw
 * ResponseBody, so parsing and error checks fall to the caller. The "quaretro/_table/..." paths
 * follow a table-style REST layout in which "filter", "order", "limit", "offset", "fields" and
 * "related" are query parameters read by the server. Paths with no leading slash are resolved
 * against the base URL given when the Retrofit instance is built.
 */
public interface RestApi {

    /**
     * The RegisterModel is turned into the request body by the converter on the Retrofit instance,
     * and the fixed query text login=true is sent with every call.
     */
    @JsonFormat
    @POST("user/register?login=true")
    Call<ResponseBody> register(@Body RegisterModel registerModel);

    /**
     * The single form field carries the token; the other verifytoken methods below post to the
     * same path and add one more field (autologin, openevent, validateemail or passcode), which is
     * what distinguishes their requests.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody> verifyTokenForlogin(@Field("token") String token);

    /**
     * Posts the whole User object as the body to the session path; unlike the token and magic-link
     * calls, this one sends a JSON-style body instead of form fields.
     */
    @JsonFormat
    @POST("user/session")
    Call<ResponseBody>devicelogin(@Body User data);

    /**
     * No fields or related parameters are fixed here, so the response holds whatever columns the
     * server returns by default for rows matching the filter.
     */
    @JsonFormat
    @GET("quaretro/_table/event")
    Call<ResponseBody> eventid(@Query("filter") String filter);

    /**
     * Reads the ipcountry table by filter only; a null filter makes Retrofit drop the parameter,
     * so the query has no filter at all.
     */
    @JsonFormat
    @GET("quaretro/_table/ipcountry")
    Call<ResponseBody> getIpCountry(@Query("filter") String filter);

    /**
     * Same filter-only table read as the lookups around it, against the membershiptype table.
     */
    @GET("quaretro/_table/membershiptype")
    Call<ResponseBody> getMemberShipType(@Query("filter") String filter);

    /**
     * Reads the interests table itself, not the per-user userinterests table used by the
     * getInterestsFilter family below.
     */
    @JsonFormat
    @GET("quaretro/_table/interests")
    Call<ResponseBody> getInterests(@Query("filter") String filter);

   /**
    * Retrofit keeps the literal query text in the path and appends the annotated parameter, so the
    * URL becomes ...userinterests?fields=*&related=appuser_by_appuserid&filter=<value>, with the
    * value URL-encoded.
    */
   @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
   Call<ResponseBody> getInterestsFilter(@Query("filter") String filter);

    /**
     * Overload of the one-argument version that also sends a group parameter; passing null for
     * group drops it and yields the same URL as the one-argument form.
     */
    @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
    Call<ResponseBody> getInterestsFilter(@Query("filter") String filter,@Query("group")String group);

    /**
     * Both parameters use the name filter, so Retrofit appends filter twice in argument order, for
     * example filter=a&filter=b; how the two values combine is decided by the server.
     */
    @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
    Call<ResponseBody> getInterestsFilter12(@Query("filter") String filter,@Query("filter")String filter2);

    /**
     * Builds exactly the same request shape as getInterestsFilter12, two repeated filter
     * parameters on the same path, so the two methods are interchangeable.
     */
    @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
    Call<ResponseBody> getInterestsFilter2(
            @Query("filter") String filter,
            @Query("filter") String filter2);

    /**
     * Identical request to the one-argument getInterestsFilter; only the method name differs.
     */
    @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
    Call<ResponseBody> getInterestsFilter1(@Query("filter") String filter);

    /**
     * Also identical to the one-argument getInterestsFilter: same fixed fields and related text
     * plus one filter.
     */
    @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
    Call<ResponseBody> getUserinterests(@Query("filter") String filter);

    @FormUrlEncoded
    @POST("sendmagicemail")
    Call<ResponseBody> sendEmailLink(
            @Field("email") String email,
            @Field("eventcode") String eventcode,
            @Field("eventid") String eventid ,
            @Field("source") String source);

    /**
     * Overloaded with the next method: a call with three strings goes to sendmagicemail with
     * eventid, isadmin and email, while a call with four strings goes to the separate magicemail
     * path.
     */
    @FormUrlEncoded
    @POST("sendmagicemail")
    Call<ResponseBody> sendMagicEmail(
            @Field("eventid") String eventid,
            @Field("isadmin") String isadmin,
            @Field("email") String email);

    /**
     * Sends the same four fields as sendEmailLink, in the same order, but to magicemail instead of
     * sendmagicemail, so swapping the two changes the endpoint reached.
     */
    @FormUrlEncoded
    @POST("magicemail")
    Call<ResponseBody> sendMagicEmail(
            @Field("email") String email,
            @Field("eventcode") String eventcode,
            @Field("eventid") String eventid ,
            @Field("source") String source);

    /**
     * Posts email and eventcode only; the three-field verifyMagicLink below adds authcode to the
     * same path.
     */
    @FormUrlEncoded
    @POST("verifymagicdata")
    Call<ResponseBody> verifyMagicLink1(
            @Field("email") String email,
            @Field("eventcode") String eventcode);

    /**
     * The authcode field is the only difference from verifyMagicLink1; a null authcode is omitted,
     * which makes this request match verifyMagicLink1.
     */
    @FormUrlEncoded
    @POST("verifymagicdata")
    Call<ResponseBody> verifyMagicLink(
            @Field("email") String email,
            @Field("eventcode") String eventcode,
            @Field("authcode") String authcode );

    /**
     * A GET on the appuser table with a caller-built filter; manageAttendee and
     * filterManageAttendees below send byte-for-byte the same request.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser")
    Call<ResponseBody> login(@Query("filter") String filter);

    /**
     * Same request as login and filterManageAttendees: one filter on the appuser table.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser")
    Call<ResponseBody> manageAttendee(@Query("filter") String filter);

    /**
     * Unpaged version of the next method; every row the server returns for the filter comes back
     * in one response.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser")
    Call<ResponseBody> filterManageAttendees(@Query("filter") String filter);

    /**
     * Limit, offset and order are strings and go out exactly as passed; any of them left null is
     * dropped from the URL, so passing nulls for all three gives the same request as
     * filterManageAttendees.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser")
    Call<ResponseBody> filterManageAttendeesWithPagination(@Query("filter") String filter, @Query("limit") String limit, @Query("offset") String offset, @Query("order") String order);

    /**
     * Takes no arguments because the whole query, including the event filter, is fixed in the
     * path; %3D is the URL-encoded equals sign, so the server receives filter=eventid=<fixed
     * value>.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody> event();

    /**
     * Same fixed filter and fields=*&related=* text as event(), applied to the exhibitors table;
     * the caller cannot change which event it reads.
     */
    @JsonFormat
    @GET("quaretro/_table/exhibitors?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody> exhibitorfiles();

    /**
     * Fixed-filter read of the session table with all related records, built the same way as
     * event().
     */
    @JsonFormat
    @GET("quaretro/_table/session?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody> sessionfiles();

    /**
     * Fixed-filter read of the speaker table; speakerSessions further down sends the identical
     * URL.
     */
    @JsonFormat
    @GET("quaretro/_table/speaker?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody> speakerfiles();

    /**
     * Fixed-filter read of the sponsors table, plural, while the getNewSponsorData methods read
     * the sponsor table.
     */
    @JsonFormat
    @GET("quaretro/_table/sponsors?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody> sponsorfiles();

    /**
     * The related list fixes which linked tables come back with the event; the caller supplies the
     * filter plus analytics, eventid and lastscreen, which are appended as plain query parameters
     * and dropped when null.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=sessionspeakers_by_eventid,scheduletracks_by_eventid,interests_by_eventid,interactivemaps_by_eventid,locationmaps_by_eventid,news_by_eventid,about_by_eventid,notifications_by_eventid,speaker_by_eventid,sessioncolors_by_session,sessionratings_by_eventid,session_by_eventid,scheduledates_by_eventid,exhibitors_by_eventid,sponsor_by_eventid,sociallink_by_eventid,eventTabs")
    Call<ResponseBody> event1(@Query("filter") String filter, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * A shorter related list than event1, limited to sessions, speakers, tracks, dates, ratings
     * and tabs, with no analytics parameters.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=sessionspeakers_by_eventid,scheduletracks_by_eventid,speaker_by_eventid,sessioncolors_by_session,sessionratings_by_eventid,session_by_eventid,scheduledates_by_eventid,eventTabs")
    Call<ResponseBody> event2(@Query("filter") String filter);

    /**
     * Returns the event with only its interactive and location maps attached.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=interactivemaps_by_eventid,locationmaps_by_eventid")
    Call<ResponseBody> event3(@Query("filter") String filter);

    /**
     * No parameters; the appidentifier value and the related eventsettings relation are both fixed
     * in the path.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.teks.quaretro")
    Call<ResponseBody> getEventsSearch();

    /**
     * The argument is sent as the "filter" query value, so the caller passes a whole filter
     * expression, not a bare group id.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.app.conferenziaworld")
    Call<ResponseBody> getEventsSearchByGroupIdCW(@Query("filter") String filter);

    /**
     * Built the same way as getEventsSearchByGroupIdCW; only the fixed appidentifier in the path
     * differs.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.app.keynotion")
    Call<ResponseBody> getEventsSearchByGroupIdKN(@Query("filter") String filter);

    /**
     * Same shape again with a third fixed appidentifier; the filter argument is still a full
     * filter expression.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.app.smallbusinessfestival")
    Call<ResponseBody> getEventsSearchByGroupIdSBF(@Query("filter") String filter);

    /**
     * Pass a complete filter expression.
     */
    @JsonFormat
    @GET("quaretro/_table/event")
    Call<ResponseBody> getEvents(@Query("filter") String filter);

    /**
     * The PATCH targets rows matching "filter", with the RequestModel body as the field values.
     * This overloads updateProfile(RequestModel<PatchProfileModel>), which sends no filter.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser?fields=*")
    Call<ResponseBody> updateProfile(@Query("filter") String filter, @Body RequestModel<UpdateProfile> data);

    /**
     * Deletes by a filter in the query string, while the userinterestsDelete methods below send
     * the rows to delete in a body.
     */
    @DELETE("quaretro/_table/userinterests/")
    Call<ResponseBody> userinterestsDelete1(@Query("filter") String filter);

    @HTTP(method = "DELETE", path = "quaretro/_table/userinterests/", hasBody = true)
    Call<ResponseBody>userinterestsDelete(@Body RequestModel<DeletedIntersts> data);

    /**
     * Posts new userinterests rows wrapped in a RequestModel; fields=* is fixed in the path and
     * sent with every insert.
     */
    @JsonFormat
    @POST("quaretro/_table/userinterests?fields=*")
    Call<ResponseBody> userinterests(@Body RequestModel<CustomUserInterests> request);

    /**
     * Same method, path and body type as userinterestsDelete, so it produces an identical request.
     */
    @HTTP(method = "DELETE", path = "quaretro/_table/userinterests/", hasBody = true)
    Call<ResponseBody>deleteUserinterestsId(@Body RequestModel<DeletedIntersts> data);

    /**
     * A third name for the same body-carrying DELETE on userinterests.
     */
    @HTTP(method = "DELETE", path = "quaretro/_table/userinterests/", hasBody = true)
    Call<ResponseBody>deleteUserinterests(@Body RequestModel<DeletedIntersts> data);

    /**
     * Despite the name, this reads the interests table with a fixed event filter and takes no
     * arguments.
     */
    @JsonFormat
    @GET("quaretro/_table/interests?filter=eventid%3D356")
    Call<ResponseBody> getUserInterests();

    /**
     * PATCH on appuser with only a body; no filter is sent, so the request carries only what the
     * UpdateNetworking rows hold.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateNetworking(@Body RequestModel<UpdateNetworking> data);

    /**
     * Unlike updateNetworking, this adds a filter query; the body comes first in the Java
     * signature, but parameter order does not change the URL or body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateNetwork(@Body RequestModel<UpdateNetworkModel> data,@Query("filter")String filter);

    /**
     * Returns appuser rows with every related table attached; getOnlyUserInterest and
     * getAppuserTable send the same request.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?fields=*&related=*")
    Call<ResponseBody> profileDetails(@Query("filter") String filter);

    /**
     * Identical to profileDetails despite the name: fields=*&related=* plus the caller's filter.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?fields=*&related=*")
    Call<ResponseBody> getOnlyUserInterest(@Query("filter") String filter);

    /**
     * Narrows related data to interests and userinterests and adds the analytics, eventid and
     * lastscreen parameters used by the screen-data reads.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?fields=*&related=interests_by_userinterests,userinterests_by_appuserid")
    Call<ResponseBody> profileDetails1(@Query("filter") String filter, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * Same path as profileDetails1 but without the analytics trio, so only the filter is appended.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?fields=*&related=interests_by_userinterests,userinterests_by_appuserid")
    Call<ResponseBody> profileDetailsOnlyRequire(@Query("filter") String filter);

    /**
     * The path has no leading slash and no table prefix, so it resolves against the base URL as
     * appusers?check_exist=false.
     */
    @JsonFormat
    @POST("appusers?check_exist=false")
    Call<ResponseBody> uploadProfileImage(@Body RequestModel<ImageModel> request);

    /**
     * Shares the files?check_exist=false path with uploadfile; the two differ only in body type,
     * SocialImageModel here and ImageModel there.
     */
    @JsonFormat
    @POST("files?check_exist=false")
    Call<ResponseBody> uploadSocialPostImages(@Body RequestModel<SocialImageModel> request);

    /**
     * Both filter and order come from the caller; a null order drops the parameter and leaves row
     * order to the server.
     */
    @JsonFormat
    @GET("quaretro/_table/gallery")
    Call<ResponseBody> getGalleryData(@Query("filter") String filter, @Query("order") String order);

    /**
     * Removes gallery rows matching the filter; with a null filter Retrofit sends no filter
     * parameter at all.
     */
    @DELETE("quaretro/_table/gallery/")
    Call<ResponseBody>deleteImage(@Query("filter") String filter);

    /**
     * Inserts gallery rows from the RequestModel body; no fields or related text is fixed here.
     */
    @POST("quaretro/_table/gallery")
    Call<ResponseBody> addItemToGallery(@Body RequestModel<GalleryModel> galleryModel);

    /**
     * The positional order is filter, order, offset, limit, include_count, which is not the order
     * used by the other paginated reads, so arguments must be passed in this exact sequence.
     */
    @JsonFormat
    @GET("quaretro/_table/live_qa?related=*")
    Call<ResponseBody> fetchLiveQaForSessionId(@Query("filter") String filter,
                                               @Query("order") String order, @Query("offset") String offset,
                                               @Query("limit") String limit, @Query("include_count") String count);

    /**
     * Sends only filter and include_count, so the response covers every matching live_qa row along
     * with whatever count the server adds.
     */
    @JsonFormat
    @GET("quaretro/_table/live_qa")
    Call<ResponseBody>fetchLiveQaUnpublishCount(@Query("filter") String filter,
                                                @Query("include_count")String count);

    /**
     * Creates live_qa rows from an AddQuestionModel wrapped in a RequestModel.
     */
    @POST("quaretro/_table/live_qa")
    Call<ResponseBody>addQuestion(@Body RequestModel<AddQuestionModel> questionModel);

    /**
     * Form POST where the type field chooses the operation; getPollResult1 posts to the same path
     * with an extra pollid field.
     */
    @FormUrlEncoded
    @POST("eventifyscript_support")
    Call<ResponseBody>fetchSchedules(
            @Field("type") String type,
            @Field("eventid") String eventid
    );

    /**
     * Besides the shared analytics trio this adds appuserid and order; any null argument is simply
     * omitted from the URL.
     */
    @JsonFormat
    @GET("quaretro/_table/notifications")
    Call<ResponseBody>getNewForNotifications(
            @Query("filter") String filter,
            @Query("analytics") String analytics,
            @Query("appuserid") String appuserid ,
            @Query("eventid") String eventid,
            @Query("lastscreen")String lastscreen,
            @Query("order") String order
            );

    /**
     * Reads the news table with the filter plus the analytics, eventid and lastscreen parameters
     * shared by the screen reads.
     */
    @GET("quaretro/_table/news")
    Call<ResponseBody> eventForNews(@Query("filter") String filter, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen );

    /**
     * Attaches exhibitor files through the related text fixed in the path.
     */
    @GET("quaretro/_table/exhibitors?fields=*&related=exhibitorfiles_by_exhibitorid")
    Call<ResponseBody> eventForExhibitors(@Query("filter") String filter, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * Adds limit, offset and order to the eventForExhibitors request; leaving all three null
     * produces the same URL as that method.
     */
    @GET("quaretro/_table/exhibitors?fields=*&related=exhibitorfiles_by_exhibitorid")
    Call<ResponseBody> neweventForExhibitors(@Query("filter") String filter,
                                             @Query("analytics") String analytics,
                                             @Query("eventid") String eventid,
                                             @Query("lastscreen") String lastscreen,
                                             @Query("limit") String limit,
                                             @Query("offset") String offset,
                                             @Query("order") String order
    );

    /**
     * Sends the same request as getNewSpeakerForAnalytics: speaker rows with their speakerfiles
     * relation and the analytics trio.
     */
    @GET("quaretro/_table/speaker?fields=*&related=speakerfiles_by_speakerid")
    Call<ResponseBody> eventForSpeakers(@Query("filter") String filter, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * Inserts like rows; deleteLike removes them again by filter, not by sending the row back.
     */
    @POST("quaretro/_table/live_qa_likes")
    Call<ResponseBody> addLike(@Body RequestModel<DoLikeModel> doLikeModel);

    /**
     * Deletes every like matching the filter.
     */
    @DELETE("quaretro/_table/live_qa_likes/")
    Call<ResponseBody> deleteLike(@Query("filter") String filter);

    /**
     * Posts a reply row; getLiveQaReply reads replies back.
     */
    @POST("quaretro/_table/live_qa_reply")
    Call<ResponseBody> addReply(@Body RequestModel<AddReplyModel> model);

    /**
     * Returns replies with every related record, ordered by the caller's order value when one is
     * given.
     */
    @GET("quaretro/_table/live_qa_reply?fields=*&related=*")
    Call<ResponseBody> getLiveQaReply(@Query("filter") String filter, @Query("order") String order);

    /**
     * Same related=* map read as interactiveMapLocations but with the analytics trio appended.
     */
    @JsonFormat
    @GET("quaretro/_table/interactivemaps?fields=*&related=*")
    Call<ResponseBody> getNewForInteractiveMaps(
            @Query("filter") String filter,
            @Query("analytics") String analytics,
            @Query("eventid") String eventid ,
            @Query("lastscreen")String lastscreen
    );

    /**
     * Posts rating rows to sessionratings; getRatings reads the same table.
     */
    @JsonFormat
    @POST("quaretro/_table/sessionratings/")
    Call<ResponseBody> postSessionRating(@Body RequestModel<RatingModel> request);

    /**
     * Retrofit turns the boolean into the text true or false, so count_only is always present,
     * never dropped as a null String would be.
     */
    @JsonFormat
    @GET("quaretro/_table/sessionratings?fields=*")
    Call<ResponseBody> getRatings(@Query("filter") String filter, @Query("count_only") boolean countOnly);

    /**
     * Same path and parameters as eventForSpeakers; only the Java parameter names differ.
     */
    @JsonFormat
    @GET("quaretro/_table/speaker?fields=*&related=speakerfiles_by_speakerid")
    Call<ResponseBody> getNewSpeakerForAnalytics(@Query("filter") String filter, @Query("analytics") String analytics, @Query("eventid") String eventId, @Query("lastscreen") String lastScreen);

    /**
     * Reads the singular sponsor table with the membership type relation attached, using the
     * filter alone.
     */
    @JsonFormat
    @GET("quaretro/_table/sponsor?fields=*&related=membershiptype_by_categoryid")
    Call<ResponseBody> getNewSponsorData(@Query("filter") String filter);

    /**
     * Social links for the filter plus the analytics trio; socialLinks() below reads the same
     * table with a fixed filter instead.
     */
    @JsonFormat
    @GET("quaretro/_table/sociallink")
    Call<ResponseBody> getNewForSocialLink(@Query("filter") String filter, @Query("analytics") String analytics, @Query("eventid") String eventId, @Query("lastscreen") String lastScreen);

    /**
     * Same path as getNewSponsorData with the three analytics parameters added.
     */
    @JsonFormat
    @GET("quaretro/_table/sponsor?fields=*&related=membershiptype_by_categoryid")
    Call<ResponseBody> getNewSponsorDataForAnalytics(@Query("filter") String filter, @Query("analytics") String analytics, @Query("eventid") String eventId, @Query("lastscreen") String lastScreen);

    /**
     * Reads the about table with the filter and analytics trio, no related data.
     */
    @JsonFormat
    @GET("quaretro/_table/about")
    Call<ResponseBody> getNewForAbout(@Query("filter") String filter, @Query("analytics") String analytics, @Query("eventid") String eventId, @Query("lastscreen") String lastScreen);

    /**
     * Same bookmarks table as getUserBookmarkData but with the analytics trio appended.
     */
    @JsonFormat
    @GET("quaretro/_table/bookmarks")
    Call<ResponseBody> getNewForBookmarks(@Query("filter") String filter, @Query("analytics") String analytics, @Query("eventid") String eventId, @Query("lastscreen") String lastScreen);

    /**
     * Creates bookmark rows from a DataModel wrapped in a RequestModel.
     */
    @JsonFormat
    @POST("quaretro/_table/bookmarks")
    Call<ResponseBody> bookmarks(@Body RequestModel<DataModel> request);

    /**
     * Filter-only read of bookmarks; getbookmarksForUser sends the same request.
     */
    @JsonFormat
    @GET("quaretro/_table/bookmarks")
    Call<ResponseBody>getUserBookmarkData(@Query("filter") String filter);

    /**
     * No arguments: the event filter is fixed in the path, so every call reads the same bookmark
     * set.
     */
    @JsonFormat
    @GET("quaretro/_table/bookmarks?filter=eventid%3D356")
    Call<ResponseBody> getbookmarks();

    /**
     * Same request as getUserBookmarkData.
     */
    @JsonFormat
    @GET("quaretro/_table/bookmarks")
    Call<ResponseBody> getbookmarksForUser(@Query("filter") String filter);

    /**
     * Deletes bookmarks matching the filter; deleteBookmark at the end of the interface also sends
     * a DELETE with a filter to this path.
     */
    @DELETE("quaretro/_table/bookmarks/")
    Call<ResponseBody>deleteUseBookmark(@Query("filter") String filter);

    /**
     * Same path as getNewForInteractiveMaps without the analytics parameters.
     */
    @JsonFormat
    @GET("quaretro/_table/interactivemaps?fields=*&related=*")
    Call<ResponseBody> interactiveMapLocations(@Query("filter") String filter);

    /**
     * Location maps with all related data; the four string parameters are appended as query values
     * and dropped when null.
     */
    @JsonFormat
    @GET("quaretro/_table/locationmaps?fields=*&related=*")
    Call<ResponseBody> getNewForLocationMaps(@Query("filter") String filter,
                                             @Query("analytics") String analytics,
                                             @Query("eventid") String eventId,
                                             @Query("lastscreen") String lastScreen);

    /**
     * Identical request to profileDetails and getOnlyUserInterest.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?fields=*&related=*")
    Call<ResponseBody> getAppuserTable(@Query("filter") String filter);

    /**
     * This one-argument overload has fields=* only and no related data, while the two-argument
     * overload adds related=*, so the overloads differ in more than the order parameter.
     */
    @JsonFormat
    @GET("quaretro/_table/chatthread?fields=*")
    Call<ResponseBody> getChatthread(@Query("filter") String filter);

    /**
     * Returns chat threads with all related records, sorted by the caller's order when it is not
     * null.
     */
    @JsonFormat
    @GET("quaretro/_table/chatthread?fields=*&related=*")
    Call<ResponseBody> getChatthread(@Query("filter") String filter, @Query("order")String order);

    /**
     * Reads chatthread, not chat, and matches the two-argument getChatthread when no order is
     * given.
     */
    @JsonFormat
    @GET("quaretro/_table/chatthread?fields=*&related=*")
    Call<ResponseBody> getChatMessages(@Query("filter") String filter);

    /**
     * Chat rows for the filter and order; getChat1 sends the same request.
     */
    @JsonFormat
    @GET("quaretro/_table/chat?fields=*")
    Call<ResponseBody> getChat(@Query("filter") String filter, @Query("order") String order);

    /**
     * Four-argument overload; limit comes before offset here, and null values drop their
     * parameters, so nulls for both give the same URL as the two-argument form.
     */
    @JsonFormat
    @GET("quaretro/_table/chat?fields=*")
    Call<ResponseBody> getChat(@Query("filter") String filter, @Query("limit") String limit, @Query("offset")String offset, @Query("order") String order);

    /**
     * Same path and parameters as the two-argument getChat.
     */
    @JsonFormat
    @GET("quaretro/_table/chat?fields=*")
    Call<ResponseBody> getChat1(@Query("filter") String filter, @Query("order") String order);

    /**
     * Uses RequestObjectModel rather than RequestModel as the body wrapper, so the JSON shape
     * differs from the other chat writes.
     */
    @JsonFormat
    @POST("quaretro/_table/chat?fields=*")
    Call<ResponseBody> sendMessage(@Body RequestObjectModel<ChatSendModel> data);

    /**
     * PATCHes chat rows matching the filter with the values in the ReadModel body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chat/")
    Call<ResponseBody> updateChatReadCount(@Query("filter") String filter, @Body RequestModel<ReadModel> readModel);

    /**
     * Sent as a PATCH, not a DELETE, so matching chat rows are updated with the
     * ReceiverDeleteModel values rather than removed by this call.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chat/")
    Call<ResponseBody> deleteChatRecevier(@Query("filter") String filter, @Body RequestModel<ReceiverDeleteModel> receiverDeleteModel);

    /**
     * Same PATCH pattern as deleteChatRecevier, using the sender-side body type.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chat/")
    Call<ResponseBody> deleteChatSender(@Query("filter") String filter, @Body RequestModel<SenderDeleteModel> senderDeleteModel);

    /**
     * Request is identical to deleteChatRecevier: same path, method and body type.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chat/")
    Call<ResponseBody> deleteChatThreadReceiver(@Query("filter") String filter, @Body RequestModel<ReceiverDeleteModel> receiverDeleteModel);

    /**
     * Request is identical to deleteChatSender.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chat/")
    Call<ResponseBody> deleteChatThreadSender(@Query("filter") String filter, @Body RequestModel<SenderDeleteModel> senderDeleteModel);

    /**
     * The only chat-area call here that removes rows: a DELETE on chatthread by filter.
     */
    @DELETE("quaretro/_table/chatthread/")
    Call<ResponseBody> chatThreadDelete(@Query("filter") String filter);

    /**
     * A trailing slash is the only difference from the appuser reads without related data; the
     * server receives a slightly different path string.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser/")
    Call<ResponseBody> getAppuserData(@Query("filter") String filter);

    /**
     * PATCH without a filter and without a trailing slash; updateChatThreadBlock sends the same
     * body type to the slashed path.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chatthread")
    Call<ResponseBody> updateChatThread(@Body RequestModel<ChatThreadDataModel> request);

    /**
     * Same body type as updateChatThread but with a trailing slash on the path.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chatthread/")
    Call<ResponseBody> updateChatThreadBlock(@Body RequestModel<ChatThreadDataModel> request);

    /**
     * PATCHes userscans with the note data carried in the body; no filter is sent.
     */
    @JsonFormat
    @PATCH("quaretro/_table/userscans/")
    Call<ResponseBody> updateNoteInUserscans(@Body RequestModel<PatchNote> request);

    /**
     * Overload of updateChatThread that adds a filter and uses ChatThreadEditDataModel, so the
     * chosen overload changes both the body type and the query.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chatthread/")
    Call<ResponseBody> updateChatThread(@Query("filter") String filter, @Body RequestModel<ChatThreadEditDataModel> request);

    @FormUrlEncoded
    @POST("sendMeetingRequest")
    Call<ResponseBody> sendMeeting(@Field("chatthreadid") String threadid,
                                   @Field("senderid") String senderid,
                                   @Field("receiverid") String receiverid,
                                   @Field("chattype") String chattype,
                                   @Field("message") String message,
                                   @Field("scheduleon") String scheduleon);

    /**
     * Posts three form fields to updateMeeting; the chat row is identified by chatid.
     */
    @FormUrlEncoded
    @POST("updateMeeting")
    Call<ResponseBody> updateMeeting(@Field("scheduleon") String scheduleon,
                                     @Field("chatid") String chatid,
                                     @Field("message") String message);

    /**
     * All meetings variants post form data to the same path and differ only in the optional fields
     * they include; this one sends receiverdeleted and blockstatus and no chatid.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestWithBlockReceiver(@Field("chatthreadid") String threadid,
                                                           @Field("senderid") String senderid,
                                                           @Field("receiverid") String receiverid,
                                                           @Field("chattype") String chattype,
                                                           @Field("message") String message,
                                                           @Field("scheduleon") String scheduleon,
                                                           @Field("eventid") String eventid,
                                                           @Field("sendon") String sendon,
                                                           @Field("status") String status,
                                                           @Field("receiverdeleted") String receiverdeleted,
                                                           @Field("blockstatus") String blockstatus);

    /**
     * Same fields as the receiver version except senderdeleted in place of receiverdeleted.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestWithBlockSender(@Field("chatthreadid") String threadid,
                                                         @Field("senderid") String senderid,
                                                         @Field("receiverid") String receiverid,
                                                         @Field("chattype") String chattype,
                                                         @Field("message") String message,
                                                         @Field("scheduleon") String scheduleon,
                                                         @Field("eventid") String eventid,
                                                         @Field("sendon") String sendon,
                                                         @Field("status") String status,
                                                         @Field("senderdeleted") String senderdeleted,
                                                         @Field("blockstatus") String blockstatus);

    /**
     * Same field list and path as sendMeetingRequestWithBlockSender, so both produce the same
     * request for the same arguments.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestForBlockYes(@Field("chatthreadid") String threadid,
                                                     @Field("senderid") String senderid,
                                                     @Field("receiverid") String receiverid,
                                                     @Field("chattype") String chattype,
                                                     @Field("message") String message,
                                                     @Field("scheduleon") String scheduleon,
                                                     @Field("eventid") String eventid,
                                                     @Field("sendon") String sendon,
                                                     @Field("status") String status,
                                                     @Field("senderdeleted") String senderdeleted,
                                                     @Field("blockstatus") String blockstatus);


    /**
     * Adds chatid to the receiver-side fields; the update variants all carry chatid as their tenth
     * argument.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestForUpdateWithBlockReceiver(@Field("chatthreadid") String threadid,
                                                                    @Field("senderid") String senderid,
                                                                    @Field("receiverid") String receiverid,
                                                                    @Field("chattype") String chattype,
                                                                    @Field("message") String message,
                                                                    @Field("scheduleon") String scheduleon,
                                                                    @Field("eventid") String eventid,
                                                                    @Field("sendon") String sendon,
                                                                    @Field("status") String status,
                                                                    @Field("chatid") String chatid,
                                                                    @Field("receiverdeleted") String receiverdeleted,
                                                                    @Field("blockstatus") String blockstatus);

    /**
     * Sender-side update variant with chatid and senderdeleted.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestForUpdateWithBlockSender(@Field("chatthreadid") String threadid,
                                                                  @Field("senderid") String senderid,
                                                                  @Field("receiverid") String receiverid,
                                                                  @Field("chattype") String chattype,
                                                                  @Field("message") String message,
                                                                  @Field("scheduleon") String scheduleon,
                                                                  @Field("eventid") String eventid,
                                                                  @Field("sendon") String sendon,
                                                                  @Field("status") String status,
                                                                  @Field("chatid") String chatid,
                                                                  @Field("senderdeleted") String senderdeleted,
                                                                  @Field("blockstatus") String blockstatus);

    /**
     * Identical field list to sendMeetingRequestForUpdateWithBlockSender; only the method name
     * differs.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestForUpdate(@Field("chatthreadid") String threadid,
                                                   @Field("senderid") String senderid,
                                                   @Field("receiverid") String receiverid,
                                                   @Field("chattype") String chattype,
                                                   @Field("message") String message,
                                                   @Field("scheduleon") String scheduleon,
                                                   @Field("eventid") String eventid,
                                                   @Field("sendon") String sendon,
                                                   @Field("status") String status,
                                                   @Field("chatid") String chatid,
                                                   @Field("senderdeleted") String senderdeleted,
                                                   @Field("blockstatus") String blockstatus);

    /**
     * Same fields as sendMeetingRequestWithBlockReceiver, so the request is the same.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestWithBlcokReceiver(@Field("chatthreadid") String threadid,
                                                           @Field("senderid") String senderid,
                                                           @Field("receiverid") String receiverid,
                                                           @Field("chattype") String chattype,
                                                           @Field("message") String message,
                                                           @Field("scheduleon") String scheduleon,
                                                           @Field("eventid") String eventid,
                                                           @Field("sendon") String sendon,
                                                           @Field("status") String status,
                                                           @Field("receiverdeleted") String receiverdeleted,
                                                           @Field("blockstatus") String blockstatus);

    /**
     * Same fields as sendMeetingRequestWithBlockSender.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestWithBlcokSender(@Field("chatthreadid") String threadid,
                                                         @Field("senderid") String senderid,
                                                         @Field("receiverid") String receiverid,
                                                         @Field("chattype") String chattype,
                                                         @Field("message") String message,
                                                         @Field("scheduleon") String scheduleon,
                                                         @Field("eventid") String eventid,
                                                         @Field("sendon") String sendon,
                                                         @Field("status") String status,
                                                         @Field("senderdeleted") String senderdeleted,
                                                         @Field("blockstatus") String blockstatus);

    /**
     * Omits both senderdeleted and receiverdeleted but still sends blockstatus; any null argument
     * is left out of the form.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestWithOutBlcok(@Field("chatthreadid") String threadid,
                                                      @Field("senderid") String senderid,
                                                      @Field("receiverid") String receiverid,
                                                      @Field("chattype") String chattype,
                                                      @Field("message") String message,
                                                      @Field("scheduleon") String scheduleon,
                                                      @Field("eventid") String eventid,
                                                      @Field("sendon") String sendon,
                                                      @Field("status") String status,
                                                      @Field("blockstatus") String blockstatus);

    /**
     * Update variant with chatid but no deleted flag.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestForUpdateWithOutBlock(@Field("chatthreadid") String threadid,
                                                               @Field("senderid") String senderid,
                                                               @Field("receiverid") String receiverid,
                                                               @Field("chattype") String chattype,
                                                               @Field("message") String message,
                                                               @Field("scheduleon") String scheduleon,
                                                               @Field("eventid") String eventid,
                                                               @Field("sendon") String sendon,
                                                               @Field("status") String status,
                                                               @Field("chatid") String chatid,
                                                               @Field("blockstatus") String blockstatus);

    /**
     * All networkusers methods post to one path, and the section value chooses the listing on the
     * server; this variant adds an interests field.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getFilterForInterestList(@Field("eventid") String eventid,
                                                @Field("section") String section,
                                                @Field("appuserid") String appuserid,
                                                @Field("interests") String interests
                                                );

    /**
     * Sends the same three fields as getNetworkUserForBlocked and getNetworkUserForSuggestion, so
     * only the section string the caller passes tells the requests apart.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getNetworkUserForNewConnection(@Field("eventid") String eventid,
                                            @Field("section") String section,
                                            @Field("appuserid") String appuserid
    );

    /**
     * Same request shape as getNetworkUserForNewConnection.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getNetworkUserForBlocked(@Field("eventid") String eventid,
                                                      @Field("section") String section,
                                                      @Field("appuserid") String appuserid
    );

    /**
     * Same request shape as the two methods above; the name does not fix the section value.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getNetworkUserForSuggestion(@Field("eventid") String eventid,
                                       @Field("section") String section,
                                       @Field("appuserid") String appuserid
                                       );

    /**
     * Adds page and limit, both passed as strings; null values are dropped from the form body.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getNetworkUserForPagination(@Field("eventid") String eventid,
                                                   @Field("section") String section,
                                                   @Field("appuserid") String appuserid,
                                                   @Field("page") String page,
                                                   @Field("limit") String limit
    );

    /**
     * Adds a free-text term field to the eventid, section and appuserid fields.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getFilterForTextSearch(@Field("eventid") String eventid,
                                                   @Field("section") String section,
                                                   @Field("appuserid") String appuserid,
                                                   @Field("term") String term);

    /**
     * Posts to getNetworkUsers, a different path from networkusers, with no section field.
     */
    @FormUrlEncoded
    @POST("getNetworkUsers")
    Call<ResponseBody> getNetworkUser(@Field("eventid") String eventid,
                                      @Field("appuserid") String appuserid);

    /**
     * Sends eventid and section without an appuserid.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getNetworkCountForSuggestion(@Field("eventid") String eventid,
                                                                 @Field("section") String section
    );

    /**
     * Form POST of email and eventid to openlogin.
     */
    @FormUrlEncoded
    @POST("openlogin")
    Call<ResponseBody> openLogin(
            @Field("email") String email,
            @Field("eventid") String eventid);

    /**
     * Reads contact rows with fields=* and the caller's filter.
     */
    @JsonFormat
    @GET("quaretro/_table/usercontactsvcf?fields=*")
    Call<ResponseBody> getContacts(@Query("filter") String filter);

    /**
     * Returns the event with its interests attached.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=interests_by_eventid")
    Call<ResponseBody> eventid1(@Query("filter") String filter);

    /**
     * Event form rows sorted by the caller's order value.
     */
    @JsonFormat
    @GET("quaretro/_table/event_forms")
    Call<ResponseBody> getEventFormData(@Query("filter") String filter, @Query("order") String order);

    /**
     * Web view rows with the filter and analytics trio.
     */
    @JsonFormat
    @GET("quaretro/_table/webview")
    Call<ResponseBody> webData(@Query("filter") String filter, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * Inserts poll question rows from the AddPollModel body.
     */
    @POST("quaretro/_table/poll_questions")
    Call<ResponseBody> addPollQuestion(@Body RequestModel<AddPollModel> request);

    /**
     * Form POST of eventid and appuserid to getUserPoll.
     */
    @FormUrlEncoded
    @POST("getUserPoll")
    Call<ResponseBody> getUserPoll(@Field("eventid") String eventId,
                                   @Field("appuserid") String appuserid);

    /**
     * Parameter order is filter, offset, limit; poll rows come with the appuser_by_poll_results
     * relation.
     */
    @JsonFormat
    @GET("quaretro/_table/poll_questions?fields=*&related=appuser_by_poll_results")
    Call<ResponseBody>getUserPolls(@Query("filter") String filter, @Query("offset") String offset, @Query("limit") String limit );

    /**
     * Inserts poll answer rows into poll_results.
     */
    @JsonFormat
    @POST("quaretro/_table/poll_results")
    Call<ResponseBody>sendPollAnswer(@Body RequestModel<PollAnswerModel> request);

    /**
     * Filter-only read of poll_results; getPollResult1 instead goes through the support script.
     */
    @JsonFormat
    @GET("quaretro/_table/poll_results")
    Call<ResponseBody>getPollResult(@Query("filter") String filter);

    /**
     * Same body type as uploadProfileImage but posted to files?check_exist=false, the path used by
     * uploadSocialPostImages.
     */
    @JsonFormat
    @POST("files?check_exist=false")
    Call<ResponseBody> uploadfile(@Body RequestModel<ImageModel> request);

    /**
     * Inserts social feed posts; the trailing slash is part of the path sent.
     */
    @JsonFormat
    @POST("quaretro/_table/socialfeed/")
    Call<ResponseBody> postSocialData(@Body RequestModel<SocialPostDataModel> model );

    /**
     * Seven query parameters in this order: filter, analytics, eventid, lastscreen, order, offset,
     * limit; nulls are dropped.
     */
    @JsonFormat
    @GET("quaretro/_table/socialfeed?related=*")
    Call<ResponseBody> getSocialData(
            @Query("filter") String filter,
            @Query("analytics") String analytics,
            @Query("eventid") String eventId,
            @Query("lastscreen") String lastScreen,
            @Query("order") String order,
            @Query("offset") String offset,
            @Query("limit") String limit );

    /**
     * Deletes social feed rows matching the filter.
     */
    @DELETE("quaretro/_table/socialfeed/")
    Call<ResponseBody> deleteSocialFeedPost(@Query("filter") String filter);

    /**
     * Deletes like rows matching the filter.
     */
    @DELETE("quaretro/_table/socialfeedlikes/")
    Call<ResponseBody> deleteSocialFeedLikes(@Query("filter") String filter);

    /**
     * Deletes comment rows matching the filter.
     */
    @DELETE("quaretro/_table/socialfeedcomments/")
    Call<ResponseBody> deleteSocialFeedComment(@Query("filter") String filter);

    /**
     * Inserts comment rows from the SocialPostCommentModel body.
     */
    @JsonFormat
    @POST("quaretro/_table/socialfeedcomments")
    Call<ResponseBody> addSocialFeedComments(@Body RequestModel<SocialPostCommentModel> model);

    /**
     * Inserts like rows from the SocialFeedLikes body.
     */
    @JsonFormat
    @POST("quaretro/_table/socialfeedlikes")
    Call<ResponseBody>addSocialFeedLikes(@Body RequestModel<SocialFeedLikes> model);

    /**
     * Comments with all related data, sorted by the caller's order value.
     */
    @GET("quaretro/_table/socialfeedcomments?fields=*&related=*")
    Call<ResponseBody>getAllComments(@Query("filter") String filter, @Query("order") String order);

    /**
     * Inserts a row into socialfeedcommenthide rather than deleting the comment.
     */
    @JsonFormat
    @POST("quaretro/_table/socialfeedcommenthide")
    Call<ResponseBody> reportComment(@Body RequestModel<ReportDeleteComment> model);

    /**
     * Inserts a row into socialfeedhide; the post row itself is untouched by this call.
     */
    @JsonFormat
    @POST("quaretro/_table/socialfeedhide")
    Call<ResponseBody> reportPost(@Body RequestModel<ReportDeletePost> model);

    /**
     * Inserts contact rows from the scan result, with fields=* fixed in the path.
     */
    @JsonFormat
    @POST("quaretro/_table/usercontactsvcf?fields=*")
    Call<ResponseBody>postScan(@Body RequestModel<ScanResultData> model);

    /**
     * PATCHes contact rows matching the filter with the ScanResultData body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/usercontactsvcf/")
    Call<ResponseBody>updateContact(@Query("filter") String filter, @Body RequestModel<ScanResultData> model);

    /**
     * Posts to userqr with no service query, unlike the userqr?service=... methods below.
     */
    @FormUrlEncoded
    @POST("userqr")
    Call<ResponseBody>userQr(
            @Field("userid") String userid ,
            @Field("token") String token
    );

    /**
     * Scan rows with all related data for the filter.
     */
    @JsonFormat
    @GET("quaretro/_table/userscans?fields=*&related=*")
    Call<ResponseBody>userScanDetails(@Query("filter") String filter);

    /**
     * Inserts a userscans row; checkIfAlreadyScanned reads the same table.
     */
    @JsonFormat
    @POST("quaretro/_table/userscans/")
    Call<ResponseBody>postScannedUser(@Body RequestModel<UserScannedModel> model);

    /**
     * POST to the appuser table carrying only a filter query and no body.
     */
    @JsonFormat
    @POST("quaretro/_table/appuser")
    Call<ResponseBody>sendPushNotification(@Query("filter") String filter);

    /**
     * Inserts notification rows built from NotificationToDatabaseModel.
     */
    @JsonFormat
    @POST("quaretro/_table/notifications")
    Call<ResponseBody> sendNotificationToDatabase(@Body RequestModel<NotificationToDatabaseModel> requestModel);

    /**
     * PATCHes notification rows with the read count in the body; no filter is sent.
     */
    @JsonFormat
    @PATCH("quaretro/_table/notifications/")
    Call<ResponseBody> updateNotificationRead(@Body RequestModel<PatchNotificationCount> model);

    /**
     * Filter-only read of appuser rows.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser")
    Call<ResponseBody> checkInUser(@Query("filter") String filter);

    /**
     * PATCHes check-in status on appuser with no filter.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateUserCheckIn(@Body RequestModel<PatchCheckInStatus> model);

    /**
     * Same filter-only appuser read as checkInUser.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser")
    Call<ResponseBody>getCheckBoxData(@Query("filter") String filter);


    /**
     * Filter-only read of userscans.
     */
    @JsonFormat
    @GET("quaretro/_table/userscans")
    Call<ResponseBody>checkIfAlreadyScanned(@Query("filter") String filter);

    /**
     * The service value is fixed in the path, so each userqr method below selects its operation by
     * name and not by a form field.
     */
    @FormUrlEncoded
    @POST("userqr?service=getqr")
    Call<ResponseBody>getUserQr(@Field("userid") String userid);

    /**
     * Validates a token for a user id through the validateqr service.
     */
    @FormUrlEncoded
    @POST("userqr?service=validateqr")
    Call<ResponseBody>validateQr(
            @Field("userid") String userid,
            @Field("token") String token
    );

    /**
     * Posts userid and eventid to the exportscans service.
     */
    @FormUrlEncoded
    @POST("userqr?service=exportscans")
    Call<ResponseBody> exportScans(
            @Field("userid") String userid,
            @Field("eventid") String eventid
    );

    /**
     * Posts three fields to the getUserDetails service; a null token is left out of the form.
     */
    @FormUrlEncoded
    @POST("userqr?service=getUserDetails")
    Call<ResponseBody>getUserDetailsByQr(
            @Field("userid") String userid,
            @Field("eventid") String eventid,
            @Field("token") String token
    );

    /**
     * Posts userid, token and note to the addqr service.
     */
    @FormUrlEncoded
    @POST("userqr?service=addqr")
    Call<ResponseBody>addQr(
            @Field("userid") String userid,
            @Field("token") String token,
            @Field("note") String note);

    /**
     * Same path and body type as newrequestchatthreatForBlock, so both send the same request.
     */
    @JsonFormat
    @POST("quaretro/_table/chatthread/")
    Call<ResponseBody> newrequestchatthreat(@Body RequestModel<CustomChatThread> chatThread);

    /**
     * Request identical to newrequestchatthreat.
     */
    @JsonFormat
    @POST("quaretro/_table/chatthread/")
    Call<ResponseBody> newrequestchatthreatForBlock(@Body RequestModel<CustomChatThread> chatThread);

    /**
     * Same chatthread insert path but with the CustomBlockChatThread body type.
     */
    @JsonFormat
    @POST("quaretro/_table/chatthread/")
    Call<ResponseBody> blockUser(@Body RequestModel<CustomBlockChatThread> chatThread);

    /**
     * Fixed filter in the path, like event(); takes no arguments.
     */
    @JsonFormat
    @GET("quaretro/_table/sociallink?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody> socialLinks();

    /**
     * Same URL as speakerfiles().
     */
    @JsonFormat
    @GET("quaretro/_table/speaker?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody> speakerSessions();

    /**
     * Inserts interest rows from the CustomInterest body.
     */
    @JsonFormat
    @POST("quaretro/_table/interests/")
    Call<ResponseBody> interests(@Body RequestModel<CustomInterest> request);

    /**
     * Form POST to eventifyscript/autologin with email and eventid.
     */
    @FormUrlEncoded
    @POST("eventifyscript/autologin")
    Call<ResponseBody> allowAppUser(
            @Field("email") String email,
            @Field("eventid") String eventid);

    /**
     * Sends no filter or other query parameters, so the response covers whatever the server
     * returns for the whole table.
     */
    @JsonFormat
    @GET("quaretro/_table/speakerfiles")
    Call<ResponseBody> speakerFiles();

    /**
     * Filter-only read of the apptabs table.
     */
    @JsonFormat
    @GET("quaretro/_table/apptabs")
    Call<ResponseBody> getEventTabs(@Query("filter") String filter);

    /**
     * PATCHes poll question rows with the PatchPollItem body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/poll_questions/")
    Call<ResponseBody> updatePollActiveArchive(@Body RequestModel<PatchPollItem>request);

    /**
     * PATCHes live_qa rows with the publish state carried in the body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/live_qa/")
    Call<ResponseBody>updatePublishUnpublish(@Body RequestModel<PatchPublishQa>request);

    /**
     * Same live_qa PATCH path, with the pin state in the body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/live_qa/")
    Call<ResponseBody>updatePinUnpin(@Body RequestModel<PatchPinUnpin>request);

    /**
     * Same support path as fetchSchedules, with pollid added to the type and eventid fields.
     */
    @FormUrlEncoded
    @POST("eventifyscript_support")
    Call<ResponseBody>getPollResult1(
            @Field("type") String type,
            @Field("eventid") String eventid,
            @Field("pollid") String pollid
    );

    /**
     * Posts the event id and the search text as form fields.
     */
    @FormUrlEncoded
    @POST("eventifyscript/globalSearch")
    Call<ResponseBody>globalSearch(
            @Field("eventid") String eventid,
            @Field("searchkey") String searchkey
    );

    /**
     * Interest ids travel as a single string field, so the caller must join several ids into one
     * value.
     */
    @FormUrlEncoded
    @POST("eventifyscript/filterUserByInterest")
    Call<ResponseBody>filterUserByInterest(
            @Field("eventid") String eventid,
            @Field("interestids") String interestids
    );

    /**
     * Posts social_type, eventid and both OAuth token values as form fields.
     */
    @FormUrlEncoded
    @POST("social_login")
    Call<ResponseBody>verifySocialLogin(
            @Field("social_type") String social_type,
            @Field("eventid") String eventid,
            @Field("oauth_token") String oauth_token,
            @Field("oauth_token_secret") String oauth_token_secret);

    /**
     * Overload of updateProfile with no filter; choosing it sends only the PatchProfileModel body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateProfile(@Body RequestModel<PatchProfileModel>request);

    /**
     * The autologin field is what separates this from verifyTokenForlogin on the same path.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody>verifyTokenForAutologin(
            @Field("token") String token ,
            @Field("autologin") String autologin
    );

    /**
     * Posts token and autologin to verifymagicdata, the path used by verifyMagicLink, but with a
     * different field set.
     */
    @FormUrlEncoded
    @POST("verifymagicdata")
    Call<ResponseBody> verifyMagicLinkForAdmin(
            @Field("token") String token ,
            @Field("autologin") String autologin
    );

    /**
     * Sends the same single token field as verifyTokenForlogin, so the two requests are identical.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody>verifyTokenForFetchAttendeeDetails(
            @Field("token") String token
    );

    /**
     * Adds openevent to the token field.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody>verifyTokenForOpenEvent(
            @Field("token") String token ,
            @Field("openevent") String openevent
    );

    /**
     * Adds validateemail to the token field.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody>verifyTokenForSecurity(
            @Field("token") String token,
            @Field("validateemail") String validateemail
    );

    /**
     * Passcode comes first here; form field order follows the parameter order, but each field is
     * still sent under its own name.
     */
    @FormUrlEncoded
    @POST("verifymagicdata")
    Call<ResponseBody>verifyMagicLinkForPasscode(
            @Field("passcode") String passcode,
            @Field("token") String token
    );

    /**
     * Same two fields as verifyMagicLinkForPasscode, posted to verifytoken instead.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody>verifyTokenForPasscode(
            @Field("token") String token,
            @Field("passcode") String passcode
    );

    /**
     * Each appuser PATCH in this run sends no filter, so the request differs only by the fields
     * its body type carries.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>updateProfileImageUrl(@Body RequestModel<PatchProfileUrl> data);

    /**
     * PATCH with only the PatchImage body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>updateOnlyImage(@Body RequestModel<PatchImage> data);

    /**
     * PATCH carrying profile fields, responses and image.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>updateProfileWithImageWithResponses(@Body RequestModel<PatchProfileResponsesWithImage> data);

    /**
     * PATCH carrying responses but no image.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>updateProfileImageLessWithoutImageResponses(@Body RequestModel<PatchProfileResponsesWithoutImage> data);

    /**
     * PATCH carrying profile fields without an image or responses.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>updateProfileImageLess(@Body RequestModel<PatchProfileWithoutImage> data);

    /**
     * PATCH carrying the player id body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>updatePlayerID(@Body RequestModel<PatchPlayerID> data);

    /**
     * Inserts analytics rows wrapped in a RequestModel.
     */
    @POST("quaretro/_table/app_analytics")
    Call<ResponseBody>app_analytics(@Body RequestModel<Analytics> data);

    /**
     * The NotificationListModel is the whole body, not wrapped in RequestModel, so its own shape
     * must match what the table expects.
     */
    @JsonFormat
    @POST("quaretro/_table/email_push_log")
    Call<ResponseBody> sendEmailNotificationToDatabase(@Body NotificationListModel data);

    /**
     * Inserts one kind of read-log body; readAllNotification posts to the same path with a list
     * type instead.
     */
    @JsonFormat
    @POST("quaretro/_table/notificationreadlog")
    Call<ResponseBody>postNotificationReadLog(@Body RequestModel<NotificationLog>data);

    /**
     * PATCHes event rows with the auto-publish body and no filter.
     */
    @JsonFormat
    @PATCH("quaretro/_table/event/")
    Call<ResponseBody>patchAutoPublish(@Body RequestModel<PatchAutoPublish>data);

    /**
     * PATCHes notifications without a trailing slash, unlike updateNotificationRead.
     */
    @JsonFormat
    @PATCH("quaretro/_table/notifications")
    Call<ResponseBody>updateNotificationToDatabase(@Body RequestModel<NotificationUpdateModel> data);

    /**
     * PATCHes the appuser phone visibility body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>patchShowPhone(@Body RequestModel<PatchShowPhone>data);

    /**
     * PATCHes the email visibility body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>patchShowEmail(@Body RequestModel<PatchShowEmail>data);

    /**
     * PATCHes the social visibility body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>patchShowSocial(@Body RequestModel<PatchShowSocial>data);

    /**
     * PATCHes the QR visibility body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>patchShowQr(@Body RequestModel<PatchShowQr>data);

    /**
     * Posts a NotificationLogList directly, not wrapped in RequestModel, to the same path as
     * postNotificationReadLog.
     */
    @JsonFormat
    @POST("quaretro/_table/notificationreadlog")
    Call<ResponseBody>readAllNotification(@Body NotificationLogList notificationLogList);

    /**
     * Filter-only read of the read log.
     */
    @JsonFormat
    @GET("quaretro/_table/notificationreadlog")
    Call<ResponseBody>getNotificationReadLog(@Query("filter")String filter);

    /**
     * PATCHes appuser with the PatchAllProfileData body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>updateAllProfileData(@Body RequestModel<PatchAllProfileData> model);

    /**
     * Same path with the body type that also carries responses.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody>updateAllProfileDataWithResponse(@Body RequestModel<PatchAllProfileDataWithResponse> model);

    /**
     * Inserts UserInterests rows to the slashed path; userinterests() uses CustomUserInterests and
     * adds fields=*.
     */
    @JsonFormat
    @POST("quaretro/_table/userinterests/")
    Call<ResponseBody> insertUserinterests(@Body RequestModel<UserInterests> request);

    /**
     * The filter goes in the query string and no body parameter is declared, so the request
     * matches deleteUseBookmark's DELETE by filter.
     */
    @HTTP(method = "DELETE", path = "quaretro/_table/bookmarks/", hasBody = true)
    Call<ResponseBody>deleteBookmark(@Query("filter")String filter);

}
