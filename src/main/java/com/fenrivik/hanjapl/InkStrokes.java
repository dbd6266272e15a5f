/*
 * Collects handwritten strokes, each a list of android Point objects in drawing order, and
 * serializes them for recognition. buildRecognizeUrl builds a request URL: a stroke-count header,
 * then each stroke's point count and its space-separated coordinates, all URL-encoded and joined
 * with a millisecond timestamp. toPointString instead joins coordinates with commas and strokes
 * with "|". Both return null while no stroke has been added.
 */
package com.fenrivik.hanjapl;

import android.graphics.Point;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * InkStrokes class keeps multiple strokes of points.
 */
public class InkStrokes {
	public static final String TAG = InkStrokes.class.getSimpleName();
		
	/**
	 * Raw list whose elements are stroke lists cast to List of Point at use; the last element is
	 * the newest stroke, the one removeLastStroke drops.
	 */
	private List strokes = new ArrayList();

	public String buildRecognizeUrl() {
		// The base comes from the hanjapl.server system property when it is set, else the built-in
		// default.
		final String baseUrl = System.getProperty("hanjapl.server", "https://hw.dict.naver.com") + "/zh/recognize?auto=1&charset=8";
		final String urlType = "&type=1";
		String url = baseUrl;
		String InputStr = "";
		String pointStr = "";
		final int numStrokes = strokes.size();
		if (numStrokes == 0)
			return null;
		
		final String lineBreak = "\n";
		final long time = new Date().getTime();
		final String reqNum = "&ReqNum=" + time;
		final String inputToken = "&InputStr=";
		final String paramToken = "=R " + numStrokes + lineBreak;
		pointStr += paramToken;
		for (int i = 0; i < numStrokes; ++i) {
			List stroke = (List) strokes.get(i);
			final int numPoints = stroke.size();
			final String coordToken = "=S " + numPoints + lineBreak;
			pointStr += coordToken;
			for (int j = 0; j < numPoints; ++j) {
				Point p = (Point) stroke.get(j);
				pointStr += p.x + " " + p.y;
				// Two strokes (1,2)(3,4) and (5,6)(7,8) give "=R 2\n=S 2\n1 2 3 4\n=S 2\n5 6 7 8",
				// with no newline after the last stroke.
				if (j == numPoints - 1) {
					if (i < numStrokes - 1) {
						pointStr += lineBreak;
					}
				} else {
					pointStr += " ";
				}
			}
		}
		Log.d(TAG, pointStr);
		try {
			String encodedInputStr = URLEncoder.encode(pointStr, "UTF-8");
			// URLEncoder turns spaces into "+", so they are rewritten as "%20"; a literal "+" was
			// already encoded as "%2B" and is untouched.
			encodedInputStr = encodedInputStr.replaceAll("\\+", "%20");
			InputStr = inputToken + encodedInputStr;
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "URLEncoder.encode exception");
			return null;
		}
		
		url += reqNum + InputStr + urlType;
		return url;
	}
	
	public void removeLastStroke() {
		if (strokes.size() > 0) {
			strokes.remove(strokes.size() - 1);
		}
	}
	
	public void addStroke(List stroke) {
		strokes.add(stroke);
	}

	public String toPointString() {
		final int numStrokes = strokes.size();
		if (numStrokes == 0)
			return null;
		
		String paramStr = "type=1&point=";
		for (int i = 0; i < numStrokes; ++i) {
			List stroke = (List) strokes.get(i);
			final int numPoints = stroke.size();
			for (int j = 0; j < numPoints; ++j) {
				Point p = (Point) stroke.get(j);
				// The same two strokes give "type=1&point=1,2,3,4|5,6,7,8".
				paramStr += p.x + "," + p.y;
				if (j < numPoints - 1) {
					paramStr += ",";
				}
			}
			if (i < numStrokes - 1) {
				paramStr += "|";
			}
		}
		
		return paramStr;
	}
	
	@Override
	public String toString() {
		return strokes.toString();
	}
}
