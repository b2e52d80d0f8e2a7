package com.zenvevia.amp.pbn.wifw.sunrisesunset.reader.util;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Wraps the SAX parse of the hunting list XML and gives access to its two lists by key.
 */
public class HuntingListSaxXmlParser { 
	private HashMap<String, ArrayList<HuntingListObject>>  huntingList; 
	
	// Parses the XML for data	
	public void parse(InputStream is) { 
		try {
			// get a factory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// get a new instance of parser
			SAXParser sp = spf.newSAXParser();
			// get the XMLReader of the SAXParser we created
			XMLReader xr = sp.getXMLReader();
			// do not resolve external entities
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Turning off external entities keeps the parser from fetching outside resources named
			// in the document.
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// create a new ContentHandler and apply it to the XML-Reader
			HuntingListHandler saxHandler = new HuntingListHandler();
			xr.setContentHandler(saxHandler);
			// parse the data and store in HashMap<String, ArrayList<HuntingListObject>>
			xr.parse(new InputSource(is)); 
			huntingList = saxHandler.getParsedHashMap();  

		} catch (Exception e) { 
			// A failure is only logged, and the getters then meet an empty map.
			huntingList = new HashMap<String, ArrayList<HuntingListObject>>();
			Log.d("TEST", ":SAXXMLParser: parse() failed"); 
		} 
	} 
 
	// get animal_array
	public ArrayList<HuntingListObject> getHuntingListAnimalArray() { 
		// Returns null if the document never closed an element while in the animal region.
		return huntingList.get("animal_array"); 
	}

	// get location_array
	public ArrayList<HuntingListObject> getHuntingListLocationArray() { 
		return huntingList.get("location_array"); 
	}

}
