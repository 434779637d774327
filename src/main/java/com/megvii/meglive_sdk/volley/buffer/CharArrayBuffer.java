/*
 * Collects characters in a growable array, where size counts the used prefix and toString copies
 * just that prefix into a new String.
 */
package com.megvii.meglive_sdk.volley.buffer;

import java.io.Serializable;

public final class CharArrayBuffer implements Serializable {
    private char[] buffer;
    private int size;

    public CharArrayBuffer(int capacity) {
        Args.positive(capacity, "Buffer capacity");
        this.buffer = new char[capacity];
    }

    private void expand(int newlen) {
        // Grows to the larger of double the old length and the needed length: a 16-char buffer
        // needing 40 becomes 40, needing 20 becomes 32.
        char[] newbuffer = new char[Math.max(this.buffer.length << 1, newlen)];
        System.arraycopy(this.buffer, 0, newbuffer, 0, this.size);
        this.buffer = newbuffer;
    }

    public void append(String str) {
        String s = str;
        if (str == null) {
            // A null string is stored as the four characters null.
            s = "null";
        }
        int strlen = s.length();
        int newSize = this.size + strlen;
        if (newSize > this.buffer.length) {
            expand(newSize);
        }
        s.getChars(0, strlen, this.buffer, this.size);
        this.size = newSize;
    }

    public void append(char ch) {
        int newSize = this.size + 1;
        if (newSize > this.buffer.length) {
            expand(newSize);
        }
        this.buffer[this.size] = ch;
        this.size = newSize;
    }

    public void clear() {
        // Only resets the count, so the array keeps its capacity.
        this.size = 0;
    }

    public void ensureCapacity(int required) {
        // required counts extra chars beyond size, so nothing grows when free space already covers
        // it.
        if (required > 0 && required > this.buffer.length - this.size) {
            expand(this.size + required);
        }
    }

    @Override
    public String toString() {
        return new String(this.buffer, 0, this.size);
    }
}
