/*
 * Declares an empty utility class with no fields or methods.
 */
package com.brameria.scarsale.utils;

public class OtherUtils {

}
