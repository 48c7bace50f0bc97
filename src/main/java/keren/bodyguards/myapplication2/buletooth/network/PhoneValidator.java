/*
 * Checks strings against digit-only formats using whole-string regex matches; a null input always
 * fails.
 */
package keren.bodyguards.myapplication2.buletooth.network;

public class PhoneValidator {

    /** 11 位手机号 */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 15 位或 18 位身份证号 */
    public static boolean checkIdCard(String idCard) {
        // Only the 18-character form may end in X or x.
        return idCard != null && idCard.matches("\\d{15}|\\d{17}[0-9Xx]");
    }
}
