package com.prirevan.network;

import com.a.a.a.a;
import com.a.a.a.f;
import com.a.a.a.h;
import com.a.a.a.l;
import com.prirevan.global.AppPreferences;

import java.io.File;
import java.io.FileNotFoundException;

public class ServerApi {
	/**
	 * One client is shared by all the requests in this class, and it is configured once when the
	 * class loads.
	 */
	private static a client = new a(true, 80, 443);
	
	private static String buildUserAgent() {
		// The version is always 1, so only the form with the device hash alone is ever built.
		int clientVersion = Integer.valueOf("1");
		String userAgent;
		if (clientVersion < 1)
		userAgent = String.format("PrireVan: %s (%s)", AppPreferences.accountHashes[AppPreferences.accountIndex], AppPreferences.deviceHash);
		else userAgent = String.format("PrireVan: (%s)", AppPreferences.deviceHash);
		return userAgent;
	}
	
  public static void uploadData(f callback) {
  	// Any exception is dropped without a report, so the callback may never run.
  	try {
	  	l params = new l();
	  	
	  	for (int i = 0; i < AppPreferences.accountHashes.length; i++) {
	  		// Here each account hash is sent under its own index, "uah[0]", "uah[1]" and so on,
	  		// while the other requests send them as repeated "uah[]".
	  		params.a(String.format("uah[%d]", i), AppPreferences.accountHashes[i]);
	  	}
	  	
	  	params.a("version", "1");
	  	params.a("language", AppPreferences.language);
	  	client.a(buildUserAgent());
	  	client.a("https://backend.example/cg.php", params, callback);
  	} catch (Exception e) {
  	}
  }
  
  /**
   * Only FileNotFoundException from attaching the file is caught; anything else reaches the
   * caller.
   */
  public static void uploadBackup(File backupFile, f callback) {
  	try {
  		l params = new l();
  		
  		params.a("backup_file", backupFile);
  		
  		for (int i = 0; i < AppPreferences.accountHashes.length; i++) {
	  		params.a("uah[]", AppPreferences.accountHashes[i]);
	  	}
	  	
	  	params.a("version", "1");
	  	client.a(buildUserAgent());
	  	client.a("https://backend.example/backup.php", params, callback);
  	} catch (FileNotFoundException e) {
  	}
  }
   
  public static void sendReport(String reportData, f callback) {
    try {
	  	l params = new l();
	  	
	  	params.a("report", reportData);
	  	client.a(buildUserAgent());
	  	client.a("https://backend.example/report.php", params, callback);
    } catch (Exception e) {
    }
  }
  
  /**
   * These restore requests catch nothing, so any exception goes to the caller.
   */
  public static void restoreAll(f callback) {
  	l params = new l();
  	
  	for (int i = 0; i < AppPreferences.accountHashes.length; i++) {
    		params.a("uah[]", AppPreferences.accountHashes[i]);
  	}
  	
  	params.a("version", "1");
  	client.a(buildUserAgent());
  	client.a("https://backend.example/restore.php", params, callback);
  }
  
  public static void restoreById(long backupId, h callback) {
    l params = new l();
    
    // The backup id is sent as the "s" field, next to the account hashes.
    params.a("s", String.valueOf(backupId));
    
    for (int i = 0; i < AppPreferences.accountHashes.length; i++) {
  		params.a("uah[]", AppPreferences.accountHashes[i]);
  	}
    
    params.a("version", "1");
    client.a(buildUserAgent());
    client.a("https://backend.example/restore.php", params, callback);
  }
}
