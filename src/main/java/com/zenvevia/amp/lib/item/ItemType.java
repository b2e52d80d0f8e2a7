/*
 * Holds the lowercase string identifiers for item kinds as constants and offers a case-insensitive
 * check of whether a string names one of the kinds listed in isValidType. The constants are plain
 * strings, so callers compare or store them directly, and isValidType is the only logic here.
 */
package com.zenvevia.amp.lib.item;

public class ItemType
{
	/**
	 * Each constant is all lowercase, which is what lets isValidType compare against a lowercased
	 * input.
	 */
	public static final String APP_LAUNCH = "applaunch";
	public static final String POINT_OF_INTEREST = "pointofinterest";
	public static final String TOUR = "tour";
	public static final String MENU = "menu";
	public static final String MY_SCHEDULE = "myschedule";
	public static final String PAGE = "page";
	public static final String SCHEDULE = "schedule";
	public static final String MEMBER_CARD = "membercard";
	public static final String MEDIA = "media";
	public static final String QR_CODE_SCANNER = "qrcodescanner";
	public static final String CUSTOM_CONTENT_POINTER = "customcontentpointer";
	public static final String LOCATION = "location";
	public static final String PROFILE = "profile";
	public static final String FRIEND_FINDER = "friendfinder";
	public static final String HEADER = "header";
	public static final String TWITTER = "twitter";
	public static final String EVENT = "event";
	public static final String MAP = "map";
	public static final String KEYWORD_GROUP = "keywordgroup";
	public static final String SCORE_CARD = "scorecard";
	public static final String SURVEY = "survey";
	public static final String MIXEDMENU = "mixedmenu";
	public static final String RSS_FEED = "rssfeed";
	public static final String LOGIN_SCREEN = "loginscreen";
	public static final String POSTCARD = "postcard";
	public static final String MESSAGEINBOX = "messageinbox";
	public static final String SCHEDULE_VIEW = "scheduleview";
	public static final String FORM = "form";
	public static final String NEAREST_LOCATION_FINDER = "nearestlocationfinder";
	public static final String WEATHER = "weather";
	public static final String SETTINGS = "settings";
	public static final String SEARCH = "search";
	public static final String URL = "url";
	
    /**
     * Returns true when the lowercased input equals one of the constants named in the condition
     * and false otherwise. The match is whole-string, so prefixes or padded values do not count.
     * Example: "MeNu" becomes "menu", equals MENU and yields true, while "menus" or " menu" yields
     * false. A null type throws NullPointerException at toLowerCase rather than returning false.
     */
    public static boolean isValidType(String type)
    {
    	// Lowercasing once up front lets every comparison below use plain equals.
    	String typeLCase = type.toLowerCase();
    	// The chain stops at the first match, so the order of the terms changes only speed, never
    	// the result.
    	if (
    			typeLCase.equals(APP_LAUNCH) || 
    			typeLCase.equals(CUSTOM_CONTENT_POINTER) ||
    			typeLCase.equals(EVENT) || 
    			typeLCase.equals(FORM) || 
    			typeLCase.equals(FRIEND_FINDER) || 
    			typeLCase.equals(HEADER) ||
    			typeLCase.equals(KEYWORD_GROUP)||
    			typeLCase.equals(LOCATION)||
    			typeLCase.equals(LOGIN_SCREEN)||
    			typeLCase.equals(MAP) ||
    			typeLCase.equals(MEMBER_CARD) ||
    			typeLCase.equals(MEDIA) ||
    			typeLCase.equals(MESSAGEINBOX) ||
    			typeLCase.equals(MENU) ||
    			typeLCase.equals(MY_SCHEDULE) ||
    			typeLCase.equals(PAGE) ||
    			typeLCase.equals(POINT_OF_INTEREST) ||
    			typeLCase.equals(POSTCARD) ||
    			typeLCase.equals(PROFILE) ||
    			typeLCase.equals(QR_CODE_SCANNER) ||
    			typeLCase.equals(RSS_FEED) ||
    			typeLCase.equals(SCHEDULE) ||
    			typeLCase.equals(SCHEDULE_VIEW) ||
    			typeLCase.equals(SCORE_CARD) ||
    			typeLCase.equals(SEARCH) ||
    			typeLCase.equals(SETTINGS) ||
    			typeLCase.equals(SURVEY) ||
    			typeLCase.equals(TOUR) ||
    			typeLCase.equals(TWITTER) ||
    			typeLCase.equals(URL) ||
    			typeLCase.equals(MIXEDMENU)
    		)
    	{
		    	return true;
    	}
    	else
    	{
    		return false;	
    	}
    }
}
