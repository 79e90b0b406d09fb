package com.bratevia.game.engines.baseengine.nonphysics;

/**
 * 点击事件监听
 * 
 */
abstract class ClickListenerBase extends ListenerBase {
}
