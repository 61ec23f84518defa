package com.solvovia.www.utils

/**
 * Shortens the server's date-times for display.
 */
class DateUtils {

    /**
     * "2023-09-01 12:30:45" becomes "2023-09-01 12:30". Text without seconds is returned as it is,
     * null as "".
     */
    fun DateRemoveSecond(date: String?): String {
        if (date == null) {
            return ""
        }
        return if (date.count { it == ':' } == 2) date.substringBeforeLast(':') else date
    }
}
