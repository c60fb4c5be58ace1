/*
 * Declares an empty class with no fields or methods.
 */
package com.belrolio.ui.login.splash;

public class splash{
}
