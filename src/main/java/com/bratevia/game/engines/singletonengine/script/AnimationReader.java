/*
 * Turns an animation script into a GameAnimation. parseXML walks the root's element children,
 * copies id, type and loop into scalar fields, and turns each frame element into an
 * AnimationObject appended in document order. Unrecognised tags are skipped, and when a scalar tag
 * repeats the last one wins. Value conversion is left to the helpers inherited from ScriptReader.
 */
package com.bratevia.game.engines.singletonengine.script;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.script.entries.GameAnimation;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.AnimationObject;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class AnimationReader extends ScriptReader {


    /**
     * Hands the application to ScriptReader, which can fail with the parser configuration error
     * declared here.
     */
    public AnimationReader(GameApplication gapp)
            throws ParserConfigurationException {
        super(gapp);
    }

    @Override
    protected GameAnimation parseXML(Element root) throws Exception {
        // A null root gives null rather than an empty animation.
        if (root == null)
            return null;

        GameAnimation mGameAnimation = new GameAnimation();

        NodeList childlist = root.getChildNodes();
        for (int i = 0; i < childlist.getLength(); i++) {
            Node child = childlist.item(i);

            if (child.getNodeType() == Node.ELEMENT_NODE) {

                if (child.getNodeName().equals("id")) {
                    mGameAnimation.Id = getValueString(child);
                } else if (child.getNodeName().equals("type")) {
                    mGameAnimation.Type = getValueString(child);
                } else if (child.getNodeName().equals("loop")) {
                    mGameAnimation.loop = getValueInt(child);
                } else if (child.getNodeName().equals("frame")) {
                    // Each frame gets a fresh object, so fields missing from one frame keep their
                    // defaults instead of taking values from the previous frame.
                    AnimationObject animationobject = new AnimationObject();

                    NodeList subChildList = child.getChildNodes();
                    for (int j = 0; j < subChildList.getLength(); j++) {
                        Node subChild = subChildList.item(j);

                        // Only element children count: a frame holding resourceid, width 32 and
                        // duration 0.1 yields one object with those three values set.
                        if (subChild.getNodeType() == Node.ELEMENT_NODE) {
                            if (subChild.getNodeName().equals("resourceid")) {
                                animationobject.ResourceId = getValueString(subChild);
                            } else if (subChild.getNodeName().equals("width")) {
                                animationobject.Width = getValueFloat(subChild);
                            } else if (subChild.getNodeName().equals("height")) {
                                animationobject.Height = getValueFloat(subChild);
                            } else if (subChild.getNodeName().equals("angle")) {
                                animationobject.Angle = getValueFloat(subChild);
                            } else if (subChild.getNodeName().equals("duration")) {
                                animationobject.Duration = getValueFloat(subChild);
                            }
                        }
                    }


                    mGameAnimation.AnimationList.add(animationobject);
                }
            }
        }

        return mGameAnimation;
    }

}
