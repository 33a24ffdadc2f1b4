package com.utils.billing;

/**
 * Stand-in for the Play in-app billing helper's result: a response code (0 is success) and a
 * message.
 */
public class PurchaseResult {
    private final int response;
    private final String message;

    public PurchaseResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isFailure() {
        return response != BillingHelper.RESULT_OK;
    }

    @Override
    public String toString() {
        return message + " (response: " + response + ")";
    }
}
