package com.zenvevia.amp.pbn.wifw.sunrisesunset.reader.util;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads the hunting list XML into two lists keyed "animal_array" and
 * "location_array"; it reads only attributes, never element text.
 */
public class HuntingListHandler extends DefaultHandler {
	
	private HuntingListObject tempEmp;
	private String tempVal;
	
	/**
	 * 0 means the last array element seen was "string-arrayA", 1 means "string-array", and -1
	 * means neither has been seen yet.
	 */
	private int region = -1;
		
	/**
	 * Its values are the handler's own live lists, so later elements still show up in a list
	 * already placed in the map.
	 */
	private HashMap<String, ArrayList<HuntingListObject>> hashMap = null;
	
	private ArrayList<HuntingListObject> animalArrayList = new ArrayList<HuntingListObject>();
	private ArrayList<HuntingListObject> locationArrayList = new ArrayList<HuntingListObject>();
	
	SimpleDateFormat dateFormat;
	
	public HuntingListHandler(){
		hashMap = new HashMap<String, ArrayList<HuntingListObject>>();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
	}

	public HashMap<String, ArrayList<HuntingListObject>> getParsedHashMap() {
		return hashMap;
	}

	// attributes is assigned the all the attributes for a specific tag, once
	// it locates a tag
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// resets the string that is going to be used to set the values
		tempVal = "";

		// creates a new object for each element to store the
		// attribute values
		tempEmp = new HuntingListObject();
		
		// The handler is set to now listen for animal_array attributes, if this statement matches
		if (qName.equalsIgnoreCase("string-arrayA")) {
			// The object holding the array name is never added to a list, so the name is dropped
			// once the next element starts.
			region = 0;
			tempEmp.setItemA_arrayName(attributes.getValue("name").toString());
			
		}
		
		// The handler is set to now listen for item_array attributes, if this statement matches
		else if (qName.equalsIgnoreCase("string-array")) {
			region = 1;
			tempEmp.setItem_arrayName(attributes.getValue("name").toString());
			
		}
		
		else if (qName.equalsIgnoreCase("itemA")) {
			
			String name = attributes.getValue("name");
			String sr = attributes.getValue("sr");
			String ss = attributes.getValue("ss");
			String startDate = attributes.getValue("start");
			String endDate = attributes.getValue("end");
			

			tempEmp.setItemA_name(name);
			// sr and ss are required: a missing value makes parseInt throw, which ends the whole
			// parse.
			tempEmp.setItemA_sr(Integer.parseInt(sr));
			tempEmp.setItemA_ss(Integer.parseInt(ss));
			tempEmp.setItemA_start(convertStringtoDateTime(startDate));
			tempEmp.setItemA_end(convertStringtoDateTime(endDate));
				
			
			// for setting offsetDates
			if(attributes.getValue("offdates") != null){
				// The split allows spaces around commas, so "2014-01-03, 2014-01-04" gives two
				// dates.
				List<String> items = Arrays.asList(attributes.getValue("offdates").split("\\s*,\\s*"));
				ArrayList<DateTime> offsetDates = new ArrayList<DateTime>();
				for(int i = 0; i < items.size(); i++){
					offsetDates.add(convertStringtoDateTime(items.get(i)));
				}
				tempEmp.setItemA_offdates(offsetDates);
			}
				
			
			if(attributes.getValue("message") != null){
				String message = attributes.getValue("message");
				tempEmp.setItemA_message(message);		
			}
		
			
			animalArrayList.add(tempEmp);
			
		}
		
		else if (qName.equalsIgnoreCase("item")) {
			
			// If the name is missing, the equalsIgnoreCase check below throws on null.
			String name = attributes.getValue("name");
			// location items always carry a name
			tempEmp.setItem_name(name);
			
			// "Current Location" has no bounds, offset or region
			if(!name.equalsIgnoreCase("Current Location")){
								
				String lonmin = attributes.getValue("lonmin");
				String lonmax = attributes.getValue("lonmax");
				String latmin = attributes.getValue("latmin");
				String latmax = attributes.getValue("latmax");
				String offset = attributes.getValue("offset");
				// This local hides the region field, so location items never change the state used
				// by endElement.
				String region = attributes.getValue("region");
				
	
						
				tempEmp.setItem_lonmin(Double.parseDouble(lonmin));
				tempEmp.setItem_lonmax(Double.parseDouble(lonmax));
				tempEmp.setItem_latmin(Double.parseDouble(latmin));
				tempEmp.setItem_latmax(Double.parseDouble(latmax));
				tempEmp.setItem_offset(Integer.parseInt(offset));
				tempEmp.setItem_region(region);
			}
			locationArrayList.add(tempEmp);
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// retrieves the string between a starting and ending element
		tempVal = new String(ch, start, length);

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		// if animal_array is region on which the XML(SAX) handler is listening, enter it's corresponding data into the hashMap
		if(region == 0) {
			// Each end tag puts the list back under its key, so a key exists only once an element
			// has closed after its region was chosen.
			hashMap.put("animal_array", animalArrayList);
		}
		
		// if location_array is region on which the XML(SAX) handler is listening, enter it's corresponding data into the hashMap
		else {
			// Any region other than 0, including -1 before any array element, is filed under
			// "location_array".
			hashMap.put("location_array", locationArrayList);
		}

	}

	/**
	 * Expects "yyyy-MM-dd", for example "2014-09-15" gives 2014, 9, 15 at midnight; a fourth
	 * dash-separated part overflows the array.
	 */
	private DateTime convertStringtoDateTime(String date){
		String[] temp = date.split("-");
		int[] array = new int[3];
		
		for(int i = 0; i < temp.length; i++){
			array[i] = Integer.parseInt(temp[i]); 
		}
		
		DateTime dateTime = new DateTime(array[0], array[1], array[2], 0, 0, 0, 0);
		return dateTime;
	}
	
		
}
