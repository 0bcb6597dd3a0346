package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend stand-in's non-table endpoints: user sessions and registration, the sign-in scripts
 * (magic e-mail with a one-time token and passcode, open registration, token checks, social and
 * admin-allowed sign-in), global search, schedule and poll summaries, the networking lists,
 * meeting requests in chats and the QR code services, all computed from the stored tables. Mails
 * are not sent: they are printed and kept in an outbox that GET standin/mail lists.
 */
final class Scripts {

    /** Digits of the passcode a sign-in mail carries. */
    static final int PASSCODE_LENGTH = 4;

    /** Attendees the "suggestions" list holds; "suggestions_paginated" pages through the rest. */
    static final int SUGGESTIONS = 20;

    private final TableStore store;
    private final SecureRandom random = new SecureRandom();
    private final List<JsonObject> outbox = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    Scripts(TableStore store) {
        this.store = store;
    }

    BackendServer.Answer call(String method, String path, Map<String, String> f) {
        if (path.equals("user/session")) {
            if (method.equals("DELETE")) {
                return ok(object("success", true));
            }
            return ok(session(f));
        }
        if (!method.equals("POST")) {
            throw new ApiException(405, "Method " + method + " is not allowed on " + path + ".");
        }
        switch (path) {
            case "user/register": return ok(register(f));
            case "magicemail": return ok(magicEmail(f, false));
            case "sendmagicemail": return ok(magicEmail(f, true));
            case "openlogin": return ok(openLogin(f));
            case "verifytoken": return ok(verifyToken(f));
            case "social_login": return ok(socialLogin(f));
            case "eventifyscript/autologin": return ok(allowLogin(f));
            case "eventifyscript/globalSearch": return ok(globalSearch(f));
            case "eventifyscript_support": return ok(support(f));
            case "networkusers": return ok(networkUsers(f));
            case "getNetworkUsers": return ok(getNetworkUsers(f));
            case "userqr": return ok(userQr(f));
            case "meetings": return ok(meeting(f));
            default: throw new ApiException(404, "Service '" + path + "' not found.");
        }
    }

    private static BackendServer.Answer ok(JsonElement body) {
        return new BackendServer.Answer(200, body);
    }

    // ---- sessions ----

    private JsonObject session(Map<String, String> f) {
        String email = text(f, "email");
        String password = text(f, "password");
        String eventId = text(f, "eventid");
        JsonObject user = eventId.isEmpty() ? firstByEmail("appuser", email) : attendee(email, eventId);
        JsonObject registered = firstByEmail("users", email);
        boolean valid = !password.isEmpty() && ((user != null && password.equals(s(user, "password")))
                || (registered != null && password.equals(s(registered, "password"))));
        if (!valid && user != null) {
            // The passcode of an e-mailed sign-in serves once as the password.
            for (JsonObject token : store.select("logintokens", null)) {
                if (s(token, "email").equalsIgnoreCase(email) && s(token, "eventid").equals(s(user, "eventid"))
                        && !token.get("used").getAsBoolean() && password.equals(s(token, "passcode"))) {
                    store.update("logintokens", token.get("id").getAsLong(), object("used", true, "confirmed", true));
                    valid = true;
                    break;
                }
            }
        }
        if (!valid) {
            throw new ApiException(401, "Invalid credentials supplied.");
        }
        String token = newSession(email);
        JsonObject answer = object("session_token", token, "session_id", token, "email", email);
        if (user != null) {
            answer.add("id", user.get("appuserid"));
            answer.addProperty("name", s(user, "username"));
            answer.addProperty("first_name", s(user, "firstname"));
            answer.addProperty("last_name", s(user, "lastname"));
        } else {
            answer.add("id", registered.get("id"));
            answer.addProperty("name", (s(registered, "first_name") + " " + s(registered, "last_name")).trim());
            answer.addProperty("first_name", s(registered, "first_name"));
            answer.addProperty("last_name", s(registered, "last_name"));
        }
        return answer;
    }

    private JsonObject register(Map<String, String> f) {
        String email = text(f, "email");
        if (!email.contains("@") || text(f, "password").isEmpty()) {
            throw new ApiException(400, "A valid email and a password are required.");
        }
        if (firstByEmail("users", email) != null) {
            throw new ApiException(400, "The email has already been taken.");
        }
        store.insert("users", object("email", email, "first_name", text(f, "first_name"),
                "last_name", text(f, "last_name"), "password", text(f, "password")));
        JsonObject answer = object("success", true);
        if (TableStore.isTrue(f.get("login"))) {
            answer.addProperty("session_token", newSession(email));
        }
        return answer;
    }

    /** A new session token, remembered as the e-mail's; the stand-in accepts any token it is sent. */
    private String newSession(String email) {
        String token = hex(20);
        sessions.put(token, email);
        return token;
    }

    /** The e-mail whose session the token is; null for a token the stand-in did not issue. */
    String sessionEmail(String token) {
        return token == null ? null : sessions.get(token);
    }

    // ---- sign-in scripts ----

    private JsonObject magicEmail(Map<String, String> f, boolean welcome) {
        String email = text(f, "email");
        if (email.isEmpty()) {
            throw new ApiException(400, "Email is required.");
        }
        JsonObject event = text(f, "eventid").isEmpty() ? store.find("event", "eventcode", text(f, "eventcode"))
                : store.find("event", "eventid", text(f, "eventid"));
        if (event == null && text(f, "eventid").isEmpty() && text(f, "eventcode").isEmpty()) {
            // Signing in before an event is chosen: the event the e-mail is registered for.
            JsonObject registered = firstByEmail("appuser", email);
            event = registered == null ? null : store.find("event", "eventid", s(registered, "eventid"));
        }
        if (event == null) {
            throw new ApiException(404, "This event does not exist.");
        }
        JsonObject user = attendee(email, s(event, "eventid"));
        if (user == null) {
            throw new ApiException(404, "You are not registered for this event. Please contact event organizers.");
        }
        // A sign-in still waiting (neither confirmed nor used) is mailed again with its token and passcode.
        JsonObject pending = null;
        for (JsonObject t : store.select("logintokens", "(appuserid=" + s(user, "appuserid") + ")")) {
            if (!t.get("used").getAsBoolean() && !t.get("confirmed").getAsBoolean()) {
                pending = t;
            }
        }
        String token = pending != null ? s(pending, "token") : hex(20);
        StringBuilder passcode = new StringBuilder(pending != null ? s(pending, "passcode") : "");
        for (int i = passcode.length(); i < PASSCODE_LENGTH; i++) {
            passcode.append(random.nextInt(10));
        }
        if (pending == null) {
            store.insert("logintokens", object("token", token, "passcode", passcode.toString(), "email", s(user, "email"),
                    "eventid", s(event, "eventid"), "appuserid", s(user, "appuserid")));
        }
        String link = link(event, token);
        String subject = (welcome ? "Welcome to " : "Sign in to ") + s(event, "eventname");
        String body = "Hello " + s(user, "username") + ",\n\n"
                + (welcome ? "You have been invited to the event app of " + s(event, "eventname") + ".\n" : "")
                + "Open this link on your phone to sign in: " + link + "\n"
                + "or enter this passcode in the app: " + passcode + "\n";
        mail(s(user, "email"), subject, body, object("token", token, "passcode", passcode.toString(), "link", link));
        JsonObject answer = object("token", token);
        if (welcome) {
            answer.addProperty("message", "Mail sent to " + s(user, "email") + ".");
        }
        return answer;
    }

    private JsonObject openLogin(Map<String, String> f) {
        String email = text(f, "email");
        JsonObject event = requiredEvent(f);
        if (!event.get("allowopenregistration").getAsBoolean()) {
            throw new ApiException(403, "This event does not allow open registration.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiException(400, "Valid email is required.");
        }
        JsonObject user = attendee(email, s(event, "eventid"));
        if (user == null) {
            String name = email.substring(0, email.indexOf('@'));
            user = store.insert("appuser", object("eventid", s(event, "eventid"), "email", email, "username", name,
                    "displayfullname", name, "usercategory", "attendee", "isnetworking", 0, "isactive", 1));
        }
        return loginPayload(user, event, false);
    }

    private JsonObject verifyToken(Map<String, String> f) {
        JsonObject coded = text(f, "token").isEmpty() ? null : store.find("event", "eventcode", text(f, "token"));
        if (text(f, "openevent").equals("1") && coded != null) {
            // An event's own QR code carries its event code.
            JsonArray details = new JsonArray();
            details.add(eventDetails(coded));
            return object("eventdetails", details);
        }
        JsonObject token = store.find("logintokens", "token", text(f, "token"));
        if (text(f, "token").isEmpty() || token == null) {
            throw new ApiException(500, "This sign-in link has expired or is not valid.");
        }
        long id = token.get("id").getAsLong();
        JsonObject event = store.find("event", "eventid", s(token, "eventid"));
        JsonObject user = store.find("appuser", "appuserid", s(token, "appuserid"));
        if (event == null || user == null) {
            throw new ApiException(500, "This sign-in link has expired or is not valid.");
        }
        if (text(f, "openevent").equals("1")) {
            JsonArray details = new JsonArray();
            details.add(eventDetails(event));
            return object("eventdetails", details);
        }
        if (text(f, "validateemail").equals("1")) {
            return object("eventid", event.get("eventid"), "email", s(user, "email"));
        }
        if (f.containsKey("passcode")) {
            if (token.get("used").getAsBoolean()) {
                throw new ApiException(500, "This passcode has already been used. Please ask for a new one.");
            }
            if (!text(f, "passcode").equals(s(token, "passcode"))) {
                throw new ApiException(500, "The passcode is not valid.");
            }
            store.update("logintokens", id, object("used", true, "confirmed", true));
            return loginPayload(user, event, false);
        }
        if (text(f, "autologin").equals("1")) {
            if (!token.get("confirmed").getAsBoolean()) {
                throw new ApiException(401, "The sign-in has not been confirmed yet.");
            }
            return loginPayload(user, event, false);
        }
        // The link of the mail was opened: the sign-in is confirmed.
        store.update("logintokens", id, object("confirmed", true));
        return loginPayload(user, event, true);
    }

    private JsonObject socialLogin(Map<String, String> f) {
        JsonObject event = requiredEvent(f);
        for (JsonObject account : store.select("sociallogins", null)) {
            if (s(account, "social_type").equalsIgnoreCase(text(f, "social_type"))
                    && s(account, "oauth_token").equals(text(f, "oauth_token")) && !text(f, "oauth_token").isEmpty()
                    && (s(account, "eventid").equals("0") || s(account, "eventid").equals(s(event, "eventid")))) {
                JsonObject user = attendee(s(account, "email"), s(event, "eventid"));
                if (user == null) {
                    throw new ApiException(500, "You are not registered for this event. Please contact event organizers.");
                }
                return loginPayload(user, event, false);
            }
        }
        throw new ApiException(500, "This " + text(f, "social_type") + " account cannot sign in to this event.");
    }

    private JsonObject allowLogin(Map<String, String> f) {
        String email = text(f, "email");
        JsonObject event = requiredEvent(f);
        if (attendee(email, s(event, "eventid")) == null) {
            return object("is_error", "1", "message", email + " is not registered for this event.");
        }
        JsonObject pending = null;
        for (JsonObject token : store.select("logintokens", null)) {
            if (s(token, "email").equalsIgnoreCase(email) && s(token, "eventid").equals(s(event, "eventid"))
                    && !token.get("used").getAsBoolean() && !token.get("confirmed").getAsBoolean()) {
                pending = token;
            }
        }
        if (pending == null) {
            return object("is_error", "1", "message", email + " has no sign-in waiting.");
        }
        store.update("logintokens", pending.get("id").getAsLong(), object("confirmed", true));
        return object("is_error", "0", "message", "Access allowed.");
    }

    private JsonObject loginPayload(JsonObject user, JsonObject event, boolean loginAllowed) {
        JsonObject payload = new JsonObject();
        if (loginAllowed) {
            payload.addProperty("loginallowed", "1");
        }
        JsonObject u = userRow(user, false);
        u.addProperty("isnetworking", s(user, "isnetworking"));
        payload.add("user", u);
        payload.add("token", object("session_token", newSession(s(user, "email"))));
        JsonArray details = new JsonArray();
        details.add(eventDetails(event));
        payload.add("eventdetails", details);
        return payload;
    }

    private static JsonObject eventDetails(JsonObject event) {
        JsonObject details = new JsonObject();
        for (String c : Arrays.asList("eventid", "eventname", "eventcode", "eventicon", "menulogo", "themecolor")) {
            details.add(c, event.get(c));
        }
        return details;
    }

    private static String link(JsonObject event, String token) {
        String base = s(event, "basemagiclink");
        return (base.isEmpty() ? "https://quaretro.io/magiclink?token=" : base) + token;
    }

    // ---- search, schedule and polls ----

    private JsonObject globalSearch(Map<String, String> f) {
        JsonObject event = requiredEvent(f);
        String key = text(f, "searchkey").toLowerCase(Locale.ROOT);
        String filter = "(eventid=" + s(event, "eventid") + ")";
        JsonObject result = new JsonObject();
        result.add("news", section(search(store.select("news", filter), key, "newstitle", "newscontent")));
        result.add("sponsors", section(search(store.select("sponsor", filter), key, "name", "description")));
        JsonArray sessions = new JsonArray();
        for (JsonElement row : search(store.select("session", filter), key, "title", "description", "location")) {
            JsonObject session = new JsonObject();
            for (String c : Arrays.asList("eventid", "sessionid", "title", "description", "starttime", "endtime",
                    "location", "createdby", "updatedby", "updatedon")) {
                session.add(c, row.getAsJsonObject().get(c));
            }
            sessions.add(session);
        }
        result.add("session", section(sessions));
        result.add("speaker", section(search(store.select("speaker", filter), key, "firstname", "lastname", "company", "position")));
        result.add("exhibitors", section(search(store.select("exhibitors", filter), key, "name", "about", "booth")));
        return object("is_error", 0, "message", "", "result", result);
    }

    private static JsonArray search(List<JsonObject> rows, String key, String... columns) {
        JsonArray found = new JsonArray();
        for (JsonObject row : rows) {
            StringBuilder text = new StringBuilder();
            for (String c : columns) {
                text.append(s(row, c)).append(' ');
            }
            if (text.toString().toLowerCase(Locale.ROOT).contains(key)) {
                found.add(row);
            }
        }
        return found;
    }

    private static JsonObject section(JsonArray rows) {
        return object("status_code", 200, "content_type", "application/json", "format", 0,
                "content", object("resource", rows));
    }

    private JsonObject support(Map<String, String> f) {
        String type = text(f, "type");
        if (type.equals("scheduleSession")) {
            JsonObject event = requiredEvent(f);
            List<JsonObject> sessions = store.select("session", "(eventid=" + s(event, "eventid") + ")");
            sessions.sort(Comparator.comparing(row -> s(row, "starttime")));
            JsonArray list = new JsonArray();
            for (JsonObject session : sessions) {
                JsonObject track = store.find("scheduletracks", "scheduletrackid", s(session, "scheduletrackid"));
                JsonObject date = track == null ? null : store.find("scheduledates", "scheduledateid", s(track, "scheduledateid"));
                list.add(object("sessionid", session.get("sessionid"), "title", s(session, "title"),
                        "trackname", track == null ? "" : s(track, "trackname"),
                        "scheduledate", date == null ? "" : s(date, "scheduledate")));
            }
            return object("scheduleSession", list);
        }
        if (type.equals("pollResult")) {
            JsonObject poll = store.find("poll_questions", "pollid", text(f, "pollid"));
            if (text(f, "pollid").isEmpty() || poll == null) {
                throw new ApiException(404, "Poll " + text(f, "pollid") + " not found.");
            }
            List<JsonObject> results = store.select("poll_results", "(pollid=" + s(poll, "pollid") + ")");
            JsonObject answer = new JsonObject();
            for (int i = 1; i <= 4; i++) {
                String option = s(poll, "option" + i);
                int votes = 0;
                for (JsonObject result : results) {
                    for (String choice : s(result, "choice").split("<#poll>")) {
                        if (!option.isEmpty() && choice.trim().equals(option.trim())) {
                            votes++;
                            break;
                        }
                    }
                }
                int percent = results.isEmpty() ? 0 : Math.round(100f * votes / results.size());
                answer.addProperty("option" + i, String.valueOf(percent));
                answer.addProperty("option" + i + "_text", option);
            }
            answer.addProperty("total", String.valueOf(results.size()));
            return answer;
        }
        throw new ApiException(400, "Unknown type '" + type + "'.");
    }

    // ---- networking ----

    private JsonObject networkUsers(Map<String, String> f) {
        JsonObject event = requiredEvent(f);
        String me = text(f, "appuserid");
        String section = text(f, "section");
        List<JsonObject> users = new ArrayList<>();
        switch (section) {
            case "suggestions":
            case "suggestions_paginated":
            case "overviewcount":
                for (JsonObject other : others(event, me)) {
                    if (other.get("isnetworking").getAsInt() == 1 && thread(event, me, other) == null) {
                        users.add(other);
                    }
                }
                sortByMutual(event, me, users);
                if (section.equals("overviewcount")) {
                    return object("userscount", users.size());
                }
                // "suggestions" are the best matches; the pages go on after them (page 1 the next ones).
                if (section.equals("suggestions")) {
                    users = users.subList(0, Math.min(users.size(), SUGGESTIONS));
                } else if (section.equals("suggestions_paginated")) {
                    int limit = Math.max(1, number(f, "limit", 20));
                    int from = Math.min(users.size(), SUGGESTIONS + (Math.max(1, number(f, "page", 1)) - 1) * limit);
                    users = users.subList(from, Math.min(users.size(), from + limit));
                }
                break;
            case "filter_by_search": {
                String term = text(f, "term").toLowerCase(Locale.ROOT);
                for (JsonObject other : connectable(event, me)) {
                    String text = (s(other, "username") + " " + s(other, "displayfullname") + " " + s(other, "email") + " "
                            + s(other, "institution") + " " + s(other, "jobtitle")).toLowerCase(Locale.ROOT);
                    if (text.contains(term)) {
                        users.add(other);
                    }
                }
                sortByMutual(event, me, users);
                break;
            }
            case "filter_by_interests": {
                Set<String> wanted = new HashSet<>();
                for (String id : text(f, "interests").split(",")) {
                    wanted.add(id.trim());
                }
                for (JsonObject other : connectable(event, me)) {
                    if (!Collections.disjoint(interestIds(event, s(other, "appuserid")), wanted)) {
                        users.add(other);
                    }
                }
                sortByMutual(event, me, users);
                break;
            }
            case "new_connections":
                // Invitations to the user that wait for an answer.
                for (JsonObject other : others(event, me)) {
                    JsonObject thread = thread(event, me, other);
                    if (thread != null && s(thread, "newrequesterstatus").equals("requested") && s(thread, "receiverid").equals(me)
                            && !s(thread, "blockstatus").equals("yes")) {
                        users.add(other);
                    }
                }
                users.sort(Comparator.comparing((JsonObject u) -> s(thread(event, me, u), "updateon")).reversed());
                break;
            case "blocked_users":
                for (JsonObject other : others(event, me)) {
                    JsonObject thread = thread(event, me, other);
                    if (thread != null && s(thread, "blockstatus").equals("yes") && s(thread, "blockby").equals(me)) {
                        users.add(other);
                    }
                }
                break;
            case "myscans": {
                JsonArray list = new JsonArray();
                for (JsonObject scan : store.select("userscans", "(eventid=" + s(event, "eventid") + ")")) {
                    JsonObject other = store.find("appuser", "appuserid", s(scan, "scanneduserid"));
                    if (s(scan, "userid").equals(me) && other != null) {
                        JsonObject row = networkRow(event, me, other);
                        row.addProperty("note", s(scan, "note"));
                        row.addProperty("scanid", s(scan, "id"));
                        list.add(row);
                    }
                }
                return object("users", list);
            }
            default:
                throw new ApiException(400, "Unknown section '" + section + "'.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject other : users) {
            list.add(networkRow(event, me, other));
        }
        return object("users", list);
    }

    private JsonObject getNetworkUsers(Map<String, String> f) {
        JsonObject event = requiredEvent(f);
        String me = text(f, "appuserid");
        JsonArray list = new JsonArray();
        for (JsonObject other : connectable(event, me)) {
            JsonObject row = new JsonObject();
            for (String c : Arrays.asList("eventid", "appuserid", "username", "email", "phone", "profileurl",
                    "responsibilities", "activities", "reasonforattending", "biography", "displayfullname",
                    "institution", "jobtitle", "twitterlink", "linkedinlink")) {
                row.add(c, other.get(c));
            }
            row.addProperty("count", mutual(event, me, other).size());
            list.add(row);
        }
        List<JsonElement> sorted = new ArrayList<>();
        list.forEach(sorted::add);
        sorted.sort(Comparator.comparingInt((JsonElement e) -> e.getAsJsonObject().get("count").getAsInt()).reversed());
        JsonArray resource = new JsonArray();
        sorted.forEach(resource::add);
        return object("resource", resource);
    }

    /** The event's other attendees who keep their account. */
    private List<JsonObject> others(JsonObject event, String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : store.select("appuser", "(eventid=" + s(event, "eventid") + ")")) {
            if (!s(user, "appuserid").equals(me) && !user.get("accountdeleted").getAsBoolean()) {
                list.add(user);
            }
        }
        return list;
    }

    /** Other attendees open to networking whom neither side has blocked. */
    private List<JsonObject> connectable(JsonObject event, String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject other : others(event, me)) {
            JsonObject thread = thread(event, me, other);
            if (other.get("isnetworking").getAsInt() == 1 && (thread == null || !s(thread, "blockstatus").equals("yes"))) {
                list.add(other);
            }
        }
        return list;
    }

    private JsonObject thread(JsonObject event, String me, JsonObject other) {
        String them = s(other, "appuserid");
        for (JsonObject thread : store.select("chatthread", "(eventid=" + s(event, "eventid") + ")")) {
            String a = s(thread, "senderid");
            String b = s(thread, "receiverid");
            if ((a.equals(me) && b.equals(them)) || (a.equals(them) && b.equals(me))) {
                return thread;
            }
        }
        return null;
    }

    private Set<String> interestIds(JsonObject event, String appuserid) {
        Set<String> ids = new HashSet<>();
        for (JsonObject link : store.select("userinterests", "(eventid=" + s(event, "eventid") + ")")) {
            if (s(link, "appuserid").equals(appuserid)) {
                ids.add(s(link, "interestid"));
            }
        }
        return ids;
    }

    private List<JsonObject> mutual(JsonObject event, String me, JsonObject other) {
        Set<String> mine = interestIds(event, me);
        List<JsonObject> list = new ArrayList<>();
        for (String id : interestIds(event, s(other, "appuserid"))) {
            JsonObject interest = store.find("interests", "interestid", id);
            if (mine.contains(id) && interest != null) {
                list.add(interest);
            }
        }
        return list;
    }

    private void sortByMutual(JsonObject event, String me, List<JsonObject> users) {
        users.sort(Comparator.comparingInt((JsonObject u) -> mutual(event, me, u).size()).reversed()
                .thenComparing(u -> s(u, "username").toLowerCase(Locale.ROOT)));
    }

    private JsonObject networkRow(JsonObject event, String me, JsonObject other) {
        JsonObject row = userRow(other, true);
        JsonArray userInterests = new JsonArray();
        for (String id : interestIds(event, s(other, "appuserid"))) {
            JsonObject interest = store.find("interests", "interestid", id);
            if (interest != null) {
                userInterests.add(object("interest", s(interest, "interest"), "interestid", interest.get("interestid")));
            }
        }
        JsonArray mutual = new JsonArray();
        for (JsonObject interest : mutual(event, me, other)) {
            mutual.add(object("eventid", interest.get("eventid"), "interest", s(interest, "interest"),
                    "interestid", interest.get("interestid"), "createdon", s(interest, "createdon")));
        }
        JsonObject thread = thread(event, me, other);
        row.addProperty("userinterestid", "");
        row.addProperty("interestid", "");
        row.add("user_interests", userInterests);
        row.add("mutual_interests", mutual);
        row.addProperty("mutual_interests_count", mutual.size());
        row.addProperty("ismutual", mutual.size() > 0 ? 1 : 0);
        row.addProperty("blockstatus", thread == null ? "" : s(thread, "blockstatus"));
        row.addProperty("blockby", thread == null ? "" : s(thread, "blockby"));
        row.addProperty("chatthreadid", thread == null ? "" : s(thread, "chatthreadid"));
        return row;
    }

    /** An attendee row without the password; with numericFlags, booleans as 1/0 as the scripts' lists carry them. */
    private static JsonObject userRow(JsonObject user, boolean numericFlags) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (e.getKey().equals("password")) {
                continue;
            }
            JsonElement v = e.getValue();
            if (numericFlags && v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
                v = new JsonPrimitive(v.getAsBoolean() ? 1 : 0);
            }
            row.add(e.getKey(), v);
        }
        return row;
    }

    // ---- meetings ----

    /**
     * A meeting request in a chat thread, kept as a chat row of type "meeting" with its time and
     * state; with the chatid of one, that meeting takes the given state, time and note.
     */
    private JsonObject meeting(Map<String, String> f) {
        JsonObject thread = store.find("chatthread", "chatthreadid", text(f, "chatthreadid"));
        if (text(f, "chatthreadid").isEmpty() || thread == null) {
            throw new ApiException(404, "Chat thread " + text(f, "chatthreadid") + " not found.");
        }
        JsonObject fields = new JsonObject();
        for (String c : Arrays.asList("senderid", "receiverid", "chattype", "message", "scheduleon", "sendon", "status",
                "senderdeleted", "receiverdeleted")) {
            if (f.containsKey(c)) {
                fields.addProperty(c, text(f, c));
            }
        }
        fields.addProperty("chatthreadid", s(thread, "chatthreadid"));
        String chatid = text(f, "chatid");
        JsonObject row;
        if (!chatid.isEmpty() && !chatid.equals("0")) {
            row = store.find("chat", "chatid", chatid);
            if (row == null || !s(row, "chatthreadid").equals(s(thread, "chatthreadid"))) {
                throw new ApiException(404, "Meeting " + chatid + " not found in this thread.");
            }
            store.update("chat", row.get("chatid").getAsLong(), fields);
        } else {
            row = store.insert("chat", fields);
        }
        JsonArray resource = new JsonArray();
        resource.add(object("chatid", row.get("chatid")));
        return object("resource", resource);
    }

    // ---- QR codes ----

    private JsonObject userQr(Map<String, String> f) {
        String service = text(f, "service");
        JsonObject user = store.find("appuser", "appuserid", text(f, "userid"));
        if (text(f, "userid").isEmpty() || user == null) {
            throw new ApiException(404, "User " + text(f, "userid") + " not found.");
        }
        switch (service) {
            case "getqr":
                return object("qr", "qr?size=300x300&format=png&chl=https://quaretro.io/qr?token=" + qrToken(user));
            case "validateqr": {
                JsonObject scanned = byQrToken(text(f, "token"));
                if (scanned == null || !s(scanned, "eventid").equals(s(user, "eventid"))) {
                    return object("status", "failed", "message", "This QR code does not belong to an attendee of your event.");
                }
                JsonObject details = new JsonObject();
                for (String c : Arrays.asList("eventid", "appuserid", "username", "email", "phone", "profileurl",
                        "show_email", "show_phone", "show_social", "linkedinlink", "twitterlink", "facebooklink",
                        "biography", "institution", "jobtitle")) {
                    details.add(c, scanned.get(c));
                }
                return object("status", "success", "message", "", "userdetails", details);
            }
            case "addqr": {
                JsonObject scanned = byQrToken(text(f, "token"));
                if (scanned == null) {
                    throw new ApiException(400, "This QR code is not valid.");
                }
                for (JsonObject scan : store.select("userscans", null)) {
                    if (s(scan, "userid").equals(s(user, "appuserid")) && s(scan, "scanneduserid").equals(s(scanned, "appuserid"))) {
                        store.update("userscans", scan.get("id").getAsLong(), object("note", text(f, "note")));
                        return object("status", "success", "id", scan.get("id"));
                    }
                }
                JsonObject scan = store.insert("userscans", object("eventid", s(user, "eventid"), "userid", s(user, "appuserid"),
                        "scanneduserid", s(scanned, "appuserid"), "note", text(f, "note")));
                return object("status", "success", "id", scan.get("id"));
            }
            case "exportscans": {
                StringBuilder csv = new StringBuilder("name,email,phone,institution,jobtitle,note\n");
                for (JsonObject scan : store.select("userscans", "(userid=" + s(user, "appuserid") + ")")) {
                    JsonObject other = store.find("appuser", "appuserid", s(scan, "scanneduserid"));
                    if (other != null) {
                        csv.append(String.join(",", csvField(s(other, "username")), csvField(s(other, "email")),
                                csvField(s(other, "phone")), csvField(s(other, "institution")),
                                csvField(s(other, "jobtitle")), csvField(s(scan, "note")))).append('\n');
                    }
                }
                mail(s(user, "email"), "Your scanned contacts", csv.toString(), new JsonObject());
                return object("status", "success", "message", "Contacts have been emailed to you.");
            }
            case "getUserDetails": {
                JsonObject scanned = byQrToken(text(f, "token"));
                String eventId = text(f, "eventid").isEmpty() ? s(user, "eventid") : text(f, "eventid");
                if (scanned == null || !s(scanned, "eventid").equals(eventId)) {
                    return object("status", "failed", "message", "No attendee of this event has this QR code.");
                }
                JsonObject details = new JsonObject();
                for (String c : Arrays.asList("appuserid", "email", "eventid", "username", "profileurl", "checkedin",
                        "checkintime", "createdon")) {
                    details.add(c, scanned.get(c));
                }
                return object("status", "success", "userdetails", details);
            }
            default:
                throw new ApiException(400, "Unknown service '" + service + "'.");
        }
    }

    private String qrToken(JsonObject user) {
        JsonObject code = store.find("qrcodes", "userid", s(user, "appuserid"));
        if (code == null) {
            code = store.insert("qrcodes", object("token", hex(12), "userid", s(user, "appuserid"), "eventid", s(user, "eventid")));
        }
        return s(code, "token");
    }

    private JsonObject byQrToken(String token) {
        JsonObject code = token.isEmpty() ? null : store.find("qrcodes", "token", token);
        return code == null ? null : store.find("appuser", "appuserid", s(code, "userid"));
    }

    private static String csvField(String value) {
        return value.matches(".*[,\"\n].*") ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
    }

    // ---- mail ----

    private void mail(String to, String subject, String body, JsonObject extra) {
        JsonObject mail = object("to", to, "subject", subject, "body", body, "sentat", Schema.now());
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            mail.add(e.getKey(), e.getValue());
        }
        outbox.add(mail);
        System.out.println("[backend] mail to " + to + ": " + subject + "\n" + body);
    }

    List<JsonObject> outbox() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }

    JsonObject mailList(String to) {
        JsonArray list = new JsonArray();
        for (JsonObject mail : outbox()) {
            if (to == null || to.isEmpty() || s(mail, "to").equalsIgnoreCase(to)) {
                list.add(mail);
            }
        }
        return object("resource", list);
    }

    // ---- helpers ----

    private JsonObject requiredEvent(Map<String, String> f) {
        JsonObject event = text(f, "eventid").isEmpty() ? null : store.find("event", "eventid", text(f, "eventid"));
        if (event == null) {
            throw new ApiException(404, "Event '" + text(f, "eventid") + "' not found.");
        }
        return event;
    }

    /** The attendee of the event with this e-mail (in any case) who keeps the account, or null. */
    private JsonObject attendee(String email, String eventId) {
        for (JsonObject user : store.select("appuser", null)) {
            if (!email.isEmpty() && s(user, "email").equalsIgnoreCase(email) && s(user, "eventid").equals(eventId)
                    && !user.get("accountdeleted").getAsBoolean()) {
                return user;
            }
        }
        return null;
    }

    private JsonObject firstByEmail(String table, String email) {
        for (JsonObject row : store.select(table, null)) {
            if (!email.isEmpty() && s(row, "email").equalsIgnoreCase(email)) {
                return row;
            }
        }
        return null;
    }

    private static String text(Map<String, String> f, String name) {
        String v = f.get(name);
        return v == null ? "" : v.trim();
    }

    private static int number(Map<String, String> f, String name, int fallback) {
        try {
            return Integer.parseInt(text(f, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String s(JsonObject row, String column) {
        return row == null ? "" : Schema.plain(row.get(column));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A JSON object of name/value pairs. */
    static JsonObject object(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            String name = (String) pairs[i];
            if (v instanceof JsonElement) {
                o.add(name, (JsonElement) v);
            } else if (v instanceof Boolean) {
                o.addProperty(name, (Boolean) v);
            } else if (v instanceof Number) {
                o.addProperty(name, (Number) v);
            } else {
                o.addProperty(name, v == null ? "" : v.toString());
            }
        }
        return o;
    }
}
