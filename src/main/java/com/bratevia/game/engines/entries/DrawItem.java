/*
 * Plain mutable record of one object to draw: id, centre, size, angle, flips, alpha, resource id,
 * optional text and color. PhysicsUtil fills the id, size, line-point flag, resource id, angle and
 * centre. Every other field keeps its default, which is white and fully opaque in both float and
 * 0–255 forms.
 */
package com.bratevia.game.engines.entries;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class DrawItem {
    public String Id = "";
    public float CenterX = 0.0f;
    public float CenterY = 0.0f;
    public float Width = 0.0f;
    public float Height = 0.0f;
    public float Angle = 0.0f;
    public Vector2 Origin = null;
    public boolean FlipX = false;
    public boolean FilpY = false;
    public boolean IsLinePoint = false;
    public float Alpha = 1;
    public int AlphaForCanvas = 255;
    public String ResourceId = "";
    public String Text = null;
    public Color color = Color.WHITE;
    public int colorInt = 0xFFFFFFFF;
}
