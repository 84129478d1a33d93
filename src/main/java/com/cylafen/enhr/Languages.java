package com.cylafen.enhr;

import android.content.Context;
import android.widget.Button;

/**
 * The two languages of the dictionary, English (LANG_FROM) and Croatian (LANG_TO).
 */
public class Languages {

	public enum Language {
		LANG_FROM("English", "en", R.drawable.flag_from),
		LANG_TO("Croatian", "hr", R.drawable.flag_to);

		private final String name;
		private final String shortName;
		private final int flag;

		Language(String name, String shortName, int flag) {
			this.name = name;
			this.shortName = shortName;
			this.flag = flag;
		}

		public String getShortName() {
			return shortName;
		}

		/**
		 * Shows this language's flag and name on the button.
		 */
		public void configureButton(Context context, Button button) {
			button.setBackgroundResource(flag);
			button.setText(name);
		}
	}

	public static String getOtherShortName(String shortName) {
		if (Language.LANG_FROM.getShortName().equals(shortName)) {
			return Language.LANG_TO.getShortName();
		}
		return Language.LANG_FROM.getShortName();
	}
}
