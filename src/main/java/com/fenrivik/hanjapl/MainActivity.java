/*
 * Builds a screen of a white drawing pad, an Undo button and a result list, stacked vertically.
 * Each touch on the pad adds a point to the current stroke, which a down event starts and
 * registers with the shared InkStrokes. Lifting the finger, or pressing Undo after the last stroke
 * is dropped, starts a RecognizeTask with the URL that InkStrokes builds. Results come back
 * through showEntries, which replaces the list's adapter.
 */
package com.fenrivik.hanjapl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	public static final String TAG = MainActivity.class.getSimpleName();
	
	final InkStrokes inkStrokes = new InkStrokes();
	View pad;
	Button undo;
	ListView list;
	private List stroke;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pad = new View(this);
		pad.setBackgroundColor(Color.WHITE);
		pad.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					stroke = new ArrayList();
					inkStrokes.addStroke(stroke);
				}
				stroke.add(new Point((int) event.getX(), (int) event.getY()));
				if (event.getAction() == MotionEvent.ACTION_UP)
					lookUp();
				return true;
			}
		});
		undo = new Button(this);
		undo.setText("Undo");
		undo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inkStrokes.removeLastStroke();
				lookUp();
			}
		});
		list = new ListView(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Pad and list each get weight 1 with zero height, so they split the space left after the
		// button equally.
		layout.addView(pad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		layout.addView(undo);
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		setContentView(layout);
	}
	
	void lookUp() {
		String url = inkStrokes.buildRecognizeUrl();
		// A null URL, as from an empty InkStrokes, skips the lookup.
		if (url != null)
			new RecognizeTask(this).execute(url);
	}
	
	void showEntries(List<DictEntry> entries) {
		list.setAdapter(new ArrayAdapter<DictEntry>(this, android.R.layout.simple_list_item_1, entries));
	}
}
