/*
 * Turns a Serializable object into a text string and back. serialize writes Java serialization
 * bytes and encodeBytes maps them to letters; deserialize reverses both steps. A null object
 * becomes "", and "" or null reads back as null, so absent values round-trip. Any failure inside,
 * including an unknown class on read, surfaces as an IOException carrying the original cause.
 */
package io.quaretro.csiro.globalsearch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
  public static String serialize(Serializable obj) throws IOException {
    if (obj == null) return "";
    try {
      ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
      ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
      objStream.writeObject(obj);
      objStream.close();
      return encodeBytes(serialObj.toByteArray());
    } catch (Exception ex) {
      throw new IOException(ex.getMessage(), ex);
    }
  }

  public static Object deserialize(String str) throws IOException {
    if (str == null || str.length() == 0) return null;
    try {
      ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
      ObjectInputStream objStream = new ObjectInputStream(serialObj);
      return objStream.readObject();
    } catch (Exception ex) {
      throw new IOException(ex.getMessage(), ex);
    }
  }

  public static String encodeBytes(byte[] bytes) {
    StringBuffer strBuf = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      // Each byte becomes two letters from 'a' to 'p', high nibble first. The & 0xF removes sign
      // extension, so 0x3C gives "dm" and -1 gives "pp".
      strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
      strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
    }
    return strBuf.toString();
  }

  public static byte[] decodeBytes(String str) {
    // Expects the even-length text encodeBytes writes. With an odd length, charAt(i + 1) reads
    // past the end on the last pair.
    byte[] bytes = new byte[str.length() / 2];
    for (int i = 0; i < str.length(); i += 2) {
      char c = str.charAt(i);
      // For "dm", 3 shifted left by 4 is 48, plus 12 gives 60 (0x3C). For "pp", 240 wraps to -16
      // as a byte, and += 15 then narrows back to give -1.
      bytes[i / 2] = (byte) ((c - 'a') << 4);
      c = str.charAt(i + 1);
      bytes[i / 2] += (c - 'a');
    }
    return bytes;
  }
}
