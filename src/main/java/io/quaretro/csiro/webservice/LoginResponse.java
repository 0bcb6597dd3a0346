/*
 * Data holder for the values a login returns: session, stage, client, event, entrant, team, layout
 * and role fields. All ten are Strings, null until their setters are called. Even the yes/no style
 * fields mIsSponsor and mIsTeamManager are Strings, so callers must compare text rather than test
 * a boolean.
 */
package io.quaretro.csiro.webservice;

/**
 * This is model class for login response
 */
public class LoginResponse {

    /**
     * Every field is a String, so numeric ids are compared as text and must be parsed before any
     * arithmetic.
     */
    private String mSessionId, mStage, mFcsType, mIsSponsor, mClientId,
            mIsTeamManager, mEventId, mEntrantId, mTeamId, mLayoutId;

    public String getmEventId() {
        return mEventId;
    }

    public void setmEventId(String mEventId) {
        this.mEventId = mEventId;
    }

    public String getmTeamId() {
        return mTeamId;
    }

    public void setmTeamId(String mTeamId) {
        this.mTeamId = mTeamId;
    }

    public String getmEntrantId() {
        return mEntrantId;
    }

    public void setmEntrantId(String mEntrantId) {
        this.mEntrantId = mEntrantId;
    }

    public String getmLayoutId() {
        return mLayoutId;
    }

    public void setmLayoutId(String mLayoutId) {
        this.mLayoutId = mLayoutId;
    }

    public String getmClientId() {
        return mClientId;
    }

    public void setmClientId(String mClientId) {
        this.mClientId = mClientId;
    }

    public String getmIsSponsor() {
        return mIsSponsor;
    }

    public void setmIsSponsor(String mIsSponsor) {
        this.mIsSponsor = mIsSponsor;
    }

    public String getmSessionId() {
        return mSessionId;
    }

    public void setmSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public String getmStage() {
        return mStage;
    }

    public void setmStage(String mStage) {
        this.mStage = mStage;
    }

    public String getmFcsType() {
        return mFcsType;
    }

    public void setmFcsType(String mFcsType) {
        this.mFcsType = mFcsType;
    }

    public String getmIsTeamManager() {
        return mIsTeamManager;
    }

    public void setmIsTeamManager(String mIsTeamManager) {
        this.mIsTeamManager = mIsTeamManager;
    }
}
