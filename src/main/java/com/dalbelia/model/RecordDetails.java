/*
 * Holds five strings set one at a time and offers no getters. The names do not limit the content:
 * the other-apps download puts an app's id in note, its link in date and its image link in time,
 * as DownloadTasksTest checks.
 */
package com.dalbelia.model;

/**
 * One entry of a downloaded list, stored as JSON under these field names.
 */
public class RecordDetails {
    private String note;
    private String title;
    private String date;
    private String time;
    private String path;

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
