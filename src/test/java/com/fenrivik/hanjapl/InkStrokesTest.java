/*
 * Checks that an empty InkStrokes yields no URL or point string, that two strokes encode into both
 * formats, and that removing the last stroke removes it from the point string.
 */
package com.fenrivik.hanjapl;

import static org.junit.Assert.*;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InkStrokesTest {
	@Test
	public void buildsUrlAndPointString() {
		InkStrokes ink = new InkStrokes();
		assertNull(ink.buildRecognizeUrl());
		assertNull(ink.toPointString());
		ink.addStroke(new ArrayList<Point>(Arrays.asList(new Point(1, 2), new Point(3, 4))));
		ink.addStroke(Arrays.asList(new Point(5, 6)));
		assertTrue(ink.buildRecognizeUrl().endsWith("&InputStr=%3DR%202%0A%3DS%202%0A1%202%203%204%0A%3DS%201%0A5%206&type=1"));
		// Points within a stroke are comma-separated and strokes are separated by a bar.
		assertEquals("type=1&point=1,2,3,4|5,6", ink.toPointString());
		ink.removeLastStroke();
		assertEquals("type=1&point=1,2,3,4", ink.toPointString());
	}
}
