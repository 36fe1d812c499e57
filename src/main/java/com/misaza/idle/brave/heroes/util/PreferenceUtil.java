package com.misaza.idle.brave.heroes.util;

/**
 * The same preferences file as PrefsUtil, under the name the config tasks use.
 */
public class PreferenceUtil extends PrefsUtil {
}
