/*
 * Keeps one process-wide store, created eagerly, that every screen reaches through getInstance.
 * The tag-list methods are synchronized on that instance, so findTag, saveTag and removeTag see a
 * consistent list, while the account fields use plain accessors. getTags returns the live list
 * rather than a copy, so callers that change it change the store.
 */
package com.dalvilio.tagmanager;

import java.util.ArrayList;

/**
 * The signed-in account and its tags, held in memory for every screen.
 */
public final class TagStore {
	private static final TagStore INSTANCE = new TagStore();

	private ArrayList<Tag2> tags = new ArrayList<Tag2>();
	private String email = "";
	private String password = "";
	private String ownerId = "";
	private String apiKey = "";
	private String apiSecret = "";
	private int accountType;
	private int campaignLimit;
	private int tagLimit;
	private long expiry;

	private TagStore() {
	}

	public static TagStore getInstance() {
		return INSTANCE;
	}

	public synchronized ArrayList<Tag2> getTags() {
		return tags;
	}

	public synchronized void setTags(ArrayList<Tag2> tags) {
		this.tags = tags;
	}

	/** The stored tag with this id, or null. */
	public synchronized Tag2 findTag(String id) {
		for (Tag2 tag : tags) {
			// Ids are compared with equals on each stored tag, so every stored tag needs a
			// non-null id; a null argument matches nothing.
			if (tag.getId().equals(id)) {
				return tag;
			}
		}
		return null;
	}

	/** Replaces the stored tag with the same id, or adds the tag; true when it is stored. */
	public synchronized boolean saveTag(Tag2 tag) {
		// Java's reentrant locking lets this synchronized method call the synchronized findTag.
		final Tag2 stored = findTag(tag.getId());
		if (stored != null) {
			tags.set(tags.indexOf(stored), tag);
		} else {
			tags.add(tag);
		}
		// Always true, since there is no failing path.
		return true;
	}

	public synchronized void removeTag(Tag2 tag) {
		final Tag2 stored = findTag(tag.getId());
		if (stored != null) {
			tags.remove(stored);
		}
	}

	/** Forgets the account and its tags. */
	public synchronized void clear() {
		// A fresh list is created, so a list handed out earlier by getTags keeps the old tags.
		tags = new ArrayList<Tag2>();
		email = "";
		password = "";
		ownerId = "";
		apiKey = "";
		apiSecret = "";
		accountType = 0;
		campaignLimit = 0;
		tagLimit = 0;
		expiry = 0;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** The account's id on the server; the editors stamp new tags with it. */
	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setApiSecret(String apiSecret) {
		this.apiSecret = apiSecret;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setCampaignLimit(int campaignLimit) {
		this.campaignLimit = campaignLimit;
	}

	public void setTagLimit(int tagLimit) {
		this.tagLimit = tagLimit;
	}

	public void setExpiry(long expiry) {
		this.expiry = expiry;
	}
}
