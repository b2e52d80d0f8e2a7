/*
 * Reports whether the installer package that the package manager records for this app equals one
 * fixed store package name; a null installer gives false.
 */
package com.zenvevia.amp.pbn;

import com.zenvevia.amp.lib.LibraryApplication;

public class PackageInfo {
	public static boolean installedFromAmazonAppStore() {
		String appInstallerPackage = LibraryApplication.context.getPackageManager().getInstallerPackageName(LibraryApplication.context.getPackageName());
		return appInstallerPackage != null && appInstallerPackage.equals("com.amazon.venezia");
	}
}
