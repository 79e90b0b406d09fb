/*
 * Builds a GameConfig from a configuration script, reading only the root's direct element children
 * and mapping each known tag to one field. Identity and version values are read as strings; frame
 * rate, world size and resolution as integers; resourceload as a boolean. The locations of the
 * object, move path, animation, level, menu and resource scripts are read as strings. Other tags
 * are skipped, nothing is nested, and a repeated tag overwrites the earlier value.
 */
package com.bratevia.game.engines.singletonengine.script;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.script.entries.GameConfig;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ConfigReader extends ScriptReader {

    /**
     * Only forwards the application to ScriptReader.
     */
    public ConfigReader(GameApplication gapp)
            throws ParserConfigurationException {
        super(gapp);

    }

    @Override
    protected GameConfig parseXML(Element root) throws Exception {
        // A null root yields null, so callers must check before reading fields.
        if (root == null)
            return null;

        GameConfig mGameConfig = new GameConfig();

        NodeList childlist = root.getChildNodes();
        for (int i = 0; i < childlist.getLength(); i++) {
            Node child = childlist.item(i);

            // Whitespace text between tags also appears in the child list, which is why only
            // element nodes are read.
            if (child.getNodeType() == Node.ELEMENT_NODE) {

                if (child.getNodeName().equals("id")) {
                    mGameConfig.Id = getValueString(child);
                } else if (child.getNodeName().equals("type")) {
                    mGameConfig.Type = getValueString(child);
                } else if (child.getNodeName().equals("game")) {
                    mGameConfig.GameName = getValueString(child);
                } else if (child.getNodeName().equals("update")) {
                    mGameConfig.LastUpdate = getValueString(child);
                } else if (child.getNodeName().equals("version")) {
                    mGameConfig.Version = getValueString(child);
                } else if (child.getNodeName().equals("fps")) {
                    mGameConfig.FPS = getValueInt(child);
                } else if (child.getNodeName().equals("worldwidth")) {
                    mGameConfig.WorldWidth = getValueInt(child);
                } else if (child.getNodeName().equals("worldheight")) {
                    mGameConfig.WorldHeight = getValueInt(child);
                } else if (child.getNodeName().equals("resolutionx")) {
                    mGameConfig.ResolutionX = getValueInt(child);
                } else if (child.getNodeName().equals("resolutiony")) {
                    mGameConfig.ResolutionY = getValueInt(child);
                } else if (child.getNodeName().equals("resourceload")) {
                    // The conversion rules are those of the inherited getValueBoolean.
                    mGameConfig.Resourceload = getValueBoolean(child);
                } else if (child.getNodeName().equals("object")) {
                    // From here on the values are paths to further scripts, stored as given
                    // without being opened or checked.
                    mGameConfig.ObjectDefinePath = getValueString(child);
                } else if (child.getNodeName().equals("movepath")) {
                    mGameConfig.MovePathDefinePath = getValueString(child);
                } else if (child.getNodeName().equals("animation")) {
                    mGameConfig.AnimationDefinePath = getValueString(child);
                } else if (child.getNodeName().equals("level")) {
                    mGameConfig.LevelDefinePath = getValueString(child);
                } else if (child.getNodeName().equals("menu")) {
                    mGameConfig.MenuDefinePath = getValueString(child);
                } else if (child.getNodeName().equals("resource")) {
                    mGameConfig.ResourceDefinePath = getValueString(child);
                }
            }
        }

        return mGameConfig;
    }


}
