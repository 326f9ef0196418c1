/*
 * Converts an object to a single-line Base64 string of its Java serialization and back, with null
 * and "" mapping to each other.
 */
package com.lorleno.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象与字符串互转：Java 序列化后做 Base64。
 */
public class ObjectSerializer {

    public static String serialize(Object obj) throws IOException {
        // This "" matches the empty check in deserialize, so null survives a round trip.
        if (obj == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // An object that is not Serializable makes writeObject throw NotSerializableException,
        // which is an IOException.
        out.writeObject(obj);
        out.close();
        // NO_WRAP is used on both sides, so the text has no line breaks and decodes with the same
        // flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * An empty or null string gives null.
     */
    public static Object deserialize(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed text before any stream is
        // opened.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            // Wrapped so callers handle a single exception type.
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
