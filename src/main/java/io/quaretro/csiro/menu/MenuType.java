package io.quaretro.csiro.menu;

/**
 * The sections of the app's navigation. type() is the value an event tab's "tabslected" holds
 * for that section.
 */
public enum MenuType {
    SCHEDULE("schedule"),
    SPEAKERS("speakers"),
    SPONSORS("sponsors"),
    EXHIBITOR("exhibitor"),
    MAPS("maps"),
    MESSAGE("message"),
    NEWS("news"),
    SOCIAL_FEED("socialfeed");

    private final String mType;

    MenuType(String type) {
        mType = type;
    }

    public String type() {
        return mType;
    }
}
