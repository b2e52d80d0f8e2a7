/*
 * Menu fragment for the explore submenu; it handles an item click by marking the clicked item as
 * opened from explore and letting the navigation manager load its activity for the menu's map.
 */
package com.zenvevia.amp.pbn.explore;

import android.os.Bundle;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.MenuFragment;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;

import javax.inject.Inject;

public class ExploreSubmenuFragment extends MenuFragment
{
    @Inject NavigationManager navManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injects before super.onCreate; the host activity must implement HasActivityComponent and
        // return a PbnActivityComponent.
        HasActivityComponent hasComponent = (HasActivityComponent)getActivity();
        ((PbnActivityComponent) hasComponent.getComponent()).inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleItemClick(long id, int position)
    {
        // The click id is used as an index into getMenuItems(), so it must be a valid list
        // position.
        Item i = getMenuItems().get((int)id);
        // mark the item as opened from the explore submenu
        i.getItemExtraProps().put("explore", "true");

        navManager.handleItemClickAndLoadActivity(getActivity(), getMapId(), i);
    }
}
