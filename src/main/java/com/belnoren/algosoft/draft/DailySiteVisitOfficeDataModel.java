/*
 * Holds an office visit record with the same user, work type, time, coordinate and creation-time
 * strings as the field model, but without work order, site, operator or activity. Two constructors
 * fill either all nine strings or only the first six. Getters and setters expose each field
 * without conversion or checks. The id changes only through setId.
 */
package com.belnoren.algosoft.draft;

public class DailySiteVisitOfficeDataModel {

    private int id;
    private String signumid;
    private String workType;

    private String siteCheckInTime;


    private String siteCheckOutTime;

    /**
     * All coordinates are text, so parsing and range checks fall to the callers.
     */
    private String CheckedInlatitude;

    private String CheckedInlongitude;


    private String CheckedOutlatitude;

    private String CheckedOutlongitude;

    private String CreationTime;

    /**
     * Leaves every string null and the id at 0, so the setters must fill the record afterwards.
     */
    public DailySiteVisitOfficeDataModel(){

    }

    /**
     * The arguments are positional Strings and the compiler accepts them in any order, so passing
     * the check-out time in the check-in slot goes unnoticed.
     */
    public DailySiteVisitOfficeDataModel(String signumid, String workType, String siteCheckInTime, String siteCheckOutTime, String CheckedInlatitude, String CheckedInlongitude, String CheckedOutlatitude, String CheckedOutlongitude, String creationTime) {
        this.signumid = signumid;
        this.workType = workType;
        this.siteCheckInTime = siteCheckInTime;
        this.siteCheckOutTime = siteCheckOutTime;
        this.CheckedInlatitude = CheckedInlatitude;
        this.CheckedInlongitude = CheckedInlongitude;
        this.CheckedOutlatitude = CheckedOutlatitude;
        this.CheckedOutlongitude = CheckedOutlongitude;
        this.CreationTime = creationTime;
    }

    /**
     * Fills the user, work type, both times and the check-in coordinates. CheckedOutlatitude,
     * CheckedOutlongitude and CreationTime stay null until their setters run, so callers of those
     * getters must allow for null.
     */
    public DailySiteVisitOfficeDataModel(String signumid, String workType, String siteCheckInTime, String siteCheckOutTime, String CheckedInlatitude, String CheckedInlongitude) {
        this.signumid = signumid;
        this.workType = workType;
        this.siteCheckInTime = siteCheckInTime;
        this.siteCheckOutTime = siteCheckOutTime;
        this.CheckedInlatitude = CheckedInlatitude;
        this.CheckedInlongitude = CheckedInlongitude;
    }


    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getSignumid() {
        return signumid;
    }

    public void setSignumid(String signumid) {
        this.signumid = signumid;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }


    public String getSiteCheckInTime() {
        return siteCheckInTime;
    }
    public void setSiteCheckInTime(String siteCheckInTime) {
        this.siteCheckInTime = siteCheckInTime;
    }


    public String getSiteCheckOutTime() {
        return siteCheckOutTime;
    }
    public void setSiteCheckOutTime(String siteCheckOutTime) {
        this.siteCheckOutTime = siteCheckOutTime;
    }


    public String getCheckedInlatitude() {
        return CheckedInlatitude;
    }
    public void setCheckedInlatitude(String checkedInlatitude) {
        this.CheckedInlatitude = checkedInlatitude;
    }

    public String getCheckedInlongitude() {
        return CheckedInlongitude;
    }
    public void setCheckedInlongitude(String checkedInlongitude) {
        this.CheckedInlongitude = checkedInlongitude;
    }


    public String getCheckedOutlatitude() {
        return CheckedOutlatitude;
    }
    public void setCheckedOutlatitude(String checkedOutlatitude) {
        this.CheckedOutlatitude = checkedOutlatitude;
    }


    public String getCheckedOutlongitude() {
        return CheckedOutlongitude;
    }
    public void setCheckedOutlongitude(String checkedOutlongitude) {
        this.CheckedOutlongitude = checkedOutlongitude;
    }


    /**
     * Returns null for objects built with the six-argument constructor unless setCreationTime has
     * been called.
     */
    public String getCreationTime() {
        return CreationTime;
    }
    public void setCreationTime(String creationTime) {
        this.CreationTime = creationTime;
    }

}
