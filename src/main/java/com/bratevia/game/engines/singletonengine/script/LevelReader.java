/*
 * Builds a GameLevel from a level script's root. Scalar tags give its id, type, start point,
 * background resource id and object path. Each object element becomes a LevelObject in
 * ObjectsList, and each joint element a JointObject in JointtList. Both lists keep document order,
 * and objects and joints may be interleaved because each is handled as it is met. Only element
 * nodes are examined, unknown tags at either depth are skipped, and a repeated scalar tag keeps
 * its last value. Joint type names are mapped to the physics library's JointDef.JointType
 * constants.
 */
package com.bratevia.game.engines.singletonengine.script;

import com.badlogic.gdx.physics.box2d.JointDef;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.script.entries.GameLevel;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.JointObject;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.LevelObject;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class LevelReader extends ScriptReader {
    /**
     * Passes the application to ScriptReader unchanged.
     */
    public LevelReader(GameApplication gapp)
            throws ParserConfigurationException {
        super(gapp);
    }

    @Override
    protected GameLevel parseXML(Element root) throws Exception {
        // A null root gives null rather than an empty level.
        if (root == null) return null;


        GameLevel mGameLevel = new GameLevel();

        NodeList childlist = root.getChildNodes();
        for (int i = 0; i < childlist.getLength(); i++) {
            Node child = childlist.item(i);

            if (child.getNodeType() == Node.ELEMENT_NODE) {

                if (child.getNodeName().equals("id")) {
                    mGameLevel.Id = getValueString(child);
                } else if (child.getNodeName().equals("type")) {
                    mGameLevel.Type = getValueString(child);
                } else if (child.getNodeName().equals("startx")) {
                    // Start coordinates are floats: startx 12.5 sets StartPointX to 12.5.
                    mGameLevel.StartPointX = getValueFloat(child);
                } else if (child.getNodeName().equals("starty")) {
                    mGameLevel.StartPointY = getValueFloat(child);
                } else if (child.getNodeName().equals("backgroud")) {
                    // The tag is matched literally as backgroud; any other spelling falls through
                    // unread.
                    mGameLevel.BackgroudResourceId = getValueString(child);
                } else if (child.getNodeName().equals("objectpath")) {
                    mGameLevel.ObjectPath = getValueString(child);
                } else if (child.getNodeName().equals("object")) {
                    // Each object element gets a new LevelObject, so fields absent from it keep
                    // their defaults.
                    LevelObject levelobject = new LevelObject();

                    NodeList subChildList = child.getChildNodes();
                    for (int j = 0; j < subChildList.getLength(); j++) {
                        Node subChild = subChildList.item(j);

                        if (subChild.getNodeType() == Node.ELEMENT_NODE) {
                            if (subChild.getNodeName().equals("id")) {
                                // id and objectid are kept as separate strings, stored as given
                                // and not looked up here.
                                levelobject.Id = getValueString(subChild);
                            } else if (subChild.getNodeName().equals("objectid")) {
                                levelobject.ObjectId = getValueString(subChild);
                            } else if (subChild.getNodeName().equals("centerx")) {
                                levelobject.CenterX = getValueFloat(subChild);
                            } else if (subChild.getNodeName().equals("centery")) {
                                levelobject.CenterY = getValueFloat(subChild);
                            } else if (subChild.getNodeName().equals("angle")) {
                                levelobject.Angle = getValueFloat(subChild);
                            } else if (subChild.getNodeName().equals("movepathid")) {
                                // Only the move path id is kept; the path itself is not read here.
                                levelobject.MovePathId = getValueString(subChild);
                            }
                        }
                    }


                    mGameLevel.ObjectsList.add(levelobject);
                } else if (child.getNodeName().equals("joint")) {
                    // Each joint element gets its own JointObject, filled from its child tags in
                    // any order.
                    JointObject jointobject = new JointObject();

                    NodeList subChildList = child.getChildNodes();
                    for (int j = 0; j < subChildList.getLength(); j++) {
                        Node subChild = subChildList.item(j);

                        if (subChild.getNodeType() == Node.ELEMENT_NODE) {
                            if (subChild.getNodeName().equals("id")) {
                                jointobject.Id = getValueString(subChild);
                            } else if (subChild.getNodeName().equals("collideconnected")) {
                                jointobject.CollideConnected = getValueBoolean(subChild);
                            } else if (subChild.getNodeName().equals("type")) {
                                // The match is exact and case-sensitive against ten names; any
                                // other value leaves jointobject.type unchanged.
                                String type = getValueString(subChild);
                                if (type.equals("unknown")) {
                                    jointobject.type = JointDef.JointType.Unknown;
                                } else if (type.equals("revolutejoint")) {
                                    jointobject.type = JointDef.JointType.RevoluteJoint;
                                } else if (type.equals("prismaticjoint")) {
                                    jointobject.type = JointDef.JointType.PrismaticJoint;
                                } else if (type.equals("distancejoint")) {
                                    jointobject.type = JointDef.JointType.DistanceJoint;
                                } else if (type.equals("pulleyjoint")) {
                                    jointobject.type = JointDef.JointType.PulleyJoint;
                                } else if (type.equals("mousejoint")) {
                                    jointobject.type = JointDef.JointType.MouseJoint;
                                } else if (type.equals("gearjoint")) {
                                    jointobject.type = JointDef.JointType.GearJoint;
                                } else if (type.equals("linejoint")) {
                                    // The name linejoint selects WheelJoint.
                                    jointobject.type = JointDef.JointType.WheelJoint;
                                } else if (type.equals("weldjoint")) {
                                    jointobject.type = JointDef.JointType.WeldJoint;
                                } else if (type.equals("frictionjoint")) {
                                    jointobject.type = JointDef.JointType.FrictionJoint;
                                }
                            } else if (subChild.getNodeName().equals("obj1")) {
                                // Both body ids are stored as strings, not checked against the
                                // objects read above.
                                jointobject.Object1Id = getValueString(subChild);
                            } else if (subChild.getNodeName().equals("obj2")) {
                                jointobject.Object2Id = getValueString(subChild);
                            }
                        }
                    }


                    // The joint is appended even when no type name matched.
                    mGameLevel.JointtList.add(jointobject);
                }
            }
        }

        return mGameLevel;
    }
}
