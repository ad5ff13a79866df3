/*
 * One adapter for every list: each row is layoutId inflated, whose root view is a ViewBinder.
 */
package com.norvaro.performanceIndicators.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Each ViewHolder wraps one inflated row. onBindViewHolder casts the row's root view to ViewBinder
 * and hands it the item at that position.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private final int layoutId;
    /**
     * The list is held by reference and setItems only swaps it. The caller must notify the adapter
     * itself afterwards, because setItems does not.
     */
    private List items;

    public DataAdapter(int layoutId, List items, RecyclerView recyclerView) {
        this.layoutId = layoutId;
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    /**
     * The no-argument form returns the whole list; getItem(int) returns one element.
     */
    public List getItem() {
        return items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ViewBinder) holder.itemView).bindViews(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built before the data arrives shows no rows
        // instead of failing.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
