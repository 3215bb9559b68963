/*
 * Binds a list of schedules to RecyclerView rows, one TextView per row showing date, time and
 * duration. The constructor keeps the caller's list itself, not a copy, so the adapter and its
 * owner share one list. addSchedule writes to the database first and only appends and refreshes
 * when the insert succeeded.
 */
package com.dalbelia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbelia.database.ScheduleDbHelper;
import com.dalbelia.main.R;
import com.dalbelia.model.Schedule;

import java.util.ArrayList;

/**
 * Lists the schedules. New ones are stored in the database before they are shown.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    private final Context context;
    private final ArrayList<Schedule> schedules;

    public ScheduleAdapter(Context context, ArrayList<Schedule> schedules) {
        this.context = context;
        this.schedules = schedules;
    }

    /**
     * Shows the schedule and returns true only when the database took it.
     */
    public boolean addSchedule(Schedule schedule) {
        // A new helper is made for each call; insertSchedule gives -1 when SQLite refused the row,
        // and the list is then left untouched.
        if (new ScheduleDbHelper(context).insertSchedule(schedule) == -1) {
            return false;
        }
        schedules.add(schedule);
        // Redraws every row, since the list changed without a per-item notification.
        notifyDataSetChanged();
        return true;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast only holds while the root of item_schedule is a TextView. attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ScheduleViewHolder((TextView) LayoutInflater.from(context)
                .inflate(R.layout.item_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        Schedule schedule = schedules.get(position);
        // Fields are joined with three spaces, and the minute count gets " min" appended, so a
        // duration of "120" makes the row end in "120 min".
        holder.text.setText(schedule.getDate() + "   " + schedule.getTime() + "   "
                + schedule.getDuration() + " min");
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ScheduleViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
