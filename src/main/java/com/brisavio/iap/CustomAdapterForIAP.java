/*
 * Supplies list rows for the in-app purchase screen from a list of Item objects. For each
 * position, getView inflates a fresh row and picks one of two layouts based on the item's saving
 * text: with the empty-string saving it shows title and description, otherwise title and saving.
 */
package com.brisavio.iap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brisavio.rueckbildung.R;

import java.util.ArrayList;

public class CustomAdapterForIAP extends ArrayAdapter<Item> {
    private final Context context;
    private final ArrayList<Item> itemsArrayList;

    public CustomAdapterForIAP(Context context, ArrayList<Item> itemsArrayList) {

        // The base adapter gets the plain row layout and the same list, so the inherited count and
        // item lookup follow itemsArrayList, while getView below decides which layout each row
        // really uses.
        super(context, R.layout.list_center_item_with_subs, itemsArrayList);

        this.context = context;
        this.itemsArrayList = itemsArrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 1. Create inflater
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 2. Get rowView from inflater
        View rowView = null;
        // The saving string is compared with == against the "" literal, so by reference, not by
        // content; any other saving text, e.g. a percentage label, lands in the else branch and
        // gets the saving layout.
        if (itemsArrayList.get(position).getSaving()=="") {
            rowView = inflater.inflate(R.layout.list_center_item_with_subs,
                    parent, false);

            // 3. Get title & subtitle views from the rowView
            TextView itemView = (TextView) rowView.findViewById(R.id.list_item);
            TextView subView = (TextView) rowView.findViewById(R.id.sub_item_list);
            // 4. Set the text for textView
            itemView.setText(itemsArrayList.get(position).getTitle());
            subView.setText(itemsArrayList.get(position).getDescription());
        }
        else{
            rowView = inflater.inflate(R.layout.list_center_item_with_subs_with_saving,
                    parent, false);
            // 3. Get title & saving views from the rowView
            TextView itemView = (TextView) rowView.findViewById(R.id.list_item);
            TextView savingView = (TextView) rowView.findViewById(R.id.sub_item_saving);
            // 4. Set the text for textView
            itemView.setText(itemsArrayList.get(position).getTitle());
            savingView.setText(itemsArrayList.get(position).getSaving());
        }


        // 5. return rowView
        return rowView;
    }
}
