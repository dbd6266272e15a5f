/*
 * Pairs a character with its definition; toString joins them with a space for list display.
 */
package com.fenrivik.hanjapl;

public class DictEntry {
	final String kanji;
	final String def;
	
	public DictEntry(String kanji, String def) {
		this.kanji = kanji;
		this.def = def;
	}
	
	@Override
	public String toString() {
		return kanji + " " + def;
	}
}
