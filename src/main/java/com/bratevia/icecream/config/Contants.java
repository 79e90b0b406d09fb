/*
 * Holds the string keys the game shares: font names, ids given to draw and menu items, resource
 * names, animation names and two data file names. Most entries come in pairs or groups, such as a
 * RES_ constant holding a resource name next to an _ID constant naming the item that shows it, or
 * a stand resource beside in and out animations. The values are plain text, so a changed value
 * must still match the resource or data entry that carries the same text.
 */
package com.bratevia.icecream.config;

public class Contants {
	/**
	 * Font names, one for each kind of text shown: in-game info, results, time, chains and
	 * touches.
	 */
	public static final String FONT_GAMING_INFO = "game_info_font";
	public static final String FONT_RESULT_INFO = "game_result_font";
	public static final String FONT_TIME_INFO = "game_time_font";
	public static final String FONT_CHAIN_INFO = "game_chain_font";
	public static final String FONT_TOUCH_INFO = "game_touch_font";

	public static final String CONFIG_ID = "config1";

	/**
	 * Ids for on-screen items; HOLE_ID alone ends in an underscore, unlike the complete ids around
	 * it.
	 */
	public static final String IHITSCENES_ID = "IHit_scenes";
	public static final String HOLE_ID = "hole_";
	public static final String START_ID = "start_id";
	public static final String TIMER_ID = "timer_id";
	public static final String MENU_SUBMIT_ID = "menu_submit_id";
	public static final String MENU_REPLAY_ID = "menu_replay_id";
	public static final String MENU_NEXT_ID = "menu_next_id";
	public static final String MENU_MENU_ID = "menu_menu_id";
	/**
	 * These three ids line up with RES_P, RES_S and RES_F further down, whose values name gaming_p
	 * and the success and failure menu backgrounds.
	 */
	public static final String P_ID = "p_id";
	public static final String S_ID = "s_id";
	public static final String F_ID = "f_id";

	/**
	 * Ids for the pause screen items, which are matched by the RES_PAUSE_ names below;
	 * PAUSE_SOUND_ID has no single resource, since that list holds two mute and umute pairs.
	 */
	public static final String PAUSE_ID = "pause_id";
	public static final String PAUSE_MENUBG_ID = "pause_menubg_id";
	public static final String PAUSE_RESTART_ID = "pause_restart_id";
	public static final String PAUSE_BACKGAME_ID = "pause_backgame_id";
	public static final String PAUSE_TOMENU_ID = "pause_tomenu_id";
	public static final String PAUSE_SOUND_ID = "pause_sound_id";

	/**
	 * Each character group from here on pairs a stand resource with in and out animations, split
	 * into S and M blocks; the NL_M, SL_M, JM_M and HJ_M blocks also list a hit animation, and
	 * NL_M alone has an eat animation.
	 */
	public static final String RES_STAND_NL_S = "nl_s_stand";
	public static final String ANIM_NL_S_IN_ID = "anim_nl_s_in";
	public static final String ANIM_NL_S_OUT_ID = "anim_nl_s_out";

	public static final String RES_STAND_NL_M = "nl_m_stand";
	public static final String ANIM_NL_M_IN_ID = "anim_nl_m_in";
	public static final String ANIM_NL_M_OUT_ID = "anim_nl_m_out";
	public static final String ANIM_NL_HIT_ID = "anim_nl_hitten";
	public static final String ANIM_NL_EAT_ID = "anim_nl_eat";

	public static final String RES_STAND_SL_S = "sl_s_stand";
	public static final String ANIM_SL_S_IN_ID = "anim_sl_s_in";
	public static final String ANIM_SL_S_OUT_ID = "anim_sl_s_out";

	public static final String RES_STAND_SL_M = "sl_m_stand";
	public static final String ANIM_SL_M_IN_ID = "anim_sl_m_in";
	public static final String ANIM_SL_M_OUT_ID = "anim_sl_m_out";
	public static final String ANIM_SL_HIT_ID = "anim_sl_hitten";

	public static final String RES_STAND_JM_S = "jm_s_stand";
	public static final String ANIM_JM_S_IN_ID = "anim_jm_s_in";
	public static final String ANIM_JM_S_OUT_ID = "anim_jm_s_out";

	public static final String RES_STAND_JM_M = "jm_m_stand";
	public static final String ANIM_JM_M_IN_ID = "anim_jm_m_in";
	public static final String ANIM_JM_M_OUT_ID = "anim_jm_m_out";
	public static final String ANIM_JM_HIT_ID = "anim_jm_hitten";

	public static final String RES_STAND_HJ_S = "hj_s_stand";
	public static final String ANIM_HJ_S_IN_ID = "anim_hj_s_in";
	public static final String ANIM_HJ_S_OUT_ID = "anim_hj_s_out";

	public static final String RES_STAND_HJ_M = "hj_m_stand";
	public static final String ANIM_HJ_M_IN_ID = "anim_hj_m_in";
	public static final String ANIM_HJ_M_OUT_ID = "anim_hj_m_out";
	public static final String ANIM_HJ_HIT_ID = "anim_hj_hitten";

	public static final String RES_STAND_HY_S = "hy_s_stand";
	public static final String ANIM_HY_S_IN_ID = "anim_hy_s_in";
	public static final String ANIM_HY_S_OUT_ID = "anim_hy_s_out";

	/**
	 * The HY_M block has no hit animation of its own; ANIM_HY_HIT_ID is declared after the YZ
	 * entries.
	 */
	public static final String RES_STAND_HY_M = "hy_m_stand";
	public static final String ANIM_HY_M_IN_ID = "anim_hy_m_in";
	public static final String ANIM_HY_M_OUT_ID = "anim_hy_m_out";

	public static final String RES_STAND_YZ_S = "yz_s_stand";
	public static final String ANIM_YZ_S_IN_ID = "anim_yz_s_in";
	public static final String ANIM_YZ_S_OUT_ID = "anim_yz_s_out";

	public static final String RES_STAND_YZ_M = "yz_m_stand";
	public static final String ANIM_YZ_M_IN_ID = "anim_yz_m_in";
	public static final String ANIM_YZ_M_OUT_ID = "anim_yz_m_out";

	/**
	 * YZ is the only group with a separate stand resource for the hit state, and two more
	 * hit-related in animations for it follow after the man entries.
	 */
	public static final String RES_STAND_YZ_HIT = "yz_stand_hit";
	public static final String ANIM_YZ_HIT_ID = "anim_yz_hitten";

	public static final String ANIM_HY_HIT_ID = "anim_hy_hitten";

	/**
	 * Unlike the groups above, the man entries have a single stand resource plus in, out and hit
	 * animations, with no S and M split.
	 */
	public static final String RES_STAND_MAN = "hole_stand_man";
	public static final String ANIM_MANIN_ID = "anim_man_in";
	public static final String ANIM_MANOUT_ID = "anim_man_out";
	public static final String ANIM_MANHIT_ID = "anim_man_hit";
	public static final String ANIM_YZ_HIT2_IN_ID = "anim_yz_hit2_in";
	public static final String ANIM_YZ_HIT1_IN_ID = "anim_yz_hit1_in";

	/**
	 * Resource names for items whose ids are declared above, such as START_ID and TIMER_ID, and
	 * for the result and pause menus.
	 */
	public static final String RES_START = "step";
	public static final String RES_TIMER = "timer";
	public static final String RES_EMPTY = "hole_empty";
	public static final String RES_P = "gaming_p";
	public static final String RES_S = "success_menubg";
	public static final String RES_F = "failure_menubg";
	public static final String RES_MENU_MENU = "menu_menu";
	public static final String RES_MENU_NEXT = "menu_next";
	public static final String RES_MENU_REPLAY = "menu_replay";
	public static final String RES_MENU_SUBMIT = "menu_submit";
	public static final String RES_PAUSE_MENUBG = "pause_menubg";
	public static final String RES_PAUSE_RESTART = "pause_restart";
	public static final String RES_PAUSE_BACKGAME = "pause_backgame";
	public static final String RES_PAUSE_TOMENU = "pause_tomenu";
	/**
	 * Two mute and umute pairs: the first two values start with pause_, and the last two with
	 * pause_sound.
	 */
	public static final String RES_PAUSE_MUTE = "pause_mute";
	public static final String RES_PAUSE_UMUTE = "pause_umute";
	public static final String RES_PAUSE_SOUNDMUTE = "pause_soundmute";
	public static final String RES_PAUSE_SOUNDUMUTE = "pause_soundumute";

	/**
	 * Background resource names; each has an _ID below whose value is the resource name plus _id,
	 * so RES_b21 with b21 pairs with B21_ID with b21_id.
	 */
	public static final String RES_autumn1 = "autumn_1";
	public static final String RES_b21 = "b21";
	public static final String RES_b22 = "b22";
	public static final String RES_b23 = "b23";
	public static final String RES_b24 = "b24";
	public static final String RES_b25 = "b25";
	public static final String RES_b26 = "b26";
	public static final String RES_b27 = "b27";
	public static final String RES_b31 = "b31";
	public static final String RES_b32 = "b32";
	public static final String RES_b33 = "b33";
	public static final String RES_spring1 = "spring_1";
	public static final String RES_summer1 = "summer_1";
	public static final String RES_winter1 = "winter_1";
	public static final String RES_winter2 = "winter_2";
	public static final String AUTUMN1_ID = "autumn_1_id";
	public static final String B21_ID = "b21_id";
	public static final String B22_ID = "b22_id";
	public static final String B23_ID = "b23_id";
	public static final String B24_ID = "b24_id";
	public static final String B25_ID = "b25_id";
	public static final String B26_ID = "b26_id";
	public static final String B27_ID = "b27_id";
	public static final String B31_ID = "b31_id";
	public static final String B32_ID = "b32_id";
	public static final String B33_ID = "b33_id";
	public static final String SPRING1_ID = "spring_1_id";
	public static final String SUMMER1_ID = "summer_1_id";
	public static final String WINTER1_ID = "winter_1_id";
	public static final String WINTER2_ID = "winter_2_id";

	/**
	 * Type tag with the value hole, the same text that HOLE_ID uses before its trailing
	 * underscore.
	 */
	public static final String TYPE_HOLE = "hole";
	
	/**
	 * Names of the data files for scenes and ranks, not item or resource ids.
	 */
	public static String SCENES_FILE = "scenes.dat";
	public static String RANK_FILE = "rank.dat";
	
	
	/**
	 * Icecream entries: two hit animations, a plain one and a strong one, plus the icecream item
	 * id.
	 */
	public static final String ANIM_ICECREAM_ID = "hit_icecream";
	public static final String ANIM_ICECREAMSTRONG_ID = "hit_icecreamstrong";
	public static final String ICECREAM_ID = "icecream";
}
