package io.quaretro.csiro.socialpost;

/**
 * Callback for the social wall: tells the screen showing the posts that their data changed (for
 * example after a comment was posted) so that it can refresh what it shows.
 */
public interface UpdateSocialFeed {

    /**
     * Called once the feed's data has changed. The implementer refreshes the posts it shows.
     */
    void updateSocialFeed();
}
