/*
 * Two string helpers: a lowercase hexadecimal MD5 digest and a current-time stamp.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringCodec {

    /** 签名摘要：MD5 的小写十六进制 */
    public static String encode(String text) {
        try {
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that encoding.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 0 to 255, so each byte becomes
                // exactly two hex digits and a 16-byte digest gives 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }

    /** 当前时间，作为 record_date */
    public static String currentDate() {
        // Gives 19 characters, year-month-day then hours:minutes:seconds on a 24-hour clock, in
        // the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
