/*
 * Days of the week starting on Monday; ordinal() runs from 0 for MONDAY to 6 for SUNDAY.
 */
package com.obravia.platform.device.contact;

public enum DayOfWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
