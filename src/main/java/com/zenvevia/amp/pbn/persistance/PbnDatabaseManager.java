/*
 * Lazily creates and caches two database holders, one for user data and one for main data. Each
 * holder gets a name prefix and a schema version read from a property in the pbn_sql raw resource,
 * and each getter returns a database instance from its holder. The name helpers build full
 * database names from the same two prefixes plus the db_name string resource.
 */
package com.zenvevia.amp.pbn.persistance;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.persistance.DatabaseHolder;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.lib.R;

public class PbnDatabaseManager
{
	private static final String PBN_USER_DATABASE_PREFIX = "pbn_user_";
	private static final String PBN_DATABASE_PREFIX = "pbn_";
	/**
	 * Built on first request and then shared by every caller, so the version property is read only
	 * once per holder.
	 */
	private static DatabaseHolder userDatabase;
	private static DatabaseHolder mainDatabase;
	public static final String SQL_PBN_USER_VERSION_PROPERTY = "sql.pbn.user.version"; // the property in the pbn_sql resource
	private static final String SQL_PBN_VERSION_PROPERTY = "sql.pbn.version"; // the property in the pbn_sql resource
	
	public static DatabaseService getPbnUserDatabase()
	{
		if (userDatabase == null)
		{				
			// create pbn user database
			int versionNumber = DatabaseManager.getSqlProperty(R.raw.pbn_sql, SQL_PBN_USER_VERSION_PROPERTY);					
			userDatabase = new DatabaseHolder(PBN_USER_DATABASE_PREFIX, versionNumber, true);
		}
		
		// Later calls skip the version lookup and reuse the cached holder.
		return userDatabase.getDatabaseInstance(false);
	}
	
	public static DatabaseService getPbnMainDatabase()
	{
		if (mainDatabase == null)
		{
			// create pbn database
			int versionNumber = DatabaseManager.getSqlProperty(R.raw.pbn_sql, SQL_PBN_VERSION_PROPERTY);
			mainDatabase = new DatabaseHolder(PBN_DATABASE_PREFIX, versionNumber, false);
		}

		return mainDatabase.getDatabaseInstance(false);
	}
	
	public static String getPbnDBName()
	{
	    // db_name is resolved by name at run time; for example, a db_name of trails gives
	    // pbn_trails here and pbn_user_trails in getPbnUserDbName.
	    int id = AppDomain.getResID(LibraryApplication.context, "db_name");
        return PBN_DATABASE_PREFIX + LibraryApplication.context.getResources().getString(id);
	}
	
	public static String getPbnUserDbName()
	{
		int id = AppDomain.getResID(LibraryApplication.context, "db_name");
		String dbName = LibraryApplication.context.getResources().getString(id);
		return PBN_USER_DATABASE_PREFIX + dbName;
	}
}
