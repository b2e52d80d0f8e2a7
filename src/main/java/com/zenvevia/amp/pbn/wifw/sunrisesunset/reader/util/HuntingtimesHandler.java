package com.zenvevia.amp.pbn.wifw.sunrisesunset.reader.util;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads the hunting times XML into lists keyed by region-south, region-north, dst
 * and other.
 */
public class HuntingtimesHandler extends DefaultHandler {
	
	private HuntingtimesObject tempEmp;
	private String tempVal;
	
	SimpleDateFormat dateFormat = null;


	/**
	 * 0 is south, 1 is north, 2 is dst, -1 is any other element; "value" elements go to whichever
	 * list matches the current state.
	 */
	private int region = -1;
		
	private HashMap<String, ArrayList<HuntingtimesObject>> hashMap = null;
	
	private ArrayList<HuntingtimesObject> RegionSouth = new ArrayList<HuntingtimesObject>();
	private ArrayList<HuntingtimesObject> RegionNorth = new ArrayList<HuntingtimesObject>();
	private ArrayList<HuntingtimesObject> dstData = new ArrayList<HuntingtimesObject>();
	private ArrayList<HuntingtimesObject>OtherData = new ArrayList<HuntingtimesObject>();

	public HuntingtimesHandler(){
		hashMap = new HashMap<String, ArrayList<HuntingtimesObject>>();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}

	public HashMap<String, ArrayList<HuntingtimesObject>> getParsedHashMap() {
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
		tempEmp = new HuntingtimesObject();
		
		// The handler is set to now listen for region-south attributes, if this statement matches
		if (qName.equalsIgnoreCase("region-south")) {

			// Region elements only switch state; their own objects are thrown away.
			region = 0;
			
		}
		
		// The handler is set to now listen for region-north attributes, if this statement matches
		else if (qName.equalsIgnoreCase("region-north")) {

			region = 1;
			
		}

		// The handler is set to now listen for dst attributes, if this statement matches
		else if (qName.equalsIgnoreCase("dst")) {
			
			region = 2;
			
			// for setting startDST, endDST
			if(attributes.getValue("startDST") != null){
				String startDST = attributes.getValue("startDST");
				// A missing date leaves that field null and does not fail the parse.
				tempEmp.setStartDST_DST(convertStringtoDateTime(startDST));	
			}
			
			if(attributes.getValue("endDST") != null){
				String endDST = attributes.getValue("endDST");
				tempEmp.setEndDST_DST(convertStringtoDateTime(endDST));
			}
			
			dstData.add(tempEmp);
		}
		
		// value tags hold the data of the region currently being listened to
		else if(qName.equalsIgnoreCase("value")) {
			
			// if region is south, add region south data to object
			if(region == 0) {
				String date = attributes.getValue("date");
				tempEmp.setDate_Times(date);
				tempEmp.setSr_Times(attributes.getValue("sr"));
				tempEmp.setSs_Times(attributes.getValue("ss"));
				
				RegionSouth.add(tempEmp);	
			}
		
			
			// if region is north, add region north data to 
			else if (region == 1) {
				String date = attributes.getValue("date");
				tempEmp.setDate_Times(date);
				tempEmp.setSr_Times(attributes.getValue("sr"));
				tempEmp.setSs_Times(attributes.getValue("ss"));
				
				RegionNorth.add(tempEmp);
			}
			
			// else set other as region
			else {
				// start and end are required here: a missing value makes parseInt throw, which
				// ends the whole parse.
				String start = attributes.getValue("start");
				String end = attributes.getValue("end");
				
				tempEmp.setStartVal_Divide(Integer.parseInt(start));
				tempEmp.setEndVal_Divide(Integer.parseInt(end));

				OtherData.add(tempEmp); 
			}
			
		}
		
		// if no region is set to listen
		else {
			
			// Any unknown element resets the state, so values after it are treated as "other".
			region = -1;
			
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
		
		// if region-south is region on which the XML(SAX) handler is listening, enter it's corresponding data into the hashMap
		if(region == 0) {
			// As in the list handler, the map holds the live lists, so putting them again on every
			// end tag is harmless.
			hashMap.put("region-south", RegionSouth);
		}
		
		// else if region-north is region on which the XML(SAX) handler is listening, enter it's corresponding data into the hashMap
		else if (region == 1) {
			hashMap.put("region-north", RegionNorth);
		}
		
		// else if dst is region on which the XML(SAX) handler is listening, enter it's corresponding data into the hashMap
		else if (region == 2) {
			hashMap.put("dst", dstData);
		}
		
		// otherwise enter the "other" data into the hashMap
		else {
			hashMap.put("other", OtherData);
		}

	}

	/**
	 * Needs "yyyy-MM-dd"; for example "2014-03-09" gives March 9, 2014 at midnight.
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
