package com.utils.billing;

/**
 * Stand-in for the Play in-app billing helper's purchase callback.
 */
public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(PurchaseResult result, Purchase purchase);
}
