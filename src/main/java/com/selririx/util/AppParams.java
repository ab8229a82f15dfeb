/*
 * Declares an empty class with no fields or methods.
 */
package com.selririx.util;

public class AppParams {
}
