/*
 * Runs the activity under Robolectric, drives it with synthetic touch strokes and reads the first
 * list entry once recognition finishes. The lookup test needs each recognition request to complete
 * within the wait.
 */
package com.fenrivik.hanjapl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	
	@Test
	public void startsUnderManifest() {
		assertEquals(15, activity.getApplicationInfo().targetSdkVersion);
	}
	
	@Test
	public void looksUpStrokesAndUndo() throws Exception {
		// A stroke at y 100 should give 一 first, and a second at y 200 should give 二 first; undo
		// then restores the first result.
		stroke(100);
		assertEquals("一 한 일", firstEntry());
		stroke(200);
		assertTrue(firstEntry().startsWith("二"));
		activity.undo.performClick();
		assertEquals("一 한 일", firstEntry());
	}
	
	private void stroke(int y) {
		// Down, move and up at x 20, 150 and 280 draw a horizontal line at height y; the up event
		// starts the lookup.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++)
			activity.pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 20 + 130 * i, y, 0));
	}
	
	private String firstEntry() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		// Waiting for a no-op queued on the serial executor means earlier tasks queued there have
		// finished; idling the main looper then runs their posted results.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		assertTrue(done.await(20, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		return activity.list.getAdapter().getItem(0).toString();
	}
}
