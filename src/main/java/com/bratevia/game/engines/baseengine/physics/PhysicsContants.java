/*
 * Settings for the physics world: gravity, the density of the map edge body, the type and shape
 * names used in level scripts, and the sleep and iteration settings for each world step.
 */
package com.bratevia.game.engines.baseengine.physics;

import com.badlogic.gdx.math.Vector2;

//一些物理引擎设置常量的类
public class PhysicsContants
{
	/**
	 * The y value is positive, so gravity pulls bodies toward increasing y.
	 */
	public static final Vector2	GRAVITY_NORMAL							= new Vector2(0.0f, 10.0f);		//当前物理引擎版本使用的重力加速度值
	public static final float	GROUND_DENSITY							= 1.0f;								//地图边界刚体的密度
	public static final String	DYNAMIC_SCRIPT_PHYSICAL_TYPE			= "dynamic";						//关卡脚本文件里标注动态刚体类型的常量
	public static final String	KINEMATIC_SCRIPT_PHYSICAL_TYPE			= "kinematic";						//关卡脚本文件里标注特殊刚体类型的常量
	public static final String	STATIC_SCRIPT_PHYSICAL_TYPE				= "static";							//关卡脚本文件里标注静态刚体类型的常量
	public static final String	POLYGON_SCRIPT_PHYSICAL_SHAPE			= "polygon";						//关卡脚本文件里标注多边形形状的常量
	public static final String	CIRCLE_SCRIPT_PHYSICAL_SHAPE			= "circle";							//关卡脚本文件里标注圆形形状的常量

	public static final boolean	PHYSICSENGINE_SLEEP						= true;								//物理引擎是否允许刚体休眠的配置
	public static final int		PHYSICSENGINE_POSITION_ITERATIONCOUNT	= 5;								//物理引擎对刚体的位置进行仿真的迭代次数
	public static final int		PHYSICSENGINE_VELOCITY_ITERATIONCOUNT	= 5;								//物理引擎对刚体的速度进行仿真的迭代次数

	public static final float	RADIUSSCALE								= 0.7f;
	public static final float	WORLDSCALE								= 10.0f;
	public static final String	EDGE_ID									= "physics_world_edge";
}
