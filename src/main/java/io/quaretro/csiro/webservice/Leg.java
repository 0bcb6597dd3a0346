/*
 * Data holder for one leg. It has eight String fields plus a list of Still objects, all reached
 * through m-prefixed getters and setters. Fields stay null until set.
 */
package io.quaretro.csiro.webservice;

import java.util.ArrayList;

/**
 * This is model class for Leg
 */
public class Leg {

    private String mPosition,
            mId, mTitle, mStartLocation, mFinishLocation,
            mAnimUrl, mInfoUrl, mInfoHtml;
    /**
     * The getter returns this same list and the setter stores the caller's list without copying.
     * Any change a caller makes to the list is therefore seen by this Leg.
     */
    private ArrayList<Still> mStillsArrayList;

    /**
     * The position is kept as a String, so callers that order legs by it must parse it themselves.
     */
    public String getmPosition() {
        return mPosition;
    }

    public void setmPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public ArrayList<Still> getmStillsArrayList() {
        return mStillsArrayList;
    }

    public void setmStillsArrayList(ArrayList<Still> mStillsArrayList) {
        this.mStillsArrayList = mStillsArrayList;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmStartLocation() {
        return mStartLocation;
    }

    public void setmStartLocation(String mStartLocation) {
        this.mStartLocation = mStartLocation;
    }

    public String getmFinishLocation() {
        return mFinishLocation;
    }

    public void setmFinishLocation(String mFinishLocation) {
        this.mFinishLocation = mFinishLocation;
    }

    public String getmAnimUrl() {
        return mAnimUrl;
    }

    public void setmAnimUrl(String mAnimUrl) {
        this.mAnimUrl = mAnimUrl;
    }

    public String getmInfoUrl() {
        return mInfoUrl;
    }

    public void setmInfoUrl(String mInfoUrl) {
        this.mInfoUrl = mInfoUrl;
    }

    public String getmInfoHtml() {
        return mInfoHtml;
    }

    public void setmInfoHtml(String mInfoHtml) {
        this.mInfoHtml = mInfoHtml;
    }


}
