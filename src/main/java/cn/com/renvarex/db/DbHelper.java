/*
 * Reads a province, city and district lookup from a prebuilt SQLite file. Each query method first
 * makes sure locations.db exists under the directory from SdcardUtil.getRootPath, copying it from
 * the classpath resource loctionStr when absent, then opens it, maps each row to a CityBean
 * holding a code and a name, closes everything and returns the list. The three query methods
 * differ only in their SQL and column names.
 */
package cn.com.renvarex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.renvarex.mvc.model.CityBean;
import cn.com.renvarex.util.SdcardUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DbHelper {
	/**
	 * Shared by every call and reassigned each time; calls from more than one thread would use the
	 * same two fields.
	 */
	private static SQLiteDatabase db = null;
	private static Cursor cursor = null;
	/**
	 * Loaded through Class.getResourceAsStream, so this is a classpath path, not an AssetManager
	 * name.
	 */
	private static String loctionStr = "/assets/location/location.db";

	// 获取省份
	public static List<CityBean> getProvinces(Context content) {
		// Province rows are those with REGION_TYPE 1; the copy step is skipped once the file
		// exists, so a changed resource never replaces an earlier copy.
		String sql = "SELECT PROVINCE_CODE,PROVINCE_NAME FROM sys_district WHERE REGION_TYPE=1";
		List<CityBean> list = null;
		String path = SdcardUtil.getRootPath(content);
		File file = new File(path + "/locations.db");
		if (!file.exists()) {
			// 从assets目录下复制数据库到sdcard上
			copy(content, loctionStr, path, "locations.db");
		}
		// copy prints its own errors instead of throwing, so when the file could not be created
		// this open is where the failure surfaces.
		db = SQLiteDatabase.openDatabase(path + "/locations.db", null, SQLiteDatabase.OPEN_READWRITE);
		cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			list = new ArrayList<CityBean>();
		}
		while (cursor.moveToNext()) {
			CityBean cb = new CityBean();
			cb.setCityId(cursor.getString(cursor.getColumnIndex("PROVINCE_CODE")));
			cb.setCityName(cursor.getString(cursor.getColumnIndex("PROVINCE_NAME")));
			System.out.println("code = " + cursor.getString(cursor.getColumnIndex("PROVINCE_CODE")));
			System.out.println("name = " + cursor.getString(cursor.getColumnIndex("PROVINCE_NAME")));
			list.add(cb);

		}
		cursor.close();
		db.close();
		System.out.println("list = " + list.size());
		return list;
	}

	// 获取城市
	public static List<CityBean> getCities(Context content, String provinceCode) {
		// Same flow as getProvinces, limited to REGION_TYPE 2 rows of one province; the code is
		// bound as an argument rather than spliced into the SQL.
		String sql = "SELECT CITY_CODE,CITY_NAME FROM sys_district WHERE PROVINCE_CODE=? and REGION_TYPE=2";
		List<CityBean> list = null;
		String path = SdcardUtil.getRootPath(content);
		File file = new File(path + "/locations.db");
		if (!file.exists()) {
			// 从assets目录下复制数据库到sdcard上
			copy(content, loctionStr, path, "locations.db");
		}
		db = SQLiteDatabase.openDatabase(path + "/locations.db", null, SQLiteDatabase.OPEN_READWRITE);
		cursor = db.rawQuery(sql, new String[] { String.valueOf(provinceCode) });
		if (cursor != null) {
			list = new ArrayList<CityBean>();
		}
		while (cursor.moveToNext()) {
			CityBean cb = new CityBean();
			cb.setCityId(cursor.getString(cursor.getColumnIndex("CITY_CODE")));
			cb.setCityName(cursor.getString(cursor.getColumnIndex("CITY_NAME")));
			System.out.println("code = " + cursor.getString(cursor.getColumnIndex("CITY_CODE")));
			System.out.println("name = " + cursor.getString(cursor.getColumnIndex("CITY_NAME")));
			list.add(cb);

		}
		cursor.close();
		db.close();
		System.out.println("list = " + list.size());
		return list;
	}

	// 获取区县
	public static List<CityBean> getDistricts(Context content, String cityCode) {
		// District rows fill the CityBean id from DISTRICT_ID rather than a code column, filtered
		// by city code and REGION_TYPE 3.
		String sql = "SELECT DISTRICT_ID,DISTRICT_NAME FROM sys_district WHERE CITY_CODE=? and REGION_TYPE=3";
		List<CityBean> list = null;
		String path = SdcardUtil.getRootPath(content);
		File file = new File(path + "/locations.db");
		if (!file.exists()) {
			// 从assets目录下复制数据库到sdcard上
			copy(content, loctionStr, path, "locations.db");
		}
		db = SQLiteDatabase.openDatabase(path + "/locations.db", null, SQLiteDatabase.OPEN_READWRITE);
		cursor = db.rawQuery(sql, new String[] { String.valueOf(cityCode) });
		if (cursor != null) {
			list = new ArrayList<CityBean>();
		}
		while (cursor.moveToNext()) {
			CityBean cb = new CityBean();
			cb.setCityId(cursor.getString(cursor.getColumnIndex("DISTRICT_ID")));
			cb.setCityName(cursor.getString(cursor.getColumnIndex("DISTRICT_NAME")));
			System.out.println("DISTRICT_ID = " + cursor.getString(cursor.getColumnIndex("DISTRICT_ID")));
			System.out.println("DISTRICT_NAME = " + cursor.getString(cursor.getColumnIndex("DISTRICT_NAME")));
			list.add(cb);

		}
		cursor.close();
		db.close();
		System.out.println("list = " + list.size());
		return list;
	}

	/**
	 * Copies only when the target file is missing; mkdir creates just the last directory level, so
	 * savePath's parent must already exist.
	 */
	public static void copy(Context context, String assetsName, String savePath, String saveName) {
		String filename = savePath + "/" + saveName;
		File dir = new File(savePath);
		// 如果目录不中存在，创建这个目录
		if (!dir.exists())
			dir.mkdir();
		try {
			if (!(new File(filename)).exists()) {
				InputStream is = null;
				FileOutputStream fos = null;
				// done turns true only after every byte is written and the stream closed, so the
				// finally block deletes a partly written file after any failure.
				boolean done = false;
				try {
					is = context.getClass().getResourceAsStream(assetsName);
					fos = new FileOutputStream(filename);
					byte[] buffer = new byte[8192];
					int count = 0;
					// 开始复制文件
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
					fos = null;
					done = true;
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException ignored) {
						}
					}
					if (!done) {
						new File(filename).delete();
					}
				}
			}
		} catch (Exception e) {
			// Errors are printed, not rethrown, so callers learn of a failed copy only when they
			// open the file.
			e.printStackTrace();
		}
	}

}
