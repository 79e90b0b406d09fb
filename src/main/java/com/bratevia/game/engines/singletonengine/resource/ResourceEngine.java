/*
 * Keeps one process-wide cache of images and fonts read from the Android asset folder, keyed by
 * resource id. LoadBitMapResource and LoadFontResource only record where each image lives and how
 * each font is defined. Decoding happens later, either in bulk through loadAllBitmap or
 * loadBitmap, or the first time getBitmapResource or getFontPaintResource asks for an id. Every
 * file read goes through the application's asset manager, so the GameApplication overload of
 * Initialize must have run before any asset is opened. The remove methods recycle decoded bitmaps
 * but keep the recorded paths, so the same ids can be decoded again later.
 */
package com.bratevia.game.engines.singletonengine.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.badlogic.gdx.graphics.Font;
import com.badlogic.gdx.graphics.Texture;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.interfaces.EngineInterface;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.FontObject;
import com.bratevia.game.exception.GameException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ResourceEngine implements EngineInterface {

	/**
	 * The single instance handed out by getInstance; it is null before Initialize and again after
	 * Dispose.
	 */
	private static ResourceEngine mResourceEngine = null;
	/**
	 * Application whose asset manager serves every read here; only the two-argument Initialize
	 * sets it, and Dispose leaves it in place.
	 */
	private static GameApplication mGApp = null;

	// Resource
	private HashMap<String, String> mBitmapPathResource = null;
	/**
	 * Textures and fonts are disposed and emptied by clearBuffer on Reset and Dispose.
	 */
	private HashMap<String, Texture> mTextureResource = null;
	private HashMap<String, FontObject> mFontObjectResource = null;
	private HashMap<String, Font> mFontResource = null;
	private HashMap<String, Paint> mFontPaintResource = null;
	/**
	 * Decoded bitmaps, using the same ids as the path map; an id can have a path without an entry
	 * here until it is decoded.
	 */
	private HashMap<String, Bitmap> mBitmapResource = null;

	private ResourceEngine(boolean loadflag) {
		mBitmapPathResource = new HashMap<String, String>();
		mTextureResource = new HashMap<String, Texture>();
		mFontObjectResource = new HashMap<String, FontObject>();
		mFontResource = new HashMap<String, Font>();
		mFontPaintResource = new HashMap<String, Paint>();
		mBitmapResource = new HashMap<String, Bitmap>();
	}

	/**
	 * Creates the instance on the first call and leaves an existing one untouched. It does not set
	 * the application, so asset reads depend on the other overload having run. Always returns
	 * true.
	 */
	public static boolean Initialize(boolean loadflag) throws GameException {
		if (mResourceEngine == null) {
			Log.d("ResourceEngine", "new ResourceEngine");
			mResourceEngine = new ResourceEngine(loadflag);
		}
		return true;
	}

	/**
	 * Same creation rule, but it also replaces the stored application on every call, even when the
	 * instance already existed.
	 */
	public static boolean Initialize(GameApplication gapp, boolean loadflag)
			throws GameException {
		if (mResourceEngine == null) {
			Log.d("ResourceEngine", "new ResourceEngine");
			mResourceEngine = new ResourceEngine(loadflag);
		}
		mGApp = gapp;
		return true;
	}

	/**
	 * Throws rather than creating an instance, so callers find out when Initialize was skipped or
	 * Dispose has run.
	 */
	public static ResourceEngine getInstance() throws GameException {
		if (mResourceEngine == null) {
			throw new GameException("ResourceEngine.getInstance",
					"ResourceEngine not initialized");
		}
		return mResourceEngine;
	}

	/**
	 * Records the asset path of every image in the listed folders without decoding anything.
	 * Returns false for a null or empty list.
	 */
	public boolean LoadBitMapResource(ArrayList<String> pathlist)
			throws GameException {

		if (pathlist == null || pathlist.size() == 0) {
			return false;
		}

		try {
			for (String path : pathlist) {
				String filelist[] = getFileList(path);

				for (String filename : filelist) {

					// Splits on every dot, so "hero.run.png" gives hero, run and png; the last
					// part is the extension and the first part is the id.
					String[] names = filename.split("\\.");

					if (names.length > 1) {
						if (isResourceFile(names[names.length - 1])) {

							// Any image whose id contains "loading" is left out of the path map.
							if (names[0].indexOf("loading") != -1) {
								continue;
							}

							// A later file with the same id overwrites the earlier path. For
							// folder "sprites", id hero maps to "sprites/hero.run.png".
							mBitmapPathResource.put(names[0], path
									+ File.separator + filename);
						}
					}
				}

			}
		} catch (Exception e) {
			// Any failure, such as a folder that cannot be listed, ends the whole call; paths
			// recorded before it stay in the map.
			throw new GameException("ResourceEngine.LoadBitMapResource",
					e.getMessage());
		}

		return true;
	}

	/**
	 * Stores each definition under its Id, with later duplicates replacing earlier ones. Returns
	 * false for null or empty input.
	 */
	public boolean LoadFontResource(ArrayList<FontObject> fontlist) {

		if (fontlist == null || fontlist.size() == 0) {
			return false;
		}

		for (FontObject fo : fontlist) {
			mFontObjectResource.put(fo.Id, fo);
		}

		return true;
	}

	public void loadAllBitmap() {
		try {
			InputStream is = null;
			// HashMap order is unspecified, so after a failure it is unpredictable which ids were
			// decoded, and the font loop below never runs.
			for (String resourceid : mBitmapPathResource.keySet()) {
				String path = mBitmapPathResource.get(resourceid);

				is = mGApp.getAssets().open(path);
				Bitmap bmp = BitmapFactory.decodeStream(is);
				is.close();
				mBitmapResource.put(resourceid, bmp);
			}

			for (FontObject fo : mFontObjectResource.values()) {

				Paint p = new Paint();

				// A non-blank FontType selects the asset named by FontFile; a blank one goes to
				// Typeface.create with the bold style.
				if (fo.FontType.trim().length() != 0) {

					Typeface tf = Typeface.createFromAsset(mGApp.getAssets(),
							fo.FontFile);
					p.setTextSize(fo.FontSize);
					p.setTypeface(tf);

				} else {

					Typeface tf = Typeface.create(fo.FontType, Typeface.BOLD);
					p.setTextSize(fo.FontSize);
					p.setTypeface(tf);
				}

				mFontPaintResource.put(fo.Id, p);
			}

		} catch (IOException e) {
			// loading stops at the first unreadable asset
		}
	}

	/**
	 * Decodes only recorded paths that contain key as a substring: "level1" matches both
	 * "a/level1/x.png" and "a/level10/y.png". Font paints are rebuilt for every definition,
	 * whatever the key.
	 */
	public void loadBitmap(String key) {
		try {
			InputStream is = null;
			for (String resourceid : mBitmapPathResource.keySet()) {

				String path = mBitmapPathResource.get(resourceid);
				if (path.indexOf(key) != -1) {

					is = mGApp.getAssets().open(path);
					Bitmap bmp = BitmapFactory.decodeStream(is);
					is.close();
					mBitmapResource.put(resourceid, bmp);
				}
			}

			for (FontObject fo : mFontObjectResource.values()) {

				Paint p = new Paint();

				if (fo.FontType.trim().length() != 0) {

					Typeface tf = Typeface.createFromAsset(mGApp.getAssets(),
							fo.FontFile);
					p.setTextSize(fo.FontSize);
					p.setTypeface(tf);

				} else {

					Typeface tf = Typeface.create(fo.FontType, Typeface.BOLD);
					p.setTextSize(fo.FontSize);
					p.setTypeface(tf);
				}

				mFontPaintResource.put(fo.Id, p);
			}

		} catch (IOException e) {
			// loading stops at the first unreadable asset
		}
	}

	/**
	 * Returns the cached bitmap, or decodes and caches it from its recorded path on the first
	 * request. Returns null for a null or empty id and on any failure, which is only logged.
	 */
	public Bitmap getBitmapResource(String resourceid) {
		Bitmap bmp = null;
		try {

			if (resourceid == null || resourceid.equals("")) {
				return bmp;
			}

			if (mBitmapResource.get(resourceid) != null) {

				bmp = mBitmapResource.get(resourceid);
			} else {
				String path = mBitmapPathResource.get(resourceid);
				InputStream is = mGApp.getAssets().open(path);
				bmp = BitmapFactory.decodeStream(is);
				is.close();
				mBitmapResource.put(resourceid, bmp);
			}

		} catch (Exception e) {
			Log.e("ResourceEngine.getBitmapResource", "get " + resourceid
					+ " fail: " + e.getMessage());

		}
		return bmp;
	}

	/**
	 * Caches a bitmap made elsewhere, replacing any entry under that id; a null or empty id or a
	 * null bitmap is ignored.
	 */
	public void addBitmapResource(String resourceid, Bitmap bmp) {

		try {

			if (resourceid == null || resourceid.equals("") || bmp == null) {
				return;
			}
			mBitmapResource.put(resourceid, bmp);

		} catch (Exception e) {
			Log.e("ResourceEngine.getBitmapResource", "get " + resourceid
					+ " fail: " + e.getMessage());

		}
	}

	/**
	 * Recycles the bitmap before dropping it, so references obtained earlier must not be used. The
	 * path stays, so getBitmapResource can decode it again.
	 */
	public void removeBitmapResource(String resourceid) {

		try {

			if (resourceid == null || mBitmapResource.get(resourceid) == null
					|| resourceid.equals("")) {
				return;
			}

			mBitmapResource.get(resourceid).recycle();
			mBitmapResource.remove(resourceid);

		} catch (Exception e) {
			Log.e("ResourceEngine.getBitmapResource", "get " + resourceid
					+ " fail: " + e.getMessage());
		}
	}

	/**
	 * Recycles cached bitmaps whose path contains keywords, matching the same way loadBitmap does.
	 * Bitmaps added without a path are not reached.
	 */
	public void remove(String keywords) {
		for (String resourceid : mBitmapPathResource.keySet()) {
			String path = mBitmapPathResource.get(resourceid);
			if (path.indexOf(keywords) != -1) {
				if (mBitmapResource.get(resourceid) != null) {
					mBitmapResource.get(resourceid).recycle();
					mBitmapResource.remove(resourceid);
				}
			}
		}
	}

	/**
	 * Recycles every cached bitmap, whatever its origin, and empties the cache; paths and font
	 * data are kept.
	 */
	public void removeAll() {
		for (Bitmap bm : mBitmapResource.values()) {
			if (bm != null)
				bm.recycle();
		}

		mBitmapResource.clear();
	}

	/**
	 * Returns the cached Paint, or builds and caches one from the definition. Returns null for a
	 * null or empty id, or for an id with no definition.
	 */
	public Paint getFontPaintResource(String resourceid) {

		Paint p = null;

		if (resourceid == null || resourceid.equals("")) {
			return p;
		}

		if (mFontPaintResource.get(resourceid) != null) {

			p = mFontPaintResource.get(resourceid);

		} else if (mFontObjectResource.get(resourceid) != null) {

			p = new Paint();
			// Paints built here are anti-aliased, unlike those built by the bulk loaders.
			p.setAntiAlias(true);

			if (mFontObjectResource.get(resourceid).FontType.trim().length() != 0) {

				Typeface tf = Typeface.createFromAsset(mGApp.getAssets(),
						mFontObjectResource.get(resourceid).FontFile);
				p.setTextSize(mFontObjectResource.get(resourceid).FontSize);
				p.setTypeface(tf);

			} else {

				Typeface tf = Typeface.create(
						mFontObjectResource.get(resourceid).FontType,
						Typeface.BOLD);
				p.setTextSize(mFontObjectResource.get(resourceid).FontSize);
				p.setTypeface(tf);
			}
			mFontPaintResource.put(resourceid, p);

		}

		return p;
	}

	/**
	 * After this, getInstance throws until Initialize runs again; the bitmap and paint caches are
	 * not touched.
	 */
	@Override
	public void Dispose() {
		clearBuffer();
		mResourceEngine = null;
	}

	@Override
	public void Pause() {

	}

	@Override
	public void Resume() {

	}

	/**
	 * Releases textures and fonts but keeps the instance and all bitmap, path and font data.
	 */
	@Override
	public void Reset() {
		clearBuffer();

	}

	private String[] getFileList(String path) throws IOException {
		return mGApp.getAssets().list(path);
	}

	/**
	 * The check ignores case, so "PNG" passes; only png, bmp, jpg and gif count.
	 */
	private final boolean isResourceFile(String subname) {

		if (subname.equalsIgnoreCase("png") || subname.equalsIgnoreCase("bmp")
				|| subname.equalsIgnoreCase("jpg")
				|| subname.equalsIgnoreCase("gif")) {
			return true;
		} else {
			return false;
		}

	}

	private void clearBuffer() {
		for (Texture t : mTextureResource.values()) {
			t.dispose();
		}

		mTextureResource.clear();

		for (Font f : mFontResource.values()) {
			f.dispose();
		}
		mFontResource.clear();
	}

}
