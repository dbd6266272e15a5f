/*
 * Feeds RecognizeTask a canned JSON response directly and checks which semicolon-separated entries
 * reach the activity's list.
 */
package com.fenrivik.hanjapl;

import static org.junit.Assert.*;

import android.widget.ListAdapter;

import org.apache.http.HttpVersion;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecognizeTaskTest {
	@Test
	public void listsOnlyGoodEntries() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecognizeTask task = new RecognizeTask(activity);
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		// Only the first and last of the five entries are expected in the list; the last shows
		// that commas after the first one stay in the definition.
		response.setEntity(new StringEntity("{\"content\":\"一,한 일;丁,정;abcd;,abc;字,a,b\"}", ContentType.APPLICATION_JSON));
		task.onPostExecute(response);
		ListAdapter adapter = activity.list.getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("一 한 일", adapter.getItem(0).toString());
		assertEquals("字 a,b", adapter.getItem(1).toString());
		// A null response must leave the existing adapter in place rather than clearing the list.
		task.onPostExecute(null);
		assertSame(adapter, activity.list.getAdapter());
	}
}
