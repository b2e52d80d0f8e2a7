/*
 * Builds the navigation drawer's contents: a list of content items, then optional Settings and
 * About blocks, plus a separate subscription/settings link, a logo and an optional background
 * image. onCreateView reads the visibility flags, then starts GetContentTask, which fills
 * contentRows off the UI thread and installs SlideMenuAdapter when done. The adapter maps each
 * list position to a RowType from contentRows and the show* flags; handleItemClick uses the same
 * mapping to decide what a tap does. Colors come from app domain settings as "r,g,b,a" strings,
 * with the DEFAULT_ constants as fallbacks.
 */
package com.zenvevia.amp.lib.slider;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.Constants;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.settings.VersionActivity;
import com.zenvevia.amp.lib.subscriptions.SubscribeActivity;
import com.zenvevia.amp.lib.subscriptions.Topic;
import com.zenvevia.amp.lib.subscriptions.TopicUtils;
import com.zenvevia.amp.lib.sync.SyncNowHelper;
import com.zenvevia.amp.lib.sync.SyncSettingsActivity;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.PxConverter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SlideMenuFragment extends AmpListFragment {
    private final static String TAG = "SlideMenuFragment";
    /**
     * Filled by the injection in onCreate; used only by the topic-app settings link.
     */
    @Inject
    NavigationManager navManager;

    /**
     * Adapter positions map to these kinds in declaration order: content rows first, then the
     * settings header and its items, then the about header and its items.
     */
    private enum RowType {CONTENT_HEADER, CONTENT, SETTINGS_HEADER, SYNC_NOW, SYNC_SETTINGS, ABOUT_HEADER, VERSION, FEEDBACK}

    /**
     * Replaced on a background thread by GetContentTask; the adapter reads it for both row count
     * and row text, so it must not be null once the adapter exists.
     */
    private List<Item> contentRows;
    private DrawerHandledListener listener;
    /**
     * Defaults are overwritten by setVisibleSections before the adapter is created, so the initial
     * true values never reach the list.
     */
    private boolean showSyncNow = true;
    private boolean showSyncSettings = true;
    private boolean showVersion = true;
    private boolean showFeedback = true;
    private boolean showSettingsSections = false;
    View rootView;
    /**
     * App domain setting keys read for drawer colors; each is paired with a DEFAULT_ value used
     * when the setting is absent.
     */
    public final static String SLIDER_TEXT_COLOR_ADS = "SideMenuItemFontColor";
    public final static String SLIDER_HEADER_BACKGROUND_ADS = "SideMenuHeadingBackgroundColor";
    public final static String SLIDER_HEADER_TEXT_COLOR_ADS = "SideMenuHeadingFontColor";
    public final static String SLIDER_DIVIDER_COLOR_ADS = "SideMenuSeparatorColor";
    public final static String SLIDER_HIGHLIGHT_BACKGROUND_ADS = "SideMenuSelectedItemBackgroundColor";
    public final static String SLIDER_HIGHLIGHT_TEXT_COLOR_ADS = "SideMenuSelectedItemFontColor";
    public final static String SLIDER_BACKGROUND_ADS = "SideMenuItemBackgroundColor";
    /**
     * Values are "r,g,b,a" with alpha last, which setDrawerMenuBackgroundImage reads as the fourth
     * comma-separated field.
     */
    public final static String DEFAULT_SLIDER_BACKGROUND_COLOR = "42,42,42,1.0";  //rgba for #2A2A2A
    public final static String DEFAULT_SLIDER_TEXT_COLOR = "255,255,255,1.0";    //rgba for #FFFFFF
    public final static String DEFAULT_SLIDER_HEADER_BACKGROUND_COLOR = "100,100,100,1.0"; //rgba for #646464
    public final static String DEFAULT_SLIDER_HEADER_TEXT_COLOR = "255,255,255,1.0"; //rgba for #FFFFFF
    public final static String DEFAULT_SLIDER_DIVIDER_COLOR = "70,70,70,1.0";  //rgba for #464646
    public final static String DEFAULT_SLIDER_HIGHLIGHT_BACKGROUND_COLOR = "51,181,229,1.0";  //rgba for #33B5E5
    public final static String DEFAULT_SLIDER_HIGHLIGHT_TEXT_COLOR = "255,255,255,1.0"; //rgba for #FFFFFF


    /**
     * Injection runs before super.onCreate, so navManager is already set when the base fragment's
     * onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "-onCreateView():Entered");
        // The base class inflates slider_listview; rootView is kept for onActivityCreated, which
        // replaces its layout params.
        rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.slider_listview);
        // Must run before the task's onPostExecute creates the adapter, because getCount and
        // getRowType read these flags.
        setVisibleSections();
        GetContentTask task = new GetContentTask();
        task.execute();
        ListView listview = (ListView) rootView.findViewById(android.R.id.list);
        setDivider(listview);
        // A positive id makes this a topic app and sets the global topic root; zero or a missing
        // setting falls back to the plain subscription screen.
        int subsId = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);
        if (subsId > 0) {
            LibraryApplication.IS_TOPIC_APP = true;
            Topic.ROOT_ID = subsId;
            // When shouldShowSubScreen is false, tv_settings keeps the visibility it has in the
            // layout and gets no click handler.
            if (LibraryApplication.IS_TOPIC_APP && TopicUtils.shouldShowSubScreen()) {
                TextView tv_settings = (TextView) rootView.findViewById(R.id.tv_settings);
                tv_settings.setVisibility(View.VISIBLE);
                setSideMenuItemsTextColor(tv_settings);
                tv_settings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.closeDrawer();
                        }
                        // Opens whatever screen the navigation manager maps to the topic root
                        // item; the "fromMenu" extra tells the target it was opened from the
                        // drawer.
                        Intent intent = navManager.getIntentForItemId(Topic.ROOT_ID);
                        intent.putExtra("fromMenu", true);
                        startActivity(intent);
                    }

                });
            }
        } else {
            // Non-topic apps always show the link and send it straight to SubscribeActivity.
            TextView tv_settings = (TextView) rootView.findViewById(R.id.tv_settings);
            tv_settings.setVisibility(View.VISIBLE);
            setSideMenuItemsTextColor(tv_settings);
            tv_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.closeDrawer();
                    }
                    Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                    intent.putExtra("fromMenu", true);
                    startActivity(intent);
                }

            });
        }

        ImageView slideMenuIcon = (ImageView) rootView.findViewById(R.id.slidemenu_icon);
        // The logo appears only when this string resource is "true", compared without case.
        String useSideMenuLogo = getResources().getString(R.string.use_side_menu);
        if (useSideMenuLogo.equalsIgnoreCase("true")) {
            slideMenuIcon.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(R.drawable.sidemenu_image)
                    .into(slideMenuIcon);
        }
        slideMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO validate if needed.
            }
        });
        // Runs last so the background is applied to the fully built root view.
        setDrawerMenuBackgroundImage(rootView);
        return rootView;
    }

    /**
     * Pressed and focused states both use the highlight color; the empty state set matches
     * everything else, so it must stay last in the array.
     */
    private void setSideMenuItemsTextColor(TextView textView) {
        int normal = ColorService.getColorInt(LibraryApplication.getAppDomainSetting(SLIDER_TEXT_COLOR_ADS, DEFAULT_SLIDER_TEXT_COLOR));
        // With no highlight setting, the fallback is the normal text default rather than
        // DEFAULT_SLIDER_HIGHLIGHT_TEXT_COLOR.
        int highlight = ColorService.getColorInt(LibraryApplication.getAppDomainSetting(SLIDER_HIGHLIGHT_TEXT_COLOR_ADS, DEFAULT_SLIDER_TEXT_COLOR));
        ColorStateList colorStates = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{}
                },
                new int[]{
                        highlight,
                        highlight,
                        normal
                }
        );
        textView.setTextColor(colorStates);
    }

    /**
     * View that setDrawerBackground paints once Glide delivers the bitmap; set before the load
     * starts.
     */
    View mView;


    /**
     * Loads a cropped background image sized to the drawer, but only when an image path is
     * configured and the drawer background color is translucent.
     */
    public void setDrawerMenuBackgroundImage(View view) {
        mView = view;
        String myUrl = LibraryApplication.getAppDomainSetting("sidemenubgimagepath");
        if (myUrl == null) {
            return;
        }
        String background = LibraryApplication.getAppDomainSetting(SLIDER_BACKGROUND_ADS, DEFAULT_SLIDER_BACKGROUND_COLOR);
        // Takes the alpha field: with the default "42,42,42,1.0" this gives "1.0", so an opaque
        // background skips the image entirely.
        String bgColorRgba = background.split(",")[3];
        Float alphaFloat = Float.valueOf(bgColorRgba);
        if (alphaFloat >= 1.0) {
            return;
        }
        String anchor = LibraryApplication.getAppDomainSetting("SideMenuBackgroundCropAnchor");
        // The drawer is treated as 240dp wide; the image is requested at that width and at the
        // screen height minus the action bar.
        int mWidth = (int) PxConverter.convertDpToPixel(240);
        int myHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        int actionBarHeight = ((AppCompatActivity) getActivity()).getSupportActionBar().getHeight();
        myHeight = myHeight - actionBarHeight; // subtract pixels from height taken up by the action bar
        // The size and crop anchor go on the URL as query parameters, e.g.
        // "?w=480&h=1500&mode=crop&anchor=" followed by the anchor setting, which may be null.
        myUrl = myUrl + "?w=" + Integer.toString(mWidth) + "&h=" + Integer.toString(myHeight) +
                "&mode=crop&anchor=" + anchor;

        // Loading is asynchronous; setDrawerBackground runs on the UI thread when the bitmap is
        // ready and is not called if the load fails.
        Glide.with(getActivity())
                .load(myUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(mWidth, myHeight) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        setDrawerBackground(resource);
                    }
                });

    }

    /**
     * Fits the bitmap to the full display height, then rescales it to the 240dp drawer width.
     */
    private void setDrawerBackground(Bitmap bitmap) {
        int mWidth = (int) PxConverter.convertDpToPixel(240);

        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();

        int widthPixels = getActivity().getResources().getDisplayMetrics().widthPixels;
        int dHeight = getActivity().getResources().getDisplayMetrics().heightPixels;

        // Width that keeps the aspect ratio at display height: a 480x800 bitmap on a 1600px-tall
        // display gives (1600/800)*480 = 960.
        int scalex = (int) (((float) dHeight / bHeight) * bWidth);
        Bitmap resized = getScaledBitmap(bitmap, scalex, dHeight);
        // The second pass forces the width to the drawer width at the same height, so the 960x1600
        // example becomes mWidth x 1600.
        resized = getScaledBitmap(resized, mWidth, dHeight);

        Drawable d = new BitmapDrawable(getActivity().getResources(), resized);
        mView.setBackground(d);

    }

    /**
     * Scales each axis independently to the requested size, e.g. 100x200 to 50x100 uses factors
     * 0.5 and 0.5; the aspect ratio is not kept unless the caller passes proportional sizes.
     */
    public static Bitmap getScaledBitmap(Bitmap bm, int reqWidth, int reqHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) reqWidth) / width;
        float scaleHeight = ((float) reqHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Draws a 1px divider in the configured separator color between list rows.
     */
    private void setDivider(ListView listview) {
        int separatorColor = ColorService.getColorInt(LibraryApplication.getAppDomainSetting(SLIDER_DIVIDER_COLOR_ADS, DEFAULT_SLIDER_DIVIDER_COLOR));
        listview.setDivider(new ColorDrawable(separatorColor));
        listview.setDividerHeight(1);
        int backgroundColor = ColorService.getColorInt(LibraryApplication.getAppDomainSetting(SLIDER_BACKGROUND_ADS, DEFAULT_SLIDER_BACKGROUND_COLOR));
    }


    /**
     * Only logs the array length; a null array throws on items.length.
     */
    public void initList(int[] items) {
        Log.d(TAG, "-initList():items.length=" + items.length);
    }


    /**
     * Listener may stay null; every caller checks it before closing the drawer or passing a
     * selection.
     */
    public void setDrawerListener(DrawerHandledListener listener) {
        this.listener = listener;
    }

    /**
     * The master AppSettingsScreenEnabled setting overrides the four per-row settings; each
     * per-row setting counts only when the master is on, and each defaults to false.
     */
    private void setVisibleSections() {
        showSettingsSections = LibraryApplication.getAppDomainSettingBoolean("AppSettingsScreenEnabled", false);
        if (!showSettingsSections) {
            showFeedback = false;
            showVersion = false;
            showSyncSettings = false;
            showSyncNow = false;
        } else {
            showFeedback = LibraryApplication.getAppDomainSettingBoolean("IncludeFeedbackButton", false);
            showVersion = LibraryApplication.getAppDomainSettingBoolean("IncludeVersionInfo", false);
            showSyncSettings = LibraryApplication.getAppDomainSettingBoolean("IncludeSyncSettings", false);
            showSyncNow = LibraryApplication.getAppDomainSettingBoolean("IncludeSyncNow", false);
        }
    }

    /**
     * Layout params exist only after the view is attached, so the drawer sizing is applied here
     * rather than in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // views need to be inflated before this point to set params
        rootView.setLayoutParams(AppStyler.getDrawerLayoutParams(rootView.getLayoutParams()));
    }

    @Override
    protected void setupRootItem() {
        //Nothing to do
    }

    /**
     * Builds contentRows off the UI thread, then creates the adapter on the UI thread.
     */
    private class GetContentTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Starts with an empty list so addJumpItems can append even when root items are not
            // used.
            contentRows = new ArrayList<Item>();
            // Root items appear only in slider-navigation apps; they replace the empty list and
            // the jump items follow them.
            if (LibraryApplication.isSliderNavigation()) {
                addRootItems();
            }
            addJumpItems();
            return null;
        }

        private void addRootItems() {
            contentRows = ItemManager.getRootItems();
            Log.d(TAG, "-addRootItems():contentRows.size()=" + contentRows.size());
        }

        /**
         * Appends items whose ids are listed, comma-separated, in the app functions setting,
         * keeping the listed order.
         */
        private void addJumpItems() {
            String idString = LibraryApplication.getAppDomainSetting(Constants.ADS_APP_SETTINGS_FUNCTIONS);
            Log.d(TAG, "-addJumpItems():idString=" + idString);
            if (idString != null) {
                String[] idArray = idString.split(",");
                List<Integer> contentIds = new ArrayList<Integer>();
                // One parse failure ends the loop: ids before the bad entry are kept and the rest
                // are dropped, e.g. "4,x,9" yields only 4.
                try {
                    for (String itemId : idArray) {
                        contentIds.add(Integer.parseInt(itemId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each id is looked up and appended; an empty list adds nothing.
                if (contentIds.size() > 0) {
                    Log.d(TAG, "-addJumpItems():contentIds.size()=" + contentIds.size());
                    for (int i : contentIds) {
                        Item item = ItemManager.getItemForId(i);
                        Log.d(TAG, "-addJumpItems():i=" + i + " item=" + item.getName());
                        contentRows.add(item);
                    }
                }
                Log.d(TAG, "-addJumpItems():contentRows.size()=" + contentRows.size());
            }

        }

        /**
         * Until this runs there is no adapter, so the list shows no rows and receives no taps.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            SlideMenuAdapter adapter = new SlideMenuAdapter();
            setListAdapter(adapter);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        handleItemClick(position);
    }

    /**
     * Content rows come first, so a content row's position is also its index in contentRows.
     */
    private void handleItemClick(int position) {
        // The adapter's getItem returns the row's RowType, not an Item.
        RowType type = (RowType) getListAdapter().getItem(position);
        if (type == RowType.CONTENT) {
            Item item = contentRows.get(position);
            if (listener != null) {
                listener.closeDrawer();
                listener.handleItemSelected(item);
            }
        } else if (type == RowType.SYNC_NOW) {
            SyncNowHelper.showSyncAlert(getActivity());
        } else if (type == RowType.SYNC_SETTINGS) {
            Intent intent = new Intent(getActivity(), SyncSettingsActivity.class);
            // Request code 200 marks results from the sync settings screen.
            startActivityForResult(intent, 200);
        } else if (type == RowType.VERSION) {
            Intent intent = new Intent(getActivity(), VersionActivity.class);
            startActivity(intent);
        } else if (type == RowType.FEEDBACK) {
            // Opens a send chooser for feedback mail with recipient and subject taken from app
            // settings.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{LibraryApplication.getAppDomainSetting("AppSettingsEmail")});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, LibraryApplication.getAppDomainSetting("AppSettingsDefaultSubject"));
            startActivity(emailIntent);
        }
    }

    /**
     * BaseAdapter for the slider menu.
     *
     */
    public class SlideMenuAdapter extends BaseAdapter {
        /**
         * Setting key that turns on per-row icons for content rows.
         */
        private final static String ADS_ENABLE_SIDE_MENU_ICONS = "enablesidemenuicons";
        private LayoutInflater inflater;

        /**
         * Inflates with the application context, so row views are not tied to this activity's
         * theme.
         */
        public SlideMenuAdapter() {
            inflater = LayoutInflater.from(LibraryApplication.context);
        }

        public boolean areAllItemsEnabled() {
            return true;
        }

        /**
         * Total = content rows, plus the settings header and its items if any are shown, plus the
         * about header and its items if any. Example: 3 content rows, sync now only, version and
         * feedback gives 3 + 2 + 3 = 8.
         */
        public int getCount() {
            int size = 0;
            Log.d(TAG, "-getCount():contentRows.size()=" + contentRows.size());
            if (contentRows.size() > 0) {
                size = contentRows.size(); //content rows
            }
            if (showSyncNow || showSyncSettings) {
                size++; //header "Settings"
                if (showSyncNow) {
                    size++; //sync now
                }
                if (showSyncSettings) {
                    size++; //sync settings
                }
            }
            // The first increment is the about header.
            if (showVersion || showFeedback) {
                size++;
                if (showVersion) {
                    size++; //version
                }
                if (showFeedback) {
                    size++; //feedback
                }
            }
            Log.d(TAG, "-getCount():size=" + size);
            return size;
        }

        /**
         * Returns the RowType for the position, which handleItemClick casts back.
         */
        public Object getItem(int position) {
            return getRowType(position);
        }

        /**
         * Headers report disabled so the list does not treat them as clickable.
         */
        public boolean isEnabled(int position) {
            //Header rows are not clickable
            RowType type = getRowType(position);

            return (type != RowType.SETTINGS_HEADER && type != RowType.ABOUT_HEADER && type != RowType.CONTENT_HEADER);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView only when its tag is a SliderHolder; colors are set only when a row
         * is first inflated, so recycled rows keep the colors from inflation.
         */
        public View getView(int position, View convertView, ViewGroup container) {
            RowType type = getRowType(position);

            SliderHolder holder;

            if (type == RowType.SETTINGS_HEADER || type == RowType.ABOUT_HEADER || type == RowType.CONTENT_HEADER) {
                if (convertView == null || !(convertView.getTag() instanceof SliderHolder)) {
                    convertView = inflater.inflate(R.layout.cell_slider_header, container, false);
                    holder = new SliderHolder();
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    holder.icon = (ImageView)convertView.findViewById(R.id.sidemenu_icon);
                    convertView.setTag(holder);
                    //colors
                    setHeaderBackgroundColor(convertView);
                    // Header text uses the plain header color, with no pressed or focused states.
                    setHeaderTextColor(holder.name);
                } else {
                    holder = (SliderHolder) convertView.getTag();
                }

                // Any header that is neither settings nor content is the about header.
                if (type == RowType.SETTINGS_HEADER) {
                    holder.name.setText(R.string.settings_header);
                } else if (type == RowType.CONTENT_HEADER) {
                    holder.name.setText(R.string.content_header);
                } else {
                    holder.name.setText(R.string.about_header);
                }

            } else {
                if (convertView == null || !(convertView.getTag() instanceof SliderHolder)) {
                    convertView = inflater.inflate(R.layout.cell_slider, container, false);
                    holder = new SliderHolder();
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    //colors
                    setBackgroundColor(convertView);
                    // Item rows get the pressed/focused highlight text colors, as for tv_settings.
                    setSideMenuItemsTextColor(holder.name);
                    holder.icon = (ImageView)convertView.findViewById(R.id.sidemenu_icon);
                    convertView.setTag(holder);
                } else {
                    holder = (SliderHolder) convertView.getTag();
                }

                // Only CONTENT rows read contentRows; the others show fixed string resources.
                if (type == RowType.CONTENT) {
                    holder.name.setText(contentRows.get(position).getName());
                } else if (type == RowType.SYNC_NOW) {
                    holder.name.setText(R.string.sync_now);
                } else if (type == RowType.SYNC_SETTINGS) {
                    holder.name.setText(R.string.sync_settings);
                } else if (type == RowType.VERSION) {
                    holder.name.setText(R.string.version);
                } else if (type == RowType.FEEDBACK) {
                    holder.name.setText(R.string.feedback);
                }
            }

            // With icons enabled, only content rows with a non-empty image URL load one; other
            // rows leave the icon as it was. With icons disabled, every icon is hidden.
            if(LibraryApplication.getAppDomainSettingBoolean(ADS_ENABLE_SIDE_MENU_ICONS, false)){
                String imageUrl = type == RowType.CONTENT ? contentRows.get(position).getImageUrl() : null;
                if(imageUrl != null && !imageUrl.equalsIgnoreCase("") && holder.icon != null){
                    Glide.with(LibraryApplication.context)
                            .load(contentRows.get(position).getImageUrl())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.icon);
                }
            }else if(holder.icon != null){
                holder.icon.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the row's views on the row's tag so recycled rows skip findViewById.
         */
        private class SliderHolder {
            private TextView name;
            private ImageView icon;
        }

        private void setBackgroundColor(View convertView) {
            int normal = ColorService.getColorInt(LibraryApplication.getAppDomainSetting(SLIDER_BACKGROUND_ADS, DEFAULT_SLIDER_BACKGROUND_COLOR));
            int highlight = ColorService.getColorInt(LibraryApplication.getAppDomainSetting(SLIDER_HIGHLIGHT_BACKGROUND_ADS, DEFAULT_SLIDER_HIGHLIGHT_BACKGROUND_COLOR));
            // StateListDrawable uses the first matching state, so pressed is added before enabled
            // and wins for a pressed row.
            StateListDrawable listDrawable = new StateListDrawable();
            listDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(highlight));
            listDrawable.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(normal));
            DrawableWrapper.setBackgroundDrawable(convertView, listDrawable);
        }

        /**
         * Headers get a single solid color with no pressed state.
         */
        private void setHeaderBackgroundColor(View convertView) {
            int normal = ColorService.getColorInt(LibraryApplication.getAppDomainSetting(SLIDER_HEADER_BACKGROUND_ADS, DEFAULT_SLIDER_HEADER_BACKGROUND_COLOR));
            convertView.setBackgroundColor(normal);
        }

        private void setHeaderTextColor(TextView tv) {
            int normal = ColorService.getColorInt(LibraryApplication.getAppDomainSetting(SLIDER_HEADER_TEXT_COLOR_ADS, DEFAULT_SLIDER_HEADER_TEXT_COLOR));
            tv.setTextColor(normal);
        }

        /**
         * Two view types, headers and everything else, so the list recycles header views only into
         * header rows.
         */
        @Override
        public int getItemViewType(int position) {
            RowType rowType = getRowType(position);
            return (rowType == RowType.CONTENT_HEADER || rowType == RowType.SETTINGS_HEADER
                    || rowType == RowType.ABOUT_HEADER) ? 0 : 1;
        }

        /**
         * Must match the two values getItemViewType returns.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Walks the blocks in order. With 3 content rows, sync now only, and version plus
         * feedback: 0-2 are CONTENT, 3 is SETTINGS_HEADER, 4 is SYNC_NOW, 5 is ABOUT_HEADER, 6 is
         * VERSION, and 7 is FEEDBACK.
         */
        private RowType getRowType(int position) {
            RowType rowType;
            int contentSize = getContentSize();
            //Check if it is within the content rows:
            if (position < contentSize) {
                return RowType.CONTENT;
            }
            //Check if it is the settings' header
            if (position == contentSize) {
                return RowType.SETTINGS_HEADER;
            }

            //Check if it is within the settings rows:
            if (position < contentSize + getSyncSettingsSize()) {
                // Position within the settings items after the header; slot 0 is sync now when
                // shown, otherwise the row is sync settings.
                int settingsPos = getSettingsPosition(position);
                rowType = (showSyncNow && (settingsPos == 0)) ? RowType.SYNC_NOW : RowType.SYNC_SETTINGS;
                return rowType;
            }
            //Check if it is the about's header
            if (position == contentSize + getSyncSettingsSize()) {
                return RowType.ABOUT_HEADER;
            }

            //since it is not any other type, the following must be version or feedback
            int aboutPos = getAboutPosition(position);
            // Slot 0 is version when shown; any other slot, or any slot when version is hidden, is
            // feedback.
            rowType = (aboutPos == 0 && showVersion) ? RowType.VERSION : RowType.FEEDBACK;

            return rowType;
        }

        /**
         * Counts the settings items plus one for their header, or 0 when neither item is shown.
         */
        private int getSyncSettingsSize() {
            int size = 0;
            if (showSyncNow) {
                size++;
            }
            if (showSyncSettings) {
                size++;
            }
            if (size > 0) {
                size++;//settings header
            }
            return size;
        }

        /**
         * Number of content rows, or 0 when the list is empty.
         */
        private int getContentSize() {
            int size = 0;
            if (contentRows.size() > 0) {
                size = contentRows.size(); //content rows
            }
            return size;
        }

        /**
         * Subtracts the content rows and the settings header, e.g. position 4 with 3 content rows
         * gives 0.
         */
        private int getSettingsPosition(int position) {
            return (position - getContentSize() - 1);
        }

        /**
         * Subtracts the content rows, the whole settings block and the about header, e.g. 7 - 3 -
         * 2 - 1 = 1.
         */
        private int getAboutPosition(int position) {
            return position - getContentSize() - getSyncSettingsSize() - 1;
        }
    }
}
