/*
 * Holds the folder path under external storage and the file name for a database.
 */
package cn.com.renvarex.util;

public class OpenDatabase {

	//保存数据库文件的目录为外部存储器根目录下的liulDB
	private final String DATABASE_PATH = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/liulDB";
	private final String DATABASE_FILENAME = "sql.db";

}
