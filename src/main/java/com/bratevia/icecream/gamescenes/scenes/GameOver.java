/*
 * Declares an empty class with no fields or methods.
 */
package com.bratevia.icecream.gamescenes.scenes;

public class GameOver {
}
