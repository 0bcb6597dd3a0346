package io.quaretro.csiro.menu;

/**
 * The sections of the app's navigation. type() is the value an event tab's "tabslected" holds
 * for that section.
 */
public enum MenuType {
    /**
     * These strings must match the event tab values exactly; for example, SOCIAL_FEED is
     * "socialfeed".
     */
    SCHEDULE("schedule"),
    SPEAKERS("speakers"),
    SPONSORS("sponsors"),
    EXHIBITOR("exhibitor"),
    MAPS("maps"),
    MESSAGE("message"),
    NEWS("news"),
    SOCIAL_FEED("socialfeed"),
    GALLERY("gallery"),
    WEBVIEW("webview"),
    POLL("poll"),
    BOOKMARKS("bookmarks"),
    ABOUT("about"),
    // The event home; the menu always starts with it, no event tab names it.
    HOME("home");

    private final String mType;

    MenuType(String type) {
        mType = type;
    }

    public String type() {
        return mType;
    }
}
