/*
 * Declares how an application exposes its PBN dependency component.
 */
package com.zenvevia.amp.pbn.di;

import com.zenvevia.amp.lib.di.HasApplicationComponent;

public interface HasPbnApplicationComponent extends HasApplicationComponent {
	PbnApplicationComponent getPbnComponent();
}
