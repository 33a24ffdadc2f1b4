package com.google.android.gms.analytics.ecommerce;

/**
 * Stand-in for Google Analytics' ecommerce product (not on a public registry); nothing reads it.
 */
public class Product {
}
