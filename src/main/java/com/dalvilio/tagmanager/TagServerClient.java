/*
 * Sends JSON by POST to the tag server on behalf of the screens. Each operation builds a request
 * body and goes through call. For /api/tags/ paths with no live session, call first logs in again
 * with the email and password saved in the "server" preferences. It then adds the device id and
 * session id to the body and hands it to send. saveSession stores the session from login and
 * account replies through ServerPrefs. Every operation turns failure into a return value (false,
 * an error on the account, or empty content) rather than an exception.
 */
package com.dalvilio.tagmanager;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The tag server's client: signs in, creates accounts and creates, edits, deletes and claims tags.
 * Every call posts JSON with the device id and, once signed in, the saved session id.
 */
final class TagServerClient {
    static final String SERVER = "https://www.tagserver.example";

    private final Context context;
    private final String deviceId;

    TagServerClient(final Context context, final String deviceId) {
        this.context = context;
        this.deviceId = deviceId;
    }

    /**
     * The address of path on the server the "tagmanager.server" setting names; the production
     * address when it is unset.
     */
    static String address(final String path, final String production) {
        // With the property set to a base B, the path /api/login gives B followed by /api/login;
        // an empty or unset property returns the production argument unchanged.
        final String base = System.getProperty("tagmanager.server", "");
        return base.length() > 0 ? base + path : production;
    }

    /**
     * Posts the body on the connection and returns the reply; a refusal throws with the server's
     * error.
     */
    static JSONObject send(final HttpURLConnection conn, final JSONObject body) throws Exception {
        try {
            // Output must be enabled and the method set before getOutputStream opens the request.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            final OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            final int code = conn.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which can be null, so the
            // loop below checks for null.
            final InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            final ByteArrayOutputStream reply = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            final String text = reply.toString("UTF-8");
            // An empty body becomes an empty object, so a reply with no body returns {} instead of
            // failing to parse.
            final JSONObject json = text.length() > 0 ? new JSONObject(text) : new JSONObject();
            if (code >= 400) {
                // The server's error field becomes the message, or for example "HTTP 401" when
                // there is none; registerAccount stores this text on the account.
                throw new IOException(json.optString("error", "HTTP " + code));
            }
            return json;
        } finally {
            // Disconnect runs both on success and on every thrown error.
            conn.disconnect();
        }
    }

    private JSONObject call(final String path, final JSONObject body) throws Exception {
        // A tag call with no saved session, or an expired one, logs in again with the saved credentials.
        final SharedPreferences prefs = this.context.getSharedPreferences("server", Context.MODE_PRIVATE);
        // With sessionExpiry at 0 (never saved), any tag call logs in first. /api/login and
        // /api/accounts skip this check, which keeps login from calling itself.
        if (path.startsWith("/api/tags/") && (ServerPrefs.getSessionId(this.context).length() == 0
                || prefs.getLong("sessionExpiry", 0) < System.currentTimeMillis())) {
            // The login result is not used; if it fails, the call goes on with whatever session is
            // saved.
            login(prefs.getString("email", ""), prefs.getString("passwd", ""));
        }
        body.put("device", this.deviceId);
        // This is read after the possible login, so a fresh session is the one sent.
        body.put("session", ServerPrefs.getSessionId(this.context));
        final URL url = new URL(address(path, SERVER + path));
        return send((HttpURLConnection) url.openConnection(), body);
    }

    private void saveSession(final JSONObject reply) {
        // optString gives "" and optLong gives 0 when the reply lacks those fields.
        ServerPrefs.saveSession(this.context, reply.optString("session"), reply.optString("customer"),
                reply.optLong("expiry"));
    }

    boolean hasSavedCredentials() {
        final SharedPreferences prefs = this.context.getSharedPreferences("server", Context.MODE_PRIVATE);
        return prefs.getString("email", "").length() > 0 && prefs.getString("passwd", "").length() > 0;
    }

    boolean login(final String username, final String password) {
        try {
            // Any exception, whether from the network, a refusal or JSON, is reported as false.
            saveSession(call("/api/login", new JSONObject().put("email", username).put("password", password)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // A new account is signed in at once; a refused one comes back with the server's error.
    AccountInfo registerAccount(final AccountInfo account) {
        // The loading flag brackets the call and is cleared whether the call succeeded or not.
        account.setLoading(true);
        try {
            saveSession(call("/api/accounts", new JSONObject().put("first_name", account.getFirstName())
                    .put("last_name", account.getLastName()).put("email", account.getEmail())
                    .put("password", account.getPassword())));
        } catch (Exception e) {
            // getMessage can be null, so toString is the fallback text.
            account.setError(e.getMessage() == null ? e.toString() : e.getMessage());
        }
        account.setLoading(false);
        return account;
    }

    // Returns the tag with the id, content and date the server gave it; content "" when refused.
    Tag2 createTag(final Tag2 tag) {
        try {
            // The reply must hold id and content; getString throws when either is missing, which
            // counts as a refusal.
            final JSONObject reply = call("/api/tags/create", place(tag).put("type", tag.getType()));
            tag.setId(reply.getString("id"));
            tag.setContent(reply.getString("content"));
            tag.setDate(reply.optString("date"));
        } catch (Exception e) {
            // Empty content is the only failure signal, so callers must check it; the id may still
            // hold its earlier value.
            tag.setContent("");
        }
        return tag;
    }

    // Sends the tag's action: its type and every value.
    boolean updateTagData(final Tag2 tag) {
        try {
            final JSONObject values = new JSONObject();
            // Every entry of getValues is copied as a key and string value into a nested values
            // object.
            for (final Map.Entry<String, String> value : tag.getValues().entrySet()) {
                values.put(value.getKey(), value.getValue());
            }
            call("/api/tags/data", new JSONObject().put("id", tag.getId()).put("type", tag.getType())
                    .put("values", values));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Sends the tag's name and place.
    boolean updateTag(final Tag2 tag) {
        try {
            call("/api/tags/update", place(tag).put("id", tag.getId()));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    boolean deleteTag(final Tag2 tag) {
        try {
            call("/api/tags/delete", new JSONObject().put("id", tag.getId()));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    boolean claimTag(final String id) {
        try {
            call("/api/tags/claim", new JSONObject().put("id", id));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shared by create and update, so both send the same four fields.
     */
    private static JSONObject place(final Tag2 tag) throws Exception {
        return new JSONObject().put("name", tag.getName()).put("address", tag.getAddress())
                .put("latitude", tag.getLatitude()).put("longitude", tag.getLongitude());
    }
}
