package com.RenlaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.helper.GameParser;
import com.helper.Level;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** saveAll writes the progress file and loadStages reads it back over the bundled list. */
public class ProgressTest extends GameTestBase {

	static File savedFile(Context c) {
		return new File(c.getFilesDir(), "com.RenlaRix/.words.xml");
	}

	@Test
	public void progressSurvivesARestart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		level(0, 0, 1).pass = true;
		level(0, 0, 2).wrongletters = "QZ";
		level(0, 0, 2).enterletters = "E";
		level(0, 0, 2).reveal = 1;
		UIAplication.sp.categories.get(0).stages.get(1).unlocked = true;
		UIAplication.sp.saveAll(app);
		assertTrue(savedFile(app).length() > 0);

		GameParser restarted = new GameParser();
		restarted.loadStages(app);
		assertEquals(2, restarted.categories.size());
		assertEquals(3, restarted.categories.get(0).stages.size());
		assertEquals(4, restarted.categories.get(0).stages.get(0).levels.size());
		Level kept = restarted.categories.get(0).stages.get(0).levels.get(2);
		assertEquals("QZ", kept.wrongletters);
		assertEquals("E", kept.enterletters);
		assertEquals(1, kept.reveal);
		assertEquals(-1, kept.remove);
		assertTrue(restarted.categories.get(0).stages.get(0).levels.get(1).pass);
		assertFalse(restarted.categories.get(0).stages.get(0).levels.get(0).pass);
		assertTrue(restarted.categories.get(0).stages.get(1).unlocked);
		assertFalse(restarted.categories.get(0).stages.get(2).unlocked);
	}

	@Test
	public void savedProgressIsMergedWithTheBundledList() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		savedFile(app).getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(savedFile(app))) {
			out.write("<categories><category id=\"1\" name=\"Old\" desc=\"d\"><stage id=\"1\" pass=\"1\">"
					+ "<level id=\"1\" wordLevel=\"OLDWORD\" pass=\"1\" wrongletters=\"Z\" remove=\"1\" reveal=\"-1\" enterletters=\"\"/>"
					+ "</stage></category></categories>");
		}
		GameParser merged = new GameParser();
		merged.loadStages(app);
		assertEquals(2, merged.categories.size());
		assertEquals("Old", merged.categories.get(0).name);
		assertEquals(3, merged.categories.get(0).stages.size());
		assertEquals(4, merged.categories.get(0).stages.get(0).levels.size());
		Level first = merged.categories.get(0).stages.get(0).levels.get(0);
		assertEquals(level(0, 0, 0).wordLevel, first.wordLevel);
		assertTrue(first.pass);
		assertEquals("Z", first.wrongletters);
		assertEquals(1, first.remove);
		assertFalse(merged.categories.get(0).stages.get(0).levels.get(1).pass);
		assertEquals(level(1, 2, 3).wordLevel, merged.categories.get(1).stages.get(2).levels.get(3).wordLevel);

		new FileWriter(savedFile(app)).close();
		GameParser fromEmpty = new GameParser();
		fromEmpty.loadStages(app);
		assertEquals(2, fromEmpty.categories.size());
		assertEquals(4, fromEmpty.categories.get(1).stages.get(2).levels.size());
	}
}
