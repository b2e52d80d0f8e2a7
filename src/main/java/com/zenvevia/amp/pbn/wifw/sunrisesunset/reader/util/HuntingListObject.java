/*
 * Plain holder with two separate groups of fields: HuntingListHandler fills the ItemA_ group from
 * an itemA element's attributes and the Item_ group from an item element's attributes, so an
 * object in either list normally carries only one group. Fields with no attribute behind them keep
 * Java's defaults of null, 0 or 0.0.
 */
package com.zenvevia.amp.pbn.wifw.sunrisesunset.reader.util;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;

public class HuntingListObject {

	// For animal_array
	private String ItemA_arrayName;
	private String ItemA_name;
	/**
	 * Both ints come from the sr and ss attributes through Integer.parseInt, which throws on a
	 * missing or non-numeric value.
	 */
	private int ItemA_sr;
	private int ItemA_ss;
	/**
	 * Start and end come from dash-separated strings: the three numbers become year, month and day
	 * of a date4j DateTime at midnight.
	 */
	private DateTime ItemA_start;
	private DateTime ItemA_end;
	/**
	 * Stays null unless the element has an offdates attribute, whose comma-separated entries
	 * (spaces around commas allowed) become one DateTime each, in order.
	 */
	private ArrayList<DateTime> ItemA_offdates; // list of offset date objects
	/**
	 * Null unless the element has a message attribute.
	 */
	private String ItemA_message;

	// For item_array
	private String Item_arrayName;
	/**
	 * The name is always set; for "Current Location", matched case-insensitively, the bounds,
	 * offset and region below stay at 0.0, 0 and null.
	 */
	private String Item_name;
	/**
	 * The four bounds are parsed with Double.parseDouble; nothing checks that a min lies below its
	 * max.
	 */
	private double Item_lonmin;
	private double Item_lonmax;
	private double Item_latmin;
	private double Item_latmax;
	private int Item_offset;
	/**
	 * Kept as the raw region attribute string.
	 */
	private String Item_region;
	
	
	
	public String getItemA_arrayName() {
		return ItemA_arrayName;
	}
	
	public void setItemA_arrayName(String itemA_arrayName) {
		ItemA_arrayName = itemA_arrayName;
	}
	
	public String getItemA_name() {
		return ItemA_name;
	}
	
	public void setItemA_name(String itemA_name) {
		ItemA_name = itemA_name;
	}
	
	public int getItemA_sr() {
		return ItemA_sr;
	}
	
	public void setItemA_sr(int itemA_sr) {
		ItemA_sr = itemA_sr;
	}
	
	public int getItemA_ss() {
		return ItemA_ss;
	}
	
	public void setItemA_ss(int itemA_ss) {
		ItemA_ss = itemA_ss;
	}
	
	public DateTime getItemA_start() {
		return ItemA_start;
	}
	
	public void setItemA_start(DateTime itemA_start) {
		ItemA_start = itemA_start;
	}
	
	public DateTime getItemA_end() {
		return ItemA_end;
	}
	
	public void setItemA_end(DateTime itemA_end) {
		ItemA_end = itemA_end;
	}
	
	public ArrayList<DateTime> getItemA_offdates() {
		return ItemA_offdates;
	}
	
	public void setItemA_offdates(ArrayList<DateTime> itemA_offdates) {
		ItemA_offdates = itemA_offdates;
	}
	
	public String getItemA_message() {
		return ItemA_message;
	}
	
	public void setItemA_message(String itemA_message) {
		ItemA_message = itemA_message;
	}
	
	public String getItem_arrayName() {
		return Item_arrayName;
	}
	
	public void setItem_arrayName(String item_arrayName) {
		Item_arrayName = item_arrayName;
	}
	
	public String getItem_name() {
		return Item_name;
	}
	
	public void setItem_name(String item_name) {
		Item_name = item_name;
	}
	
	public double getItem_lonmin() {
		return Item_lonmin;
	}
	
	public void setItem_lonmin(double item_lonmin) {
		Item_lonmin = item_lonmin;
	}
	
	public double getItem_lonmax() {
		return Item_lonmax;
	}
	
	public void setItem_lonmax(double item_lonmax) {
		Item_lonmax = item_lonmax;
	}
	
	public double getItem_latmin() {
		return Item_latmin;
	}
	
	public void setItem_latmin(double item_latmin) {
		Item_latmin = item_latmin;
	}
	
	public double getItem_latmax() {
		return Item_latmax;
	}
	
	public void setItem_latmax(double item_latmax) {
		Item_latmax = item_latmax;
	}
	
	public int getItem_offset() {
		return Item_offset;
	}
	
	public void setItem_offset(int item_offset) {
		Item_offset = item_offset;
	}
	
	public String getItem_region() {
		return Item_region;
	}
	
	public void setItem_region(String item_region) {
		Item_region = item_region;
	}
	
	
}
