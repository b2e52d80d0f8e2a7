/*
 * Adds game, geocache and objective as post-startup pairs, each mapped to the table of the same
 * name.
 */
package com.zenvevia.amp.pbn;

import com.zenvevia.amp.lib.ServiceToTableMap;

public class PbnServiceToTableMap extends ServiceToTableMap
{
	public PbnServiceToTableMap()
	{
		super();
		
		addPostStartupKVPair("game", "game");
		addPostStartupKVPair("geocache", "geocache");
		addPostStartupKVPair("objective", "objective");
	}
}
