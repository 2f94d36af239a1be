package com.zalrilin.push;

/**
 * One push to show; the push server sends an array of them as JSON.
 */
public class PushInfo {
	private int id;
	private String title;
	private String message;
	private String url;
	/** Milliseconds since the epoch. */
	private long time;
	/** The version codes that show it; none means all. */
	private int[] versions;

	public PushInfo(String title, String message) {
		this.title = title;
		this.message = message;
	}

	public PushInfo(int id, String title, String message) {
		this(title, message);
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getUrl() {
		return url;
	}

	public long getTime() {
		return time;
	}

	public int[] getVersions() {
		return versions;
	}
}
