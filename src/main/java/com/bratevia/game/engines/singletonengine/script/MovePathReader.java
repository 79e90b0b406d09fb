/*
 * Builds a GamePath from the root element of a move-path script. parseXML walks the root's direct
 * child elements once. It copies id and type as strings and loop as an int, and turns each move
 * element into a PathObject whose time and x and y velocities are read as floats. Moves are
 * appended in document order, so that order is the order of the path.
 */
package com.bratevia.game.engines.singletonengine.script;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.script.entries.GamePath;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.PathObject;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * MovePathReader
 * @{#MovePathReader.java}
 *
 * Movepath reader class help read XML script to setup the move paths.
 */
class MovePathReader extends ScriptReader {

	public MovePathReader(GameApplication gapp)
			throws ParserConfigurationException {
		super(gapp);
	}

	/**
	 * Returns null only for a null root; otherwise it returns a GamePath even when no tag matched.
	 */
	@Override
	protected GamePath parseXML(Element root) throws Exception {
		if (root != null) {
			GamePath mGamePath = new GamePath();
			NodeList childlist = root.getChildNodes();
			for (int i = 0; i < childlist.getLength(); i++) {
				Node child = childlist.item(i);
				// Whitespace text, comments and other non-element nodes are skipped, and unknown
				// element names are ignored. A repeated id, type or loop overwrites the earlier
				// value.
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					// id
					if (child.getNodeName().equals(
							ScriptContants.SCRIPT_ID_SCRIPT_TAG)) {
						mGamePath.Id = getValueString(child);

					} else if (child.getNodeName().equals(
							ScriptContants.SCRIPT_TYPE_SCRIPT_TAG)) {
						// type
						mGamePath.Type = getValueString(child);

					} else if (child.getNodeName().equals(
							ScriptContants.PATH_LOOP_SCRIPT_TAG)) {
						// loop
						mGamePath.Loop = getValueInt(child);
					} else if (child.getNodeName().equals(
							ScriptContants.PATH_MOVE_SCRIPT_TAG)) {
						// move
						PathObject pathobject = new PathObject();
						NodeList subChildList = child.getChildNodes();
						// A missing t, x or y child leaves that PathObject field at its initial
						// value, yet the object is still added to PathList. A repeated child
						// overwrites the earlier one.
						for (int j = 0; j < subChildList.getLength(); j++) {
							Node subChild = subChildList.item(j);
							if (subChild.getNodeType() == Node.ELEMENT_NODE) {
								// t
								if (subChild
										.getNodeName()
										.equals(ScriptContants.PATH_MOVE_TIMES_SCRIPT_TAG)) {
									pathobject.time = getValueFloat(subChild);
								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.PATH_MOVE_VELOCITYX_SCRIPT_TAG)) {
									// vx
									pathobject.velocityx = getValueFloat(subChild);
								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.PATH_MOVE_VELOCITYY_SCRIPT_TAG)) {
									// vy
									pathobject.velocityy = getValueFloat(subChild);
								}

							}
						}
						mGamePath.PathList.add(pathobject);
					}
				}
			}
			return mGamePath;
		} else {
			return null;
		}
	}

}
