package com.zenvevia.amp.pbn.jsonutil;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON array of the challenge server (keys like "ObjectiveId" onto fields like
 * objectiveId) into a list of the given class; a JSON null gives null.
 */
public class ArrayAdapter<T> {
	private final Class<T> type;
	private final Gson gson;

	public ArrayAdapter(Class<T> type) {
		this.type = type;
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
	}

	/**
	 * The reader must be at an array or a null, else beginArray throws; an empty array gives an
	 * empty list.
	 */
	public List<T> read(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
			return null;
		}
		List<T> list = new ArrayList<T>();
		reader.beginArray();
		while (reader.hasNext()) {
			// Each element is read whole; a JSON null element becomes a null entry.
			T item = gson.fromJson(reader, type);
			list.add(item);
		}
		reader.endArray();
		return list;
	}
}
