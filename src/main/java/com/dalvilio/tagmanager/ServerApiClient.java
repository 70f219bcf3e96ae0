/*
 * Talks to the tag server's JSON api. call adds the device id and the current session to each
 * request body, opens a connection at the address TagServerClient builds, and lets TagServerClient
 * send it. authenticate must succeed before fetchTags, because it alone stores the session that
 * later calls send; until then the session is empty.
 */
package com.dalvilio.tagmanager;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

/**
 * The tag server's api service: signs in with its own session and fetches the account's tags.
 */
final class ServerApiClient {
    private final String deviceId;
    /**
     * Empty until authenticate succeeds; a failed login leaves the previous value in place,
     * because the assignment only happens once a session string has been read.
     */
    private String session = "";

    ServerApiClient(final Context context, final String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The body is changed in place, and any device or session keys it already holds are
     * overwritten.
     */
    private JSONObject call(final String path, final JSONObject body) throws Exception {
        body.put("device", this.deviceId);
        body.put("session", this.session);
        final URL url = new URL(TagServerClient.address(path, TagServerClient.SERVER + path));
        final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The hostname verifier is set only on https connections; plain http connections are used
        // just as they were opened.
        if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setHostnameVerifier(new WwwHostnameVerifier(this));
        }
        return TagServerClient.send(conn, body);
    }

    boolean authenticate(final String username, final String password) {
        try {
            // Any failure ends as false, from a network error to a reply without a session string.
            this.session = call("/api/login", new JSONObject().put("email", username).put("password", password))
                    .getString("session");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // The signed-in account's tags, also put into the store; throws when the server refuses or can't be reached.
    ArrayList<Tag2> fetchTags() throws Exception {
        final JSONArray list = call("/api/tags/list", new JSONObject()).getJSONArray("tags");
        final ArrayList<Tag2> tags = new ArrayList<Tag2>();
        for (int i = 0; i < list.length(); i++) {
            final JSONObject json = list.getJSONObject(i);
            final Tag2 tag = new Tag2();
            tag.setId(json.getString("id"));
            tag.setName(json.optString("name"));
            tag.setType(json.optInt("type"));
            tag.setContent(json.optString("content"));
            tag.setAddress(json.optString("address"));
            tag.setLatitude(json.optDouble("latitude", 0));
            tag.setLongitude(json.optDouble("longitude", 0));
            tag.setDate(json.optString("date"));
            // A tag without a values object makes getJSONObject throw, which fails the whole
            // fetch. The optional fields fall back instead: strings to "", type to 0 and
            // coordinates to 0.
            final JSONObject values = json.getJSONObject("values");
            for (final Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                // Keys look like "2.number": the part before the first dot is the type code and
                // the rest is the key, so "2.number" becomes setValue(2, "number", ...). A key
                // with no dot throws and fails the fetch.
                final int dot = key.indexOf('.');
                tag.setValue(Integer.parseInt(key.substring(0, dot)), key.substring(dot + 1), values.getString(key));
            }
            tags.add(tag);
        }
        // The store receives the list only after every tag has parsed; a parse error throws before
        // the store is touched.
        TagStore.getInstance().setTags(tags);
        return tags;
    }
}
