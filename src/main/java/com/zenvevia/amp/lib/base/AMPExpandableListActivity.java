/*
 * Expandable-list counterpart of the plain item screen base: obtains its activity component from
 * the application, injects itself, takes the item id and name from the intent and passes lifecycle
 * and menu events to the helper.
 */
package com.zenvevia.amp.lib.base;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;

import javax.inject.Inject;

/**
 * Base expandable list Activity: builds the activity component and hands the common action bar work to the
 * activity helper.
 */
public class AMPExpandableListActivity extends ExpandableListActivity implements HasActivityComponent {

	protected ActivityComponent component;

	@Inject
	public BaseActivityHelper helper;

	protected int rootId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the helper and component are ready for anything
		// super.onCreate starts; the cast fails with ClassCastException when the application
		// context does not implement HasApplicationComponent.
		component = ((HasApplicationComponent) LibraryApplication.context).provideActivityComponent(this);
		component.inject(this);
		super.onCreate(savedInstanceState);
		rootId = getIntent().getIntExtra("Id", 0);
		helper.onCreate(getIntent().getStringExtra("Name"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		helper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		helper.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return helper.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items the helper does not handle go to the default handling.
		return helper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	@Override
	public ActivityComponent getComponent() {
		return component;
	}

	public int getRootId() {
		return rootId;
	}
}
