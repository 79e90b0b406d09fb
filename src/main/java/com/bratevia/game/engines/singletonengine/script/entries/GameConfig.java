package com.bratevia.game.engines.singletonengine.script.entries;

/**
 * Every field starts as an empty string, zero or false, never null. Readers can test for "" or 0
 * to spot a setting that was never filled in.
 */
public class GameConfig extends GameDefineBase
{
    
    /*
    <GameName></GameName>
    <LastUpdate></LastUpdate>
    <Version></Version>
    <FPS></FPS>
    <WorldWidth></WorldWidth>
    <WorldHeight></WorldHeight>
    <ResolutionX></ResolutionX>
    <ResolutionY></ResolutionY>
    <Resourceload></Resourceload>
    <ObjectDefinePath></ObjectDefinePath>
    <MovePathDefinePath></MovePathDefinePath>
    <AnimationDefinePath></AnimationDefinePath>
    <LevelDefinePath></LevelDefinePath>
    <MenuDefinePath></MenuDefinePath>
    <ResourceDefinePath></ResourceDefinePath>
    */
    //游戏名称
    public String GameName = "";
    //最后升级日期
    public String LastUpdate = "";
    //版本号
    public String Version = "";
    //刷新率
    public int FPS = 0;
    //世界的宽度
    public int WorldWidth = 0;
    //世界的高度
    public int WorldHeight = 0;
    //屏幕横向分辨率
    public int ResolutionX =0;
    //屏幕纵向辨率
    public int ResolutionY = 0;
    //是否需要事先加载游戏资源
    public boolean Resourceload = false;
    //游戏对象定义文件存储路经
    public String ObjectDefinePath = "";
    //移动路径存储路经
    public String MovePathDefinePath = "";
    //动画定义文件存储路经
    public String AnimationDefinePath = "";
    //关卡定义文件存储路经
    public String LevelDefinePath = "";
    //主菜单定义文件存储路经
    public String MenuDefinePath = "";
    //资源文件存储路经
    public String ResourceDefinePath = "";
}
