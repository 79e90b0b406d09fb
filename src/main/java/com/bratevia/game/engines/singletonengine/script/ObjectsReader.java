/*
 * Builds a GameObject description from the root element of an object script. parseXML makes one
 * pass over the root's direct child elements. It stores id, type, shape and resourceid as strings,
 * width and height as floats, and collision and isLinePoint as booleans. A physics element gets
 * its own inner pass that fills a fresh PhysicsObject from its children, using the string, float,
 * short and boolean readers inherited from ScriptReader. Unknown tags and non-element nodes are
 * ignored, and a repeated tag overwrites the earlier value.
 */
package com.bratevia.game.engines.singletonengine.script;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.PhysicsObject;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ObjectsReader
 * @{#ObjectsReader.java}
 *
 * Objects reader class help read XML script to setup the objects.
 */
class ObjectsReader extends ScriptReader {

	public ObjectsReader(GameApplication gapp)
			throws ParserConfigurationException {
		super(gapp);
	}

	/**
	 * Returns null only for a null root. An object script with no recognised tags still yields a
	 * GameObject with its initial field values.
	 */
	@Override
	protected GameObject parseXML(Element root) throws SAXException,
			IOException {
		if (root != null) {
			GameObject mObject = new GameObject();
			NodeList childlist = root.getChildNodes();
			for (int i = 0; i < childlist.getLength(); i++) {
				Node child = childlist.item(i);
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					// id
					if (child.getNodeName().equals(
							ScriptContants.SCRIPT_ID_SCRIPT_TAG)) {
						mObject.Id = getValueString(child);

					} else if (child.getNodeName().equals(
							ScriptContants.SCRIPT_TYPE_SCRIPT_TAG)) {
						// type
						mObject.Type = getValueString(child);
					} else if (child.getNodeName().equals(
							ScriptContants.OBJECTS_WIDTH_SCRIPT_TAG)) {
						// width
						mObject.Width = getValueFloat(child);
					} else if (child.getNodeName().equals(
							ScriptContants.OBJECTS_HEIGHT_SCRIPT_TAG)) {
						// height
						mObject.Height = getValueFloat(child);
					} else if (child.getNodeName().equals(ScriptContants.OBJECTS_SHAPE_SCRIPT_TAG)) {
						
						// The shape text is stored as is, without checking it against
						// CIRCLE_SCRIPT_PHYSICAL_SHAPE or POLYGON_SCRIPT_PHYSICAL_SHAPE.
						mObject.shape = getValueString(child);
						
					} else if (child.getNodeName().equals(
							ScriptContants.OBJECTS_COLLISION_SCRIPT_TAG)) {
						// The match ignores case, so "TRUE" or "True" sets collision. "yes", "1"
						// or any other text clears it rather than leaving the earlier value.
						if (getValueString(child).equalsIgnoreCase("true")) {
							mObject.collision = true;
						} else {
							mObject.collision = false;
						}

					} else if (child.getNodeName().equals(
							ScriptContants.OBJECTS_LINEPOINT_SCRIPT_TAG)) {
						// Follows the same rule as collision. Unlike issensor and the need flags
						// below, these two flags do not go through getValueBoolean.
						if (getValueString(child).equalsIgnoreCase("true")) {
							mObject.isLinePoint = true;
						} else {
							mObject.isLinePoint = false;
						}

					} else if (child.getNodeName().equals(
							ScriptContants.OBJECTS_RESOURCEID_SCRIPT_TAG)) {
						// resourceid
						mObject.ResourceId = getValueString(child);
					} else if (child.getNodeName().equals(
							ScriptContants.OBJECTS_PHYSICS_SCRIPT_TAG)) {
						// physics
						mObject.Physics = new PhysicsObject();
						// The PhysicsObject just created replaces any earlier one. A second
						// physics element therefore discards every value the first one set,
						// including values it does not repeat itself.
						NodeList subChildList = child.getChildNodes();
						for (int j = 0; j < subChildList.getLength(); j++) {
							Node subChild = subChildList.item(j);
							if (subChild.getNodeType() == Node.ELEMENT_NODE) {
								// physicstype
								if (subChild
										.getNodeName()
										.equals(ScriptContants.OBJECTS_PHYSICSTYPE_SCRIPT_TAG)) {
									// The physical type is copied as text and is not checked
									// against the static, dynamic or kinematic constants.
									mObject.Physics.PhysicalType = getValueString(subChild);
								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.OBJECTS_FRICTION_SCRIPT_TAG)) {
									// friction
									mObject.Physics.PhysicalFriction = getValueFloat(subChild);
								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.OBJECTS_RESTITUTION_SCRIPT_TAG)) {
									// restitution
									mObject.Physics.PhysicalRestitution = getValueFloat(subChild);
								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.OBJECTS_DENSITY_SCRIPT_TAG)) {
									// density
									mObject.Physics.PhysicalDensity = getValueFloat(subChild);
								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.OBJECTS_ISSENSOR_SCRIPT_TAG)) {
									// issensor
									mObject.Physics.PhysicalIsSensor = getValueBoolean(subChild);
								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.OBJECTS_GROUPINDEX_SCRIPT_TAG)) {
									// groupindex
									mObject.Physics.PhysicalGroupIndex = getValueShort(subChild);
								} else if (subChild.getNodeName()
										.equals(ScriptContants.OBJECTS_NEEDCONTACT_SCRIPT_TAG)) {
									// needcontact
									mObject.Physics.NeedContact = getValueBoolean(subChild);
								}  else if (subChild.getNodeName()
										.equals(ScriptContants.OBJECTS_NEEDTIMEOUT_SCRIPT_TAG)) {
									// needtimeout
									mObject.Physics.NeedTimeout = getValueBoolean(subChild);
								} else if (subChild.getNodeName()
										.equals(ScriptContants.OBJECTS_NEEDRANGE_SCRIPT_TAG)) {
									//needrange
									mObject.Physics.NeedRange = getValueBoolean(subChild);
								}

							}
						}
					}
				}
			}
			return mObject;
		} else {
			return null;
		}
	}

}
