/*
 * Converts positions and velocities between world coordinates and Box2D physics coordinates by
 * dividing or multiplying by worldscale and flipping the y axis about physics_height. It then uses
 * those conversions to copy a Body's state and its PhysicsUserData into new EventItem or DrawItem
 * objects. The class keeps no state, and every call allocates a new Vector2 or item.
 */
package com.bratevia.game.engines.baseengine.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;

class PhysicsUtil {

    /**
     * This is the inverse of getWorldPosition. With physics_height 10 and worldscale 20, world
     * (100, 40) maps to physics (5, 8), and getWorldPosition maps (5, 8) back to (100, 40).
     */
    public static final Vector2 getPhysicsPosition(float physics_height, float world_posx, float world_posy, float worldscale) {
        Vector2 world_pos = new Vector2();
        world_pos.x = world_posx / worldscale;
        world_pos.y = physics_height - (world_posy / worldscale);
        return world_pos;
    }
    
    public static final Vector2 getWorldPosition(float physics_height, Vector2 physics_pos, float worldscale) {
        Vector2 world_pos = new Vector2();
        world_pos.x = physics_pos.x * worldscale;
        world_pos.y = (physics_height - physics_pos.y) * worldscale;
        return world_pos;
    }

    /**
     * Velocities need no physics_height offset because the offset cancels in a difference, so only
     * the scale and the y sign change: world (40, 20) at scale 20 gives physics (2, -1).
     */
    public static final Vector2 getPhysicsVelocity(float world_velocityx, float world_velocityy, float worldscale) {
        Vector2 physics_velocity = new Vector2();
        physics_velocity.x = world_velocityx / worldscale;
        physics_velocity.y = -world_velocityy / worldscale;
        return physics_velocity;
    }
    
    public static final Vector2 getWorldVelocity(Vector2 physics_velocity, float worldscale) {
        Vector2 world_velocity = new Vector2();
        world_velocity.x = physics_velocity.x * worldscale;
        world_velocity.y = -physics_velocity.y * worldscale;
        return world_velocity;
    }
    
    /**
     * Returns null when the body has no user data; user data of any type other than
     * PhysicsUserData makes the cast throw ClassCastException.
     */
    public static final PhysicsUserData getUserData(Body b) {
        if ((b.getUserData() != null) ) {
            PhysicsUserData data = (PhysicsUserData)b.getUserData();
            if (data != null) 
                return data;
        }
        return null;
    }
    
    public static final EventItem getEventItemFromBody(Body b, float world_height, float worldscale) {
        EventItem item = new EventItem();
        PhysicsUserData data = getUserData(b);
        // Without user data, type, id and beCrashedId keep EventItem's empty-string defaults.
        if (data != null) {
            item.type = data.mGameObject.Type;
            item.id = data.mLevelObjectId;
            item.beCrashedId = data.beCrashedId;
        }
        
        if (b != null) {
            // The angle is copied from Box2D as is, so it stays in radians and is not negated for
            // the flipped y axis.
            item.angle = b.getAngle();
            Vector2 temp = getWorldPosition(world_height, b.getWorldCenter(), worldscale);
            item.centerX = temp.x;
            item.centerY = temp.y;
            
            temp = getWorldVelocity(b.getLinearVelocity(), worldscale);
            item.velocityX = temp.x;
            item.velocityY = temp.y;
        }
        
        return item;
    }
    
    public static final DrawItem getDrawItemFromBody(Body b, float world_height, Vector2 offset, float originX, float originY, float worldscale) {
        DrawItem item = new DrawItem();
        PhysicsUserData data = getUserData(b);
        if (data != null) { 
            item.Id = data.mLevelObjectId;
            item.Width = data.mGameObject.Width;
            item.Height = data.mGameObject.Height;
            item.IsLinePoint = data.mGameObject.isLinePoint;
            item.ResourceId = data.mGameObject.ResourceId;
        }
        
        if (b != null) {
            item.Angle = b.getAngle();
            Vector2 temp = getWorldPosition(world_height, b.getWorldCenter(), worldscale);
            // The world centre is shifted by both origin and offset; for example, centre (100, 40)
            // with origin (10, 5) and offset (20, 0) gives (70, 35).
            item.CenterX = temp.x - originX - offset.x;
            item.CenterY = temp.y - originY - offset.y;
        }
        
        return item;
    }
}
