/*
 * Adapts a list of saved workouts to rows of the load list, showing name, exercise time, pause
 * time, exercise count and the exercise names for each workout. Rows are recycled through a
 * ViewHolder kept in the view's tag. The stored exercise string is split on '-' and each piece is
 * turned into a localized exercise name through a fixed switch over codes 0 to 32.
 */
package com.brisavio.individuel_workout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisavio.individuel_workout.db_for_save_load.WorkoutObjectForSaveAndLoad;
import com.brisavio.rueckbildung.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Klasse für die CustomListView der gespeicherten individuellen Workouts.
 * Die gespeicherten Workouts werden einer Listendarstellung angepasst
 *
 */
public class CustomListAdapter extends BaseAdapter {
    /**
     * Kept by reference; getCount and getView read it directly, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    private List<WorkoutObjectForSaveAndLoad> listData;
    private LayoutInflater layoutInflater;
    /**
     * Used only to resolve the exercise name strings.
     */
    Context context;

    public CustomListAdapter(Context aContext, List<WorkoutObjectForSaveAndLoad> listData) {
        this.context = aContext;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its five TextViews cached in a ViewHolder tag only when
        // convertView is null; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            // With a null parent the inflater does not apply the root layout parameters from the
            // XML.
            convertView = layoutInflater.inflate(R.layout.load_workout_list_item, null);
            holder = new ViewHolder();
            holder.headlineView = (TextView) convertView.findViewById(R.id.title);
            holder.exerciseTime = (TextView) convertView.findViewById(R.id.exerciseTime);
            holder.pauseTime = (TextView) convertView.findViewById(R.id.pauseTime);
            holder.exerciseNumber = (TextView) convertView.findViewById(R.id.exerciseNumber);
            holder.exercises = (TextView) convertView.findViewById(R.id.exercises);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.headlineView.setText(listData.get(position).getWorkoutName());
        // Times are shown with " s" appended, e.g. 30 gives "30 s".
        holder.exerciseTime.setText(listData.get(position).getExerciseTime() + " s");
        holder.pauseTime.setText(listData.get(position).getPauseTime() + " s");
        holder.exerciseNumber.setText(listData.get(position).getAnzahlOfExercises() + " ");
        holder.exercises.setText(changeInputStringToExercises(listData.get(position).getExercises() ))  ;

        return convertView;
    }

    private String changeInputStringToExercises(String input){

        // A stored value such as "3-7-12-" splits into ["3","7","12"], because String.split drops
        // the trailing empty piece; every piece must be an integer or parseInt throws
        // NumberFormatException, and an empty stored string yields one empty piece on which
        // parseInt throws.
        String[] listArray = input.split("-");
        String workout ="";
        SaveAndLoadSuperclass.exercisesList = new ArrayList<String>();


        for(int i = 0;i <listArray.length;i++){

            int j = Integer.parseInt(listArray[i]);

            String s="";
            // A code outside 0 to 32 leaves s empty, so that slot shows only ", ".
            switch(j){

                case 0:  s = context.getResources().getString(R.string.name_bauchlage);
                    break;
                case 1:  s = context.getResources().getString(R.string.name_beinarbeit);
                    break;
                case 2:  s = context.getResources().getString(R.string.name_beinheber);
                    break;
                case 3:  s = context.getResources().getString(R.string.name_beckenschaukel);
                    break;
                case 4:  s = context.getResources().getString(R.string.name_beckenbodenaktivierung);
                    break;
                case 5:  s = context.getResources().getString(R.string.name_beckenbodenaktivierung);
                    break;
                case 6:  s = context.getResources().getString(R.string.name_beinhalter);
                    break;
                case 7:  s = context.getResources().getString(R.string.name_bruecke);
                    break;
                case 8:  s = context.getResources().getString(R.string.name_c);
                    break;
                case 9:  s = context.getResources().getString(R.string.name_flieger);
                    break;
                case 10:  s = context.getResources().getString(R.string.name_fussruecken);
                    break;
                case 11:  s = context.getResources().getString(R.string.name_halbsitz);
                    break;
                case 12:  s = context.getResources().getString(R.string.name_hoch);
                    break;
                case 13:  s = context.getResources().getString(R.string.name_hueftlift);
                    break;
                case 14:  s = context.getResources().getString(R.string.name_katzenbuckel);
                    break;
                case 15:  s = context.getResources().getString(R.string.name_katzenbuckel);
                    break;
                case 16:  s = context.getResources().getString(R.string.name_kerze);
                    break;
                case 17:  s = context.getResources().getString(R.string.name_kniepresse);
                    break;
                case 18:  s = context.getResources().getString(R.string.name_kuss);
                    break;
                case 19:  s = context.getResources().getString(R.string.name_oben);
                    break;
                case 20:  s = context.getResources().getString(R.string.name_po_uebung_ruckbildung);
                    break;
                case 21:  s = context.getResources().getString(R.string.name_radeln);
                    break;
                case 22:  s = context.getResources().getString(R.string.name_schmeterling);
                    break;
                case 23:  s = context.getResources().getString(R.string.name_schulterflug);
                    break;
                case 24:  s = context.getResources().getString(R.string.name_seitenlage);
                    break;
                case 25:  s = context.getResources().getString(R.string.name_skifahren);
                    break;
                case 26:  s = context.getResources().getString(R.string.name_spitze);
                    break;
                case 27:  s = context.getResources().getString(R.string.name_tauchen);
                    break;
                case 28:  s = context.getResources().getString(R.string.name_verdreht);
                    break;
                case 29:  s = context.getResources().getString(R.string.name_waage);
                    break;
                case 30:  s = context.getResources().getString(R.string.name_zehenspitze);
                    break;
                case 31:  s = context.getResources().getString(R.string.name_zugfahren);
                    break;
                case 32:  s = context.getResources().getString(R.string.name_zugfahren);
                    break;
            }
            // Every name gets ", " appended, including the last; e.g. codes 0 and 7 give the
            // bauchlage name, ", ", the bruecke name, ", ".
            workout += s +", ";
        }
        return workout;
    }

    /**
     * Caches a row's TextViews so getView avoids repeated findViewById calls on recycled rows.
     */
    static class ViewHolder {
        TextView headlineView;
        TextView exerciseTime;
        TextView pauseTime;
        TextView exerciseNumber;
        TextView exercises;
    }
}
