package com.dalvalio.lib.keyboard.view;

import java.util.ArrayList;
import java.util.List;

/**
 * A keyboard layout parsed from an xml definition: rows of keys, drawn in the qwerty or the
 * symbol style.
 */
public class Keyboard {
    public static final int TYPE_QWERTY = 0;
    public static final int TYPE_SYMBOL = 1;

    private final int type;
    private final List<List<Key>> rows = new ArrayList<>();

    public Keyboard(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public List<List<Key>> getRows() {
        return rows;
    }

    /**
     * value is what a press sends (a character, or Clear, Delete, Switch, Done); label is shown
     * unless the key has an icon. weight is the key's share of its row's width.
     */
    public static class Key {
        public final String value;
        public final CharSequence label;
        public final int icon;
        public final float weight;

        public Key(String value, CharSequence label, int icon, float weight) {
            this.value = value;
            this.label = label;
            this.icon = icon;
            this.weight = weight;
        }
    }
}
