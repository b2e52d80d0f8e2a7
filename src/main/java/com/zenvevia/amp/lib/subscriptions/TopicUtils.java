/*
 * Reads the push topics, which are the menu children of Topic.ROOT_ID, and keeps per-topic flags
 * in the TopicSubscription table. The queries return the ids whose flag column holds the text
 * "true". The setters update the topic's existing row or insert a new one. Both direct database
 * paths hold the database lock for their whole read, or read then write.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic subscriptions and the RSS and event filters they switch, kept in the TopicSubscription
 * table (one row per topic, "true"/"false" text flags).
 */
public class TopicUtils {

	public static List<Item> getTopics() {
		// ROOT_ID starts at 0, so until it is set to a positive id there are no topics and no
		// ItemManager lookup.
		if (Topic.ROOT_ID <= 0) {
			return new ArrayList<Item>();
		}
		return ItemManager.getMenuItems(Topic.ROOT_ID);
	}

	/**
	 * The subscription screen is worth showing only when there is an optional topic to choose.
	 */
	public static boolean shouldShowSubScreen() {
		for (Item item : getTopics()) {
			if (new Topic(item).isOptional()) {
				return true;
			}
		}
		return false;
	}

	public static List<Item> getRequiredAndAutoSubscribed() {
		List<Item> items = new ArrayList<Item>();
		for (Item item : getTopics()) {
			// Keeps required and autosubscribe topics. A topic with a missing or unknown
			// subscriptiontype counts as optional and is left out.
			if (!new Topic(item).isOptional()) {
				items.add(item);
			}
		}
		return items;
	}

	public static List<Integer> getSubscribed() {
		return getTopicIds("Subscribed");
	}

	public static List<Integer> getFilteredEvents() {
		return getTopicIds("FilteredEvents");
	}

	public static void setSubscribedDb(Topic topic, boolean subscribed) {
		setFlag(topic, "Subscribed", subscribed);
	}

	public static void setFilteredRSS(Item topic, boolean filtered) {
		setFlag(topic, "FilteredRss", filtered);
	}

	public static void setFilteredEvents(Item topic, boolean filtered) {
		setFlag(topic, "FilteredEvents", filtered);
	}

	/**
	 * The topic's name for push messaging: its "messagingtopicid" extra property, else its id.
	 */
	public static String getMessagingTopicID(Topic topic) {
		String id = topic.getItemExtraProperty("messagingtopicid");
		// A blank property such as " " also falls back; for example, topic 42 with no property
		// gives "42".
		if (id == null || id.trim().length() == 0) {
			id = String.valueOf(topic.getId());
		}
		return id;
	}

	private static List<Integer> getTopicIds(String column) {
		List<Integer> ids = new ArrayList<Integer>();
		DatabaseService database = DatabaseManager.getDatabase(true);
		database.lock();
		try {
			// The column name is joined into the SQL text, so only the fixed names passed by the
			// methods above belong here. The value "true" matches what setFlag stores through
			// String.valueOf.
			Cursor cursor = database.rawQuery("SELECT TopicId FROM TopicSubscription WHERE " + column + " = ?", "true");
			while (cursor.moveToNext()) {
				ids.add(cursor.getInt(0));
			}
			cursor.close();
		} finally {
			database.unlock();
		}
		return ids;
	}

	private static void setFlag(Item topic, String column, boolean value) {
		DatabaseService database = DatabaseManager.getDatabase(true);
		database.lock();
		try {
			Cursor cursor = database.rawQuery("SELECT TopicId FROM TopicSubscription WHERE TopicId = ?", String.valueOf(topic.getId()));
			// A new row gets only this column and TopicId, so its other flag columns take the
			// table's defaults.
			boolean exists = cursor.moveToFirst();
			cursor.close();
			ContentValues values = new ContentValues();
			values.put(column, String.valueOf(value));
			if (exists) {
				database.update("TopicSubscription", values, "TopicId = ?", String.valueOf(topic.getId()));
			} else {
				values.put("TopicId", topic.getId());
				database.insert("TopicSubscription", values);
			}
		} finally {
			database.unlock();
		}
	}
}
