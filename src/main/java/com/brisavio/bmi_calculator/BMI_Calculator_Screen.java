/*
 * Fragment holding the BMI input form, with age, weight and height fields, a gender radio button
 * and a metric or imperial choice. The unit choice is offered both by a radio group and by an
 * options menu, and both set the imperial flag and swap the field hints. On the calculate button,
 * checkInputs validates the fields and parses them into the age, weight and height fields. onClick
 * then scales weight for imperial input, passes everything to the hosting MainActivity through its
 * setters, and replaces the fragment container with CalculationResult.
 */
package com.brisavio.bmi_calculator;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;

public class BMI_Calculator_Screen extends Fragment implements View.OnClickListener {

    DataCommunication mCallback;
    /**
     * Set by both the radio group and the options menu, and read only in onClick. A menu choice
     * doesn't change which radio button is checked.
     */
    private boolean imperial = false;
    /**
     * Filled by checkInputs only after every check passes; onClick may then multiply weight in
     * place.
     */
    private int weight;
    private int height;
    private int age;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.bmi_calculator_home, container, false);

        final RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.measurement_radio_buttons);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                View radioButton = radioGroup.findViewById(checkedId);
                // The unit is chosen by the button's position in the group, so reordering the
                // buttons in bmi_calculator_home swaps metric and imperial.
                int index = radioGroup.indexOfChild(radioButton);

                EditText inputHeight = (EditText) rootView.findViewById(R.id.inputHeight);
                EditText inputWeight = (EditText) rootView.findViewById(R.id.inputWeight);

                switch (index)
                {
                    case 0: // first button
                        inputHeight.setHint(getResources().getString(R.string.height_in_cm));
                        inputWeight.setHint(getResources().getString(R.string.weight_in_kg));
                        imperial = false;
                        break;
                    case 1: // second button
                        inputHeight.setHint(getResources().getString(R.string.height_in_inches));
                        inputWeight.setHint(getResources().getString(R.string.weight_in_pounds));
                        imperial = true;
                        break;
                }
            }
        });

        final ImageButton calculateBMI = (ImageButton) rootView.findViewById(R.id.calculateBtn);
        calculateBMI.setOnClickListener(this);

        ((MainActivity)getActivity()).hideSpinnerAndAddBtn();

        return rootView;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if(id == R.id.calculateBtn) {
            if(checkInputs()){
                if(imperial){
                    // Scales pounds so that weight / inches² gives BMI with no further factor,
                    // e.g. 150 lb becomes 105450. checkInputs parses the text again on every
                    // press, so repeated presses don't multiply twice.
                    weight = weight * 703;
                    ((MainActivity)getActivity()).setMeasurementUnitMetric(false);
                }else
                    ((MainActivity)getActivity()).setMeasurementUnitMetric(true);

                ((MainActivity)getActivity()).setAge(age);
                ((MainActivity)getActivity()).setHeight(height);
                ((MainActivity)getActivity()).setWeight(weight);


                // Anything other than the male button being checked, including no selection at
                // all, is passed on as female.
                if(((RadioButton)(getView().findViewById(R.id.maleBtn))).isChecked()){
                    ((MainActivity)getActivity()).setFemaleGender(false);
                }else{
                    ((MainActivity)getActivity()).setFemaleGender(true);
                }

                CalculationResult calculationResult = new CalculationResult();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Added to the back stack so that Back returns to this form.
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment_container, calculationResult);
                transaction.commit();
            }
        }
    }

    private boolean checkInputs() {
        EditText input = (EditText) (getView()).findViewById(R.id.inputAge);
        String inputToString = input.getText().toString();
        // Emptiness is checked first because Integer.parseInt throws NumberFormatException on an
        // empty string. Non-integer text such as a decimal still throws there.
        if(inputToString.length() == 0){
            Toast.makeText(getActivity(), "Age: 12-109", Toast.LENGTH_SHORT).show();
            return false;
        }
        int inputToInt = Integer.parseInt(inputToString);

        // Accepts ages from 12 through 109 inclusive.
        if(inputToInt > 109 || inputToInt < 12){
            Toast.makeText(getActivity(), "Age: 12-109", Toast.LENGTH_SHORT).show();
            return false;
        }

        input = (EditText) (getView()).findViewById(R.id.inputWeight);
        inputToString = input.getText().toString();
        // Weight and height are only checked for emptiness, so zero passes.
        if(inputToString.length() == 0){
            Toast.makeText(getActivity(), "Insert your weight!", Toast.LENGTH_SHORT).show();
            return false;
        }
        input = (EditText) (getView()).findViewById(R.id.inputHeight);
        inputToString = input.getText().toString();
        if(inputToString.length() == 0){
            Toast.makeText(getActivity(), "Insert your height!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The fields are assigned only here, so a failed check leaves the previous values in
        // place.
        age = Integer.parseInt(((EditText) (getView()).findViewById(R.id.inputAge)).getText().toString());
        weight = Integer.parseInt(((EditText) (getView()).findViewById(R.id.inputWeight)).getText().toString());
        height = Integer.parseInt(((EditText) (getView()).findViewById(R.id.inputHeight)).getText().toString());

        return true;
    }

    /**
     * Stores the host activity as DataCommunication callback.
     * Any activity that hosts this fragment must implement the DataCommunication interface.
     * @param activity The activity that has implemented the DataCommunication interface
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a message naming the host activity.
            mCallback = (DataCommunication) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DataCommunication");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d("BMI-Calc", "Called");
        // Adds the unit choices whose selection onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_bmi_calculator, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item is marked checked and true is returned for all of them, so this
        // fragment consumes any item, not only the two unit choices.
        item.setChecked(true);

        // These views are looked up through the activity rather than this fragment's view. If they
        // are absent, the lookups return null and setHint throws for either unit choice.
        EditText inputHeight = (EditText)getActivity().findViewById(R.id.inputHeight);
        EditText inputWeight = (EditText)getActivity().findViewById(R.id.inputWeight);

        switch (item.getItemId()) {
            case R.id.radioButtonImperial:
                Log.d("BMI-Calc", "Imperial");
                inputHeight.setHint(getResources().getString(R.string.height_in_inches));
                inputWeight.setHint(getResources().getString(R.string.weight_in_pounds));
                imperial = true;
                break;
            case R.id.radioButtonMetric:
                Log.d("BMI-Calc", "Metric");
                inputHeight.setHint(getResources().getString(R.string.height_in_cm));
                inputWeight.setHint(getResources().getString(R.string.weight_in_kg));
                imperial = false;
                break;
        }

        return true;
    }
}
