package com.google.android.gms.analytics.a;

/**
 * Stand-in for Google Analytics' ecommerce product (not on a public registry); nothing reads it.
 */
public class a {
}
