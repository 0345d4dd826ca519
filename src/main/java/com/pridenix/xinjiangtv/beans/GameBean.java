/*
 * Holds one game's name, intro, icon and id for a list row.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 游戏列表项
 */
public class GameBean {

	private String gameName;
	private String gameIntro;
	/**
	 * Stored as an int, unlike the text fields, and its range is not checked here.
	 */
	private int gameIcon;
	/**
	 * An int field, so it reads as zero until setGameId is called.
	 */
	private int gameId;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameIntro() {
		return gameIntro;
	}

	public void setGameIntro(String gameIntro) {
		this.gameIntro = gameIntro;
	}

	public int getGameIcon() {
		return gameIcon;
	}

	public void setGameIcon(int gameIcon) {
		this.gameIcon = gameIcon;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
}
