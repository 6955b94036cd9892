/*
 * Builds the category, stage and level tree from word XML with a SAX handler, and writes it back
 * as XML to a hidden file under the app's files directory. loadStages parses the bundled list when
 * no non-empty saved file exists. Otherwise it parses the saved file first and then the bundled
 * list over it. During that second pass the index counters let the handler append only categories,
 * stages and levels beyond the saved ones, and refresh the words of levels already saved. saveAll
 * serializes the whole tree with its unlock and pass flags, so the next load starts from it.
 */
package com.helper;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import com.RenlaRix.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;
import org.xmlpull.v1.XmlSerializer;

public class GameParser extends DefaultHandler {

	// This is the list which shall be populated while parsing the XML.
	public ArrayList<Category> categories = new ArrayList<Category>();

	StringBuffer currentValue = null;

	/**
	 * The elements being built; each is replaced when its start tag opens and attached, or
	 * dropped, when its end tag closes.
	 */
	Category currentCategory;

	Stage currentStage;

	Level currentLevel;

	/**
	 * Index of the current category, of the stage within it, and of the level within that stage.
	 * The stage and level counters restart when their parent starts, and they locate the saved
	 * element to compare against during the merge pass.
	 */
	int currentCategoryId = 0;
	int currentStageId = 0;
	int currentLevelId = 0;

	// In Start Element we will initialize all our variables
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentValue = new StringBuffer();

		if (localName.equalsIgnoreCase("category")) {
			// category starts
			currentCategory = new Category();
			// SAX getValue gives null for an absent attribute, so a category lacking one of these
			// keeps null rather than the empty default.
			currentCategory.id = attributes.getValue("id");
			currentCategory.name = attributes.getValue("name");
			currentCategory.desc = attributes.getValue("desc");
			currentStageId = 0;

		} else if (localName.equalsIgnoreCase("stage")) {
			// stage starts
			currentStage = new Stage();
			currentStage.id = attributes.getValue("id");

			// currentStageId is still the index of this stage here, so the first stage of each
			// category is always unlocked. Later stages are unlocked only when pass is "1" and
			// must carry a pass attribute.
			if (currentStageId == 0
					|| attributes.getValue("pass").equalsIgnoreCase("1")) {
				currentStage.unlocked = true;
			} else {
				currentStage.unlocked = false;
			}
			currentLevelId = 0;

		} else if (localName.equalsIgnoreCase("level")) {
			// Level Starts
			currentLevel = new Level();
			currentLevel.id = attributes.getValue("id");
			currentLevel.wordLevel = attributes.getValue("wordLevel");
			// Only the exact substring "50CENT" is rewritten, to "FIFTYCENT".
			currentLevel.wordLevel = currentLevel.wordLevel.replace("50CENT", "FIFTYCENT");
			// Any pass value other than 0 counts as passed. pass, remove and reveal must be
			// integer text or Integer.valueOf throws NumberFormatException.
			currentLevel.pass = (Integer.valueOf(attributes.getValue("pass")) == 0) ? false
					: true;
			currentLevel.wrongletters = attributes.getValue("wrongletters");
			currentLevel.remove = Integer.valueOf(attributes
					.getValue("remove"));
			currentLevel.reveal = Integer.valueOf(attributes
					.getValue("reveal"));
			currentLevel.enterletters = attributes.getValue("enterletters");
		}
	}

	// Adds new elements; for levels already loaded only the word is updated
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("category")) {
			// A category is appended only when its index equals the list size, meaning it is not
			// in the list yet. For example, with 3 saved categories and 4 bundled ones, the second
			// pass appends only the fourth.
			if (currentCategoryId == categories.size()) {
				categories.add(currentCategory);
			}
			currentCategoryId++;

		} else if (localName.equalsIgnoreCase("stage")) {
			// A stage inside a category not yet in the list goes into that category object, which
			// is appended when the category closes; on the first pass this holds for every stage.
			if(currentCategoryId>=categories.size()){
				currentCategory.stages.add(currentStage);
			}else{
				// In a saved category only stages past its saved count are appended, so existing
				// stages keep their saved unlocked state.
				if (currentStageId == categories.get(currentCategoryId).stages
						.size()) {
					categories.get(currentCategoryId).stages.add(currentStage);
				}	
			}
			currentStageId++;

		} else if (localName.equalsIgnoreCase("level")) {
			// Levels of a new category, or of a stage whose index is past the saved count, go into
			// the stage being built. The size check comes first so the lookup never indexes past
			// the list.
			if(currentCategoryId>=categories.size() || currentStageId>=categories.get(currentCategoryId).stages.size()){
				currentStage.levels.add(currentLevel);
			}else{
				if (currentLevelId == categories.get(currentCategoryId).stages.get(currentStageId).levels.size()) {
					categories.get(currentCategoryId).stages.get(currentStageId).levels.add(currentLevel);
				}else{
					categories.get(currentCategoryId).stages.get(currentStageId).levels.get(currentLevelId).wordLevel=currentLevel.wordLevel;
				}
					
			}
			currentLevelId++;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		currentValue.append(ch, start, length);
	}

	public synchronized void loadStages(Context c) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		// Get the SAX1 Parser of the SAXParser we created.
		org.xml.sax.Parser xr = sp.getParser();
		// ParserAdapter wraps the SAX1 parser so that this SAX2 handler receives the element
		// events.
		ParserAdapter pa = new ParserAdapter(xr);
		pa.setContentHandler(this);

		InputSource is = new InputSource(c.getResources().openRawResource(
				R.raw.words));

		// The saved copy lives at <files dir>/<package name>/.words.xml, the same path saveAll
		// writes to.
		File root = c.getFilesDir();
		File dir = new File(root.getAbsolutePath() + File.separator
				+ c.getPackageName());
		if (!dir.exists())
			dir.mkdirs();
		File wordsFile = new File(dir, ".words.xml");
		if (wordsFile.exists()) {
			// An empty saved file counts as absent, and only the bundled list is parsed.
			if (wordsFile.length() == 0) {
				pa.parse(is);
			} else {
				// The bundled list opened above is read again below, so this stream is closed.
				is.getByteStream().close();
				InputSource isWords = new InputSource(new FileInputStream(
						wordsFile));
				pa.parse(isWords);
				// The counters go back to zero so the second pass compares each bundled element
				// with the saved one at the same indexes.
				currentCategoryId = 0;
				currentStageId = 0;
				currentLevelId = 0;

				// Parse Newer Version Word Resources
				InputSource newWords = new InputSource(c.getResources()
						.openRawResource(R.raw.words));
				pa.parse(newWords);
			}
		} else {
			pa.parse(is);
		}
		
	}

	/**
	 * Builds the whole document in memory first and only then writes it to the file. Any
	 * serializer or file error is rethrown as a RuntimeException.
	 */
	public void saveAll(Context c) {
		BufferedWriter out = null;

		try {
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();

			try {

				serializer.setOutput(writer);
				// Write <?xml declaration with encoding (if encoding not null)
				// and standalone flag (if standalone not null)
				serializer.startDocument("UTF-8", true);
				// start the root tag
				serializer.startTag("", "categories");

				for (int w = 0; w < categories.size(); w++) {

					serializer.startTag("", "category");
					// String.valueOf turns a null id, name or desc into the text "null".
					serializer.attribute("", "id", String.valueOf(categories
							.get(w).id));
					serializer.attribute("", "name", String.valueOf(categories
							.get(w).name));
					serializer.attribute("", "desc", String.valueOf(categories
							.get(w).desc));

					for (int i = 0; i < categories.get(w).stages.size(); i++) {
						serializer.startTag("", "stage");
						serializer.attribute("", "id",
								String.valueOf(categories.get(w).stages.get(i).id));

						// A stage's unlocked flag is saved as pass, the attribute startElement
						// reads back into unlocked.
						if (categories.get(w).stages.get(i).unlocked == true) {
							serializer.attribute("", "pass", "1");
						} else {
							serializer.attribute("", "pass", "0");
						}

						for (int j = 0; j < (categories.get(w).stages.get(i).levels
								.size()); j++) {

							serializer.startTag("", "level");
							serializer.attribute("", "id",
									 String.valueOf(categories.get(w).stages.get(i).levels.get(j).id));
							serializer.attribute("", "wordLevel", categories
									.get(w).stages.get(i).levels.get(j).wordLevel);
							serializer.attribute("","wrongletters", categories.get(w).stages.get(i).levels.get(j).wrongletters);
							serializer.attribute("", "remove",
									 String.valueOf(categories.get(w).stages.get(i).levels.get(j).remove));
							serializer.attribute("", "reveal",
									String.valueOf(categories.get(w).stages.get(i).levels.get(j).reveal));
							serializer.attribute("","enterletters", categories.get(w).stages.get(i).levels.get(j).enterletters);
							if (categories.get(w).stages.get(i).levels.get(j).pass) {
								serializer.attribute("", "pass", "1");
							} else {
								serializer.attribute("", "pass", "0");
							}
							serializer.endTag("", "level");

						}

						serializer.endTag("", "stage");
					}
					serializer.endTag("", "category");
				}
				// end the root tag
				serializer.endTag("", "categories");
				serializer.endDocument();
				// write xml data into the FileOutputStream
				File root = c.getFilesDir();
				out = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(root.getAbsolutePath()
								+ File.separator + c.getPackageName()
								+ File.separator + ".words.xml")));
				out.write(writer.toString());

			} catch (Exception e) {
				throw new RuntimeException(e);
			}

		} finally {
			// out is still null when the failure came before the file was opened.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// Closing flushes the rest of the file, so a failure here is a failed save.
					throw new RuntimeException(e);
				}
			}
		}
	}//End of Save All

	// Simple boolean that will return whether an SD card is present
	public boolean isSdPresent() {
		// Only MEDIA_MOUNTED counts, so a card mounted read-only reports false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}


}
