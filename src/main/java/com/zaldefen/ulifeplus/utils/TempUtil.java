/*
 * Converts whole-degree temperatures between Celsius and Fahrenheit, rounding each result to the
 * nearest integer.
 */
package com.zaldefen.ulifeplus.utils;

/**
 * Utility class for temperature conversion
 */
public class TempUtil {

	public static int celToFah(int cel)
	{
		double fah = 0;
		fah = 1.8 * cel + 32;
		return (int)Math.round(fah);
	}
	
	public static int fahToCel(int fah)
	{
		double cel = 0;
		cel = (fah-32.0) / 1.8;
		// For example 100 F gives 67.78 / 1.8 = 37.78, which rounds to 38.
		return (int)Math.round(cel);
	}
	
}
