/*
 * Defines the schema of a separate SQLite database whose file name and version the caller passes
 * in, holding two fixed tables, anquanselect and zhiliangselect, that share columns such as code,
 * name, isproblem, limitdate, employeeId, prolem, annex, projectid and imageurl.
 */
package cn.com.renvarex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库类
 */
public class DatebaseHelper extends SQLiteOpenHelper {

	// 安全
	private final static String headff = "CREATE TABLE " + "anquanselect" + " ("
			+ "code varchar(50), " + "name varchar(100)," + "editTime varchar(100),"
			+ "ckarea varchar(50)," + "checkdepartment varchar(50),"
			+ "checkunit varchar(50), " + "isproblem varchar(50)," + "checkLevel varchar(50)," + "type varchar(50),"
			+ "isleasing varchar(50)," + "limitdate varchar(50), " + "issigndoc varchar(50)," + "employeeId varchar(50),"
			+ "employeeIdname varchar(50)," + "prolem varchar(50)," + "description varchar(500)," + "personnel varchar(50), " + "annex varchar(50),"
			+ "projectid varchar(50)," + "imageurl varchar(200)" + ")";

	// 质量
	private final static String headzl = "CREATE TABLE " + "zhiliangselect" + " ("
			+ "code varchar(50), " + "name varchar(100)," + "isproblem varchar(50)," + "issigndoc varchar(50),"
			+ "recRespon varchar(50)," + "endTime varchar(50)," + "limitdate varchar(50)," + "editTime varchar(50),"
			+ "employeeId varchar(50)," + "employeeIdname varchar(50)," + "checkMan varchar(500)," + "prolem varchar(50), "
			+ "annex varchar(50),"  + "projectid varchar(50)," + "imageurl varchar(200)" + ")";

	public DatebaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursor, int version) {
		super(context, name, cursor, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created, so editing these statements does not
		// change an existing file, and onUpgrade leaves existing tables untouched.
		db.execSQL(headff);
		db.execSQL(headzl);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
