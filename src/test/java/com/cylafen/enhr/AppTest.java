package com.cylafen.enhr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cylafen.dict.common.DBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The device for every test: storage mounted, background tasks run at once, and a freshly
 * installed dictionary at dbPath.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	Application app = RuntimeEnvironment.getApplication();
	String dbPath;

	@Before
	public void setUpDevice() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		DBHelper helper = new DBHelper(app);
		helper.createDataBase();
		dbPath = helper.getReadableDataBase().getPath();
		helper.close();
		new File(dbPath).delete();
		new DBHelper(app).createDataBase();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of each row's line (android.R.id.text1 or text2). */
	static List<String> column(ListView list, int line) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(line)).getText().toString());
		}
		return texts;
	}

	static List<String> headwords(ListView list) {
		return column(list, android.R.id.text1);
	}
}
