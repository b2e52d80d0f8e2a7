/*
 * Fragment showing a legend button and a user guide button for a map. init(mapId) reads both item
 * ids from that map's settings, defaulting to 0. Each button opens its item through the injected
 * PbnNavigationManagerImpl only when the id is not 0 and ItemManager returns an item with a
 * positive id. The view is hidden as soon as it is created, and show and hide toggle it; clicks
 * before init see 0 and do nothing.
 */
package com.zenvevia.amp.pbn.explore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;

import javax.inject.Inject;

public class MapLegendWidget extends Fragment
{
    private final String         TAG                         = this.getClass().getSimpleName();
    /**
     * Setting keys read per map in init.
     */
    private static final String  LEGEND_ID_SETTING           = "legendid";
    private static final String  USER_GUIDE_ID_SETTING       = "userguideid";

    @Inject PbnNavigationManagerImpl navManager;

    /**
     * 0 until init finds a setting; 0 makes the matching button's click do nothing.
     */
    private int                  legendItemId;
    private int                  userGuideItemId;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // Injection runs before super.onCreate; the host activity must implement
        // HasActivityComponent and return a PbnActivityComponent.
        PbnActivityComponent component = (PbnActivityComponent) ((HasActivityComponent)getActivity()).getComponent();
        component.inject(this);

        super.onCreate(savedInstanceState);
    }

    /**
     * Can run before or after the view exists, because the listeners read these ids only when a
     * button is clicked.
     */
    public void init(int mapId)
    {
        legendItemId = SettingsManager.getIntegerSetting(mapId, LEGEND_ID_SETTING, 0);
        userGuideItemId = SettingsManager.getIntegerSetting(mapId, USER_GUIDE_ID_SETTING, 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // With attachToRoot false, inflate returns the legend layout itself, so onViewCreated and
        // hide/show act on the legend layout.
        View v = inflater.inflate(R.layout.map_legend_widget, container, false);

        return v;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Both ids must exist in map_legend_widget, since the listeners are set on these views
        // without null checks.
        View legendButton = view.findViewById(R.id.btn_legend);
        View userGuideButton = view.findViewById(R.id.btn_user_guide);

        legendButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (legendItemId != 0)
                {
                    Item item = ItemManager.getItemForId(legendItemId);
                    if (item != null && item.getId() > 0)
                    {
                        // Map id 0 is passed here, not the id given to init.
                        navManager.handleItemClickAndLoadActivity(getActivity(), 0, item);
                    }
                }
            }

        });
        userGuideButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (userGuideItemId != 0)
                {
                    Item item = ItemManager.getItemForId(userGuideItemId);
                    if (item != null && item.getId() > 0)
                    {
                        navManager.handleItemClickAndLoadActivity(getActivity(), 0, item);
                    }
                }
            }

        });

        // Starts hidden; show must be called to display the buttons.
        hide();
    }

    /**
     * Does nothing before onCreateView or after the view is destroyed, when getView() returns
     * null; the same holds for show.
     */
    public void hide()
    {
        View v = getView();
        if (v != null)
            v.setVisibility(View.GONE);
    }

    public void show()
    {
        View v = getView();
        if (v != null)
            v.setVisibility(View.VISIBLE);
    }


}
