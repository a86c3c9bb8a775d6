package com.fennorel.utils.model;

import com.fennorel.utils.annotation.ExportData;

/**
 * Instances are created by reflection, so the public no-argument constructor must stay. Field
 * names must match the column names callers pass, and the @ExportData fields are exported in
 * their declared order.
 */
public class Person {
@ExportData
String name;
@ExportData
Integer age;
@ExportData
String city;
@ExportData
Double weight;
@Override
public String toString() {
	// Tests match this exact text, so any change to the format breaks their assertions.
	return "Person [name=" + name + ", age=" + age + ", city=" + city + ", weight=" + weight + "]";
}
public void setWeight(Double weight) {
	this.weight = weight;
}
}
