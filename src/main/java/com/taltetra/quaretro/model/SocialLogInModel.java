/*
 * Holds four text values: a social type, an event id, and an OAuth token with its secret. Each is
 * set by the constructor and can be changed through its own setter. Instances are Serializable, so
 * all four values are written with any serialized copy.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class SocialLogInModel implements Serializable {

    private String social_type;

    private String eventid;
    private String oauth_token;
    private String oauth_token_secret;

    /**
     * All four parameters are Strings, so passing them out of order still compiles. The order is
     * type, event, token, then secret.
     */
    public SocialLogInModel(String social_type, String eventid, String oauth_token, String oauth_token_secret) {
        this.social_type = social_type;
        this.eventid = eventid;
        this.oauth_token = oauth_token;
        this.oauth_token_secret = oauth_token_secret;
    }

    public String getSocial_type() {
        return social_type;
    }

    public void setSocial_type(String social_type) {
        this.social_type = social_type;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getOauth_token() {
        return oauth_token;
    }

    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    public String getOauth_token_secret() {
        return oauth_token_secret;
    }

    public void setOauth_token_secret(String oauth_token_secret) {
        this.oauth_token_secret = oauth_token_secret;
    }


}
