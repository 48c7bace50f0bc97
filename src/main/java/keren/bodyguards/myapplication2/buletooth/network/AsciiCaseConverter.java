/*
 * Upper-cases only the ASCII letters a–z and copies every other character unchanged; null or empty
 * input returns an empty string.
 */
package keren.bodyguards.myapplication2.buletooth.network;

public class AsciiCaseConverter {

    public static String toUpperAscii(String text) {
        String str = "";
        if ((text == null) || (text.equals(""))) {
        } else {
            StringBuilder builder = new StringBuilder();
            int length = text.length();
            for (int i = 0; i < length; i++) {
                char c = text.charAt(i);
                if ((c >= 'a') && (c <= 'z')) {
                    // Subtracting the space character (32) turns 'a' (97) into 'A' (65).
                    c = (char) (c - ' ');
                }
                builder.append(c);
            }
            str = builder.toString();
        }
        return str;
    }
}
