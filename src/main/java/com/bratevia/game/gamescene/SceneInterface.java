package com.bratevia.game.gamescene;

/**
 * This is the contract for one scene. step runs once per frame, pause and resume bracket
 * inactivity, and dispose releases resources. Each input callback returns true when it consumed
 * the event.
 */
public interface SceneInterface {

	/**
	 * @return true if scene is finished and should be unloaded
	 */
	public boolean isDone();

	/**
	 * called when resources need to be disposed
	 */
	public void dispose();

	/**
	 * called every frame. update scene here
	 */
	public void step();

	/**
	 * called if game is minimized or overlapped by another activity
	 */
	public void pause();

	/**
	 * called when game is resumed
	 */
	public void resume();
	
	/**
	 * called when key is pushed down
	 * 
	 * @param keyCode
	 * @return true if handled
	 */
	public boolean keyDown(int keyCode);
	
	/**
	 * called when key is released
	 * 
	 * @param keyCode
	 * @return true if handled
	 */
	public boolean keyUp(int keyCode);
	
	/**
	 * called when a character is typed
	 * 
	 * @param character
	 * @return true if handled
	 */
	public boolean keyTyped(char character);

	/**
	 * called when user touches down the screen. The pointer index is starting with 0
	 * 
	 * @param x
	 *            position of press
	 * @param y
	 *            position of press
	 * @param pointer
	 *            pointer index
	 * @return true if handled
	 */
	public boolean touchDown(int x, int y, int pointer);

	/**
	 * called when user moves his finger when touching the screen
	 * 
	 * @param x
	 *            position of press
	 * @param y
	 *            position of press
	 * @param pointer
	 *            pointer index
	 * @return true if handled
	 */
	public boolean touchDragged(int x, int y, int pointer);

	/**
	 * called when user releases finger
	 * 
	 * @param x
	 *            position of press
	 * @param y
	 *            position of press
	 * @param pointer
	 *            pointer index
	 * @return true if handled
	 */
	public boolean touchUp(int x, int y, int pointer);

	/**
	 * called when the accelerometer value changed
	 * @param x
	 * @param y
	 * @param z
	 */
	public void sensorChanged(float x, float y, float z);
}
