/*
 * Builds a Keyboard from an XML resource by walking the pull parser's start tags in document
 * order. A Keyboard tag creates the result and picks its type, each Row appends a new key list to
 * it, and each Key is parsed into the latest row. A Row before any Keyboard tag or a Key before
 * any Row throws a NullPointerException. That and any other failure while reading is rethrown as
 * IllegalArgumentException with the resource id in hex, and the parser is closed in every case.
 */
package com.dalvalio.lib.keyboard.controller;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.dalvalio.lib.keyboard.view.Keyboard;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a keyboard definition from res/xml:
 * {@code <Keyboard type="qwerty|symbol"><Row><Key value="1"/><Key value="Delete" icon="@drawable/.."/>
 * <Key value="Switch" label="@string/.." weight="2"/></Row></Keyboard>}. A key without label
 * shows its value.
 */
public class KeyboardFactory {

    public Keyboard create(Context context, int xmlId) {
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        try {
            Keyboard keyboard = null;
            List<Keyboard.Key> row = null;
            // End tags and text are skipped, so a Key lands in the most recently opened Row even
            // after that Row has closed.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("Keyboard".equals(tag)) {
                    // Any type other than symbol, including a missing attribute, gives a qwerty
                    // keyboard.
                    keyboard = new Keyboard("symbol".equals(parser.getAttributeValue(null, "type"))
                            ? Keyboard.TYPE_SYMBOL : Keyboard.TYPE_QWERTY);
                } else if ("Row".equals(tag)) {
                    row = new ArrayList<>();
                    keyboard.getRows().add(row);
                } else if ("Key".equals(tag)) {
                    row.add(parseKey(context, parser));
                }
            }
            // Null when the document has no Keyboard tag.
            return keyboard;
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad keyboard xml " + Integer.toHexString(xmlId), e);
        } finally {
            parser.close();
        }
    }

    private Keyboard.Key parseKey(Context context, XmlResourceParser parser) {
        String value = parser.getAttributeValue(null, "value");
        CharSequence label = value;
        // A label given as a resource reference is loaded as text, a literal label is used as
        // written, and with neither the key shows its value.
        int labelId = parser.getAttributeResourceValue(null, "label", 0);
        if (labelId != 0) {
            label = context.getText(labelId);
        } else if (parser.getAttributeValue(null, "label") != null) {
            label = parser.getAttributeValue(null, "label");
        }
        int icon = parser.getAttributeResourceValue(null, "icon", 0);
        String weight = parser.getAttributeValue(null, "weight");
        // A missing weight means 1; a non-numeric one throws, which create wraps.
        return new Keyboard.Key(value, label, icon, weight == null ? 1f : Float.parseFloat(weight));
    }
}
