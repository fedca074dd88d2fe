/*
 * Holds one station's fields as read from the service or the database; save writes the current
 * values through DatabaseUtil, and toString gives the list row text.
 */
package com.jalretor.app.model;

import com.jalretor.app.database.DatabaseUtil;

public class Radio {
	private int radioId;
	private String name;
	private String dial;
	private String type;
	private String regionName;
	private String url;
	private int streamingType;
	/**
	 * The only field with a setter; a change reaches the stored row only when save is called.
	 */
	private boolean favorite;

	public Radio(int radioId, String name, String dial, String type, String regionName, String url, int streamingType, boolean favorite) {
		this.radioId = radioId;
		this.name = name;
		this.dial = dial;
		this.type = type;
		this.regionName = regionName;
		this.url = url;
		this.streamingType = streamingType;
		this.favorite = favorite;
	}

	public int getRadioId() {
		return radioId;
	}

	public String getName() {
		return name;
	}

	public String getDial() {
		return dial;
	}

	public String getType() {
		return type;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getUrl() {
		return url;
	}

	public int getStreamingType() {
		return streamingType;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void save() {
		DatabaseUtil.getInstance().save(this);
	}

	/**
	 * The row shown in the station lists, and what their search matches.
	 */
	@Override
	public String toString() {
		// Radio Sol with dial 101.3, type FM and region Madrid gives "Radio Sol - 101.3 FM,
		// Madrid".
		return name + " - " + dial + " " + type + ", " + regionName;
	}
}
