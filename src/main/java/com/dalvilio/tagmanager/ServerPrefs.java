/*
 * Persists account and session values in the private "server" SharedPreferences file and copies
 * them into the shared TagStore singleton. saveCredentials and saveSession each write their own
 * group of keys. loadCredentials fills TagStore from the file, and clearSession erases the keys
 * and clears TagStore too, so the two stay in step. Each write uses commit, which stores the
 * changes synchronously on the calling thread.
 */
package com.dalvilio.tagmanager;

import android.content.Context;
import android.content.SharedPreferences;

public final class ServerPrefs
{
    public static void clearSession(final Context context)
    {
        final SharedPreferences prefs       = context.getSharedPreferences("server", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        // Removes both the account keys and the session keys that saveSession writes, including
        // both the customer_id and customerId keys.
        edit.remove("email");
        edit.remove("passwd");
        edit.remove("account_type");
        edit.remove("campaign_limit");
        edit.remove("tag_limit");
        edit.remove("customer_id");
        edit.remove("expiry");
        edit.remove("apikey");
        edit.remove("apisecret");
        edit.remove("sessionExpiry");
        edit.remove("sessionId");
        edit.remove("customerId");
        edit.commit();

        // Clearing the in-memory store after the file keeps a later loadCredentials from finding
        // values that the file no longer holds.
        final TagStore session = TagStore.getInstance();
        session.clear();
    }

    public static void saveCredentials(final Context context, final String email, final String passwd)
    {
        final SharedPreferences prefs       = context.getSharedPreferences("server", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        // Only email and password are written here; session values are stored separately by
        // saveSession.
        edit.putString("email", email);
        edit.putString("passwd", passwd);
        edit.commit();
    }

    public static void saveSession(final Context context, final String sessionId, final String customerId, final long expires)
    {
        final SharedPreferences prefs = context.getSharedPreferences("server", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        // The expiry is stored as a long under sessionExpiry, which loadCredentials does not read;
        // it reads the separate expiry key instead.
        edit.putLong("sessionExpiry", expires);
        edit.putString("sessionId", sessionId);
        edit.putString("customerId", customerId);
        edit.commit();
    }

    public static void loadCredentials(final Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences("server", Context.MODE_PRIVATE);
        final TagStore session = TagStore.getInstance();

        // Keys that were never written fall back to the given defaults, so this can run before any
        // login without failing.
        session.setEmail(prefs.getString("email", ""));
        session.setPassword(prefs.getString("passwd", ""));
        session.setApiKey(prefs.getString("apikey", ""));
        session.setApiSecret(prefs.getString("apisecret", ""));
        session.setAccountType(prefs.getInt("account_type", 0));
        session.setCampaignLimit(prefs.getInt("campaign_limit", 0));
        session.setTagLimit(prefs.getInt("tag_limit", 0));
        // The owner id comes from the customerId key that saveSession writes, not from
        // customer_id.
        session.setOwnerId(prefs.getString("customerId", ""));
        session.setExpiry(prefs.getLong("expiry", 0));
    }

    public static String getSessionId(final Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences("server", Context.MODE_PRIVATE);
        // Returns the stored session id, or an empty string when saveSession has not run since the
        // last clearSession.
        return prefs.getString("sessionId", "");
    }

}
