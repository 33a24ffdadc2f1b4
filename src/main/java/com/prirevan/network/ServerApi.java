/*
 * Sends app data, backups, reports and restore requests to the backend over one shared
 * asynchronous HTTP client, tagging each with the device hash in the User-Agent header and, in all
 * but sendReport, the stored account hashes. Each method builds RequestParams, sets the
 * User-Agent, then posts; the callback receives the response.
 */
package com.prirevan.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirevan.global.AppPreferences;

import java.io.File;
import java.io.FileNotFoundException;

public class ServerApi {
	/**
	 * One client serves every call, so the User-Agent set just before each post applies to that
	 * client as a whole.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient(true, 80, 443);
	
	/**
	 * The server's base address: the "prirevan.server" setting, read at each call, or the
	 * maker's backend.
	 */
	private static String serverUrl(String page) {
		return System.getProperty("prirevan.server", "https://backend.example") + "/" + page;
	}
	
	private static String buildUserAgent() {
		// clientVersion is always 1, so the else branch runs and the header is "PrireVan: (" plus
		// the device hash and ")".
		int clientVersion = Integer.valueOf("1");
		String userAgent;
		if (clientVersion < 1)
		userAgent = String.format("PrireVan: %s (%s)", AppPreferences.accountHashes[AppPreferences.accountIndex], AppPreferences.deviceHash);
		else userAgent = String.format("PrireVan: (%s)", AppPreferences.deviceHash);
		return userAgent;
	}
	
  public static void uploadData(AsyncHttpResponseHandler callback) {
  	// Any exception while building or posting ends the call quietly, and the callback is then
  	// never invoked.
  	try {
	  	RequestParams params = new RequestParams();
	  	
	  	for (int i = 0; i < AppPreferences.accountHashes.length; i++) {
	  		// Keys are numbered, giving uah[0], uah[1] and so on, one per stored account hash.
	  		params.put(String.format("uah[%d]", i), AppPreferences.accountHashes[i]);
	  	}
	  	
	  	params.put("version", "1");
	  	params.put("language", AppPreferences.language);
	  	client.setUserAgent(buildUserAgent());
	  	client.post(serverUrl("cg.php"), params, callback);
  	} catch (Exception e) {
  	}
  }
  
  public static void uploadBackup(File backupFile, AsyncHttpResponseHandler callback) {
  	// A missing backup file makes params.put throw FileNotFoundException, and the request is
  	// dropped without a callback.
  	try {
  		RequestParams params = new RequestParams();
  		
  		params.put("backup_file", backupFile);
  		
  		for (int i = 0; i < AppPreferences.accountHashes.length; i++) {
	  		params.put("uah[]", AppPreferences.accountHashes[i]);
	  	}
	  	
	  	params.put("version", "1");
	  	client.setUserAgent(buildUserAgent());
	  	client.post(serverUrl("backup.php"), params, callback);
  	} catch (FileNotFoundException e) {
  	}
  }
   
  public static void sendReport(String reportData, AsyncHttpResponseHandler callback) {
    try {
	  	RequestParams params = new RequestParams();
	  	
	  	params.put("report", reportData);
	  	client.setUserAgent(buildUserAgent());
	  	client.post(serverUrl("report.php"), params, callback);
    } catch (Exception e) {
    }
  }
  
  public static void restoreAll(AsyncHttpResponseHandler callback) {
  	RequestParams params = new RequestParams();
  	
  	for (int i = 0; i < AppPreferences.accountHashes.length; i++) {
    		params.put("uah[]", AppPreferences.accountHashes[i]);
  	}
  	
  	params.put("version", "1");
  	client.setUserAgent(buildUserAgent());
  	client.post(serverUrl("restore.php"), params, callback);
  }
  
  public static void restoreById(long backupId, FileAsyncHttpResponseHandler callback) {
    RequestParams params = new RequestParams();
    
    // The chosen backup's id goes in the s field; the response body is handed to the file handler.
    params.put("s", String.valueOf(backupId));
    
    for (int i = 0; i < AppPreferences.accountHashes.length; i++) {
  		params.put("uah[]", AppPreferences.accountHashes[i]);
  	}
    
    params.put("version", "1");
    client.setUserAgent(buildUserAgent());
    client.post(serverUrl("restore.php"), params, callback);
  }
}
