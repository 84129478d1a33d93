package com.cylafen.enhr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cylafen.dict.model.TranslateResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import translator.TranslateServer;

public class TranslateActivityTest extends AppTest {

	TranslateServer server;

	@Before
	public void startServer() throws Exception {
		server = new TranslateServer(0);
		String host = "http://127.0.0.1:" + server.getPort();
		GSearchActivity.GOOGLE_TRANSLATE_URL = GSearchActivity.GOOGLE_TRANSLATE_URL.replaceFirst("http://[^/]+", host);
		BingActivity.BING_API_URL = BingActivity.BING_API_URL.replaceFirst("http://[^/]+", host);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	String translate(TranslateActivity screen, String text) {
		screen.translateText.setText(text);
		screen.translateButton.performClick();
		idle();
		return screen.resultText.getText().toString();
	}

	@Test
	public void googleShowsTranslationAndTermsOrTheFailure() {
		GSearchActivity google = Robolectric.buildActivity(GSearchActivity.class).setup().get();
		String shown = translate(google, "good dog");
		assertTrue(shown, shown.startsWith("dobar pas\n[/dobar pas/] [/good dog/]"));
		assertTrue(shown, shown.contains("adjective: dobar\nnoun: pas"));
		assertTrue(shown, shown.contains("good: dobar"));

		server.stop();
		translate(google, "dog");
		assertEquals(app.getString(R.string.translate_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bingShowsTranslationOrTheFailure() {
		BingActivity bing = Robolectric.buildActivity(BingActivity.class).setup().get();
		assertEquals("zdravo", translate(bing, "hello"));
		assertEquals("dobar dan Marko", translate(bing, "good day Marko"));
		assertNull(ShadowToast.getLatestToast());

		server.stop();
		translate(bing, "dog");
		assertEquals(app.getString(R.string.translate_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void parserReadsEachPartApart() {
		TranslateResult result = BaseActivity.convertJsonStringToTranslateResultV3(
				"[[[\"t\",\"o\"],[null,null,\"p\"]],[[\"noun\",[],[[\"a\"],[\"b\"]],\"o\"],[\"verb\",[],[[\"c\"]]]]]");
		assertEquals("t", result.trans);
		assertEquals("p", result.phonetic);
		assertNull(result.phonetic2);
		assertEquals("a, b", result.dicts.get(0).terms);
		assertEquals("", result.dicts.get(1).terms);
		assertNull(result.definitions);
		assertNull(result.sentences);

		result = BaseActivity.convertJsonStringToTranslateResultV3("[[[\"t\",\"o\"]]" + ",null".repeat(11)
				+ ",[[\"noun\",[[\"d\",\"1\",\"e\"]]]],[[[\"1\"],[\"2\"],[\"<b>3</b>\"],[\"4\"],[\"5\"],[\"6\"]]]]");
		assertEquals("<strong>noun</strong><br />d<br /><font color='#666666'>e</font><br /><br />", result.definitions);
		assertEquals(5, result.sentenceArr.size());
		assertTrue(result.sentences.contains("<b><font color='#FF297E'>3</font></b>"));
	}
}
