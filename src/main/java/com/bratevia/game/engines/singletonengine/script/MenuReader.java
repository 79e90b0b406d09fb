/*
 * Builds a GameMenu from a menu script's root. It copies id, type and background into scalar
 * fields and turns each menuitem element into a MenuObject appended to MenuList in document order.
 * Only element children are read at both levels, other tags are ignored, and repeated scalar tags
 * keep the last value. Text values are stored as given, and sizes and centre coordinates as
 * floats, all converted by the inherited ScriptReader helpers.
 */
package com.bratevia.game.engines.singletonengine.script;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.script.entries.GameMenu;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.MenuObject;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class MenuReader extends ScriptReader {
    /**
     * Forwards the application to ScriptReader.
     */
    public MenuReader(GameApplication gapp)
            throws ParserConfigurationException {
        super(gapp);
    }

    @Override
    protected GameMenu parseXML(Element root) throws Exception {
        // A null root yields null rather than an empty menu.
        if (root == null) return null;


        GameMenu mGameMenu = new GameMenu();

        NodeList childlist = root.getChildNodes();
        for (int i = 0; i < childlist.getLength(); i++) {
            Node child = childlist.item(i);

            if (child.getNodeType() == Node.ELEMENT_NODE) {

                if (child.getNodeName().equals("id")) {
                    mGameMenu.Id = getValueString(child);
                } else if (child.getNodeName().equals("type")) {
                    mGameMenu.Type = getValueString(child);
                } else if (child.getNodeName().equals("background")) {
                    mGameMenu.BackGround = getValueString(child);
                } else if (child.getNodeName().equals("menuitem")) {
                    // Each menuitem gets a new MenuObject, so an item's missing fields never
                    // inherit another item's values.
                    MenuObject menuobject = new MenuObject();

                    NodeList subChildList = child.getChildNodes();
                    for (int j = 0; j < subChildList.getLength(); j++) {
                        Node subChild = subChildList.item(j);

                        if (subChild.getNodeType() == Node.ELEMENT_NODE) {
                            if (subChild.getNodeName().equals("menuid")) {
                                menuobject.menuid = getValueString(subChild);
                            } else if (subChild.getNodeName().equals("text")) {
                                menuobject.text = getValueString(subChild);
                            } else if (subChild.getNodeName().equals("note")) {
                                menuobject.note = getValueString(subChild);
                            } else if (subChild.getNodeName().equals("resourceid")) {
                                menuobject.resourceid = getValueString(subChild);
                            } else if (subChild.getNodeName().equals("centerx")) {
                                // Centre and size tags are read as floats; any that are absent
                                // stay at the MenuObject defaults.
                                menuobject.centerx = getValueFloat(subChild);
                            } else if (subChild.getNodeName().equals("centery")) {
                                menuobject.centery = getValueFloat(subChild);
                            } else if (subChild.getNodeName().equals("width")) {
                                menuobject.width = getValueFloat(subChild);
                            } else if (subChild.getNodeName().equals("height")) {
                                menuobject.height = getValueFloat(subChild);
                            }
                        }
                    }


                    // Items are kept in file order, and the list records no other ordering.
                    mGameMenu.MenuList.add(menuobject);
                }
            }
        }

        return mGameMenu;
    }

}
