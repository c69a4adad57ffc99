/*
 * Reads hero builds from one asset JSON file with the streaming JsonReader: the top-level object
 * is walked key by key, only its "data" array is consumed, and each array element is handed to
 * ResponseBodyJsonParser.parseHeroBuild. Every build kept has its name reset to an empty string.
 * Failures are logged and rethrown as RuntimeException.
 */
package com.ralrilor.android.parsers;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.sync.ResponseBodyJsonParser;
import com.ralrilor.android.utils.IOUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HeroBuildJsonParser {

	private final Context mContext;
	private final String mBaseFileName;

	public HeroBuildJsonParser(Context context, String baseFileName) {
		mContext = context;
		mBaseFileName = baseFileName;
	}

	public List<HeroBuild> parse() {
		List<HeroBuild> heroBuilds = new ArrayList<>();

		InputStream is = null;
		try {
			is = mContext.getAssets().open(mBaseFileName);
			JsonReader reader = new JsonReader(new InputStreamReader(is));

			reader.beginObject();
			while (reader.hasNext()) {
				final String name = reader.nextName();
				// Null values are skipped before the switch, so the "data" case can assume an
				// array follows.
				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					continue;
				}
				switch (name) {
					case "data":
						reader.beginArray();
						final ResponseBodyJsonParser parser = new ResponseBodyJsonParser();
						while (reader.hasNext()) {
							HeroBuild heroBuild = parser.parseHeroBuild(reader);
							// Elements for which the parser returns null are left out of the
							// result.
							if (heroBuild != null) {
								heroBuild.setName("");
								heroBuilds.add(heroBuild);
							}
						}
						reader.endArray();
						break;
					default:
						// Unknown top-level keys are skipped whole, so extra fields in the file do
						// not break parsing.
						reader.skipValue();
						break;
				}
			}
			reader.endObject();
		} catch (Exception e) {
			Timber.e(e, "Cannot parse JSON");
			throw new RuntimeException(e);
		} finally {
			IOUtils.closeSilently(is);
		}

		return heroBuilds;
	}
}
