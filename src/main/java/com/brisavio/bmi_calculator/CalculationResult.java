/*
 * Shows the result of one BMI calculation and saves it on request. When its view is built, it
 * reads age, weight, height, gender and unit choice from the hosting MainActivity, builds a
 * BMI_Calculator, and fills in the BMI number and a localized category text. The save button hands
 * that same calculator to DB_Handler_BMI and then swaps the statistics menu into the fragment
 * container. The host must implement DataCommunication, which is checked when the fragment
 * attaches.
 */
package com.brisavio.bmi_calculator;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.brisavio.statistiken.MainMenuStatistiken;

public class CalculationResult extends Fragment implements View.OnClickListener {
    DataCommunication mCallback;
    Gender gender;
    MeasurementUnit measurementUnit;
    BMI_Calculator bmi_calculator;
    /**
     * Defaults to metric until onCreateView reads the activity setting; onClick relies on the
     * value set there to decide whether to rescale the weight before saving.
     */
    boolean metric = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bmi_result, container, false);
        // Every read here casts the host to MainActivity, so a host of any other type throws
        // ClassCastException at this point, even if it implements DataCommunication.
        int age = ((MainActivity) getActivity()).getAge();
        int weight = ((MainActivity) getActivity()).getWeight();
        int height = ((MainActivity) getActivity()).getHeight();
        if (((MainActivity) getActivity()).getFemaleGender()) {
            gender = Gender.FEMALE;
        } else {
            gender = Gender.MALE;
        }
        metric = ((MainActivity) getActivity()).isMeasurementUnitMetric();
        if (metric) {
            measurementUnit = MeasurementUnit.METRIC;

        } else {
            measurementUnit = MeasurementUnit.IMPERIAL;

        }
        bmi_calculator = new BMI_Calculator(weight, height, age, gender, measurementUnit);

        TextView comparationTView = (TextView) rootView.findViewById(R.id.bmiComparation);
        TextView bmiTView = (TextView) rootView.findViewById(R.id.bmiNumber);

        String bmi = "" + bmi_calculator.getBmi();
        // compareBMI's result is matched against fixed category names in getComparationResult.
        String bmi_comparation = getComparationResult(bmi_calculator.compareBMI());
        bmiTView.setText(bmi);
        comparationTView.setText(bmi_comparation);

        ImageButton btn_save = (ImageButton) rootView.findViewById(R.id.saveBtn);
        btn_save.setOnClickListener(this);

        ((MainActivity) getActivity()).hideSpinnerAndAddBtn();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails fast, with a message naming the activity, when the host does not implement
            // DataCommunication.
            mCallback = (DataCommunication) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DataCommunication");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBtn:
                // For imperial input, the calculator's weight is divided by 703 before saving, so
                // 1406 becomes 2.0; metric weights are saved unchanged.
                if (!metric) {
                    double inWeight = bmi_calculator.getWeight();
                    bmi_calculator.setWeight((inWeight / 703.00));
                }
                final DB_Handler_BMI db_handler_bmi = new DB_Handler_BMI(getActivity());
                db_handler_bmi.addNewBMI(bmi_calculator);

                // Leaves this result screen via the back stack, then shows the statistics menu in
                // the shared fragment container.
                getFragmentManager().popBackStack();
                MainMenuStatistiken statistiken = new MainMenuStatistiken();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, statistiken);
                ft.commit();
                break;
        }

    }

    /**
     * Maps a category name to its localized text; any name not listed here falls back to the
     * normal-weight text.
     */
    private String getComparationResult(String result) {
        String comparation;
        switch (result) {
            case "UNDERWEIGHT":
                comparation = getString(R.string.bmi_underweight);
                break;
            case "NORMALWEIGHT":
                comparation = getString(R.string.bmi_normalweight);
                break;
            case "OVERWEIGHT":
                comparation = getString(R.string.bmi_overweight);
                break;
            case "ADIPOSITAS":
                comparation = getString(R.string.bmi_adipositas);
                break;
            default:
                comparation = getString(R.string.bmi_normalweight);
                break;
        }
        return comparation;
    }
}
