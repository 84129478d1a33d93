package com.cylafen.enhr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.cylafen.dict.common.DBHelper;
import com.cylafen.dict.model.WordModel;
import com.cylafen.dict.model.WordService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/** The rules under the jobs: install, table access, entry parsing and the search range. */
public class RulesTest extends AppTest {

	@Test
	public void installReplacesMissingOrUnreadableFileAndKeepsAGoodOne() throws Exception {
		DBHelper helper = new DBHelper(app);
		File db = new File(dbPath);
		db.delete();
		assertFalse(helper.checkDataBase());
		FileOutputStream out = new FileOutputStream(db);
		out.write("not a database".getBytes());
		out.close();
		assertFalse(helper.checkDataBase());
		helper.createDataBase();
		assertTrue(helper.checkDataBase());
		assertEquals(8 * 2048, db.length());
		assertEquals(14, new WordService(app, "words2").getAll().size());

		new WordService(app, "words").addToFav(1);
		helper.createDataBase();
		assertEquals(1, new WordService(app, "words").getFav().size());
	}

	@Test
	public void tableAccessDoesWhatItsCommentsSay() {
		DBHelper helper = new DBHelper(app);
		helper.openDatabase();
		helper.execute("CREATE TABLE notes (id INTEGER, note TEXT)");
		for (int i = 1; i <= 3; i++) {
			ContentValues values = new ContentValues();
			values.put("id", i);
			values.put("note", "n" + i);
			helper.insert("notes", values);
		}
		Cursor cursor = helper.select("notes", "id>?", new String[]{"1"}, "id DESC", "1");
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("n3", cursor.getString(1));
		ContentValues note = new ContentValues();
		note.put("note", "x");
		assertEquals(1, helper.update("notes", note, "AND id=?", new String[]{"2"}));
		assertEquals(3, helper.update("notes", note, "", null));
		assertEquals(1, helper.delete("notes", 2));
		cursor = helper.rawQuery("SELECT id FROM notes");
		assertEquals(2, cursor.getCount());
		helper.close();
	}

	@Test
	public void parseLangToDropsTheHeadwordAndReadsThePronunciation() {
		WordModel word = new WordModel(1, "dog", "<k>dog</k>\n<dtrn>pas</dtrn> <ex>dog — pas</ex><k>x</k>");
		assertEquals("<dtrn>pas</dtrn> <br /><ex>dog — pas</ex><k>x</k>", word.langTo);
		assertEquals("pas", word.pronunceLangTo);
		word.parseLangTo("<dtrn>см. <i>vidi</i></dtrn>");
		assertEquals(" vidi", word.pronunceLangTo);
		assertEquals("plain <br /><ex>x</ex>", word.parseLangTo("plain <ex>x</ex>"));
		assertEquals("plain <br /><ex>x</ex>", word.pronunceLangTo);
	}

	@Test
	public void searchTakesThePrefixRangeUpToTwentyRows() {
		WordService words = new WordService(app, "words");
		assertEquals(2, words.search("hou").size());
		assertEquals("household", words.search("hou").get(1).langFrom);
		DBHelper helper = new DBHelper(app);
		helper.openDatabase();
		for (int i = 0; i < 25; i++) {
			ContentValues values = new ContentValues();
			values.put("lang_from", "ho" + i);
			values.put("lang_to", "<dtrn>" + i + "</dtrn>");
			helper.insert("words", values);
		}
		helper.close();
		assertEquals(20, words.search("ho").size());
	}
}
