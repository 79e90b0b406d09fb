/*
 * Default location and id of the game's configuration script, kept in public mutable statics.
 */
package com.bratevia.game.contants;

public class GameContants {
	/** 游戏默认的配置文件路径*/
	public static String DEFAULT_CONFIG_PATH = "scripts/configs";
	/** 游戏默认的配置文件id*/
	public static String DEFAULT_CONFIG_ID   = "config1";
}
