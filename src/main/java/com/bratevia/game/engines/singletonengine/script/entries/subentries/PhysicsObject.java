/*
 * Holds physics settings: a body type string, friction, restitution, density, a sensor flag, a
 * group index, and the NeedContact, NeedTimeout and NeedRange flags.
 */
package com.bratevia.game.engines.singletonengine.script.entries.subentries;

public class PhysicsObject
{
    public PhysicsObject()
    {
        
    }
    
    /*
    <PhysicalType></PhysicalType>
    <PhysicalFriction></PhysicalFriction>
    <PhysicalRestitution></PhysicalRestitution>
    <PhysicalDensity></PhysicalDensity>
    <PhysicalIsSensor></PhysicalIsSensor>
    <PhysicalGroupIndex></PhysicalGroupIndex>
    <NeedContact></NeedContact>
    <NeedTimeout></NeedTimeout>
    <NeedRange></NeedRange>
    */
    public String PhysicalType = "";
    public float PhysicalFriction = 0;
    public float PhysicalRestitution = 0;
    public float PhysicalDensity = 0;
    public boolean PhysicalIsSensor = false;
    /**
     * Stored as a short, so only values from -32768 to 32767 fit.
     */
    public short PhysicalGroupIndex = 0;
    public boolean NeedContact = false;
    public boolean NeedTimeout =false;
    public boolean NeedRange = false;
}
