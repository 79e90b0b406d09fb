/*
 * Names the two menus and the ids of items on them: the main-menu logos, six numbered titles, and
 * the start, help, high score and option entries, plus settings, level-select and in-game mute
 * ids.
 */
package com.bratevia.icecream.config;

public class MenuContants {
	public static final String MENU_MAIN = "menu_main";
	public static final String MENU_OVER = "menu_over";

	public static final String MENUID_MAIN_LOGO1 = "menu_main_logo1";
	public static final String MENUID_MAIN_LOGO2 = "menu_main_logo2";
	public static final String MENUID_MAIN_TITLE1 = "title_1";
	public static final String MENUID_MAIN_TITLE2 = "title_2";
	public static final String MENUID_MAIN_TITLE3 = "title_3";
	public static final String MENUID_MAIN_TITLE4 = "title_4";
	public static final String MENUID_MAIN_TITLE5 = "title_5";
	public static final String MENUID_MAIN_TITLE6 = "title_6";
	public static final String MENUID_MAIN_STARTGAME = "title_startgame";
	public static final String MENUID_MAIN_HELP = "title_help";
	public static final String MENUID_MAIN_HIGHSCORE = "title_highscore";
	/**
	 * Constant names and values differ here: MENUID_MAIN_SETTING holds title_option, and
	 * MENUID_SCENESSELECT_MAINMENU holds menu_levelselect_mainmenu.
	 */
	public static final String MENUID_MAIN_SETTING = "title_option";
	public static final String MENUID_SETTING_DEFAULT = "menu_setting_default";
	public static final String MENUID_SETTING_CAMERA = "menu_setting_camera";
	public static final String MENUID_SCENESSELECT_MAINMENU = "menu_levelselect_mainmenu";
	
	public static final String MENUID_GAMING_MUTE="menu_gaming_mute";
	public static final String MENUID_GAMING_UMUTE="menu_gaming_umute";
	

}
