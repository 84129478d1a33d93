/*
 * Manages a SQLite dictionary file kept in a folder of its own. createDataBase checks the file
 * with a test query and, if the check fails, rebuilds it by joining the asset chunks db0 to db7 in
 * order. The folder is chosen once in the constructor: the external storage folder when it is
 * mounted, else the app folder. openDatabase or getReadableDataBase must run before the query
 * wrappers, because rawQuery, insert, select, execute, update and delete all use the shared db
 * field. onCreate and onUpgrade are empty, so the schema comes from the copied file.
 */
package com.cylafen.dict.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {
	private final Context myContext;
	private static final String DATABASE_NAME = "croatian_english.sqlite";
	/**
	 * Handed to SQLiteOpenHelper by the one- and two-argument constructors; with onUpgrade empty,
	 * raising it runs no migration.
	 */
	private static final int DATABASE_VERSION = 3;
	/**
	 * Last chunk index, inclusive: copyDataBase reads db0 through db7, eight assets in all, and
	 * opening a chunk that is not in assets throws.
	 */
	private static final int LAST_ASSET_INDEX = 7;
	
	/**
	 * Ends with a slash, because ASSETS_NAME is appended to it directly to form the file path.
	 */
	private String DB_PATH = "";
	
	private static String APP_PATH = "/data/data/com.cylafen.enhr/databases/";
	/**
	 * Evaluated once, when the class loads.
	 */
	private static String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath() + "/enhr/";
	
	private static String ASSETS_NAME = "croatian_english.sqlite";
	private static String TEST_SQL = "SELECT * FROM words LIMIT 1";
	
	private SQLiteDatabase db;
	
	

	/**
	 * The factory argument is ignored and null goes to the superclass. Storage state is read only
	 * here, so an instance created while the card is mounted keeps the card path afterwards.
	 */
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, null, version);
		myContext = context;
	
		if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) )
		{
			DB_PATH = SDCARD_PATH;
		}
		else
		{
			DB_PATH = APP_PATH;
		}
	}
	
	public DBHelper(Context context,String name,int version)
	{
		this(context, name, null, version);
	}
	
	public DBHelper(Context context,String name)
	{
		this(context, name, DATABASE_VERSION);
	}
	
	public DBHelper(Context context)
	{
		this(context,ASSETS_NAME);
	}
	
	
	/**
	 * Rebuilds only when checkDataBase fails: it creates the last folder level if missing and
	 * deletes any file that exists but failed the check. Copy errors propagate to the caller.
	 */
	public void createDataBase() throws Exception {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			Log.v("T", "Db exits");
		} else {
			File dir = new File(DB_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
		    File dbf = new File(DB_PATH + ASSETS_NAME);
	
			if (dbf.exists()) {
				dbf.delete();
			}
			copyDataBase();
		}

	}
	
	/**
	 * Returns true only if the file exists, opens read-only and answers the test query on words.
	 * Any exception yields false, so a missing, corrupt or table-less file all look the same to
	 * createDataBase.
	 */
	public boolean checkDataBase() {
		boolean result = false;

		String myPath = DB_PATH + ASSETS_NAME;
		File dbf = new File(myPath);
		if (dbf.exists()) {
			SQLiteDatabase checkDB = null;
			try {
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READONLY);
				try{
					checkDB.rawQuery(TEST_SQL, null).close();
				}catch(Exception ex)
				{
					checkDB.close();
					return result;
					
				}
			} catch (SQLiteException e) {
				return result;
			}catch(Exception ex)
			{
				return result;
			}

			if (checkDB != null) {
				checkDB.close();
			}

			result  = (checkDB == null) ? false : true;
		}
		
		return result;
	}

	
	
	/**
	 * Despite its name, this opens read-write and reuses db while it is open. Unlike openDatabase,
	 * an open failure propagates to the caller. The name differs from the inherited
	 * getReadableDatabase only by the capital B.
	 */
	public SQLiteDatabase getReadableDataBase()
	{
		if(db!=null && db.isOpen())
			return db;
		
		db=SQLiteDatabase.openDatabase(DB_PATH+ASSETS_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
		
		return db;
	}
	
	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring byte stream.
	 * */
	private void copyDataBase() throws Exception{
	
		
		String outFileName = DB_PATH + ASSETS_NAME;
		OutputStream myOutput=new FileOutputStream(outFileName);
		

	
		//是否存在目录
		File dir = new File(DB_PATH);
		if (!dir.exists()) {
			dir.mkdir();
		}
		
		File outDbFile=new File(DB_PATH,DATABASE_NAME);
		outDbFile.createNewFile();
		
		// the database is split into the assets db0 .. db7
		for(int i=0;i<=LAST_ASSET_INDEX;i++)
		{
			String dbAsset="db"+i;

			InputStream myInput = myContext.getAssets().open(dbAsset);
			
			// transfer bytes from the inputfile to the outputfile

			byte[] buffer = new byte[1024];

			int length;

			// Only length bytes are written, because the last read of a chunk is usually shorter
			// than the 1024-byte buffer.
			while ((length = myInput.read(buffer)) != -1) {

				myOutput.write(buffer, 0, length);

			}

			// Close the streams

			myInput.close();
			myOutput.flush();
		
		}
		
		myOutput.close();
		
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		
	}

	@Override
	public void onUpgrade(
			SQLiteDatabase sqlitedatabase, 
			int oldVersion,
			int newVersion){
	
	}

	public Cursor rawQuery(String sql)
	{
		return this.db.rawQuery(sql, null);
	}
	
	public long insert(String table,ContentValues values)
	{
		return this.db.insert(table, null, values);
	}
	
	public Cursor select(String table,String where,String[] whereArgs
			,String orderBy,String limit)
	{
		return this.db.query(table, new String[]{"*"}, where, whereArgs, null, null, orderBy, limit);
	}
	
	public void execute(String sql)
	{
		this.db.execSQL(sql);
	}
	
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs)
	{
		// whereClause is appended after "1=1 ", so it must begin with a connector such as "AND
		// id=?"; an empty string updates every row. Returns the number of rows changed.
		return this.db.update(table, values, "1=1 "+whereClause, whereArgs);
	}
	
	/**
	 * Matches the id column and binds rowId as a parameter. Returns the number of rows removed.
	 */
	public int delete(String table,int rowId)
	{
		String[] id={Integer.toString(rowId)};
		
		return this.db.delete(table, "id=?", id);
	}
	
	
	/**
	 * Closes the directly opened db as well as any connection held by the superclass.
	 */
	@Override
	public synchronized void close() 
	{
		
		if(db != null)
			db.close();
 
		super.close();
 
	}

	/**
	 * A failure is only printed, and db keeps its previous value.
	 */
	public void openDatabase() {
	   	  try {
	   		db = SQLiteDatabase.openDatabase(DB_PATH+ASSETS_NAME, null,SQLiteDatabase.OPEN_READWRITE);
	   	  } catch (Exception ex) {
	   		  ex.printStackTrace();
	   	  }
	   	}

	
}
