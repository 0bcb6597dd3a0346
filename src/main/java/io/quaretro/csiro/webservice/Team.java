/*
 * Data holder for one team's listing and placing details: ids, names, positions, result figures,
 * fundraising total and currency, final placing, location and manager. It also carries a selection
 * flag. Every data field is a String that stays null until its setter is called. Only the
 * selection flag is a primitive, and it defaults to false.
 */
package io.quaretro.csiro.webservice;

/**
 * This is model class for team
 */
public class Team {

    /**
     * Values that look numeric are stored as text, such as positions, team size, the result
     * figures and the amount total. Callers must parse them before sorting or summing, and handle
     * null or non-numeric text. For example, comparing the Strings "10" and "9" puts "10" first,
     * while comparing them as numbers puts 9 first.
     */
    private String mTeamId, mTeamName, mDivisionNumber, mPosition,
            mRes, mRes2, mResMinu1, mResMinus7, mAverageRes,
            mTeamProfile, mAmountTotal, mCurrencyId, mTeamCourse,
            mCompanyName, mDateFinished, mFinalPosition,
            mFinalPositionEqual, mFinalPositionConfirmed,
            mLocation, mCity, mCountry, mTeamSize, mTeamManagerName, mBusinessUnit;
    /**
     * Not one of the data fields. It is a separate flag that starts false and changes only through
     * setChecked.
     */
    private boolean isChecked;

    /**
     * Uses the JavaBean "is" form without the m prefix, unlike the other accessors. Code that
     * looks accessors up by name must expect both styles.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getmTeamId() {
        return mTeamId;
    }

    public void setmTeamId(String mTeamId) {
        this.mTeamId = mTeamId;
    }

    public String getmTeamName() {
        return mTeamName;
    }

    public void setmTeamName(String mTeamName) {
        this.mTeamName = mTeamName;
    }

    public String getmDivisionNumber() {
        return mDivisionNumber;
    }

    public void setmDivisionNumber(String mDivisionNumber) {
        this.mDivisionNumber = mDivisionNumber;
    }

    /**
     * mPosition and mFinalPosition are separate fields. Setting one leaves the other unchanged.
     */
    public String getmPosition() {
        return mPosition;
    }

    public void setmPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public String getmCompanyName() {
        return mCompanyName;
    }

    public void setmCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public String getmRes() {
        return mRes;
    }

    public void setmRes(String mRes) {
        this.mRes = mRes;
    }

    public String getmRes2() {
        return mRes2;
    }

    public void setmRes2(String mRes2) {
        this.mRes2 = mRes2;
    }

    /**
     * The accessor names mResMinu1 and mResMinus7 are spelled differently from each other. Code
     * that calls them by name must use each spelling as written.
     */
    public String getmResMinu1() {
        return mResMinu1;
    }

    public void setmResMinu1(String mResMinu1) {
        this.mResMinu1 = mResMinu1;
    }

    public String getmResMinus7() {
        return mResMinus7;
    }

    public void setmResMinus7(String mResMinus7) {
        this.mResMinus7 = mResMinus7;
    }

    public String getmAverageRes() {
        return mAverageRes;
    }

    public void setmAverageRes(String mAverageRes) {
        this.mAverageRes = mAverageRes;
    }

    public String getmDateFinished() {
        return mDateFinished;
    }

    public void setmDateFinished(String mDateFinished) {
        this.mDateFinished = mDateFinished;
    }

    public String getmFinalPosition() {
        return mFinalPosition;
    }

    public void setmFinalPosition(String mFinalPosition) {
        this.mFinalPosition = mFinalPosition;
    }

    /**
     * mFinalPositionEqual and mFinalPositionConfirmed are Strings like the other fields, not
     * booleans. Callers must test their text rather than a true/false value.
     */
    public String getmFinalPositionEqual() {
        return mFinalPositionEqual;
    }

    public void setmFinalPositionEqual(String mFinalPositionEqual) {
        this.mFinalPositionEqual = mFinalPositionEqual;
    }

    public String getmFinalPositionConfirmed() {
        return mFinalPositionConfirmed;
    }

    public void setmFinalPositionConfirmed(String mFinalPositionConfirmed) {
        this.mFinalPositionConfirmed = mFinalPositionConfirmed;
    }

    public String getmTeamProfile() {
        return mTeamProfile;
    }

    public void setmTeamProfile(String mTeamProfile) {
        this.mTeamProfile = mTeamProfile;
    }

    /**
     * Read the total together with mCurrencyId, since this class does no formatting or conversion.
     */
    public String getmAmountTotal() {
        return mAmountTotal;
    }

    public void setmAmountTotal(String mAmountTotal) {
        this.mAmountTotal = mAmountTotal;
    }

    public String getmCurrencyId() {
        return mCurrencyId;
    }

    public void setmCurrencyId(String mCurrencyId) {
        this.mCurrencyId = mCurrencyId;
    }

    public String getmTeamCourse() {
        return mTeamCourse;
    }

    public void setmTeamCourse(String mTeamCourse) {
        this.mTeamCourse = mTeamCourse;
    }

    public String getmLocation() {
        return mLocation;
    }

    public void setmLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getmTeamSize() {
        return mTeamSize;
    }

    public void setmTeamSize(String mTeamSize) {
        this.mTeamSize = mTeamSize;
    }

    public String getmTeamManagerName() {
        return mTeamManagerName;
    }

    public void setmTeamManagerName(String mTeamManagerName) {
        this.mTeamManagerName = mTeamManagerName;
    }

    public String getmBusinessUnit() {
        return mBusinessUnit;
    }

    public void setmBusinessUnit(String mBusinessUnit) {
        this.mBusinessUnit = mBusinessUnit;
    }
}
