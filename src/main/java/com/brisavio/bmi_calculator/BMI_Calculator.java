/*
 * Computes a body mass index from weight and height and classifies it as one of four weight states
 * by age and gender. The constructor stores the inputs and calculates bmi at once. compareBMI then
 * picks four integer BMI ranges for the gender and age group and hands them to
 * calculateBMIComparation, which turns the gaps between neighbouring ranges into cut-off values.
 * The setters change stored fields only, so bmi keeps the constructor's value unless setBmi
 * overwrites it.
 */
package com.brisavio.bmi_calculator;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BMI_Calculator {

    private double weight;
    private double height;
    private double bmi;
    private int age;
    private Gender gender;
    private MeasurementUnit unit;
    static final String normalweight = "NORMALWEIGHT";
    static final String underweight = "UNDERWEIGHT";
    static final String overweight = "OVERWEIGHT";
    static final String adipositas = "ADIPOSITAS";

    public BMI_Calculator(double weight, double height, int age, Gender gender, MeasurementUnit unit){
        this.weight = weight;
        this.height = height;
        this.age = age;
        this.gender = gender;
        this.unit  = unit;

        calculateBMI(unit);
    }

    //test function
    public static void main(String args[]){
        // Sample: 83 / (183 * 183) * 10000 = 24.784..., which rounds to 24.78. A male aged 26 gets
        // cut-offs 20.5, 26.5 and 30.5, so NORMALWEIGHT is printed.
        BMI_Calculator bmi_calculator = new BMI_Calculator(83, 183, 26, Gender.MALE, MeasurementUnit.METRIC);
        System.out.println(bmi_calculator.getBmi());
        System.out.println(bmi_calculator.compareBMI());
    }

    /**
     * A height of 0 makes the quotient infinite or NaN, and round then throws
     * NumberFormatException from the BigDecimal constructor.
     */
    private void calculateBMI(MeasurementUnit unit){
        if(unit == MeasurementUnit.METRIC){
            // Metric input is taken as kilograms and centimetres; multiplying by 10000 converts
            // cm² to m².
            double tmp = weight / (height * height);
            bmi = round(tmp * 10000, 2);
        }else{
            // No factor is applied here, so the weight must already be scaled for pounds and
            // inches, as BMI_Calculator_Screen does by multiplying pounds by 703. Example: 105450
            // / (65 * 65) = 24.958..., which rounds to 24.96.
            bmi = round((this.weight / (this.height*this.height)), 2);
        }
    }

    public double getBmi(){
        return bmi;
    }

    public String compareBMI(){
        String state = BMI_Calculator.normalweight;

        // A null gender throws NullPointerException from the enum switch. Any other Gender value
        // keeps NORMALWEIGHT.
        switch (this.gender){
            case MALE:
                state = maleBMIComparation();
                break;
            case FEMALE:
                state = femaleBMIComparation();
                break;
        }

        return state;
    }

    private String maleBMIComparation(){
        String state = BMI_Calculator.normalweight;

        // Under 19, each age from 12 to 18 has its own ranges. Ages below 12 match no case and
        // keep the default ranges declared first. Example, age 16: the cut-offs are (18+19)/2 =
        // 18.5, (23+24)/2 = 23.5 and (27+28)/2 = 27.5.
        if(this.age < 19) {
            Tuple<Integer> uw, nw, ow, ad; uw = new Tuple<>(0, 18); nw = new Tuple<>(19, 24); ow = new Tuple<>(25, 28); ad = new Tuple<>(29, 200);
            switch (this.age) {
                case 18:
                    uw = new Tuple<>(0, 19); nw = new Tuple<>(20, 24); ow = new Tuple<>(25, 28); ad = new Tuple<>(29, 200);
                    break;
                case 17:
                    uw = new Tuple<>(0, 19); nw = new Tuple<>(20, 23); ow = new Tuple<>(24, 28); ad = new Tuple<>(29, 200);
                    break;
                case 16:
                    uw = new Tuple<>(0, 18); nw = new Tuple<>(19, 23); ow = new Tuple<>(24, 27); ad = new Tuple<>(28, 200);
                    break;
                case 15:
                    uw = new Tuple<>(0, 18); nw = new Tuple<>(19, 22); ow = new Tuple<>(23, 26); ad = new Tuple<>(27, 200);
                    break;
                case 14:
                    uw = new Tuple<>(0, 17); nw = new Tuple<>(18, 21); ow = new Tuple<>(22, 25); ad = new Tuple<>(26, 200);
                    break;
                case 13:
                    uw = new Tuple<>(0, 16); nw = new Tuple<>(17, 20); ow = new Tuple<>(21, 24); ad = new Tuple<>(25, 200);
                    break;
                case 12:
                    uw = new Tuple<>(0, 16); nw = new Tuple<>(17, 19); ow = new Tuple<>(20, 23); ad = new Tuple<>(24, 200);
                    break;
            }

            state = calculateBMIComparation(uw, nw, ow, ad);

        }else if(this.age >= 19 && this.age <= 24){
            state = calculateBMIComparation(new Tuple<>(0, 19), new Tuple<>(20, 25), new Tuple<>(26, 29), new Tuple<>(30, 200));

        }else if(this.age >= 25 && this.age <= 34) {
            state = calculateBMIComparation(new Tuple<>(0, 20), new Tuple<>(21, 26), new Tuple<>(27, 30), new Tuple<>(31, 200));

        }else if(this.age >= 35 && this.age <= 44) {
            state = calculateBMIComparation(new Tuple<>(0, 21), new Tuple<>(22, 27), new Tuple<>(28, 31), new Tuple<>(32, 200));

        }else if(this.age >= 45 && this.age <= 54) {
            state = calculateBMIComparation(new Tuple<>(0, 22), new Tuple<>(23, 28), new Tuple<>(29, 32), new Tuple<>(33, 200));

        }else if(this.age >= 55 && this.age <= 64) {
            state = calculateBMIComparation(new Tuple<>(0, 23), new Tuple<>(24, 29), new Tuple<>(30, 33), new Tuple<>(34, 200));

        }else if(this.age > 64) {
            state = calculateBMIComparation(new Tuple<>(0, 24), new Tuple<>(25, 30), new Tuple<>(31, 34), new Tuple<>(35, 200));

        }

        return state;
    }

    private String femaleBMIComparation(){
        String state = BMI_Calculator.normalweight;

        // This follows the same layout as maleBMIComparation with female ranges; ages below 12
        // again keep the defaults.
        if(this.age < 19) {
            Tuple<Integer> uw, nw, ow, ad; uw = new Tuple<>(0, 18); nw = new Tuple<>(19, 24); ow = new Tuple<>(25, 28); ad = new Tuple<>(29, 200);
            switch (this.age) {
                case 18:
                    uw = new Tuple<>(0, 19); nw = new Tuple<>(20, 24); ow = new Tuple<>(25, 29); ad = new Tuple<>(30, 200);
                    break;
                case 17:
                    uw = new Tuple<>(0, 18); nw = new Tuple<>(19, 24); ow = new Tuple<>(25, 28); ad = new Tuple<>(29, 200);
                    break;
                case 16:
                    uw = new Tuple<>(0, 18); nw = new Tuple<>(19, 23); ow = new Tuple<>(24, 28); ad = new Tuple<>(29, 200);
                    break;
                case 15:
                    uw = new Tuple<>(0, 18); nw = new Tuple<>(19, 23); ow = new Tuple<>(24, 27); ad = new Tuple<>(28, 200);
                    break;
                case 14:
                    uw = new Tuple<>(0, 17); nw = new Tuple<>(18, 22); ow = new Tuple<>(23, 26); ad = new Tuple<>(27, 200);
                    break;
                case 13:
                    uw = new Tuple<>(0, 17); nw = new Tuple<>(18, 21); ow = new Tuple<>(22, 25); ad = new Tuple<>(26, 200);
                    break;
                case 12:
                    uw = new Tuple<>(0, 16); nw = new Tuple<>(17, 20); ow = new Tuple<>(21, 24); ad = new Tuple<>(25, 200);
                    break;
            }

            state = calculateBMIComparation(uw, nw, ow, ad);

        }else if(this.age >= 19 && this.age <= 24){
            // Example, a woman aged 22: the cut-offs are 18.5, (24+25)/2 = 24.5 and (29+30)/2 =
            // 29.5, so a BMI of 24.3 is NORMALWEIGHT and 24.5 is OVERWEIGHT.
            state = calculateBMIComparation(new Tuple<>(0, 18), new Tuple<>(19, 24), new Tuple<>(25, 29), new Tuple<>(30, 200));

        }else if(this.age >= 25 && this.age <= 34) {
            state = calculateBMIComparation(new Tuple<>(0, 19), new Tuple<>(20, 25), new Tuple<>(26, 29), new Tuple<>(30, 200));

        }else if(this.age >= 35 && this.age <= 44) {
            state = calculateBMIComparation(new Tuple<>(0, 20), new Tuple<>(21, 26), new Tuple<>(27, 30), new Tuple<>(31, 200));

        }else if(this.age >= 45 && this.age <= 54) {
            state = calculateBMIComparation(new Tuple<>(0, 21), new Tuple<>(22, 27), new Tuple<>(28, 31), new Tuple<>(32, 200));

        }else if(this.age >= 55 && this.age <= 64) {
            state = calculateBMIComparation(new Tuple<>(0, 22), new Tuple<>(23, 28), new Tuple<>(29, 32), new Tuple<>(33, 200));

        }else if(this.age > 64) {
            state = calculateBMIComparation(new Tuple<>(0, 23), new Tuple<>(24, 29), new Tuple<>(30, 33), new Tuple<>(34, 200));

        }

        return state;
    }

    /**
     * Compares the calculated BMI with the given ranges.
     * Each boundary lies halfway between the end of one range
     * and the start of the next:
     * UNDERWEIGHT < endUwNw <= NORMALWEIGHT < endNwOw <= OVERWEIGHT < endOwAd <= ADIPOSITAS
     */
    private String calculateBMIComparation(Tuple uw, Tuple nw, Tuple ow, Tuple ad){
        String state = BMI_Calculator.normalweight;
        double endUwNw, endNwOw, endOwAd;

        // Only the inner bounds are read, so the outer 0 and 200 don't affect the result. The
        // sum is divided as a double: (20 + 21) / 2.0 gives 20.5.
        endUwNw = (uw.max + nw.min) / 2.0;
        endNwOw = (nw.max + ow.min) / 2.0;
        endOwAd = (ow.max + ad.min) / 2.0;

        // The branches cover every non-NaN bmi. A NaN stored through setBmi matches none of them
        // and returns NORMALWEIGHT.
        if(this.bmi < endUwNw){
            state = BMI_Calculator.underweight;
        }else if(this.bmi >= endUwNw && this.bmi < endNwOw){
            state = BMI_Calculator.normalweight;
        }else if(this.bmi >= endNwOw && this.bmi < endOwAd){
            state = BMI_Calculator.overweight;
        }else if(this.bmi >= endOwAd){
            state = BMI_Calculator.adipositas;
        }

        return state;
    }

    //Use class Tuple to create min and max variables
    public class Tuple<X> {
        public final Integer min;
        public final Integer max;

        public Tuple(Integer min, Integer max) {
            this.min = min;
            this.max = max;
        }
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * Overrides the computed value; compareBMI classifies whatever is stored here.
     */
    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public MeasurementUnit getUnit() {
        return unit;
    }

    public void setUnit(MeasurementUnit unit) {
        this.unit = unit;
    }

    /**
     * Rounds half up at the given decimal place through BigDecimal, starting from the exact binary
     * value of the double, so 24.7842 becomes 24.78. Negative places throw
     * IllegalArgumentException, and infinite or NaN values throw NumberFormatException from the
     * constructor.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
