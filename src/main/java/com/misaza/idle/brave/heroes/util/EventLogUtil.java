package com.misaza.idle.brave.heroes.util;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends the game's events and purchases to the Facebook app events logger.
 */
public class EventLogUtil {
    private static final Pattern AMOUNT = Pattern.compile("\\d+(\\.\\d+)?");

    public static void logEvent(AppEventsLogger logger, String key) {
        logger.logEvent(key);
    }

    /** Logs event name with the one parameter key = value. */
    public static void logEvent(AppEventsLogger logger, String key, String value, String name) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logger.logEvent(name, params);
    }

    /**
     * Logs a USD purchase of sku. The amount is the price's digits and point ("$1,299.00" gives
     * 1299.00); a price without digits logs nothing.
     */
    public static void logPurchase(AppEventsLogger logger, String sku, String price) {
        if (price == null) {
            return;
        }
        Matcher m = AMOUNT.matcher(price.replaceAll("[^0-9.]", ""));
        if (!m.find()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("fb_content_id", sku);
        logger.logPurchase(new BigDecimal(m.group()), Currency.getInstance("USD"), params);
    }
}
