/*
 * A mutable bean whose fields stay null or 0 until set. ScheduleDbHelper sets every field when it
 * reads a row. The adapter joins date, time and duration into one string, so an unset field shows
 * up there as "null".
 */
package com.dalbelia.model;

/**
 * A recording schedule: the shown date and time, the duration in minutes and the start time in
 * milliseconds.
 */
public class Schedule {
    private String time;
    private String date;
    private String duration;
    private long timeLong;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }
}
