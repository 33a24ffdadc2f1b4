/*
 * Extracts the "sku" string from each object of a JSON array, keeping the latest list in the
 * parser.
 */
package com.prirevan.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSkuParser {
	private List skus;
	
	public JsonSkuParser() {
		skus = new ArrayList();
	}
	
	public String parseSku(JSONObject object) {
		Log.d("Tracker JSON Parser", "Parsing object: " + object.toString());
		String sku = "";
		try {
			// A missing key is logged and yields an empty string.
			sku = object.getString("sku");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return sku;
	}
	
	public List parseSkuList(String jsonString) {
		Log.d("Tracker JSON Parser", "Parsing string: " + jsonString);
		try {
			JSONArray answer = new JSONArray(jsonString);
			parseSkuArray(answer);
		} catch (JSONException e) {
			// On bad JSON the list from the last successful parse is returned, empty for a new
			// parser.
			Log.e("Tracker JSON Parser", "Not a JSON Array: " + jsonString);
		}
		
		return skus;
	}
	
	public List parseSkuArray(JSONArray array) {
		Log.d("Tracker JSON Parser", "Parsing array: " + array.toString());
		// Each call replaces the list; an entry that is not an object is skipped, so
		// [{"sku":"a"},{},7] gives ["a", ""].
		skus = new ArrayList();
		
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject object = array.getJSONObject(i);
				String sku = parseSku(object);
				skus.add(sku);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return skus;
	}
}
