/*
 * Pulls every lesson element out of an XML stream into Lesson objects, wherever it nests, closes
 * the stream, and returns the lessons sorted. Elements with any other name are skipped.
 */
package com.eltavo.to.draw.lego;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the lesson list, one lesson element with its attributes each, and sorts it by order.
 */
public class DataXmlParser {

    public ArrayList<Lesson> parse(InputStream in) throws XmlPullParserException, IOException {
        ArrayList<Lesson> lessons = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take it from the XML declaration or use its default.
            parser.setInput(in, null);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // getName is read only on START_TAG events; an attribute that is absent reaches
                // Lesson as null.
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("lesson")) {
                    lessons.add(new Lesson(parser.getAttributeValue(null, "id"),
                            parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "steps"),
                            parser.getAttributeValue(null, "lock"),
                            parser.getAttributeValue(null, "rate"),
                            parser.getAttributeValue(null, "order")));
                }
            }
        } finally {
            // The stream is closed here even when parsing throws, so the caller must not use it
            // afterwards.
            in.close();
        }
        // Sorting uses Lesson's natural ordering.
        Collections.sort(lessons);
        return lessons;
    }
}
