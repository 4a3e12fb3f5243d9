/*
 * Gathers element text during a SAX parse. characters builds up one buffer, startElement chooses
 * the list that row text goes to, and endElement files the trimmed buffer into that list or into
 * the teleport list. All three lists fill in document order.
 */
package com.velnenix.berrykingnew.parsers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for level XML: {@code <row>} elements inside {@code <matrix>} and {@code <geometry>}
 * become the first two lists, {@code <teleport>} elements the third.
 */
public class LevelHandler extends DefaultHandler {

	private final ArrayList<String> mMatrix = new ArrayList<String>();
	private final ArrayList<String> mGeometry = new ArrayList<String>();
	private final ArrayList<String> mTeleports = new ArrayList<String>();
	private final StringBuilder mText = new StringBuilder();
	/**
	 * Null outside matrix and geometry, so rows found anywhere else are dropped.
	 */
	private ArrayList<String> mSection;

	@SuppressWarnings("unchecked")
	public ArrayList<String>[] getLevel() {
		// Returns the live fields, not copies: index 0 is the matrix, 1 the geometry and 2 the
		// teleports.
		return new ArrayList[] { mMatrix, mGeometry, mTeleports };
	}

	@Override
	public void startElement(String pUri, String pLocalName, String pQName, Attributes pAttributes) {
		String name = name(pLocalName, pQName);
		if (name.equals("matrix")) {
			mSection = mMatrix;
		} else if (name.equals("geometry")) {
			mSection = mGeometry;
		}
		// Clearing the buffer at every start tag keeps text that came before a nested tag out of
		// that tag's content.
		mText.setLength(0);
	}

	@Override
	public void endElement(String pUri, String pLocalName, String pQName) {
		String name = name(pLocalName, pQName);
		if (name.equals("row") && mSection != null) {
			mSection.add(mText.toString().trim());
		} else if (name.equals("teleport")) {
			mTeleports.add(mText.toString().trim());
		} else if (name.equals("matrix") || name.equals("geometry")) {
			mSection = null;
		}
		mText.setLength(0);
	}

	@Override
	public void characters(char[] pChars, int pStart, int pLength) {
		// A parser may split one text node over several calls, so each chunk is appended to the
		// buffer.
		mText.append(pChars, pStart, pLength);
	}

	private static String name(String pLocalName, String pQName) {
		// A parser without namespace awareness can report an empty local name; the qualified name
		// is used then.
		return pLocalName != null && pLocalName.length() > 0 ? pLocalName : pQName;
	}
}
