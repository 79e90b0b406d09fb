/*
 * Holds the names that the script readers compare element names and some element text against,
 * plus one int constant. The shown readers match with String.equals, so a script must use each tag
 * with exactly this spelling and case. Several constants in different groups share one string,
 * such as "id", "type", "width", "height", "resourceid", "loop" and "object". This works because
 * the shown readers only compare names among the children of the element they are parsing, so one
 * word can fill different fields in different kinds of script.
 */
package com.bratevia.game.engines.singletonengine.script;

/**
 * GameScriptContants
 * @{#ScriptContants.java}
 *
 * Game script contants class help read XML script to include all the tags used by XML script files.
 */
class ScriptContants {
	
	/**
	 * Unlike every other member this is an int, not a tag, and it takes no part in name matching.
	 */
	public static final int SCRIPTS_LEVEL_MAX = 10;
	
	// 全局脚本Tag
	public static final String CONFIG_VERSION_SCRIPT_TAG = "version";
	/**
	 * "object" here is the same string as LEVEL_OBJECT_SCRIPT_TAG below. The two can only be told
	 * apart by which script and which parent element is being read.
	 */
	public static final String CONFIG_GAMENAME_SCRIPT_TAG = "game";
	public static final String CONFIG_FPS_SCRIPT_TAG = "fps";
	public static final String CONFIG_RESOLUTIONX_SCRIPT_TAG = "resolutionx";
	public static final String CONFIG_RESOLUTIONY_SCRIPT_TAG = "resolutiony";
	public static final String CONFIG_WORLDWIDTH_SCRIPT_TAG = "worldwidth";
	public static final String CONFIG_WORLDHEIGHT_SCRIPT_TAG = "worldheight";
	public static final String CONFIG_MENU_SCRIPT_TAG = "menu";
	public static final String CONFIG_ANIMATION_SCRIPT_TAG = "animation";
	public static final String CONFIG_LEVELFILE_SCRIPT_TAG = "level";
	public static final String CONFIG_RESOURCE_SCRIPT_TAG = "resource";
	public static final String CONFIG_OBJECTFILE_SCRIPT_TAG = "object";
	public static final String CONFIG_MOVEPATHFILE_SCRIPT_TAG = "movepath";
	public static final String CONFIG_RESOURCELOAD_SCRIPT_TAG = "resourceload";
	public static final String CONFIG_LASTUPDATE_SCRIPT_TAG = "update";
	
	// 菜单结构脚本Tag
	public static final String MENU_BACKGROUND_SCRIPT_TAG = "background";
	/**
	 * "resourceid", "width" and "height" share their strings with the object and animation-frame
	 * tags. A tag name alone therefore does not tell which structure it belongs to.
	 */
	public static final String MENU_MENUITEM_SCRIPT_TAG = "menuitem";
	public static final String MENU_MENUITEM_MENUID_SCRIPT_TAG = "menuid";
	public static final String MENU_MENUITEM_NOTE_SCRIPT_TAG = "note";
	public static final String MENU_MENUITEM_TEXT_SCRIPT_TAG = "text";
	public static final String MENU_MENUITEM_RESOURCEID_SCRIPT_TAG = "resourceid";
	public static final String MENU_MENUITEM_WIDTH_SCRIPT_TAG = "width";
	public static final String MENU_MENUITEM_HEIGHT_SCRIPT_TAG = "height";
	public static final String MENU_MENUITEM_CENTERX_SCRIPT_TAG = "centerx";
	public static final String MENU_MENUITEM_CENTERY_SCRIPT_TAG = "centery";
	
	// 动画结构脚本Tag
	public static final String ANIMATION_FRAME_SCRIPT_TAG = "frame";
	/**
	 * "loop" is also PATH_LOOP_SCRIPT_TAG, which MovePathReader reads as an int with getValueInt.
	 */
	public static final String ANIMATION_LOOP_SCRIPT_TAG = "loop";
	public static final String ANIMATION_FRAME_RESOURCEID_SCRIPT_TAG = "resourceid";
	public static final String ANIMATION_FRAME_DURATION_SCRIPT_TAG = "duration";
	public static final String ANIMATION_FRAME_ANGLE_SCRIPT_TAG = "angle";
	public static final String ANIMATION_FRAME_WIDTH_SCRIPT_TAG = "width";
	public static final String ANIMATION_FRAME_HEIGHT_SCRIPT_TAG = "height";
	
	// 关卡结构脚本Tag 
	public static final String LEVEL_OBJECT_SCRIPT_TAG = "object";
	/**
	 * A script must use "backgroud" exactly as spelled here, because tag matching is exact string
	 * equality.
	 */
	public static final String LEVEL_OBJECTPATH_SCRIPT_TAG = "objectpath";
	public static final String LEVEL_BACKGROUD_SCRIPT_TAG = "backgroud";
	public static final String LEVEL_STARTX_SCRIPT_TAG = "startx";
	public static final String LEVEL_STARTY_SCRIPT_TAG = "starty";
	public static final String LEVEL_JOINT_SCRIPT_TAG = "joint";
	
	// 脚本通用Tag
	public static final String SCRIPT_ID_SCRIPT_TAG = "id";
	/**
	 * MovePathReader and ObjectsReader read both of these, while ResourceReader reads only id. In
	 * each reader a repeated tag overwrites the earlier value.
	 */
	public static final String SCRIPT_TYPE_SCRIPT_TAG = "type";

	// 关卡实例物体脚本Tag
	public static final String LEVEL_OBJECT_ID_SCRIPT_TAG = "id";
	/**
	 * "id" here is the same string as SCRIPT_ID_SCRIPT_TAG and LEVEL_JOINT_ID_SCRIPT_TAG; the
	 * constants differ only in name.
	 */
	public static final String LEVEL_OBJECT_OBJECTID_SCRIPT_TAG = "objectid";
	public static final String LEVEL_OBJECT_ANGLE_SCRIPT_TAG = "angle";
	public static final String LEVEL_OBJECT_CENTERX_SCRIPT_TAG = "centerx";
	public static final String LEVEL_OBJECT_CENTERY_SCRIPT_TAG = "centery";
	public static final String LEVEL_OBJECT_MOVEPATHID_SCRIPT_TAG = "movepathid";
	
	// 物体脚本Tag
	public static final String OBJECTS_RESOURCEID_SCRIPT_TAG = "resourceid";
	/**
	 * ObjectsReader parses width and height as floats, while resourceid, shape and physicstype
	 * stay as raw strings.
	 */
	public static final String OBJECTS_WIDTH_SCRIPT_TAG = "width";
	public static final String OBJECTS_HEIGHT_SCRIPT_TAG = "height";
	/**
	 * ObjectsReader sets collision only when the text equals "true" ignoring case; any other text
	 * gives false.
	 */
	public static final String OBJECTS_COLLISION_SCRIPT_TAG = "collision";
	public static final String OBJECTS_PHYSICS_SCRIPT_TAG = "physics";
	/**
	 * These physics tags, together with needcontact, needtimeout and needrange, are matched only
	 * among the children of a physics element. Directly under the object root they are ignored.
	 */
	public static final String OBJECTS_PHYSICSTYPE_SCRIPT_TAG = "physicstype";
	public static final String OBJECTS_FRICTION_SCRIPT_TAG = "friction";
	public static final String OBJECTS_RESTITUTION_SCRIPT_TAG = "restitution";
	public static final String OBJECTS_DENSITY_SCRIPT_TAG = "density";
	public static final String OBJECTS_ISSENSOR_SCRIPT_TAG = "issensor";
	/**
	 * Read with getValueShort, so the group index lands in a short field.
	 */
	public static final String OBJECTS_GROUPINDEX_SCRIPT_TAG = "groupindex";
	public static final String OBJECTS_SHAPE_SCRIPT_TAG = "shape";
	
	/**
	 * This is the only mixed-case tag in its group. Because matching is case sensitive, a script
	 * writing "islinepoint" would have the tag skipped.
	 */
	public static final String OBJECTS_LINEPOINT_SCRIPT_TAG = "isLinePoint";
	
	/**
	 * Each of these three flags is read through getValueBoolean inside the physics element, not by
	 * the "true" comparison used for collision.
	 */
	public static final String OBJECTS_NEEDCONTACT_SCRIPT_TAG = "needcontact";
	public static final String OBJECTS_NEEDTIMEOUT_SCRIPT_TAG = "needtimeout";
	public static final String OBJECTS_NEEDRANGE_SCRIPT_TAG = "needrange";
	
	/**
	 * ObjectsReader stores the shape text as is and does not compare it with these two values.
	 */
	public static final String CIRCLE_SCRIPT_PHYSICAL_SHAPE = "circle";
	public static final String POLYGON_SCRIPT_PHYSICAL_SHAPE = "polygon";
	
	// 物体运动路径脚本Tag
	public static final String PATH_LOOP_SCRIPT_TAG = "loop";
	/**
	 * Each move element becomes one PathObject, appended in order. Its "t" child fills time, and
	 * both time and velocities are parsed as floats.
	 */
	public static final String PATH_MOVE_SCRIPT_TAG = "move";
	public static final String PATH_MOVE_TIMES_SCRIPT_TAG = "t";
	/**
	 * "x" and "y" are stored in velocityx and velocityy, not as positions.
	 */
	public static final String PATH_MOVE_VELOCITYX_SCRIPT_TAG = "x";
	public static final String PATH_MOVE_VELOCITYY_SCRIPT_TAG = "y";
	
	// 物体关联物脚本Tag
	public static final String LEVEL_JOINT_ID_SCRIPT_TAG = "id";
	/**
	 * "id" and "type" are the same strings as the common script tags above.
	 */
	public static final String LEVEL_JOINT_TYPE_SCRIPT_TAG = "type";
	public static final String LEVEL_JOINT_OBJ1_SCRIPT_TAG = "obj1";
	public static final String LEVEL_JOINT_OBJ2_SCRIPT_TAG = "obj2";
	public static final String LEVEL_JOINT_COLLIDECONNECTED_SCRIPT_TAG = "collideconnected";
	
	// 物理类型：静态，动态，运动
	public static final String STATIC_SCRIPT_PHYSICAL_TYPE = "static";
	/**
	 * ObjectsReader copies physicstype text without checking it against these three values.
	 */
	public static final String DYNAMIC_SCRIPT_PHYSICAL_TYPE = "dynamic";
	public static final String KINEMATIC_SCRIPT_PHYSICAL_TYPE = "kinematic";
	
	// 物体关联类型
	public static final String UNKNOWN_SCRIPT_JOINT_TYPE = "unknown";
	public static final String DISTANCEJOINT_SCRIPT_JOINT_TYPE = "distancejoint";
	public static final String FRICTIONJOINT_SCRIPT_JOINT_TYPE = "frictionjoint";
	public static final String GEARJOINT_SCRIPT_JOINT_TYPE = "gearjoint";
	public static final String LINEJOINT_SCRIPT_JOINT_TYPE = "linejoint";
	public static final String MOUSEJOINT_SCRIPT_JOINT_TYPE = "mousejoint";
	public static final String PRISMATICJOINT_SCRIPT_JOINT_TYPE = "prismaticjoint";
	public static final String PULLEYJOINT_SCRIPT_JOINT_TYPE = "pulleyjoint";
	public static final String REVOLUTEJOINT_SCRIPT_JOINT_TYPE = "revolutejoint";
	public static final String WELDJOINT_SCRIPT_JOINT_TYPE = "weldjoint";
	
	// 资源结构脚本Tag
	public static final String RESOURCE_IMG_SCRIPT_TAG = "img";
	/**
	 * ResourceReader branches on these four element names. Each sound, music or font element adds
	 * one entry to its own list, while every img element adds to the single shared path list.
	 */
	public static final String RESOURCE_FONT_SCRIPT_TAG = "font";
	public static final String RESOURCE_MUSIC_SCRIPT_TAG = "music";
	public static final String RESOURCE_SOUND_SCRIPT_TAG = "sound";
	
	// 资源通用字段脚本Tag
	public static final String RESOURCE_RESOURCEPATH_SCRIPT_TAG = "resourcepath";
	
	// 字体资源专用（Fonts）脚本Tag
	public static final String RESOURCE_FONT_ID_SCRIPT_TAG = "fontid";
	/**
	 * Only fontsize is parsed as an int. fontid, fontfile and fonttype stay strings, and fontstyle
	 * and fontcolor are mapped through the name groups below.
	 */
	public static final String RESOURCE_FONT_FILE_SCRIPT_TAG = "fontfile";
	public static final String RESOURCE_FONT_TYPE_SCRIPT_TAG = "fonttype";
	public static final String RESOURCE_FONT_SIZE_SCRIPT_TAG = "fontsize";
	public static final String RESOURCE_FONT_STYLE_SCRIPT_TAG = "fontstyle";
	public static final String RESOURCE_FONT_COLOR_SCRIPT_TAG = "fontcolor";
	
	// 字体风格（Font Style）
	public static final String PLAIN_SCRIPT_FONT_STYLE = "plain";
	/**
	 * ResourceReader compares style text case sensitively. "Bold" matches none of these and leaves
	 * the font style at its initial value.
	 */
	public static final String BOLD_SCRIPT_FONT_STYLE = "bold";
	public static final String ITALIC_SCRIPT_FONT_STYLE = "italic";
	public static final String BOLDITALIC_SCRIPT_FONT_STYLE = "bolditalic";
	
	// 颜色风格（Color Style）
	public static final String WHITE_SCRIPT_COLOR_STYLE = "white";
	/**
	 * Compared exactly against the fontcolor text. Each name maps to the Color constant of the
	 * same colour, and any other text leaves FontColor unchanged.
	 */
	public static final String BLACK_SCRIPT_COLOR_STYLE = "black";
	public static final String RED_SCRIPT_COLOR_STYLE = "red";
	public static final String GREEN_SCRIPT_COLOR_STYLE = "green";
	public static final String BLUE_SCRIPT_COLOR_STYLE = "blue";
	
	// 资源专用（Musics）脚本Tag
	public static final String RESOURCE_MUSICID_SCRIPT_TAG = "musicid";
	
	// 资源专用（Sounds）脚本Tag
	public static final String RESOURCE_SOUNDID_SCRIPT_TAG = "soundid";
	
}
