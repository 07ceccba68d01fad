/*
 * RecyclerView-Adapter der Übungsliste: zeigt den Namen jeder Übung in einer Zeile. Werbung gibt
 * es keine, die Zeilen sind die Übungen.
 */
package com.brisavio.ads;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisavio.rueckbildung.R;

import java.util.List;

/**
 * Binds a list of MyListModel rows to a RecyclerView. The list is kept by reference, so changes to
 * it appear only after the caller notifies the adapter.
 */
public class NativeAdsToListViewAdapter extends RecyclerView.Adapter<NativeAdsToListViewAdapter.ViewHolder> {

    private final Context context;
    private final List<MyListModel> list;

    public NativeAdsToListViewAdapter(Context context, List<MyListModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Holds the inflated row itself, cast to TextView, so the root of list_center_item must be a
     * TextView or the constructor throws ClassCastException.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView attaches the row itself; every view type gets this same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.list_center_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the model's viewType unchanged; it only reaches onCreateViewHolder, which does
        // not use it.
        return list.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
