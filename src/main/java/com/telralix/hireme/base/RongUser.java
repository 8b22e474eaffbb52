/*
 * Declares an empty class that has no fields or methods.
 */
package com.telralix.hireme.base;

public class RongUser {
}
