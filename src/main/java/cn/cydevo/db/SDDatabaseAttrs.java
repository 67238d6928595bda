/*
 * Holds the state that NDDatabaseUtil shares between opening and upgrading: the cached connection,
 * the storage-mode flag, the create statements, and the schema and rows gathered during an
 * upgrade.
 */
package cn.cydevo.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class SDDatabaseAttrs {

	// 数据库实例
	protected SQLiteDatabase mDB;

	protected SQLiteDatabase mReadOnlyDB;

	// 表名 -> (字段名 -> 字段类型)
	protected HashMap<String, HashMap<String, String>> newTables;

	// 升级时暂存的各表旧数据
	protected HashMap<String, ArrayList<ContentValues>> newTablesValues;

	// 是否创建SD卡数据库
	protected boolean isSDcardDB = true;

	protected int minSaveDataVersion = 0;

	// 数据库创建表结构
	protected String[] createDBSql = null;

	public void setMinSaveDataVersion(int minVersion) {
		this.minSaveDataVersion = minVersion;
	}
}
