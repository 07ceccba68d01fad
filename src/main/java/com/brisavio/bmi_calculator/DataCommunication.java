/*
 * Contract a host activity fulfils so fragments can read and set the user's weight, height, age
 * and gender.
 */
package com.brisavio.bmi_calculator;

public interface DataCommunication {

    void setWeight(int weight);

    void setHeight(int height);

    void setAge(int age);

    void setFemaleGender(boolean isFemale);

    boolean getFemaleGender();

    int getWeight();

    int getHeight();

    int getAge();

}
