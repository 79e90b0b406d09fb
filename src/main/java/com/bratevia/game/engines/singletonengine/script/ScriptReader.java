/*
 * Loads XML definition files from an asset folder and turns each one into a GameDefineBase through
 * the subclass's parseXML. readScriptsFolder lists the folder with getFileList and keeps names
 * whose last dot-separated part is "xml" in any case. It opens each kept file with readFile,
 * parses it with the shared DocumentBuilder and passes the root element to parseXML. Results are
 * keyed by Id, so a later file with the same Id replaces an earlier one. The typed getters read a
 * node's first child value, falling back to null, 0, 0.0f or false.
 */
package com.bratevia.game.engines.singletonengine.script;

import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.script.entries.GameDefineBase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 脚本读取基类
 * 实现了XML元数据的简单读取
 * 对多个文件进行加载，每个脚本文件只能包含一个定义
 */
abstract class ScriptReader{
	protected DocumentBuilderFactory mDocBuilderFactory = null; 
	protected DocumentBuilder mDocumentBuilder = null; 
	/**
	 * Overwritten by every parse in readScriptsFolder, so it holds only the most recently read
	 * file.
	 */
	protected Document mDocument = null;	
	protected GameApplication mGApp = null;
	
	/**
	 * Both external-entity features are switched off before newDocumentBuilder runs, because the
	 * builder takes the factory's settings when it is created.
	 */
	public ScriptReader(GameApplication gapp) throws ParserConfigurationException{
		mGApp = gapp;
		mDocBuilderFactory = DocumentBuilderFactory.newInstance();
		// 禁止外部实体；不支持这些特性的解析器忽略
		for(String feature : new String[]{"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities"}){
			try {
				mDocBuilderFactory.setFeature(feature, false);
			} catch (ParserConfigurationException e) {
			}
		}
		mDocumentBuilder = mDocBuilderFactory.newDocumentBuilder();
		
	}
	
	/**
	 * 读取脚本文件夹，可遍历读取目录下的所有文件
	 * 限制：每个脚本文件只能包含1个定义
	 * @param path folder path
	 * @return a map of GameDefineBase entries keyed by id
	 * @throws Exception 
	 */
	public HashMap<String,GameDefineBase> readScriptsFolder(String path) throws Exception{
		HashMap<String, GameDefineBase> gameDefineBase = new HashMap<String, GameDefineBase>();
		InputStream is=null;
		try {
			String filelist[] = getFileList(path);
			for(String filename : filelist){
				// The split is on a literal dot: "level1.xml" gives ["level1","xml"] and is read,
				// while a name with no dot gives one part and is skipped.
				String name[] = filename.split("\\."); 
				if(name.length > 1 && isScriptFile(name[name.length - 1])){
					is = readFile(path+File.separator+filename);
					mDocument = mDocumentBuilder.parse(is);
				    Element root = mDocument.getDocumentElement();
					GameDefineBase gdb = parseXML(root);
					is.close();
					// A duplicate Id silently replaces the earlier definition in the returned map.
					gameDefineBase.put(gdb.Id, gdb);
				}
			}
		} catch (Exception e) {
			// The exception passes on unchanged, and the finally block still runs first.
			throw e;
		}finally{
			// This closes the stream that was open when an exception interrupted the loop.
			if(is !=null ){
				is.close();
				Log.d("eee", "    " + "finish");

			}
		}
		
		return gameDefineBase;
	}
	
	/**
	 * 抽象方法，用于解析XML
	 * @param root the Elements root
	 * @return the GameDefineBase object
	 */
	protected abstract GameDefineBase parseXML(Element root) throws Exception;
	
	protected String[] getFileList(String path) throws IOException{
		return  mGApp.getAssets().list(path);
	}
	
	protected InputStream readFile(String filepath) throws IOException{
		return mGApp.getAssets().open(filepath);
	}
	
	
	/**
	 * Getters
	 * 用于便利的获取XML中节点的值
	 * 包括String，int，long，float,boolean,short
	 */
	protected final String getValueString(Node node){
		// Only the first child is read, so text split across several child nodes returns just its
		// first piece.
		return (node.getChildNodes().getLength()>0) ? node.getChildNodes().item(0).getNodeValue() : null;
	}
	protected final int getValueInt(Node node){
		int i = 0;	
		if(node.getChildNodes().getLength()>0){
			try {
				// Text that does not parse, such as "abc" or " 12" with a leading space, leaves
				// the result at 0.
				i = Integer.parseInt(node.getChildNodes().item(0).getNodeValue());
			} catch (NumberFormatException e) {
				
			} 
		}
		return i;
	}
	
	protected final long getValueLong(Node node){
		long l = 0;	
		if(node.getChildNodes().getLength()>0){
			try {
				l = Long.parseLong(node.getChildNodes().item(0).getNodeValue());
			} catch (NumberFormatException e) {
				
			} 
		}
		return l;
	}
	
	protected final float getValueFloat(Node node){
		float f = 0.0f;	
		if(node.getChildNodes().getLength()>0){
			try {
				f = Float.parseFloat(node.getChildNodes().item(0).getNodeValue());
			} catch (NumberFormatException e) {
				
			} 
		}
		return f;
	}
	

	protected final boolean getValueBoolean(Node node){
		boolean b = false;	
		if(node.getChildNodes().getLength()>0){
			try {
				// Boolean.parseBoolean is true only for "true" in any case, so "1" or "yes" gives
				// false.
				b = Boolean.parseBoolean(node.getChildNodes().item(0).getNodeValue());
			} catch (NumberFormatException e) {
				
			} 
		}
		return b;
	}
	
	protected final short getValueShort(Node node){
		short s = 0;	
		if(node.getChildNodes().getLength()>0){
			try {
				// A value outside the short range, such as "40000", fails to parse and yields 0.
				s = Short.parseShort(node.getChildNodes().item(0).getNodeValue());
			} catch (NumberFormatException e) {
				
			} 
		}
		return s;
	}
	
	
	private final boolean isScriptFile(String subname){
		return  (subname.equalsIgnoreCase("xml"));
	}
}
