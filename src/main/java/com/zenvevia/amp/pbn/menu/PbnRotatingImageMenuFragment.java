/*
 * Builds the rotating image menu from the rotating_image_menu layout and then wires three footer
 * buttons from the fragment's arguments. Each button's label and target item id are read under
 * fixed argument keys, the button view is found by a resource name built at run time, and a click
 * hands the matching item to navManager. The fragment also fixes the menu item limit and several
 * default sizes and timings. After the base class sets up the menu buttons, it clears the left and
 * right button area backgrounds depending on how many menu items there are.
 */
package com.zenvevia.amp.pbn.menu;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.RotatingImageMenuFragment;
import com.zenvevia.amp.pbn.PackageInfo;
import com.zenvevia.amp.pbn.lib.R;

import java.util.List;

/**
 * This class extends from the base {@link RotatingImageMenuFragment} class and 
 * adds configurable footer buttons to the rotating image menu.
 */
@SuppressWarnings("unused")
public class PbnRotatingImageMenuFragment extends RotatingImageMenuFragment
{	
	/**
	 * Root view returned by the base class; the footer setup is also handed this same view
	 * directly as a parameter.
	 */
	private View rootView;
	/**
	 * Item count at or below which the menu counts as fitting its container, so only the right
	 * button area background is cleared; with 6 or more items both backgrounds stay.
	 */
	private static final int CONTAINER_ITEM_OVERFLOW_COUNT = 5;
	/**
	 * Number of footer buttons looped over; the key arrays in setupFooterButtons hold exactly
	 * three entries each, so this count and those arrays must change together.
	 */
	public static final int FOOTER_BUTTON_COUNT = 3;
	public static final int MAX_MENU_ITEM_COUNT = 10;
	/**
	 * Compared case-insensitively with a footer button's label to decide whether that button is
	 * hidden on Amazon Appstore installs.
	 */
	public static final String TROPHY_CASE_BUTTON_NAME = "Trophy Case";

	/**
	 * Prefix of the view id names; loop index 0, 1 and 2 look up footer_button1, footer_button2
	 * and footer_button3.
	 */
	public static final String FOOTER_BUTTON_BASE_NAME = "footer_button";
	/**
	 * Argument keys for the button labels; the key at array index i belongs to footer button i+1.
	 */
	public static final String FOOTER_BUTTON1_TEXT_IEP = "buttononetext";		
	public static final String FOOTER_BUTTON2_TEXT_IEP = "buttontwotext";
	public static final String FOOTER_BUTTON3_TEXT_IEP = "buttonthreetext";

	/**
	 * Argument keys for each button's target item id, read as strings and parsed to an integer in
	 * setupFooterButton.
	 */
	public static final String FOOTER_BUTTON1_ITEM_ID_IEP = "buttononeitemid";	
	public static final String FOOTER_BUTTON2_ITEM_ID_IEP = "buttontwoitemid";	
	public static final String FOOTER_BUTTON3_ITEM_ID_IEP = "buttonthreeitemid";		

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The footer buttons live inside this inflated view, so they can only be set up after the
		// base call returns it.
		rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.rotating_image_menu);

		setupFooterButtons(rootView);

		return rootView;
	}
	
	@Override
	public int getMaxMenuItemCount() {		
		return MAX_MENU_ITEM_COUNT;
	}
	
	@Override
	public int getMenuIconWidthDefault() {
		return 100;
	}
	
	@Override
	public int getImageRotationSecondsDefault()
	{
		return 10;
	}
	
	@Override
	public int getHeaderImageWidthDefault()
	{
		return 200;
	}

	/**
	 * Buttons are found by name through getIdentifier, so a layout without, say, footer_button3
	 * yields id 0 and that button is skipped. getArguments() must be non-null here, since both
	 * values are read from it on every pass.
	 */
	private void setupFooterButtons(View rootView)
	{
		String[] buttonTextIeps = {FOOTER_BUTTON1_TEXT_IEP, FOOTER_BUTTON2_TEXT_IEP, FOOTER_BUTTON3_TEXT_IEP};
		String[] buttonItemIdIeps = {FOOTER_BUTTON1_ITEM_ID_IEP, FOOTER_BUTTON2_ITEM_ID_IEP, FOOTER_BUTTON3_ITEM_ID_IEP};
		
		for (int i = 0 ; i < FOOTER_BUTTON_COUNT; i++)
		{
			final String buttonText = getArguments().getString(buttonTextIeps[i]);
			final String buttonItemId = getArguments().getString(buttonItemIdIeps[i]);
			
			int buttonResId = this.getActivity().getResources().getIdentifier(FOOTER_BUTTON_BASE_NAME + (i + 1), "id", this.getActivity().getPackageName());
			if (buttonResId > 0) {
				Button btn1 = ((Button)rootView.findViewById(buttonResId));
				setupFooterButton(btn1, buttonText, buttonItemId);
			}
		}
	}
	
	/**
	 * A null view returns at once and a null label keeps the layout's own text. The id goes
	 * through Integer.valueOf, so a null or non-numeric id throws NumberFormatException, which is
	 * printed and leaves the button without a click listener; an id with no matching item also
	 * leaves it without one.
	 */
	private void setupFooterButton(Button button, String buttonText, String buttonItemId) {
		if (button != null)
		{			
			if (buttonText != null)
			{
				// hide Trophy Case button if on amazon
				if (PackageInfo.installedFromAmazonAppStore() && buttonText.equalsIgnoreCase(TROPHY_CASE_BUTTON_NAME)) {
					// GONE also frees the button's space in the layout, and the early return means
					// no click listener is attached to it.
					button.setVisibility(View.GONE);
					return;
				}
				
				button.setText(buttonText);
			}

			try
			{
				final Item buttonItem = ItemManager.getItemForId(Integer.valueOf(buttonItemId));

				if (buttonItem != null)
				{
					button.setOnClickListener
					(
						new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{										
								// buttonItem is final so the listener can capture it; every click
								// passes the same item that was resolved during setup.
								navManager.handleItemClickAndLoadActivity(getActivity(), 0, buttonItem);
							}
						}
					);
				}
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings({ "deprecation"})
	@Override
	protected void setupMenuButtons(View rootView) {
		// The base setup runs first, so this override only changes backgrounds afterwards.
		super.setupMenuButtons(rootView);

		List<Item> items = getMenuItems();
		
		// Neither view is null-checked, so the layout must contain both areas.
		View left_button_area = rootView.findViewById(R.id.left_button_area);
		View right_button_area = rootView.findViewById(R.id.right_button_area);
		
		// setBackground exists from API 16 (JELLY_BEAN); older devices use the deprecated
		// setBackgroundDrawable, which is why the deprecation warning is suppressed.
		boolean newSDK = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
		
		// clear both button area backgrounds if there are no menu items
		if(items.size() <= 0) {
			if (newSDK)
			{
				left_button_area.setBackground(null);
				right_button_area.setBackground(null);
			}
			else {
				left_button_area.setBackgroundDrawable(null);
				right_button_area.setBackgroundDrawable(null);
			}			
		}
		
		// clear the right button area background if the items don't overflow the container
		else if(items.size() <= CONTAINER_ITEM_OVERFLOW_COUNT) {
			// Example: 0 items clear both backgrounds, 3 items clear only the right one, and 7
			// items clear neither.
			if (newSDK)
			{
				right_button_area.setBackground(null);
			}
			else
			{
				right_button_area.setBackgroundDrawable(null);
			}
		}
	}
}
