/*
 * Reads entries from one table of the SQLite file that DBHelper manages and sets their favourite
 * flag; the table is named at construction. Each method creates its own DBHelper, opens it, runs a
 * single statement, turns each cursor row into a WordModel (whose constructor reformats lang_to),
 * then closes the cursor and the helper. No connection outlives a call. search and getAll stop at
 * MAX_RESULT_COUNT rows, while getFav returns every flagged row.
 */
package com.cylafen.dict.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cylafen.dict.common.DBHelper;

import java.util.ArrayList;

public class WordService {
	
    /**
     * Values stored in the fav column: 1 marks a favourite, 0 clears it.
     */
    static final int IS_FAV = 1;
    static final int IS_NOT_FAV = 0;
    private static int MAX_RESULT_COUNT = 20;
    
	private Context context;
	private String tableName;
	
	public WordService(Context context,String tableName){
		this.context = context;
		this.tableName = tableName;
	}
	
	public WordModel getById(int id){
		DBHelper dbHelper = new DBHelper(context);
		dbHelper.openDatabase();
		// id is an int, so the concatenation always yields a numeric literal.
		String sql =  "SELECT _id,lang_from,lang_to FROM "+tableName+" WHERE _id="+id;
		Cursor cursor = dbHelper.rawQuery(sql);
		// On an empty cursor moveToFirst leaves isAfterLast true, so an unknown id returns null.
		cursor.moveToFirst();
		WordModel word = null;
		if(!cursor.isAfterLast()){
			word = new WordModel(cursor.getInt(0),cursor.getString(1),cursor.getString(2));
		}
	    cursor.close();
	    dbHelper.close();
	    return word;
	}
	
   /**
    * Prefix search done as a range on lang_from. For "cat" the last char 't' becomes 'u', giving
    * lang_from >= 'cat' AND <= 'cau', which matches "cat" and "catalog" as well as exactly "cau".
    * An empty keyword throws at charAt(-1).
    */
   public ArrayList<WordModel> search(String keyword){
    	DBHelper dbHelper = new DBHelper(context);
    	dbHelper.openDatabase(); 
    	ArrayList<WordModel> dataList = new ArrayList<WordModel>();
    	
        char lastChar = keyword.charAt(keyword.length()-1);
        char[] strChars = keyword.toCharArray();
        strChars[strChars.length-1] = (char) (lastChar+1);
        String endQuery = String.valueOf(strChars);
        // escape quotes so the values stay SQL string literals
        String safeKeyword = keyword.replace("'", "''");
        String safeEndQuery = endQuery.replace("'", "''");
        // There is no ORDER BY, so which 20 rows come back and their order are left to SQLite.
        String sql = String.format("SELECT _id,lang_from,lang_to FROM %s WHERE lang_from >='%s' and lang_from <= '%s' LIMIT %d"
        		, tableName,safeKeyword,safeEndQuery,MAX_RESULT_COUNT);
        Log.v("T", sql);
    	Cursor cursor=dbHelper.rawQuery(sql);
    	cursor.moveToFirst();
    	while(!cursor.isAfterLast())
    	{
    		WordModel wordModel = new WordModel(cursor.getInt(0),cursor.getString(1),cursor.getString(2));
    		dataList.add(wordModel);
    		cursor.moveToNext();
    	}
    	cursor.close();
    	dbHelper.close();
	    return dataList;
    }
    
    /**
     * execSQL returns no count, so an id that is not in the table passes silently; removeFromFav
     * behaves the same way.
     */
    public void addToFav(int id){
    	DBHelper dbHelper = new DBHelper(context);
    	dbHelper.openDatabase(); 
    	String sql = "update " + tableName + " SET fav="+IS_FAV+" where _id="+id;
    	dbHelper.execute(sql);
    	dbHelper.close();
    }
    
    public void removeFromFav(int id){
    	DBHelper dbHelper = new DBHelper(context);
    	dbHelper.openDatabase(); 
    	String sql = "update " + tableName + " SET fav="+IS_NOT_FAV+" where _id="+id;
    	dbHelper.execute(sql);
    	dbHelper.close();
    }
    
    /**
     * Returns at most MAX_RESULT_COUNT rows, with no filter and no order.
     */
    public ArrayList<WordModel> getAll(){
    	DBHelper dbHelper = new DBHelper(context);
    	dbHelper.openDatabase(); 
    	ArrayList<WordModel> dataList = new ArrayList<WordModel>();
    	String sqlString = "select _id,lang_from,lang_to from "+tableName+" limit "+MAX_RESULT_COUNT;
    	Cursor cursor=dbHelper.rawQuery(sqlString);
    	cursor.moveToFirst();
    	while(!cursor.isAfterLast())
    	{
    		WordModel wordModel = new WordModel(cursor.getInt(0),cursor.getString(1),cursor.getString(2));
    		dataList.add(wordModel);
    		cursor.moveToNext();
    	}
    	cursor.close();
    	dbHelper.close();
    	return dataList;
    }
    
    /**
     * Has no LIMIT, so the list grows with every entry flagged IS_FAV.
     */
    public ArrayList<WordModel> getFav(){
    	DBHelper dbHelper = new DBHelper(context);
    	dbHelper.openDatabase(); 
    	ArrayList<WordModel> dataList = new ArrayList<WordModel>();
    	String sqlString = "select _id,lang_from,lang_to from "+tableName+" WHERE fav="+IS_FAV;
    	Log.v("T", sqlString);
    	Cursor cursor=dbHelper.rawQuery(sqlString);
    	cursor.moveToFirst();
    	while(!cursor.isAfterLast())
    	{
    		WordModel wordModel = new WordModel(cursor.getInt(0),cursor.getString(1),cursor.getString(2));
    		dataList.add(wordModel);
    		cursor.moveToNext();
    	}
    	cursor.close();
    	dbHelper.close();
    	return dataList;
    }
}
