package com.prirevan.global;

/**
 * The interface ActionCallback acts as callback
 * in the AppPreferences initialization procedure.
 */
public interface ActionCallback {

    /**
     * The method onLicensesLoaded is invoked after the server's
     * response to the retrieve license query has been handled.
     */
    void onLicensesLoaded();
}
