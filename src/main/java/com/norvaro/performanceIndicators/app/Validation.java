/*
 * Checks raw indicator input strings against numeric rules. Each method returns an error message
 * naming the indicator's title, or an empty string when the value passes. Every method parses with
 * Double.parseDouble, so null or non-numeric text throws an exception instead of producing a
 * message.
 */
package com.norvaro.performanceIndicators.app;

import com.norvaro.performanceIndicators.model.KeyIndicators;

public class Validation {

    /**
     * Rejects a zero second value and any second value below the first. For example, (5, 3) and
     * (2, 0) fail, while (3, 5) and (4, 4) pass.
     */
    public static String validateVariablesOne(KeyIndicators keyIndicator, String variableOne, String variableTwo) {
        if (Double.parseDouble(variableTwo) == 0 || Double.parseDouble(variableTwo) < Double.parseDouble(variableOne)) {
            return "خطأ في قيم مؤشر " + keyIndicator.getKetTitle() + ": المتغير الثاني لا يمكن أن يساوي صفر ويجب أن يكون أكبر من أو يساوي المتغير الاول";
        }

        return "";
    }

    /**
     * Accepts the closed range 0 to 4, so 0 and 4 pass while -1 and 4.5 fail.
     */
    public static String validateVariablesTwo(KeyIndicators keyIndicator, String variableOne) {
        if (Double.parseDouble(variableOne) > 4 || Double.parseDouble(variableOne) < 0) {
            return "خطأ في قيم مؤشر " + keyIndicator.getKetTitle() + ": المتغير يجب أن يحتوي علي قيمة من صفر إلى ٤";
        }

        return "";
    }

    /**
     * Only zero fails here, so negative values pass.
     */
    public static String validateVariablesThree(KeyIndicators keyIndicator, String variableTwo) {
        if (Double.parseDouble(variableTwo) == 0) {
            return "خطأ في قيم مؤشر " + keyIndicator.getKetTitle() + ": المتغير الثاني لا يمكن أن يساوي صفر";
        }

        return "";
    }

    /**
     * Equal values pass, and (6, 5) fails.
     */
    public static String validateVariablesFour(KeyIndicators keyIndicator, String variableOne, String variableTwo) {
        if (Double.parseDouble(variableOne) > Double.parseDouble(variableTwo)) {
            return "خطأ في قيم مؤشر " + keyIndicator.getKetTitle() + ": يجب أن يكون المتغير الاول أقل من أو يساوي المتغير الثاني";
        }

        return "";
    }

    /**
     * Uses the same closed-range check as validateVariablesTwo, but with an upper limit of 2.
     */
    public static String validateVariablesFive(KeyIndicators keyIndicator, String variableOne) {
        if (Double.parseDouble(variableOne) > 2 || Double.parseDouble(variableOne) < 0) {
            return "خطأ في قيم مؤشر " + keyIndicator.getKetTitle() + ": المتغير يجب أن يحتوي علي قيمة من صفر إلى ٢";
        }

        return "";
    }

    /**
     * Zero passes and any negative value fails.
     */
    public static String validateVariablesSeven(KeyIndicators keyIndicator, String variableOne) {
        if (Double.parseDouble(variableOne) < 0) {
            return "خطأ في قيم مؤشر " + keyIndicator.getKetTitle() + ": المتغير يجب أن يحتوي علي قيمة من صفر أو أكثر";
        }

        return "";
    }

    /**
     * Unlike validateVariablesSeven, zero fails here, so 0 fails and 0.1 passes.
     */
    public static String validateVariablesZero(KeyIndicators keyIndicator, String variableOne) {
        if (Double.parseDouble(variableOne) <= 0) {
            return "يجب أن تكون قيمة المتغيرات في مؤشر " + keyIndicator.getKetTitle() + ": أكبر من صفر.";
        }

        return "";
    }
}
