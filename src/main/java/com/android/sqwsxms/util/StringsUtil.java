/*
 * Declares an empty utility class with no fields or methods.
 */
package com.android.sqwsxms.util;

public class StringsUtil {
}
