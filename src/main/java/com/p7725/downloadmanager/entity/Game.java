/*
 * A plain holder filled through setters; only link and name have getters, which
 * Common.startDownload reads for the request URI and title.
 */
package com.p7725.downloadmanager.entity;

/**
 * A game to download.
 */
public class Game {
	private String link;
	private String icon;
	private String alias;
	private String name;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
