/*
 * Wraps one SQLite database file behind helpers that build SQL from map keys and bind the map
 * values as strings. createTable, CreateData, getdata, getdata_img, updateData and deleteRow each
 * open the database through the helper, run one statement and close it again, so no connection is
 * held between calls. Table and column names go into the SQL text itself, while each value becomes
 * a "?" placeholder filled in key order.
 */
package cn.com.renvarex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper{
	
	/**
	 * Default file name and schema version used by the one-argument constructor; onCreate is
	 * called only when this file does not yet exist.
	 */
	public static final String BDNAME = "sql.db";
	public static final int VERSION = 1;

	
	/**
	 * @param context   上下文对象
	 * @param name      数据库名称
	 * @param factory   一般为空
	 * @param version   当前数据库的版本，值必须是整数并且是递增的状态
	 */
	
	public DatabaseHelper(Context context, String name,SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	public DatabaseHelper(Context context, String name,int version) {
		this(context,name,null,version);
	}
	
	public DatabaseHelper(Context context) {
		// Chains through the two-argument form to the four-argument form with a null cursor
		// factory, so new DatabaseHelper(context) opens "sql.db" at version 1.
		this(context,BDNAME,VERSION);
	}

	/**
	 * Runs once, when the file is first created, giving it only the user table; tables made by
	 * createTable are added later at run time.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 初始化文件，创建住表user
		db.execSQL("create table user(id int,name varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		
	}
	
     /**
     * 创建表
     * @param tableName 表名
     * @param params    具体字段的map对象
     * @param p     指定主键
     * */
	public void createTable(String tableName,Map<String,Object> params,String p){
		// Only the map's keys are used, never its values; each key except the primary key p
		// becomes a text column.
		StringBuffer sql_param = new StringBuffer();;
		for(String key: params.keySet()){//循环map对象， 拼接具体字段
			// Skipping p keeps the key column from being declared twice, since it is added
			// separately as the INTEGER PRIMARY KEY AUTOINCREMENT column.
			if (key.equals(p)) {
				continue;
			}
			// Example: keys {id, name, age} with p "id" give "create table if not exists t(id
			// INTEGER PRIMARY KEY AUTOINCREMENT,name text,age text)" once the last comma is cut;
			// if p is the only key the buffer stays empty and that cut throws.
			sql_param.append(key+" text,");
		}
		//调用写数据库方法
		SQLiteDatabase database = this.getWritableDatabase();
		//拼接sql语句
		String sql= "create table if not exists "+tableName+"("+p+" INTEGER PRIMARY KEY AUTOINCREMENT," + sql_param.subSequence(0, sql_param.toString().length()-1)+")";
		//执行sql语句
		database.execSQL(sql);
		//关闭数据库
		database.close();
		
	}
    
     /**
     * 增加数据行
     * @param tableName 表名
     * @param params    具体字段的map对象
     * */
	public void CreateData(String tableName,Map<String,Object> params){
		// Both loops walk the same unchanged keySet, so column names and "?" placeholders line up
		// in the same order.
		StringBuffer keyString = new StringBuffer();
		for(String key: params.keySet()){
			keyString.append(key+",");
		}
		/**
		 insert into tablename(id,name,sex....)
		 values(value1,value2....valueN);
		 */
		StringBuffer valueString = new StringBuffer();
		List<String> valueArgs = new ArrayList<String>();
		for(String key: params.keySet()){
			valueString.append("?,");
			// String.valueOf turns every value into text, so a null value is bound as the string
			// "null", not SQL NULL.
			valueArgs.add(String.valueOf(params.get(key)));
		}
		// Example: {name=Li, age=3} becomes "insert into t(name,age) values(?,?)" with args
		// ["Li","3"], in map iteration order; an empty map makes both length-1 cuts throw.
		String sql ="insert into " + tableName +"("+ keyString.subSequence(0, keyString.toString().length()-1)+") values("+valueString.subSequence(0, valueString.toString().length()-1)+")";
		try {
			// The finally block closes the database whether or not execSQL throws, and the
			// exception still reaches the caller.
			getReadableDatabase().execSQL(sql, valueArgs.toArray());
		} catch (RuntimeException e) {
			// 插入失败时抛给调用者
			throw e;
		}finally{
			getReadableDatabase().close();
		}
	}
     /**
     * 查询列表
     * @param tableName 表名
     * @param params1    sql语句查询条件的map对象
     * @param params2    Cursor对象查询条件的map对象
     * */
	public List<Map> getdata(String tableName,Map<String,Object> params1,Map<String,Object> params2){
		// params1 filters rows with key=? conditions joined by and; params2 only names the columns
		// copied into each result map, its values are unused, and every column comes back as a
		// String.
		List<Map> list = new ArrayList<Map>();
		String sql = "select * from " + tableName; 
		List<String> whereArgs = new ArrayList<String>();
		if(params1!=null&&params1.size()>0){ //如果参数不为空
			StringBuffer where = new StringBuffer();//设置字符串query条件参数
			for(String key: params1.keySet()){
				where.append(key+"=? and "); //key=value and
				whereArgs.add(String.valueOf(params1.get(key)));
			}
			// Cutting four characters drops "and " from the last " and ", e.g. "a=? and b=? and "
			// becomes "a=? and b=? "; with params1 null or empty no where clause is added and
			// every row is returned.
			sql+=" where "+where.toString().substring(0, where.toString().length()-4);
		}
		Cursor cursor = this.getReadableDatabase().rawQuery(sql, whereArgs.toArray(new String[0]));
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Each row becomes a new map keyed by params2's names, so params2 must be non-null
			// even when params1 is null.
			for(String key:params2.keySet()){
				map.put(key, cursor.getString(cursor.getColumnIndex(key)));
			}
			list.add(map);
		}
		cursor.close();
		getReadableDatabase().close();
		return list;
	}
	
	/**
	 * Selects the data column of rows matching every params entry; the loop keeps overwriting, so
	 * the blob of the last matching row is returned, or null when none match. params must be
	 * non-empty, since the where clause is always added and the cut needs a trailing " and ".
	 */
	public byte[] getdata_img(String tableName,Map<String,Object> params) {
		byte[] data = null;
		StringBuffer where = new StringBuffer();
		List<String> whereArgs = new ArrayList<String>();
		for (String key : params.keySet()) {
			where.append(key + "=? and ");
			whereArgs.add(String.valueOf(params.get(key)));
		}
		String sql = "select data from " + tableName + " where "
				+ where.toString().substring(0, where.toString().length() - 4);
		Cursor cursor = this.getReadableDatabase().rawQuery(sql, whereArgs.toArray(new String[0]));
		while (cursor.moveToNext()) {
			data = cursor.getBlob(cursor.getColumnIndex("data"));
		}
		cursor.close();
		getReadableDatabase().close();
		return data;
	}

     /**
     * 更新数据行
     * @param tableName 表名
     * @param params1    set 后面具体控件属性key、value的map对象
     * @param params2    where query条件 属性key、value的map对象
     * */
	public void updateData(String tableName,Map<String,Object> params1,Map<String,Object> params2) {
		//UPDATE table SET col1 = 'v1', col2 = 'v2' WHERE col3 = 'v3'
		List<String> bindArgs = new ArrayList<String>();
		// bindArgs takes the set values first and the where values second, matching the order of
		// the placeholders in the final statement.
		StringBuffer where1 = new StringBuffer();
		for(String key: params1.keySet()){
			where1.append(key+"=?,");
			bindArgs.add(String.valueOf(params1.get(key)));
		}
		StringBuffer where2 = new StringBuffer();
		for (String key : params2.keySet()) {
			where2.append(key + "=? and ");
			bindArgs.add(String.valueOf(params2.get(key)));
		}
		// Example: set {name=B}, where {id=7} gives "update t set name=? where id=? " with
		// ["B","7"]; either map being empty makes its cut go below zero and throw before execSQL.
		String sql = "update " + tableName + " set "
				+ where1.toString().substring(0, where1.toString().length()-1)
				+ " where "
				+ where2.toString().substring(0,where2.toString().length()-4);
		getWritableDatabase().execSQL(sql, bindArgs.toArray());
		getWritableDatabase().close();
	}
	 /**
     * 删除某些数据行
     * @param tableName 表名
     * @param params    where查询条件，属性key、value的map对象
     * */
	public void deleteRow(String tableName,Map<String,Object> params){
		// Builds the same and-joined where clause as updateData; an empty params map throws at the
		// cut rather than deleting every row.
		StringBuffer where1 = new StringBuffer();
		List<String> whereArgs = new ArrayList<String>();
		for (String key : params.keySet()) {
			where1.append(key + "=? and ");
			whereArgs.add(String.valueOf(params.get(key)));
		}
		String sql = "delete from " + tableName + " where "
				+ where1.toString().substring(0, where1.toString().length()-4);
		getWritableDatabase().execSQL(sql, whereArgs.toArray());
		getReadableDatabase().close();
	}
}
