/*
 * Holder filled by HuntingtimesHandler, where each instance carries one field group chosen by its
 * element: the _Times strings from value elements under region-south or region-north, the _DST
 * dates from a dst element, or the _Divide start and end ints from other value elements.
 */
package com.zenvevia.amp.pbn.wifw.sunrisesunset.reader.util;

import hirondelle.date4j.DateTime;

public class HuntingtimesObject {
	
	private int startVal_Divide; 
	private int endVal_Divide;
	private int latVal_Divide;
	
	/**
	 * Either DST date stays null when its attribute is missing from the dst element.
	 */
	private DateTime startDST_DST; 
	private DateTime endDST_DST;
	
	/**
	 * Stored as raw attribute strings, with no parsing or format check.
	 */
	private String date_Times;
	private String sr_Times;
	private String ss_Times;
	
	public int getStartVal_Divide() {
		return startVal_Divide;
	}
	
	public void setStartVal_Divide(int startVal_Divide) {
		this.startVal_Divide = startVal_Divide;
	}
	
	public int getEndVal_Divide() {
		return endVal_Divide;
	}
	
	public void setEndVal_Divide(int endVal_Divide) {
		this.endVal_Divide = endVal_Divide;
	}
	
	public int getLatVal_Divide() {
		return latVal_Divide;
	}
	
	public void setLatVal_Divide(int latVal_Divide) {
		this.latVal_Divide = latVal_Divide;
	}
	
	public DateTime getStartDST_DST() {
		return startDST_DST;
	}
	
	public void setStartDST_DST(DateTime startDST_DST) {
		this.startDST_DST = startDST_DST;
	}
	
	public DateTime getEndDST_DST() {
		return endDST_DST;
	}
	
	public void setEndDST_DST(DateTime endDST_DST) {
		this.endDST_DST = endDST_DST;
	}
	
	public String getDate_Times() {
		return date_Times;
	}
	
	public void setDate_Times(String date_Times) {
		this.date_Times = date_Times;
	}
	
	public String getSr_Times() {
		return sr_Times;
	}
	
	public void setSr_Times(String sr_Times) {
		this.sr_Times = sr_Times;
	}
	
	public String getSs_Times() {
		return ss_Times;
	}
	
	public void setSs_Times(String ss_Times) {
		this.ss_Times = ss_Times;
	}
	
	
}
