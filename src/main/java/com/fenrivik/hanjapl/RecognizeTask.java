/*
 * Sends a recognition URL on a background thread and turns the JSON reply into dictionary entries
 * for MainActivity. doInBackground issues a GET and returns the buffered response, or null if the
 * request throws. onPostExecute then runs on the UI thread: it reads the "content" field, splits
 * it into "hanja,definition" pairs and passes them to activity.showEntries. Errors in either step
 * are only logged, so a failed lookup shows nothing.
 */
package com.fenrivik.hanjapl;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class RecognizeTask extends AsyncTask<String, String, HttpResponse> {
	final MainActivity activity;
	
	RecognizeTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    protected HttpResponse doInBackground(String... params) {
        HttpClient httpclient = new DefaultHttpClient();
        // Connecting and each wait while reading the response are limited to 10000 ms (10 seconds).
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(httpclient.getParams(), 10000);
        
        Log.d("HANJAPL", "URL : " + params[0]);
        
        HttpGet httpget = new HttpGet(params[0]);
        HttpResponse response = null;
        try {
        	HttpResponse fetched = httpclient.execute(httpget);
        	// Reading the whole body into memory here keeps it readable after the connection
        	// manager is shut down below.
        	fetched.setEntity(new BufferedHttpEntity(fetched.getEntity()));
        	response = fetched;
        } catch (ClientProtocolException e) {
        	Log.e(MainActivity.TAG, "ClientProtocolException at doInBackground()");
        } catch (IOException e) {
        	Log.e(MainActivity.TAG, "IOException at doInBackground()");
        } catch (Exception e) {
        	Log.e(MainActivity.TAG, "Exception at doInBackground()");
        }
        
        // Runs whether or not the request succeeded, since every exception above is caught.
        httpclient.getConnectionManager().shutdown();
    	return response;
    }
	
	@Override
	protected void onPostExecute(HttpResponse result) {
		try {
        	// When doInBackground returned null, this throws NullPointerException, which the final
        	// catch logs.
        	HttpEntity entity = result.getEntity();
        	String responseText = null;
        	if (entity != null) {
        		responseText = EntityUtils.toString(entity);
        	}
        	JSONObject jsonObj = new JSONObject(responseText);
        	// A "content" value that is not a string throws ClassCastException, caught by the last
        	// handler.
        	String content = (String) jsonObj.get("content");
        	
        	// "content" holds ";"-separated entries of the form "hanja,definition"
        	String[] output = content.split(";");
        	if (output != null) {
        		List<DictEntry> dlist = new ArrayList<DictEntry>();
	        	for (int i = 0; i < output.length; ++i) {
	        		String entry = output[i];
	        		// Entries of three characters or fewer, such as "a,b", are skipped.
	        		if (entry == null || entry.length() <= 3) {
	        			continue;
	        		}
	        		int kanjiIndex = 0;
	        		int commaIndex = entry.indexOf(",");
	        		// The comma must follow at least one character: "字,letter" gives kanji "字" and
	        		// definition "letter", while ",abcd" is dropped.
	        		if (commaIndex > 0) {
	        			String kanji = entry.substring(kanjiIndex, commaIndex);
	        			String def = entry.substring(commaIndex + 1);
	        			dlist.add(new DictEntry(kanji, def));
	        		}
	        	}
	        	// Called even when no entry survived, with an empty list.
	        	activity.showEntries(dlist);
        	}
        	
        	Log.d("HANJAPL", "Content : " + content);
        } catch (UnsupportedEncodingException e) {
        	Log.e(MainActivity.TAG, "UnsupportedEncodingException at onPostExecute()");
        } catch (IllegalStateException e) {
        	Log.e(MainActivity.TAG, "IllegalStateException at onPostExecute()");
        } catch (IOException e) {
        	Log.e(MainActivity.TAG, "IOException at onPostExecute()");
        } catch (JSONException e) {
        	Log.e(MainActivity.TAG, "JSONException at onPostExecute()");
        } catch (Exception e) {
        	Log.e(MainActivity.TAG, "Exception at onPostExecute()");
        }
	}
}
