/*
 * Server address, date helpers, error-body text and the stage statuses.
 */
package com.norvaro.performanceIndicators.app;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvaro.performanceIndicators.model.ErrorResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Constants {

    /**
     * Not final: RetrofitHelper reads it each time it builds an instance, so a change applies to
     * calls made after it.
     */
    public static String BASE_URL = "http://localhost:8080/";

    public static final String ERROR_MESSAGE = "حدث خطأ ما، يرجى المحاولة مرة أخرى";

    /**
     * Each status holds a fixed integer, 0 to 3 in declaration order, which getValue returns.
     */
    public enum Status {
        NEW(0), PENDING(1), APPROVED(2), REJECTED(3);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss" (anything after the seconds, such as a fraction, is ignored);
     * null when it does not fit.
     */
    public static Date getDate(String date) {
        try {
            // A new formatter on each call keeps threads from sharing parse state; any exception,
            // including the one a null argument causes, is caught and gives null.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static String GetDateString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * The ModelState messages, one a line, else Message, else the generic error.
     */
    public static String GetErrorString(String errorBody) {
        String error = "";
        try {
            ErrorResponse response = new ObjectMapper().readValue(errorBody, ErrorResponse.class);
            if (response.getModelState() != null) {
                // Every ModelState entry's messages are joined, one per line, in the map's
                // iteration order; null lists are skipped.
                for (List<String> messages : response.getModelState().values()) {
                    if (messages != null)
                        for (String message : messages)
                            error += message + "\n";
                }
            }
            // Message is used only when no non-blank field message was collected.
            if (TextUtils.isEmpty(error.trim()) && response.getMessage() != null)
                error = response.getMessage();
        } catch (Exception e) {
            // A body that does not parse as ErrorResponse leaves error empty, so the generic
            // message is returned.
            e.printStackTrace();
        }
        error = error.trim();
        // Trimming removes the final newline; an empty result falls back to ERROR_MESSAGE, so the
        // method never returns an empty string.
        return TextUtils.isEmpty(error) ? ERROR_MESSAGE : error;
    }
}
