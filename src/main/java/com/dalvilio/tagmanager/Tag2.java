/*
 * Holds one tag's server fields and a single flat map of action values keyed by type code and key,
 * so changing a tag's type keeps the values of its other types. getLabel and getTarget derive
 * display text from the current type, and setValue turns null into "".
 */
package com.dalvilio.tagmanager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A tag as the tag server keeps it. It travels between screens as the "tag" extra. Each action type
 * keeps its values in its own slot, by key; a value never set reads "".
 */
public class Tag2 implements Serializable {
	private static final long serialVersionUID = 1L;

	// Labels of the action types, indexed by type code.
	private static final String[] LABELS = { "URL", "URI", "Call", "SMS", "Text", "E-mail", "Contact",
			"Bluetooth", "Wi-Fi", "Application", "Facebook", "Foursquare", "Coupon", "Twitter", "YouTube" };

	private String id = "";
	private String ownerId = "";
	private String name = "";
	private int type;
	private String content = "";
	private String address = "";
	private double latitude;
	private double longitude;
	private String date = "";
	// Values of every action type, keyed "<type>.<key>".
	private final HashMap<String, String> values = new HashMap<String, String>();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The tag's unique id, given by the server. */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/** The link the server gave the tag (http://www.ntag.co/<id>); "" until the server created it. */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** The place the tag stands, as typed: its address. */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** The day the server created the tag. */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/** The label of the tag's action type, such as "URL" or "Wi-Fi". */
	public String getLabel() {
		// Codes outside 0 to 14 give "", for example 15 or -1.
		return (type >= 0 && type < LABELS.length) ? LABELS[type] : "";
	}

	/** What the tag's action points at: the values of its type, in key order, joined by spaces. */
	public String getTarget() {
		final StringBuilder target = new StringBuilder();
		// The TreeMap copy sorts the keys as strings, so for type 2 the key "2.a" comes before
		// "2.b". The prefix has to start the key, so "2." never matches "12.url".
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(values).entrySet()) {
			// Empty values are skipped, so no double spaces appear: the values "a", "" and "b"
			// give "a b".
			if (entry.getKey().startsWith(type + ".") && entry.getValue().length() > 0) {
				target.append(target.length() > 0 ? " " : "").append(entry.getValue());
			}
		}
		return target.toString();
	}

	public String getValue(int type, String key) {
		final String value = values.get(type + "." + key);
		return value == null ? "" : value;
	}

	public void setValue(int type, String key, String value) {
		// Storing "" for null means getTarget's length check never meets a null.
		values.put(type + "." + key, value == null ? "" : value);
	}

	/** Every value of every type, keyed "<type>.<key>". */
	public Map<String, String> getValues() {
		// Returns the live map rather than a copy, so changes a caller makes reach the tag.
		return values;
	}
}
