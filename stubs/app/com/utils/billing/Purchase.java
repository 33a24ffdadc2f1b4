package com.utils.billing;

/**
 * Stand-in for the Play in-app billing helper's purchase record (Play billing is not on a public
 * registry): a bought SKU with its developer payload, time and details.
 */
public class Purchase {
    private final String sku;
    private final String developerPayload;
    private final long purchaseTime;
    private final String details;

    public Purchase(String sku, String developerPayload, long purchaseTime, String details) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.purchaseTime = purchaseTime;
        this.details = details;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ")";
    }
}
