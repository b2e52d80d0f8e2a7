/*
 * Shows a downloadable tiled map whose id and title come from the launching intent's "Id" and
 * "Name" extras. onCreate builds a TileFactory for that id, wires the trash button, then either
 * processes an installed map or starts a download if the connection mode allows it. When
 * processing ends, finishedProcessingMap registers one configuration set per zoom level with the
 * TiledScrollView and opens at the middle zoom. The trash button removes the map folder and zip
 * file and closes the activity, while the sponsor bar is paused and shown with the lifecycle.
 */
package com.zenvevia.amp.lib.map.tiled;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import java.io.File;

import javax.inject.Inject;

public class TileMapActivity extends AMPActivity implements TileFactory.ProcessMapDelegate {
	private final String TAG = TileMapActivity.class.getSimpleName();
	private final String FILE_PATTERN = "%zoom%-%row%-%col%.jpg";

	TileFactory tileFactory;
	TiledScrollView tiledScrollView;
	TileFactory.TileMapInfo tileInfo;

	@Inject
	SponsorService sponsorService;

	private int tileMapId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills sponsorService, which onPause and onResume rely on.
		getComponent().inject(this);

		this.setTitle(getIntent().getStringExtra("Name"));
		setContentView(R.layout.tiled_map);
		tiledScrollView = (TiledScrollView) findViewById(R.id.tiled_view);
		// A missing "Id" extra yields 0.
		tileMapId = this.getIntent().getIntExtra("Id", 0);
		tileFactory = new TileFactory(this, this, this.tileMapId, "");
		setupTrashCan();
		// setupMap depends on the factory created just above.
		setupMap();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.sponsorService.pauseSponsorBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.sponsorService.checkSponsorBarAndShow(findViewById(R.id.sponsor_bar), this, getIntent().getIntExtra("Id", 0));
	}

	private void setupTrashCan() {
		Button trashButton = (Button) findViewById(R.id.trashcan);
		trashButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteMap();
			}
		});
	}

	void deleteMap() {
		deleteTileMap(this.tileMapId);

	}

	void deleteTileMap(int tileMapId) {
		tileFactory = new TileFactory(this, this.tileMapId);
		String mpath = tileFactory.getMapsFolderPath();
		String zpath = tileFactory.getZipFilePath();
		// Either path may be null, and each is deleted only when present.
		if (mpath != null) {
			File mappath = new File(mpath);
			// The directory check keeps deleteDirectory from getting a null listFiles result for a
			// missing folder.
			if (mappath.exists() && mappath.isDirectory()) {
				deleteDirectory(mappath);
			}
		}
		if (zpath != null) {
			File zippath = new File(zpath);
			if (zippath != null) {
				zippath.delete();
			}
		}
	}

	private void deleteDirectory(File directory) {
		File[] temp;
		temp= directory.listFiles();
		for(File f: temp){
			if(f.isDirectory())
			{
				// Children are emptied first because File.delete cannot remove a non-empty
				// directory.
				deleteDirectory(f);
				f.delete();
			} else {
				f.delete();
			}
		}
		directory.delete();

		finish();
	}

	private void setupMap() {
		if (this.tileFactory.isMapInstalled()) {
			TileFactory.ProcessMapTask task = this.tileFactory.createNewProcessMapTask();
			task.execute();
		} else {
			// When the mode forbids it, an alert is shown and no download starts.
			boolean allow = ConnectionModeService.isOperationAllowedAndShowAlert(this, "Map downloading");
			if (allow) {
				TileFactory.DownloadMapTask task = this.tileFactory.createNewDownloadMapTask();
				task.execute();
			}
		}
	}

	@Override
	public void finishedProcessingMap(TileFactory.TileMapInfo result) {
		// The zoom range is inclusive, so min 2 and max 5 registers four sets.
		for (int i = result.getMinZoom(); i <= result.getMaxZoom(); ++i) {
			TileFactory.ZoomInfo info = result.getZoomLevels().get(i);
			tiledScrollView.addConfigurationSet(i, new ConfigurationSet(result.getMapName() + FILE_PATTERN,
					info.getMapWidth(), info.getMapHeight()));
		}
		// Integer division rounds down, so min 2 and max 5 gives 3.
		int midZoom = (result.getMinZoom() + result.getMaxZoom()) / 2;
		tiledScrollView.setZoom(midZoom);
		tiledScrollView.invalidate();
	}
}
