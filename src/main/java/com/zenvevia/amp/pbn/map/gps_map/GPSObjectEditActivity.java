/*
 * Shared edit screen for a saved track or waypoint. A subclass calls the four-argument onCreate
 * with its kind and ids, which injects GpsObjectService and initialises it, then sets its content
 * view. onPostCreate then wires whichever buttons the layout has, and most of them hand off to
 * that service. The saved flag follows text edits, enables save while changes are pending, and
 * makes back ask before discarding them.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.zenvevia.amp.lib.map.gps_map.GpsObjectInterface;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnActivity;

import javax.inject.Inject;

/**
 * Base of the screens that edit one saved track or waypoint: the save button, the options,
 * share, view on map, delete and export buttons, and unsaved changes.
 */
public abstract class GPSObjectEditActivity extends OcnActivity implements TextWatcher, GpsObjectInterface {

    /**
     * The share, view-on-map, delete and export buttons all delegate to this service, which is
     * initialised in onCreate for this map and object.
     */
    @Inject
    GpsObjectService gpsObjectService;

    protected int mapId;
    protected int objectId;
    private int objectTag;
    /**
     * Starts true, so a freshly opened object has save disabled until an edit arrives.
     */
    private boolean saved = true;
    /**
     * Set through GpsObjectInterface; once true, back leaves without the save prompt.
     */
    private boolean deleted;

    /**
     * @param objectTag GpsObjectService.TRACK or GpsObjectService.WAYPOINT
     */
    protected void onCreate(Bundle savedInstanceState, int objectTag, int mapId, int objectId) {
        super.onCreate(savedInstanceState);
        ((PbnActivityComponent) getComponent()).inject(this);
        this.objectTag = objectTag;
        this.mapId = mapId;
        this.objectId = objectId;
        // init runs after injection gave gpsObjectService its value; swapping the two would call
        // init on null.
        gpsObjectService.init(mapId, objectId, objectTag);
    }

    /**
     * The buttons are wired once the subclass has set its content view.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // This runs after all of onCreate, so a layout the subclass set after the four-argument
        // onCreate is already in place.
        super.onPostCreate(savedInstanceState);
        setupButton(R.id.save_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveObject();
            }
        });
        setupButton(R.id.settings_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GPSObjectEditActivity.this, GPSOptionsActivity.class);
                // Only TRACK maps to "Track"; any other tag is treated as a waypoint, here and for
                // the share label.
                intent.putExtra("Type", objectTag == GpsObjectService.TRACK ? "Track" : "Waypoint");
                intent.putExtra("Id", getId());
                intent.putExtra("mapId", mapId);
                intent.putExtra("Name", "Options");
                startActivity(intent);
            }
        });
        setupButton(R.id.shareButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsObjectService.handleShareButton(objectTag == GpsObjectService.TRACK ? "Share Track" : "Share Waypoint");
            }
        });
        setupButton(R.id.viewOnMapButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsObjectService.handleViewOnMapButton();
            }
        });
        setupButton(R.id.trashButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsObjectService.handleDeleteButton();
            }
        });
        setupButton(R.id.exportButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsObjectService.handleExportButton();
            }
        });
        // setSaved reapplies the flag now that the save button can be found; an earlier call with
        // no button only stored it.
        setButtonVisibility();
        setSaved(saved);
    }

    /**
     * A layout lacking one of these buttons simply goes without it, instead of failing on null.
     */
    private void setupButton(int id, View.OnClickListener listener) {
        View button = findViewById(id);
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Empty hook called after the buttons are wired; subclasses may override it to change which
     * buttons show.
     */
    public void setButtonVisibility() {
    }

    public abstract int getId();

    protected abstract void saveObject();

    /**
     * The save button is enabled while there are unsaved changes.
     */
    protected void setSaved(boolean saved) {
        this.saved = saved;
        Button saveButton = (Button) findViewById(R.id.save_button);
        if (saveButton != null) {
            saveButton.setEnabled(!saved);
        }
    }

    @Override
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public GpsObjectService getGpsObjectSvc() {
        return gpsObjectService;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the EMAIL_RESULT request exports; other results only reach super.
        if (requestCode == GpsObjectService.EMAIL_RESULT && resultCode == RESULT_OK) {
            gpsObjectService.doExport(data);
        }
    }

    /**
     * Leaving with unsaved changes asks whether to save them first.
     */
    @Override
    public void onBackPressed() {
        // With nothing pending or the object deleted, it leaves at once without a prompt.
        if (saved || deleted) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this).setMessage(R.string.save_changes_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes saves then closes; No closes and drops the edits; dismissing the
                        // dialog otherwise stays on the screen.
                        saveObject();
                        finish();
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change in a field this watcher is registered on marks the object unsaved, which
        // enables save.
        setSaved(false);
    }
}
