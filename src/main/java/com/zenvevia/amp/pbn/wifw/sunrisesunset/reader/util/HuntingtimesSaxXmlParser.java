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
 * Wraps the SAX parse of the hunting times XML and gives access to its four lists by key.
 */
public class HuntingtimesSaxXmlParser { 
	private HashMap<String, ArrayList<HuntingtimesObject>>  huntingTimesList; 
	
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
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// create a new ContentHandler and apply it to the XML-Reader
			HuntingtimesHandler saxHandler = new HuntingtimesHandler();
			xr.setContentHandler(saxHandler);
			// parse the data and store in HashMap<String, ArrayList<HuntingtimesObject>>
			xr.parse(new InputSource(is)); 
			huntingTimesList = saxHandler.getParsedHashMap();  

		} catch (Exception e) { 
			// Errors are swallowed after logging, and the getters then meet an empty map.
			huntingTimesList = new HashMap<String, ArrayList<HuntingtimesObject>>();
			Log.d("TEST", ":SAXXMLParser: parse() failed"); 
		} 
	} 
 
	//get region_south
	public ArrayList<HuntingtimesObject> getHuntingTimesRegionSouthList() { 
		// Returns null if no element closed while the handler was in the region-south state.
		return huntingTimesList.get("region-south"); 
	}

	// get region_north
	public ArrayList<HuntingtimesObject> getHuntingTimesRegionNorthList() { 
		return huntingTimesList.get("region-north"); 
	}
	
	// get dst
	public ArrayList<HuntingtimesObject> getHuntingTimesDstList() {
		return huntingTimesList.get("dst");
	}
	
	// get other
	public ArrayList<HuntingtimesObject> getHuntingTimesOtherList() {
		// "other" can hold values from any region not named above, including ones that appear
		// before the first region element.
		return huntingTimesList.get("other");
	}
}
