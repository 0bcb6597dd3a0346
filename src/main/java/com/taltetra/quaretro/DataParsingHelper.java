/*
 * Turns JSON text or OkHttp response bodies into the app's event, user, chat and social model
 * objects with Jackson. Each method builds its own ObjectMapper, and no state is shared between
 * calls. The two event parsers read the first element of the top-level "resource" array and fill
 * the Event passed in: one handles schedule data and links sessions to speakers and colors, the
 * other handles the remaining event lists and two preference values. The response-body parsers
 * read the body once, swallow failures and return null, while the event parsers and the two
 * convert helpers let IOException through.
 */
package com.taltetra.quaretro;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.about.Abouts;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.notification.Notifications;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.model.ChatThread;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.ScanResultModel;
import com.taltetra.quaretro.model.ScanResultModels;
import com.taltetra.quaretro.model.SponsorList;
import com.taltetra.quaretro.model.UserContact;
import com.taltetra.quaretro.model.UserContacts;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds static helpers only and has no fields, so calls don't depend on each other.
 */
public class DataParsingHelper {

	/**
	 * Needs jsonString to have a "resource" array with at least one element; otherwise get(0) runs
	 * on a null node and throws. It fills e in place and returns the same instance.
	 */
	public static Event parseScheduleRelated(String jsonString, Event e) throws IOException {

		ObjectMapper mapper = new ObjectMapper();
		// With this feature, a JSON [] where an object is expected deserializes to null instead of
		// failing; every mapper in this class enables it.
		mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
		JsonNode resourceObject = mapper.readTree(jsonString).get("resource").get(0);

		// EventConfig is read from the whole resource object, not from a nested key.
		EventConfig eventConfig = mapper.readValue(resourceObject.toString(), EventConfig.class);
		e.setEventConfig(eventConfig);

		if(resourceObject.has("eventTabs")) {
			EventTabs eventTabs = mapper.readValue(resourceObject.get("eventTabs").toString(), EventTabs.class);
			e.setEventTabs(eventTabs);
		}

		// Speakers, schedules, sessions, colors and session-speaker links are kept in locals
		// because the linking loop below needs them after they are set on e.
		Speakers speakers = null;
		if(resourceObject.has("speaker_by_eventid")) {
			speakers = mapper.readValue(resourceObject.get("speaker_by_eventid").toString(), Speakers.class);
			e.setSpeakers(speakers);
		}

		// Unlike the others, schedules is not set on e here; it is set only after every schedule
		// day has been linked.
		Schedules schedules = null;
		if(resourceObject.has("scheduledates_by_eventid")) {
			schedules = mapper.readValue(resourceObject.get("scheduledates_by_eventid").toString(), Schedules.class);
		}

		if(resourceObject.has("scheduletracks_by_eventid")) {
			Tracks tracks = mapper.readValue(resourceObject.get("scheduletracks_by_eventid").toString(), Tracks.class);
			e.setTracks(tracks);
		}

		Sessions sessions = null;
		if(resourceObject.has("session_by_eventid")) {
			sessions = mapper.readValue(resourceObject.get("session_by_eventid").toString(), Sessions.class);
			e.setSessions(sessions);
		}

		SessionColors sessionColors = null;
		if(resourceObject.has("sessioncolors_by_session")) {
			sessionColors = mapper.readValue(resourceObject.get("sessioncolors_by_session").toString(), SessionColors.class);
			e.setSessionColors(sessionColors);
		}

		SessionSpeakersList sessionSpeakers = null;
		if (resourceObject.has("sessionspeakers_by_eventid")) {
			sessionSpeakers = mapper.readValue(resourceObject.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
			e.setSessionSpeakersList(sessionSpeakers);
		}

		/***
		 * Attach sessions, speakers and colors to the
		 * tracks of each schedule day.
		 ***/
		try {

			// Everything in this try block is best-effort: if schedules or sessions is null
			// because its key was absent, the loop throws, the stack trace is printed, and e keeps
			// no schedules. Absent speakers or sessionColors are skipped. The other fields set
			// earlier in this method stay on e.
			for(Schedule schedule : schedules) {

				// Tracks come from each schedule day itself, not from the event-wide tracks set
				// above.
				Tracks tracks = schedule.getTracks();

				for(Track track : tracks) {
					// Each track gets only the sessions whose schedule track id matches its own.
					track.setSessions(sessions.getSessionsByScheduleTrackId(track.getScheduletrackid()));

					for(Session session : track.getSessions()) {
						if(null != sessionSpeakers) {
							// An empty link list skips this block, leaving the session's
							// supporting speakers untouched.
							if(sessionSpeakers.size() > 0) {
								Speakers supportingSpeakers = new Speakers();
								// For each session, the whole link list is scanned, so the work
								// grows with sessions times links; for example, 50 sessions and
								// 200 links give 10,000 checks.
								for(SessionSpeakers sessionSpeaker : sessionSpeakers) {
									if(null != speakers && sessionSpeaker.getSessionid() == session.getSessionid()) {
										supportingSpeakers.add(speakers.getSpeakerById(sessionSpeaker.getSpeakerid()));
									}
								}
								// This is set even when no link matches or speakers is null, in
								// which case the list is empty.
								session.setSupportinSpeakers(supportingSpeakers);
							}
						}
						if(null != speakers) {
							// Primary and supporting speaker ids are each looked up in the
							// event-wide speakers.
							session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
							session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
						}
						if(null != sessionColors) {
							// The color is found by the session's color id in the event-wide
							// session colors.
							session.setColor(sessionColors.getColorByColorId(session.getColorid()));
						}
					}

				}
			}

			// Reached only if linking finishes for every schedule; any exception before this
			// leaves e without schedules.
			e.setSchedules(schedules);

		} catch (Exception ee) {
			ee.printStackTrace();
		}



		return e;
	}

	/**
	 * Parses the same string twice: first with org.json to store preference values, with any
	 * failure there ignored, then with Jackson for the event lists, where a missing "resource"
	 * array throws.
	 */
	public static Event parseRestEventRelated(String jsonString, Event event) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

		try {
			//get the object
			JSONObject objJson = new JSONObject(jsonString);

			JSONArray arry = objJson.getJSONArray("resource");

			JSONObject objectResource = arry.getJSONObject(0);

			if(objectResource.has("appuser_by_eventid")) {
				JSONArray appuser = objectResource.getJSONArray("appuser_by_eventid");
				System.out.println("DataParsingHelper.parseRestEventRelated lengt"+ appuser.length());
				// Stores only the count of app users as a string, so 3 users become "3".
				PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYAPPUSERLENGTH,appuser.length()+"");
			}

			if(objectResource.has("country")) {

				System.out.println("DataParsingHelper.parseRestEventRelated"+objectResource.getString("country"));
				// Stores the event's country under the event location key.
				PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOCATION,objectResource.getString("country"));

			}

		} catch (Exception e) {
		}

		// The Jackson pass starts from the raw string again and does not depend on the org.json
		// pass succeeding.
		JsonNode resourceObject = mapper.readTree(jsonString).get("resource").get(0);
		// Each list key is optional; an absent key leaves the event's existing value as it was.
		if (resourceObject.has("exhibitors_by_eventid")) {
			Exhibitors exhibitors = mapper.readValue(resourceObject.get("exhibitors_by_eventid").toString(), Exhibitors.class);
			event.setExhibitors(exhibitors);
		}

		if (resourceObject.has("news_by_eventid")) {
			NewsList newsList = mapper.readValue(resourceObject.get("news_by_eventid").toString(), NewsList.class);
			event.setNewsList(newsList);
		}

		if (resourceObject.has("bookmarks_by_eventid")) {
			Bookmarks bookmarksList = mapper.readValue(resourceObject.get("bookmarks_by_eventid").toString(), Bookmarks.class);
			event.setBookmarks(bookmarksList);
		}

		if (resourceObject.has("notifications_by_eventid")) {
			Notifications notificationsList = mapper.readValue(resourceObject.get("notifications_by_eventid").toString(), Notifications.class);
			event.setNotifications(notificationsList);
		}

		if (resourceObject.has("interactivemaps_by_eventid")) {
			InteractiveMaps interactiveMapsList = mapper.readValue(resourceObject.get("interactivemaps_by_eventid").toString(), InteractiveMaps.class);
			event.setInteractiveMaps(interactiveMapsList);
		}

		if (resourceObject.has("locationmaps_by_eventid")) {
			LocationMaps locationMapsList = mapper.readValue(resourceObject.get("locationmaps_by_eventid").toString(), LocationMaps.class);
			event.setLocationMaps(locationMapsList);
		}

		if (resourceObject.has("interests_by_eventid")) {
			Interests interestsList = mapper.readValue(resourceObject.get("interests_by_eventid").toString(), Interests.class);
			event.setInterests(interestsList);
		}

		if (resourceObject.has("about_by_eventid")) {
			Abouts aboutsList = mapper.readValue(resourceObject.get("about_by_eventid").toString(), Abouts.class);
			event.setAbouts(aboutsList);
		}

		if (resourceObject.has("sociallink_by_eventid")) {
			SocialLinks socialLinksList = mapper.readValue(resourceObject.get("sociallink_by_eventid").toString(), SocialLinks.class);
			event.setSocialLinks(socialLinksList);
		}

		if (resourceObject.has("sponsor_by_eventid")) {
			SponsorList sponsorList = mapper.readValue(resourceObject.get("sponsor_by_eventid").toString(), SponsorList.class);
			event.setSponsorList(sponsorList);
		}

		return event;
	}

	/**
	 * This is to parse the app user login details
	 **/
	public static ResourceItem parseUser(ResponseBody responseBody) {
		// Returns null if the body can't be read or parsed, if "resource" is missing, or if it has
		// no first element.
		ObjectMapper mapper = new ObjectMapper();
		mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
		try{

			JsonNode jsonNode = convertResponseToJsonNode(responseBody);
			//make sure at the top level
			//resource is plural
			JsonNode resourceObject = jsonNode.get("resource");

			// get(0) on a missing "resource" node throws, which is caught below, so null is
			// returned.
			JsonNode resourceObjectArrayOne = resourceObject.get(0);
			// An empty resource array yields null rather than an empty user.
			if(resourceObjectArrayOne == null )return null;

			// The user is built from the first resource element, and the nested lists are then
			// added to it.
			ResourceItem appUser = mapper.readValue(resourceObjectArrayOne.toString(), ResourceItem.class);

			// Errors in the nested lists are swallowed, so appUser is still returned, possibly with
			// only some of its lists set.
			try{
				if (resourceObjectArrayOne.has("userinterests_by_appuserid")) {
					UserInterestsList interestsList = mapper.readValue(resourceObjectArrayOne.get("userinterests_by_appuserid").toString(),UserInterestsList.class);
					appUser.setUserInterestsList(interestsList);
				}
				if (resourceObjectArrayOne.has("bookmarks_by_appuserid")) {
					Bookmarks bookmarksList = mapper.readValue(resourceObjectArrayOne.get("bookmarks_by_appuserid").toString(), Bookmarks.class);
					appUser.setBookmarks(bookmarksList);
				}

				// Contacts are stored as they are and also converted into scan result models.
				if(resourceObjectArrayOne.has("usercontactsvcf_by_userid")){

				UserContacts contactsList = mapper.readValue(resourceObjectArrayOne.get("usercontactsvcf_by_userid").toString(), UserContacts.class);

                    appUser.setUserContacts(contactsList);

					// With zero contacts, no scan result models are set on the user.
					if(contactsList!=null && contactsList.size()>0) {

						int n=0;
						int size = contactsList.size();
						ScanResultModels models = new ScanResultModels();
						// n is incremented outside the inner try, so a contact that fails to
						// convert is skipped and the loop still ends.
						while (n<size)
						{
							try {
								UserContact contact = contactsList.get(n);
								String email = contact.getEmailid();
								String user = contact.getName();
								String org = contact.getCompany();
								String phonenumber = contact.getContactnumber();
								String title = contact.getPosition();
								String fullname = contact.getFullname();
								String note = contact.getNotes();
								ScanResultModel model = new ScanResultModel();
								model.setEmail(email);
								model.setName(user);
								model.setOrganisation(org);
								model.setPhone(phonenumber);
								model.setPosition(title);
								// The contact's full name goes into the model's first name, while
								// its name goes into the name field.
								model.setFirstName(fullname);
								// Each model gets the fixed markers "Begin" and "End".
								model.setBegin("Begin");
								model.setEnd("End");
								model.setNote(note);

								models.add(model);
							}
							catch (Exception e)
							{
								System.out.print(e.toString());
							}
							n++;
						}

						// Set only when the contact list is not empty.
						appUser.setScanResultModel(models);
					}
				}
			}catch(Exception e){

			}

			return appUser;
		}catch(Exception e){

		}

		return null;
	}

	/**
	 * This is to parse the app user interests
	 **/
	public static UserInterestsList parseUserInterests(ResponseBody responseBody) {
		// Maps the whole "resource" array to the list; returns null if the key is absent or any
		// step fails.
		ObjectMapper mapper = new ObjectMapper();
		mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
		try{
			JsonNode jsonNode = convertResponseToJsonNode(responseBody);
			//make sure at the top level
			//resource is plural
			JsonNode resourceObject = jsonNode.get("resource");
			if(resourceObject!=null){
				return mapper.readValue(resourceObject.toString(), UserInterestsList.class);
			}
		}catch(Exception e){
		}

		return null;
	}

	/**
	 * This is to parse a chat thread
	 **/
	public static ChatThread parseChat(ResponseBody responseBody) {
		try{
			ObjectMapper mapper = new ObjectMapper();
			mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
			// Reads the whole body as the chat thread, with no "resource" wrapper, and consumes
			// the body.
			JsonNode jsonNode = mapper.readTree(responseBody.string());
			if(jsonNode != null){
				// The tree is printed back to text and parsed again into ChatThread; a parse
				// failure returns null through the catch.
				return mapper.readValue(jsonNode.toString(), ChatThread.class);
			}
		}catch(Exception e){
			return null;
		}

		return null;
	}

	/**
	 * This is to parse the social links
	 **/
	public static SocialLinks parseSocialLinks(ResponseBody responseBody) {
		// Maps the whole "resource" array to social links; returns null if the key is absent or
		// parsing fails.
		ObjectMapper mapper = new ObjectMapper();
		mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
		try{

			JsonNode jsonNode = convertResponseToJsonNode(responseBody);
			//make sure at the top level
			//resource is plural
			JsonNode resourceObject = jsonNode.get("resource");
			if(resourceObject!=null){
				return mapper.readValue(resourceObject.toString(),SocialLinks.class);
			}
		}catch(Exception e){

		}

		return null;
	}

	/**
	 * Unlike the other body parsers, this maps the whole body, not a "resource" key, to social
	 * feeds.
	 */
	public static SocialFeeds parseSocialFeeds(ResponseBody responseBody) {
		ObjectMapper mapper = new ObjectMapper();
		mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
		try{

			JsonNode jsonNode = convertResponseToJsonNode(responseBody);

			if(jsonNode!=null){
				return mapper.readValue(jsonNode.toString(),SocialFeeds.class);
			}
		}catch(Exception e){

		}

		return null;
	}

	/**
	 * This is to convert the response body to JsonNode .
	 **/
	public static JsonNode convertResponseToJsonNode(ResponseBody responseBody) throws IOException {
		// ResponseBody.string() reads the whole body into memory and consumes it, so the same body
		// can't be passed here or to another parser again.
		String s = responseBody.string();
		ObjectMapper mapper = new ObjectMapper();
		mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
		// Invalid JSON throws IOException to the caller instead of returning null.
		return  mapper.readTree(s);
	}

	/**
	 * Generic parser for any target class; it returns Object, so the caller must cast, and it
	 * throws IOException on invalid JSON or a failed mapping.
	 */
	public static Object convertResponseToObject(String s, Class aclass) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
		JsonNode jsonNode = mapper.readTree(s);
		// The text is parsed into a tree, printed back to text and parsed again into aclass, so
		// this is the same as reading s straight into aclass with this mapper.
		return mapper.readValue(jsonNode.toString(), aclass);
	}

}
