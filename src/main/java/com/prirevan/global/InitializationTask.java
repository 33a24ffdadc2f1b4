/*
 * Handles the server's reply to the license query by parsing the JSON body and folding its dates
 * and message into AppPreferences. It turns the granted license names into a mask, passes that to
 * AppPreferences.keepTheCurrentLicenses, refreshes PremiumState and appends a readable summary to
 * AppPreferences.report. After any successful HTTP reply, even one whose body fails to parse,
 * every registered startup listener gets onLicensesLoaded. On an HTTP failure the license state is
 * only refreshed and the error logged.
 */
package com.prirevan.global;

import android.text.format.DateUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.prirevan.licenses.PremiumState;
import com.prirevan.network.JsonSkuParser;

class InitializationTask extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(String response) {

        // skip anything in front of the first '{'
        int startIndex = response.indexOf('{');
        // Text before the first brace is dropped; if there is no brace at all, nothing is parsed
        // but the listeners below are still notified.
        if (startIndex >= 0) {
            String json = response.substring(startIndex);

            try {
                JSONObject jObject = new JSONObject(json);
                // This stays 0 when the reply has no server-time, and that 0 is then what
                // lastUpdate receives for beta testers.
                long time = 0;
                if (jObject.has("created")) {
                    long install = jObject.getLong("created");
                    // Taking the minimum keeps the earliest install date seen, so a server value
                    // can move it earlier but never later.
                    AppPreferences.installDate = Math.min(AppPreferences.installDate, install);
                }
                if (jObject.has("server-time")) {
                    time = jObject.getLong("server-time");
                    AppPreferences.startTime = Math.min(AppPreferences.startTime, time);
                }
                // A missing message clears any pending text left over from an earlier reply.
                if (jObject.has("motd"))
                    AppPreferences.pendingText = jObject.getString("motd");
                else AppPreferences.pendingText = "";

                // A missing errno throws JSONException, which skips all license handling but not
                // the listener loop.
                if (jObject.getInt("errno") == 0) {
                    // Mask of granted modules: premium 1, lipochrome 2, consanguinity 4, shape 8,
                    // singing 16, and -1 for all revoked. For example, a list of premium and shape
                    // gives 1 + 8 = 9.
                    byte beta = 0;
                    if (jObject.has("data")) {
                        String data = jObject.getString("data");
                        // The data field holds the array as a string, so it is read as text and
                        // parsed a second time.
                        JSONArray dataArray = new JSONArray(data);
                        for (int i = 0; i < dataArray.length(); ++i) {
                            JSONObject object = dataArray.getJSONObject(i);
                            if (object.getString("type").equals("licenses")) {
                                String content = object.getString("data");
                                Log.d("AppPreferences", "Reloading betatest licenses.");
                                // The literal text null marks revocation, and the break keeps any
                                // later entries from changing the -1.
                                if (content.equals("null")) {
                                    beta = -1;
                                    break;
                                }
                                JsonSkuParser skuParser = new JsonSkuParser();
                                List<String> skuList = (List<String>) skuParser.parseSkuList(content);
                                // Values are added, not OR-ed, so a repeated name counts twice,
                                // and unknown names are ignored. Several licenses entries all add
                                // into the same mask.
                                for (String function : skuList) {
                                    if (function.equals("premium"))
                                        beta++;
                                    else if (function.equals("lipochrome"))
                                        beta += 2;
                                    else if (function.equals("consanguinity"))
                                        beta += 4;
                                    else if (function.equals("shape"))
                                        beta += 8;
                                    else if (function.equals("singing"))
                                        beta += 16;
                                }
                            }
                        }
                    }

                    // This reads the beta-tester flag before refreshLicenseState runs below, so it
                    // sees the state from before this reply.
                    if (PremiumState.betaTester)
                        AppPreferences.lastUpdate = time;

                    // The report lines below read PremiumState only after the mask has been stored
                    // and the state refreshed.
                    AppPreferences.keepTheCurrentLicenses(beta);
                    PremiumState.refreshLicenseState();
                    AppPreferences.report = AppPreferences.report + "User is " + (PremiumState.betaTester ? "" : "NOT ") + "BETATESTER\n";
                    AppPreferences.report = AppPreferences.report + "App is " + (AppPreferences.tampered ? "" : "NOT ") + "TAMPERED\n";
                    if (beta < 0)
                        AppPreferences.report = AppPreferences.report + "User has all its licenses REVOKED.\n";
                    // This formats the earliest install date kept above, using the shared app
                    // context.
                    AppPreferences.report = AppPreferences.report + "Install date: " + DateUtils.formatDateTime(AppPreferences.appContext, AppPreferences.installDate, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR) + "\n";
                    AppPreferences.report = AppPreferences.report + "User " + (PremiumState.basicUnlocked ? "HAS" : "DOES NOT HAVE") + " use license subscription.\n";
                    AppPreferences.report = AppPreferences.report + "User " + (PremiumState.lipochromeUnlocked ? "HAS" : "DOES NOT HAVE") + " color genetics module subscription.\n";
                    AppPreferences.report = AppPreferences.report + "User " + (PremiumState.consanguinityUnlocked ? "HAS" : "DOES NOT HAVE") + " consanguinity module subscription.\n";
                    AppPreferences.report = AppPreferences.report + "User " + (PremiumState.shapeUnlocked ? "HAS" : "DOES NOT HAVE") + " shape genetics module subscription.\n";
                    AppPreferences.report = AppPreferences.report + "User " + (PremiumState.singingUnlocked ? "HAS" : "DOES NOT HAVE") + " singing genetics module subscription.\n\n";
                }
                else Log.e("AppPreferences", "Master server error : " + response);


            } catch (JSONException e) {
                Log.e("AppPreferences", "JSONException : " + e.getMessage() + "content : " + response);
            }
        }
        // Runs after every successful HTTP reply, whether or not the JSON parsed or errno was
        // zero.
        for (ActionCallback callback : (ArrayList<ActionCallback>) AppPreferences.startupListeners)
            callback.onLicensesLoaded();
    }

    @Override
    public void onFailure(Throwable e, String content) {
        // No body is parsed here; license state is recomputed from what is already held, and the
        // error is logged.
        PremiumState.refreshLicenseState();
        Log.e("AppPreferences", "onFailure error : " + e.toString() + "content : " + content);
    }
}
