/*
 * Turns a byte array into a String with the platform's default charset.
 */
package beldetia.jchem.base.persist;

public class ByteArrayConverterUtil {
    public static String convertToString(byte[] bytes) {
        return new String(bytes);
    }
}
