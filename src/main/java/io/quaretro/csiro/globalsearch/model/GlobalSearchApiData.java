/*
 * Holds search hits grouped into five lists of GlobalSearchDataModel, plus a list of header
 * strings and a list of integer counts. The constructor starts every list empty, so getters return
 * non-null lists unless a setter has been given null. Getters hand out the live lists and setters
 * keep the given reference, so a change made through one holder is seen by all. Being
 * Serializable, the whole object can pass through Java serialization such as ObjectSerializer,
 * provided every element is serializable too.
 */
package io.quaretro.csiro.globalsearch.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GlobalSearchApiData implements Serializable {

    /**
     * These fields are package-private, so classes in this package can read or replace the lists
     * without going through the setters.
     */
    ArrayList<GlobalSearchDataModel> exhibitors;
    ArrayList<GlobalSearchDataModel> sponsors;
    ArrayList<GlobalSearchDataModel> speakers;
    ArrayList<GlobalSearchDataModel> news;
    ArrayList<GlobalSearchDataModel> sessions;
    ArrayList<String> headers;
    ArrayList<Integer> itemCount;

    public GlobalSearchApiData() {
        exhibitors = new ArrayList<>();
        sponsors = new ArrayList<>();
        speakers = new ArrayList<>();
        news = new ArrayList<>();
        sessions = new ArrayList<>();
        headers = new ArrayList<>();
        itemCount = new ArrayList<>();
    }

    public ArrayList<GlobalSearchDataModel> getExhibitors() {
        return exhibitors;
    }

    public void setExhibitors(ArrayList<GlobalSearchDataModel> exhibitors) {
        this.exhibitors = exhibitors;
    }

    public ArrayList<GlobalSearchDataModel> getSponsors() {
        return sponsors;
    }

    public void setSponsors(ArrayList<GlobalSearchDataModel> sponsors) {
        this.sponsors = sponsors;
    }

    public ArrayList<GlobalSearchDataModel> getSpeakers() {
        return speakers;
    }

    public void setSpeakers(ArrayList<GlobalSearchDataModel> speakers) {
        this.speakers = speakers;
    }

    public ArrayList<GlobalSearchDataModel> getNews() {
        return news;
    }

    public void setNews(ArrayList<GlobalSearchDataModel> news) {
        this.news = news;
    }

    public ArrayList<GlobalSearchDataModel> getSessions() {
        return sessions;
    }

    public void setSessions(ArrayList<GlobalSearchDataModel> sessions) {
        this.sessions = sessions;
    }

    public ArrayList<String> getHeaders() {
        return headers;
    }

    public void setHeaders(ArrayList<String> headers) {
        this.headers = headers;
    }

    public ArrayList<Integer> getItemCount() {
        return itemCount;
    }

    public void setItemCount(ArrayList<Integer> itemCount) {
        this.itemCount = itemCount;
    }
}
