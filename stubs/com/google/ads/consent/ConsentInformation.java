// Stand-in for com.google.ads.consent.ConsentInformation (Google consent SDK, not served here).
// The consent status is kept in the app's SharedPreferences ("mobileads_consent"); the ad-provider
// list is the small data file ad_providers.txt beside this class. There is no server: an update
// request answers, on the main thread, with the stored status, or fails when no valid publisher id
// ("pub-" and digits) is given.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ConsentInformation {
    private static final String PREFERENCES_FILE = "mobileads_consent";
    private static final String KEY_STATUS = "consent_status";
    private static List<AdProvider> adProviders;

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    /** The consent information of the app that [context] belongs to (its state lives in its preferences). */
    public static ConsentInformation getInstance(Context context) {
        // This builds a new object on each call, unlike the SDK, which hands back one shared
        // instance; state is shared only through the preferences.
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final String error = validate(publisherIds);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onFailedToUpdateConsentInfo(error);
            } else {
                listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    private static String validate(String[] publisherIds) {
        if (publisherIds == null || publisherIds.length == 0) {
            return "No publisher ids given.";
        }
        for (String id : publisherIds) {
            if (id == null || !id.matches("pub-[0-9]+")) {
                return "Invalid publisher id: " + id;
            }
        }
        return null;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    /** Without a server the request location is unknown, which counts as in the EEA. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public List<AdProvider> getAdProviders() {
        synchronized (ConsentInformation.class) {
            if (adProviders == null) {
                adProviders = readAdProviders();
            }
            return new ArrayList<>(adProviders);
        }
    }

    private static List<AdProvider> readAdProviders() {
        List<AdProvider> providers = new ArrayList<>();
        try (InputStream in = ConsentInformation.class.getResourceAsStream("ad_providers.txt")) {
            if (in == null) {
                return providers;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|", 3);
                if (parts.length == 3) {
                    providers.add(new AdProvider(parts[0], parts[1], parts[2]));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return providers;
    }
}
