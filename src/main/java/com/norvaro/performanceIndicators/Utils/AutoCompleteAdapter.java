/*
 * Suggestions for the program manager field: shows the list last given to setData (the server
 * already filtered it by the typed name).
 */
package com.norvaro.performanceIndicators.Utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.norvaro.performanceIndicators.model.ProgramAdmins;

import java.util.List;

/**
 * Serves rows from its own data field, not ArrayAdapter's storage (super gets no list), so
 * getCount and getItem both read that field and it must not be null.
 */
public class AutoCompleteAdapter extends ArrayAdapter<ProgramAdmins> {

    private List<ProgramAdmins> data;

    public AutoCompleteAdapter(Context context, int layout, List<ProgramAdmins> data) {
        super(context, layout);
        this.data = data;
    }

    /**
     * Swapping the list does not redraw the dropdown by itself; the next filter pass publishes it.
     */
    public void setData(List<ProgramAdmins> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ProgramAdmins getItem(int position) {
        return data.get(position);
    }

    @Override
    public Filter getFilter() {
        // The typed constraint is ignored and the whole current list is returned; publishResults
        // reports the data changed when there are rows and invalidated when the list is empty.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = data;
                results.count = data.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count > 0)
                    notifyDataSetChanged();
                else
                    notifyDataSetInvalidated();
            }
        };
    }
}
