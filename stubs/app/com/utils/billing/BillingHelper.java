package com.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play in-app billing helper (Play billing is not on a public registry). It
 * answers as a store where nothing was paid: set-up succeeds, the inventory owns nothing and a
 * purchase flow ends in a failure result. Only a test's own call to markOwned can give it a
 * purchase.
 */
public class BillingHelper {
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

    private boolean setupDone;

    public BillingHelper(Context context) {
    }

    /** For tests only: records a purchase of sku made with the given developer payload. */
    public static void markOwned(String sku, String developerPayload) {
        owned.put(sku, new Purchase(sku, developerPayload, System.currentTimeMillis(), "{\"productId\":\"" + sku + "\"}"));
    }

    /** For tests only: forgets every purchase. */
    public static void clearOwned() {
        owned.clear();
    }

    public PurchaseResult startSetup() {
        setupDone = true;
        return new PurchaseResult(RESULT_OK, "Setup successful.");
    }

    /** The purchases of the given SKUs that the store holds. */
    public List<Purchase> queryInventory(List<String> skus) {
        List<Purchase> purchases = new ArrayList<Purchase>();
        if (!setupDone) return purchases;
        for (String sku : skus) {
            if (owned.containsKey(sku)) purchases.add(owned.get(sku));
        }
        return purchases;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String developerPayload) {
        listener.onPurchaseFinished(new PurchaseResult(RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable on device."), null);
    }

    /** No purchase flow is ever pending, so no result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setupDone = false;
    }
}
