/*
 * Collects every resource a script declares into one GameResource. parseXML scans the root's
 * direct child elements and copies id. Each img adds all of its resourcepath children to a shared
 * path list. Each sound, music or font element becomes its own SoundObject or FontObject and is
 * appended to the matching list. Sound and music entries have the same shape and differ only in
 * their id tag and target list. Font style and colour text is mapped onto Font.FontStyle and Color
 * values through fixed names from ScriptContants, and each list keeps document order.
 */
package com.bratevia.game.engines.singletonengine.script;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Font;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.script.entries.GameResource;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.FontObject;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.SoundObject;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ResourceReader
 * 
 * @{#ResourceReader.java}
 * 
 *        Resource reader class help read XML script to
 *        setup the resources.
 */
class ResourceReader extends ScriptReader {

	public ResourceReader(GameApplication gapp)
			throws ParserConfigurationException {
		super(gapp);
	}

	/**
	 * Returns null only for a null root. The lists are filled in place on the new GameResource, so
	 * nothing here creates or resets them.
	 */
	@Override
	protected GameResource parseXML(Element root) throws Exception {
		if (root != null) {
			GameResource mGameResource = new GameResource();
			NodeList childlist = root.getChildNodes();
			for (int i = 0; i < childlist.getLength(); i++) {
				Node child = childlist.item(i);
				// The blank lines and comments after each else do not break the chain. Every
				// branch below is part of one else-if chain, so at most one branch runs per
				// element.
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					// id
					if (child.getNodeName().equals(
							ScriptContants.SCRIPT_ID_SCRIPT_TAG)) {
						mGameResource.Id = getValueString(child);
					}
					// img
					else if (child.getNodeName().equals(
							ScriptContants.RESOURCE_IMG_SCRIPT_TAG)) {
						// Several img elements all feed the same ResourcePathList, and any child
						// other than resourcepath is ignored. An img with no paths adds nothing.
						NodeList subChildList = child.getChildNodes();
						for (int j = 0; j < subChildList.getLength(); j++) {
							Node subChild = subChildList.item(j);
							if (subChild.getNodeType() == Node.ELEMENT_NODE) {
								// resourcepath
								if (subChild
										.getNodeName()
										.equals(ScriptContants.RESOURCE_RESOURCEPATH_SCRIPT_TAG)) {
									mGameResource.ResourcePathList
											.add(getValueString(subChild));
								}
							}
						}

					} else

					// sound
					if (child.getNodeName().equals(
							ScriptContants.RESOURCE_SOUND_SCRIPT_TAG)) {
						// A sound element always adds one SoundObject, even when it has no
						// children. A repeated soundid or resourcepath inside it overwrites the
						// earlier value.
						SoundObject soundobject = new SoundObject();
						NodeList subChildList = child.getChildNodes();
						for (int j = 0; j < subChildList.getLength(); j++) {
							Node subChild = subChildList.item(j);
							if (subChild.getNodeType() == Node.ELEMENT_NODE) {
								// soundid
								if (subChild
										.getNodeName()
										.equals(ScriptContants.RESOURCE_SOUNDID_SCRIPT_TAG)) {

									soundobject.Id = getValueString(subChild);

								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.RESOURCE_RESOURCEPATH_SCRIPT_TAG)) {
									// resourcepath
									soundobject.path = getValueString(subChild);
								}
							}
						}
						mGameResource.ResourceSoundList.add(soundobject);
					} else

					// music
					if (child.getNodeName().equals(
							ScriptContants.RESOURCE_MUSIC_SCRIPT_TAG)) {
						// Parses the same way as sound, but the id comes from musicid and the
						// entry goes to ResourceMusicList. A soundid child here is ignored.
						SoundObject soundobject = new SoundObject();
						NodeList subChildList = child.getChildNodes();
						for (int j = 0; j < subChildList.getLength(); j++) {
							Node subChild = subChildList.item(j);
							if (subChild.getNodeType() == Node.ELEMENT_NODE) {
								// musicid
								if (subChild
										.getNodeName()
										.equals(ScriptContants.RESOURCE_MUSICID_SCRIPT_TAG)) {

									soundobject.Id = getValueString(subChild);

								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.RESOURCE_RESOURCEPATH_SCRIPT_TAG)) {
									// resourcepath
									soundobject.path = getValueString(subChild);
								}
							}
						}
						mGameResource.ResourceMusicList.add(soundobject);
					} else

					// fonts
					if (child.getNodeName().equals(
							ScriptContants.RESOURCE_FONT_SCRIPT_TAG)) {
						// Each font element yields one FontObject. fontsize is its only numeric
						// field and is read with getValueInt.
						FontObject fontobject = new FontObject();
						NodeList subChildList = child.getChildNodes();
						for (int j = 0; j < subChildList.getLength(); j++) {
							Node subChild = subChildList.item(j);
							if (subChild.getNodeType() == Node.ELEMENT_NODE) {
								// fontid
								if (subChild
										.getNodeName()
										.equals(ScriptContants.RESOURCE_FONT_ID_SCRIPT_TAG)) {

									fontobject.Id = getValueString(subChild);

								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.RESOURCE_FONT_FILE_SCRIPT_TAG)) {
									// fontfile
									fontobject.FontFile = getValueString(subChild);
								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.RESOURCE_FONT_TYPE_SCRIPT_TAG)) {
									// fonttype
									fontobject.FontType = getValueString(subChild);
								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.RESOURCE_FONT_SIZE_SCRIPT_TAG)) {
									// fontsize
									fontobject.FontSize = getValueInt(subChild);
								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.RESOURCE_FONT_STYLE_SCRIPT_TAG)) {
									// fontstyle
									String style = getValueString(subChild);
									// Matching is exact and case sensitive. "bold" gives Bold, but
									// "Bold" or an unknown name matches nothing and leaves Style
									// at its initial value.
									if (style.equals(ScriptContants.PLAIN_SCRIPT_FONT_STYLE)) {
										fontobject.Style = Font.FontStyle.Plain;
									} else if (style
											.equals(ScriptContants.BOLD_SCRIPT_FONT_STYLE)) {
										fontobject.Style = Font.FontStyle.Bold;
									} else if (style
											.equals(ScriptContants.ITALIC_SCRIPT_FONT_STYLE)) {
										fontobject.Style = Font.FontStyle.Italic;
									} else if (style
											.equals(ScriptContants.BOLDITALIC_SCRIPT_FONT_STYLE)) {
										fontobject.Style = Font.FontStyle.BoldItalic;
									}
								} else if (subChild
										.getNodeName()
										.equals(ScriptContants.RESOURCE_FONT_COLOR_SCRIPT_TAG)) {
									// fontcolor
									String color = getValueString(subChild);
									// Only these five names are recognised, and they are compared
									// exactly. Any other colour text leaves FontColor at its
									// initial value.
									if (color.equals(ScriptContants.WHITE_SCRIPT_COLOR_STYLE)) {
										// The field receives the shared Color constant itself, not
										// a copy. Changing its components in place would alter
										// that constant everywhere it is used.
										fontobject.FontColor = Color.WHITE;
									} else if (color
											.equals(ScriptContants.BLACK_SCRIPT_COLOR_STYLE)) {
										fontobject.FontColor = Color.BLACK;
									} else if (color
											.equals(ScriptContants.RED_SCRIPT_COLOR_STYLE)) {
										fontobject.FontColor = Color.RED;
									} else if (color
											.equals(ScriptContants.GREEN_SCRIPT_COLOR_STYLE)) {
										fontobject.FontColor = Color.GREEN;
									} else if (color
											.equals(ScriptContants.BLUE_SCRIPT_COLOR_STYLE)) {
										fontobject.FontColor = Color.BLUE;
									}
								}
							}
						}
						mGameResource.ResourceFontsList.add(fontobject);
					}
				}
			}
			return mGameResource;
		} else {
			return null;
		}
	}

}
