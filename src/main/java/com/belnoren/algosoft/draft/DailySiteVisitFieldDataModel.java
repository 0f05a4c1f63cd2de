/*
 * Carries one site visit record as plain strings: identifiers for the user, work order, site and
 * operator, the activity and work type, check-in and check-out times, the latitude and longitude
 * at each, and a creation time. Values enter through the 13-argument constructor or the setters
 * and leave through the getters. No method parses, checks or converts them. Neither constructor
 * fills the numeric id, so it stays 0 until setId is called.
 */
package com.belnoren.algosoft.draft;

public class DailySiteVisitFieldDataModel {

    /**
     * Both constructors leave this at the Java default of 0, so a record has no real id until
     * setId runs.
     */
    private int id;

    private String signumid;

    private String woNumber;
    private String siteId;
    private String operatorId;
    private String activityPerform;

    private String workType;

    /**
     * Times are kept as raw strings with no format enforced here, so any ordering of check-in
     * against check-out is left to the code that writes them.
     */
    private String siteCheckInTime;


    private String siteCheckOutTime;

    /**
     * Coordinates are strings too. A latitude such as "12.5" stays text and must be parsed by
     * whoever needs a number.
     */
    private String CheckedInlatitude;

    private String CheckedInlongitude;


    private String CheckedOutlatitude;

    private String CheckedOutlongitude;

    private String CreationTime;

    public DailySiteVisitFieldDataModel(){

    }

    /**
     * Every parameter is a String, so the compiler cannot catch arguments given in the wrong
     * position. Swapping siteId and operatorId compiles and stores each value under the other's
     * getter. The order is user, work order, site, operator, activity, work type, check-in time,
     * check-out time, check-in latitude and longitude, check-out latitude and longitude, and
     * creation time.
     */
    public DailySiteVisitFieldDataModel(String signumid, String woNumber, String siteId, String operatorId,
                                        String activityPerform,  String workType, String siteCheckInTime, String siteCheckOutTime,
                                        String CheckedInlatitude, String CheckedInlongitude, String CheckedOutlatitude,
                                        String CheckedOutlongitude, String creationTime) {
        this.signumid = signumid;
        this.woNumber = woNumber;
        this.siteId = siteId;
        this.operatorId = operatorId;
        this.activityPerform = activityPerform;
        this.workType = workType;
        this.siteCheckInTime = siteCheckInTime;
        this.siteCheckOutTime = siteCheckOutTime;
        this.CheckedInlatitude = CheckedInlatitude;
        this.CheckedInlongitude = CheckedInlongitude;
        this.CheckedOutlatitude = CheckedOutlatitude;
        this.CheckedOutlongitude = CheckedOutlongitude;
        this.CreationTime = creationTime;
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


    public String getCreationTime() {
        return CreationTime;
    }
    public void setCreationTime(String creationTime) {
        this.CreationTime = creationTime;
    }

    public String getWoNumber() {
        return woNumber;
    }

    public void setWoNumber(String woNumber) {
        this.woNumber = woNumber;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getActivityPerform() {
        return activityPerform;
    }

    public void setActivityPerform(String activityPerform) {
        this.activityPerform = activityPerform;
    }
}
