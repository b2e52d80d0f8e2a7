/*
 * Shows a screen where the user turns topic subscriptions on and off, with a search box, and
 * optionally a general settings list and a branding bar with a remote logo. onCreateView reads its
 * colours from the fragment arguments, falling back to app settings for some of them.
 * populateMenuItems turns each topic Item into a Topic, sets its starting checked state through
 * handlePopulate, and installs a TopicArrayAdapter on the UI thread. The subscribedTopics set is
 * shared by reference with the adapter and every ViewHolder. A switch change in a row reaches
 * handleCheckChange, which updates that set, the TopicUtils state and push registration, while
 * typing in the search field narrows the adapter through filter.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.mobilesyncsettings.MobileSyncSettingsActivity;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.sync.LoadingDelegate;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.UrlActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

@SuppressWarnings("deprecation")
public class SubscribeFragment extends AbstractTopicsFragment implements 
															LoadingDelegate, 
															SyncCallableService.CallableDelegate	{
    private static String TAG = "Sub-SubscribeFragment";
    /**
     * When false, populateMenuItems lists only topics whose isOptional() is true. Required and
     * auto-subscribed topics still pass through handlePopulate, so their subscription state is set
     * even though they get no row.
     */
    private boolean SHOW_ALL_TOPICS = false;
    private ListView listView;
    /**
     * Ids of subscribed topics. onResume fills it from TopicUtils.getSubscribed(), and
     * handlePopulate and handleCheckChange add or remove ids. Being a HashSet, ids merged again on
     * a later onResume collapse into one entry.
     */
    private Set<Integer> subscribedTopics = new HashSet<>();
    private List<Topic> topics;
    private TopicArrayAdapter listAdapter;
    private boolean fromTutorial;
    /**
     * The same list instance backs the general settings ArrayAdapter, so the click listener can
     * look up the tapped label by position.
     */
    private List<String> generalItems = new ArrayList<String>();
    private int cellTextColor;
    private ImageView avaiLogo;
    private GetLogo getLogo = new GetLogo();
    private  View view;

    public boolean fromMenu;
    private int itemTextColor;
    private int backgroundColor;
    private int buttonColor;
    private String backgroundColorStr;
    private int cellbackgroundcolor;
    private int separatorColor;
    /**
     * Target logo height in dp; GetLogo multiplies it by density to get pixels.
     */
    private int logoHeight = 46;
    /**
     * Set only in setupBrandingBar, just before GetLogo is started; GetLogo's scaling depends on
     * it.
     */
    private float density;

    @Inject SyncCallableService callableSvc;
    @Inject DownloadMessagesCallable downloadMessageCallable;
    @Inject EventService eventSvc;
    @Inject HostProvider hostProvider;

    // Filters the topic list as the search text changes
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            Log.d(TAG+"-afterTextChanged():", "s="+s);
            String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
            listAdapter.filter(text);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent)getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called and the search field would never
        // be created.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because generateGeneralSettings and setupBrandingBar find their widgets
        // through it after this method returns.
        view = super.onCreateView(inflater, container, savedInstanceState, R.layout.menu);

        Log.d(TAG+"-onCreateView():", "getArguments()="+getArguments());

        // The fragment must be created with an arguments Bundle, since every colour and flag below
        // is read from it.
        this.fromTutorial = getArguments().getBoolean("fromTutorial", false);
        this.fromMenu = getArguments().getBoolean("fromMenu", false);
        String itemType = getArguments().getString("ItemType");
        Log.d(TAG+"-onCreateView():", "itemType="+itemType);

        // The cell background colour is looked up in order: the cellbackgroundcolor argument, then
        // childrencellbackgroundcolor, then Utils.getItemColor.
        String cellbackgroundStr = getArguments().getString("cellbackgroundcolor");
        if (cellbackgroundStr == null) {
            cellbackgroundStr = getArguments().getString("childrencellbackgroundcolor");
            if (cellbackgroundStr == null) {
                cellbackgroundStr = Utils.getItemColor("cellbackgroundcolor","");
            }
        }
        cellbackgroundcolor = ColorService.getColorInt(cellbackgroundStr);

        this.backgroundColorStr = getArguments().getString("backgroundcolor");
        if (this.backgroundColorStr == null) {
            // Use globalcolorscheme default child style background color
            this.backgroundColorStr = Utils.getItemColor("backgroundcolor","childrencellbackgroundcolor");
        }
        backgroundColor = ColorService.getColorInt(this.backgroundColorStr);
        Log.i(TAG, "backgroundColor hex="+ColorService.getColorHex(backgroundColor));

        // Button, item text and separator colours have no fallback, so whatever
        // ColorService.getColorInt returns for a missing argument is used.
        String buttonC = getArguments().getString("buttoncolor");
        buttonColor = ColorService.getColorInt(buttonC);
        Log.i(TAG, "buttonColor hex="+ColorService.getColorHex(buttonColor));

        String celltext = getArguments().getString("celltextcolor");
        if (celltext == null) {
            celltext = Utils.getItemColor("celltextcolor","buttonpressedcolor");
        }
        cellTextColor = ColorService.getColorInt(celltext);
        Log.i(TAG, "cellTextColor hex="+ColorService.getColorHex(cellTextColor));

        String itemText = getArguments().getString("itemtextcolor");
        itemTextColor = ColorService.getColorInt(itemText);
        Log.i(TAG, "itemTextColor hex="+ColorService.getColorHex(itemTextColor));

        String separatorC = getArguments().getString("separatorcolor");
        separatorColor = ColorService.getColorInt(separatorC);
        Log.i(TAG, "separatorColor hex="+ColorService.getColorHex(separatorColor));

        LibraryApplication.getAppDomainSetting("cellbackgroundimage","");

        TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
        tv_header.setTextColor(itemTextColor);
        tv_header.setVisibility(View.VISIBLE);
        String headerText = getArguments().getString("information");
        tv_header.setText(headerText);

        // Only on the first launch that comes from the tutorial: the title becomes the
        // subscriptions text, and LoadingActivity.setSubscribe(true) is called when the launch
        // item's showItem is set.
        if (fromTutorial && LibraryApplication.IS_FIRST_LAUNCH) {
            ((AppCompatActivity)this.getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.settings_subscriptions_text));
            LoadingActivity.gpsBehaviorParams mLaunchItem = LoadingActivity.getLaunchItem();
            if (mLaunchItem.showItem) {
                LoadingActivity.setSubscribe(true);
            }
        }

        // Opening from the menu adds the general settings section above the topics.
        if (fromMenu) {
            generateGeneralSettings();
        }

        // The branding bar is shown only when the brandingbarenabled setting is true, and it is
        // off by default.
        boolean showBrandingBar = LibraryApplication.getAppDomainSettingBoolean("brandingbarenabled", false);
        if (showBrandingBar ) {
            setupBrandingBar();
        }


        return view;
    }

    /**
     * Fills the second list with general options and routes taps on them. Each tap is matched by
     * its label text, not by its position in the resource array.
     */
    private void generateGeneralSettings() {
        ((AppCompatActivity)this.getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.settings_settings_text));

        TextView tv_header1 = (TextView) view.findViewById(R.id.tv_header1);
        tv_header1.setTextColor(itemTextColor);
        tv_header1.setVisibility(View.VISIBLE);
        String headerText1 = getResources().getString(R.string.settings_general_text);
        tv_header1.setText(headerText1);

        final String useEmail = LibraryApplication.getAppDomainSetting("feedbackemail");

        String[] filterGeneralItems = getResources().getStringArray(R.array.general_options);
        int tutorialItemId = LibraryApplication.getAppDomainSettingInt("StartupTutorialItemId", 0);

        generalItems = new ArrayList<String>();
        // Every option is kept except in two cases. The tutorial entry needs StartupTutorialItemId
        // > 0, and the questions/comments entry needs a non-empty feedbackemail. For example, with
        // tutorialItemId 0 and no email, an array of tutorial, questions and mobile sync keeps
        // only mobile sync.
        for (int i = 0; i < filterGeneralItems.length; i ++ ) {
            // The tutorial entry is only listed when a tutorial item is configured
            if(!filterGeneralItems[i].equalsIgnoreCase(getResources().getString(R.string.settings_tutorial_text))) {
                if (filterGeneralItems[i].equalsIgnoreCase(getResources().getString(R.string.settings_question_comments_text))) {
                    if (Utils.isNullOrEmpty(useEmail)) {
                        continue;
                    }
                }
                {
                    // Reached for every entry other than the tutorial one that the continue above
                    // did not skip.
                    generalItems.add(filterGeneralItems[i]);
                }
            } else if (tutorialItemId > 0) {
                generalItems.add(filterGeneralItems[i]);
            }
        }

        ArrayAdapter<String> generalAdapter = new ArrayAdapter<String>(this.getActivity(),
                        R.layout.general_row, R.id.general_tv_name, generalItems) {
            @Override
            public View getView(int position, View convertView,ViewGroup parent) {
                // Rows may be recycled, so the text colour, tinted caret and background are
                // applied again on every call.
                View view =super.getView(position, convertView, parent);

                TextView gText =(TextView) view.findViewById(R.id.general_tv_name);
                gText.setTextColor(cellTextColor);

                ImageView gImage = (ImageView) view.findViewById(R.id.general_caret_icon);
                Drawable nextD = getResources().getDrawable(R.drawable.arrow_forward_white_14x28);
                nextD.setColorFilter(cellTextColor, PorterDuff.Mode.SRC_IN);
                gImage.setImageDrawable(nextD);
                gImage.setVisibility(View.VISIBLE);

                // Set cell background
                setupBackground(view, "cellbackgroundimage", "backgroundcolor");

                return view;
            }
        };

        final ListView generalListView = (ListView) view.findViewById(R.id.mlist);
        generalListView.setAdapter(generalAdapter);

        setupDivider(generalListView);

        generalListView.setVisibility(View.VISIBLE);

        // A label that matches none of the three resource strings does nothing when tapped.
        generalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (generalItems.get(position).equalsIgnoreCase(getResources().getString(R.string.settings_question_comments_text))) {
                     launchEmail(useEmail);

                } else if (generalItems.get(position).equalsIgnoreCase(getResources().getString(R.string.settings_mobilesync_settings_text))) {
                    Intent intent = new Intent(getActivity(), MobileSyncSettingsActivity.class);
                    startActivity(intent);

                }  else if (generalItems.get(position).equalsIgnoreCase(getResources().getString(R.string.settings_tutorial_text))) {
                    startTutorialFromSettings();
                }
            }
        });
    }

    private void startTutorialFromSettings() {

        // navManager turns the configured tutorial item id into the intent that opens it.
        int tutorialItemId = LibraryApplication.getAppDomainSettingInt("startuptutorialitemid",0);
        Intent intent = navManager.getIntentForItemId(tutorialItemId);
        startActivity(intent);
    }

    /**
     * Opens a share chooser for an email draft addressed to useEmail. The body begins with ten
     * blank lines and a dashed rule, followed by device, OS, app version and app name.
     */
    private void launchEmail(String useEmail) {

            String release = Build.VERSION.RELEASE;
            String[] tem =  LibraryApplication.getAppVersionName().split(" ");
            // Only the first space-separated token of the version name is kept; for example, "3.1
            // beta" gives "3.1".
            String mVersion = tem[0];
            String appName = getResources().getString(R.string.app_name);

            String subject = getResources().getString(R.string.subscriptions_question_or_comments) + " " + appName;

            String adding10EmptyLines = "\n\n\n\n\n\n\n\n\n\n";
            String addDashLines = "---------------------------";

            String message = adding10EmptyLines + addDashLines + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                    + "\nOS Version: " + release + "\nApp Version: " + mVersion + "\nApp: " + appName;

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // setType replaces the type set just before it, so the intent carries the email item
            // type.
            intent.setType("vnd.android.cursor.item/email");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{useEmail});

            Intent mailer = Intent.createChooser(intent, null);
            startActivity(mailer);
        }

    /**
     * Styles the branding bar from app-level settings, not from the fragment arguments, and labels
     * it with the version name's first token. It starts GetLogo for the configured image URL, and
     * a tap opens UrlActivity with the configured navigate URL.
     */
    private void setupBrandingBar() {

        // Must be set before GetLogo starts, because doInBackground multiplies by it.
        density = LibraryApplication.getScreenDensity();

        String buttonTextC = LibraryApplication.getAppDomainSetting("buttontextcolor");
        int buttonTextColor = ColorService.getColorInt(buttonTextC);
        String mbuttonC = LibraryApplication.getAppDomainSetting("buttoncolor");
        int mbuttonColor = ColorService.getColorInt(mbuttonC);
        String[] tem =  LibraryApplication.getAppVersionName().split(" ");
        String mVersion = tem[0];


        String imageUrl = LibraryApplication.getAppDomainSetting("brandingbarimageurl","http://cdn.media.example/13/generic-icon.png");
        // A final array lets the anonymous click listener read the URL.
        final String[] navigateTo = new String[2];
        navigateTo[0] = LibraryApplication.getAppDomainSetting("brandingbarnavigateurl","http://www.vendor.example");

        Button branding_bar = (Button) view.findViewById(R.id.branding_bar);
        branding_bar.setBackgroundColor(mbuttonColor);
        branding_bar.setTextColor(buttonTextColor);
        branding_bar.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        branding_bar.setVisibility(View.VISIBLE);
        branding_bar.setText("Version " + mVersion);

        avaiLogo = (ImageView) view.findViewById(R.id.logo);
        getLogo = new GetLogo();
        getLogo.execute(imageUrl);

        branding_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UrlActivity.class);
                intent.putExtra("Name","Sample Vendor");
                intent.putExtra("Content",navigateTo[0]);
                startActivity(intent);
            }
        });
    }

    /**
     * The divider is drawn in separatorColor. listView is kept because populateMenuItems later
     * attaches the topic adapter to it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = getListView();
        Drawable d = new ColorDrawable(separatorColor);
        listView.setDivider(d);
    }

    /**
     * Merges the stored subscribed ids into subscribedTopics before super.onResume, so anything
     * that call triggers already sees them. After the tutorial, RSS and event filtering are turned
     * on for each required or auto-subscribed topic.
     */
    public void onResume()  {
        Log.d(TAG+"-onResume():", "Entered");

        List<Integer> sub_topics = TopicUtils.getSubscribed();
       
        List<Item>req_auto_sub_topics = TopicUtils.getRequiredAndAutoSubscribed();
        Log.d(TAG+"-onResume():", "db sub_topics="+sub_topics);

        Log.d(TAG+"-onResume():", "db req_auto_sub_topics="+req_auto_sub_topics);

        subscribedTopics.addAll(sub_topics);

        if(fromTutorial) {
            for(int i=0; i<req_auto_sub_topics.size(); i++) {
                TopicUtils.setFilteredRSS(req_auto_sub_topics.get(i), true);
                TopicUtils.setFilteredEvents(req_auto_sub_topics.get(i), true);
            }
        }
        Log.d(TAG+"-onResume():", "subscribedTopics="+subscribedTopics);
        super.onResume();
    }

    /**
     * Only logs the filter and subscription state when the fragment stops.
     */
    public void onStop() {
        super.onStop();

        Log.d(TAG+"-onStop():", "Entered");
        Log.d(TAG+"-onStop():", "TopicUtils.getFilteredEvents()="+TopicUtils.getFilteredEvents());
        Log.d(TAG+"-onStop():", "TopicUtils.getFilteredEvents()="+TopicUtils.getSubscribed());
       
        Log.d(TAG + "-onStop():", "subscribedTopics=" + subscribedTopics);
    }

    /**
     * Called from a row's switch listener. The order is: the topic's checked flag, the in-memory
     * set, the stored subscription, the RSS filter, the event filter, and finally a background
     * push registration task that gets the topic and the new state.
     */
    private void handleCheckChange(Topic _topic, boolean _subscribe) {
        Log.d(TAG+"-handleCheckChange():", "_topic="+_topic+" _sub="+_subscribe);

        Log.d(TAG+"-handleCheckChange():", "before subscribedTopics="+subscribedTopics);
        _topic.setChecked(_subscribe);
        if(_subscribe) {
            subscribedTopics.add(_topic.getId());
        } else{
            subscribedTopics.remove(_topic.getId());
        }
        TopicUtils.setSubscribedDb(_topic, _subscribe);
        TopicUtils.setFilteredRSS(_topic, _subscribe);
        TopicUtils.setFilteredEvents(_topic, _subscribe);

        // Add/Remove device from the topic
        new TaskPushRegistration(this.getActivity(), hostProvider, downloadMessageCallable, callableSvc).execute(_topic, _subscribe);

        Log.d(TAG+"-handleCheckChange():", "after subscribedTopics="+subscribedTopics);
    }

    /**
     * On first launch, an auto-subscribe topic is added, stored and checked. A required topic is
     * added and stored, but its checked flag is left as it was. Any other topic is unchecked.
     * After the first launch, a topic is checked only if its id is in subscribedTopics; for
     * example, with {7} in the set, topic 7 is checked and topic 8 is not.
     */
    private void handlePopulate(Topic _topic) {
        Log.d(TAG+"-handlePopulate():", "_topic="+_topic);
        if(LibraryApplication.IS_FIRST_LAUNCH) {
            Log.d(TAG+"-handlePopulate():", "IS_FIRST_LAUNCH");
            if(_topic.isAutoSubscribe()) {
                subscribedTopics.add(_topic.getId());
                TopicUtils.setSubscribedDb(_topic, true);
                _topic.setChecked(true);
            }
            else if(_topic.isRequired()) {
                subscribedTopics.add(_topic.getId());
                TopicUtils.setSubscribedDb(_topic, true);
            }
            else {
                _topic.setChecked(false);
                Log.d(TAG+"-handlePopulate():", "neither auto/req _topic="+_topic);
            }
        }
        else{
            Log.d(TAG+"-handlePopulate():", "NOT FIRST subscribedTopics="+subscribedTopics);
            if(subscribedTopics.contains(_topic.getId()))
                _topic.setChecked(true);
            else                 
                _topic.setChecked(false);
            }
        }

    @Override
    public void setAdapter(MenuAdapter adapter) {
        // The argument is ignored; the base class always gets this fragment's TopicArrayAdapter.
        super.setAdapter(listAdapter);
    }

    @Override
    public MenuAdapter getAdapter() {
        return listAdapter;
    }

    @Override
    public List<Item> populateMenuItems(int id) {
        Log.d(TAG+"-populateMenuItems():", "id="+id);
        // The root id is stored in the static Topic.ROOT_ID before the topics are read.
        Topic.ROOT_ID = id;
        List<Item>items = TopicUtils.getTopics();
        Log.d(TAG+"-populateMenuItems():", "items="+items);
        topics = new ArrayList<Topic>();
        final List<Item> l_items = new ArrayList<Item>();
        for(Item i:items){
            Topic t = new Topic(i);
            Log.d(TAG+"-populateMenuItems():", "t.print()="+t.print());
            handlePopulate(t);
            if(!SHOW_ALL_TOPICS){
                if(t.isOptional()) {
                    topics.add(t);
                    l_items.add(i);
                }                
            }
            else{
                topics.add(t);
                l_items.add(i);
            }
        }
        // Cleared after the first population, so later calls set checked state from
        // subscribedTopics instead of the auto/required flags.
        LibraryApplication.IS_FIRST_LAUNCH = false;

        Log.i(TAG+"-populateMenuItems():", "l_items.size()="+l_items.size()+" topics.size="+topics.size());
        // If this runs on the UI thread the Runnable runs at once. Otherwise it is posted and may
        // run after l_items has been returned.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listAdapter = new TopicArrayAdapter(getActivity());
                // Hands over the fragment's topics list and the shared subscribedTopics set. The
                // adapter filters that topics list in place.
                listAdapter.init(getActivity(), getRootItem(), l_items, MenuAdapter.MenuType.ITEM,topics,subscribedTopics,SubscribeFragment.this);
                assert(l_items.size() == topics.size());
                listView.setAdapter(listAdapter);
                setAdapter(listAdapter);
            }
        });
        return l_items;
    }

    /**
     * search_topics is the list handed to init and is what the rows show. topics is a private copy
     * that filter rebuilds search_topics from.
     */
    static class TopicArrayAdapter extends MenuAdapter {
        SubscribeFragment sf;
        private List<Topic> topics;
        private List<Topic> search_topics;
        private Set<Integer> sel;
        public TopicArrayAdapter(Activity activity) {
            super(activity);
        }
        public void init(Activity activity, Item rootItem, List<Item> items,
        		MenuType menuType, List<Topic> topics1, Set<Integer> ss, SubscribeFragment _sf) {
            super.init(activity, rootItem, items, menuType);
            sf=_sf;
            topics = topics1;
            sel = ss;

            search_topics = topics1;

            boolean showBrandingBar = LibraryApplication.getAppDomainSettingBoolean("brandingbarenabled", false);
            // With the branding bar on and the screen opened from the menu, the first topic is
            // added once more, which gives one extra row at the end.
            if (showBrandingBar && sf.fromMenu) {
                search_topics.add(topics1.get(0));
            }

            // The copy is taken after that append, so the extra row survives filtering with empty
            // text.
            this.topics = new ArrayList<Topic>();
            this.topics.addAll(search_topics);

        }
        @Override
        public Object getItem(int position) {
            return search_topics.get(position);
        }
        @Override
        public int getCount() {
            return search_topics.size();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row layout is inflated only when there is no recycled view. Its ViewHolder is kept
            // in the tag and rebound to the topic at this position through populate.
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.subs_main_row, null);
                vh = new ViewHolder(sf, convertView, sel);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            Log.i("Head-MenuAdapter", "topics.size="+topics.size()+" pos="+position);
            Topic topic = search_topics.get(position);    
            vh.populate(topic);
            return convertView;
        }
        // Filter Class
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            search_topics.clear();
            if (charText.length() == 0) {
                search_topics.addAll(topics);
            } 
            else {
                for (Topic wp : topics) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        search_topics.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
    } 

    /**
     * Holds one row's views. Its colours come from the fragment when it is built, and a tap
     * anywhere on the row is passed on to the switch.
     */
    public static class ViewHolder {
        SubscribeFragment sf;
        Topic item;
        private Switch checkBox;
        private TextView textView;
        View rl_row;
        private ImageView iv_icon;
        public final Set<Integer> set;
        public ViewHolder(SubscribeFragment _sf, View v, Set<Integer> sel) {
            this.sf = _sf;
            this.set = sel;
            this.rl_row = v.findViewById(R.id.rl_row);
            this.rl_row.setBackgroundColor( (sf.cellbackgroundcolor) );
            this.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            this.iv_icon.setVisibility(View.GONE);
            textView = (TextView) v.findViewById(R.id.tv_name);
            textView.setTextColor(sf.cellTextColor);
            checkBox = (Switch) v.findViewById(R.id.sw);
            this.rl_row.getHeight();

            this.rl_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forward the row click to the switch so its change listener handles it
                    checkBox.performClick();
                }
            });
        }
        public void populate(final Topic topic) {
            Log.d(TAG+"-populate():", "topic="+topic);
            this.item= topic;
            // The old listener is removed before setChecked, so rebinding a recycled row to
            // another topic's state does not call handleCheckChange.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Setting the switch to the value it already has fires no second callback. The
                    // tag holds the topic while the switch is checked and is null otherwise.
                    if (isChecked) { // If true, do this
                        checkBox.setChecked(true);
                        checkBox.setTag(item);                        
                        sf.handleCheckChange(item, true);
                    } else { // If false, this
                        checkBox.setChecked(false);
                        checkBox.setTag(null);
                        sf.handleCheckChange(item, false);
                    }
                }
            });

            String icon_url = this.item.getImageUrl();

            // No icon is shown when the URL is null, contains "spacer.gif", or is empty. The null
            // test comes first so that the other two can run safely.
            if(icon_url == null || icon_url.contains("spacer.gif") || icon_url.length() <= 0) {
                // no image
                this.iv_icon.setVisibility(View.GONE);
            }else{
                this.iv_icon.setVisibility(View.VISIBLE);
                SubscribeFragment frag = (SubscribeFragment) sf;
                // providerForImageLoader belongs to the base fragment and loads the icon into the
                // row's ImageView.
                frag.providerForImageLoader.get().displayImage(icon_url, iv_icon);
            }

            String s = this.item.getName()+"-"+TopicUtils.getMessagingTopicID(topic);
            // The row label comes from the topic's toString().
            this.textView.setText(this.item.toString());
            Log.i(TAG, "mess="+TopicUtils.getMessagingTopicID(topic));
        }
    }

    /**
     * An AsyncTask runs only once, so a new GetLogo is assigned to getLogo before each
     * execute. Any error leaves the result null, and onPostExecute then sets a null bitmap while
     * still making the logo visible.
     */
    public class GetLogo extends AsyncTask<String, Integer, Bitmap> {
        InputStream in;
        URL logoUrl = null;
        @Override
        protected void onPreExecute() {
            if(in!=null){
                try {
                     in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        @Override
        protected Bitmap doInBackground(String... args) {

            Bitmap bmp=null;
            try{
                logoUrl = new URL(args[0]);
            }catch (MalformedURLException e){
                System.out.println("Error: "+e.getMessage());
                e.printStackTrace();
            }
            try{
                Bitmap bmp0 = BitmapFactory.decodeStream(logoUrl.openStream());
                int logoH = bmp0.getHeight();
                int tem0 = logoH;
                int logoW = bmp0.getWidth();
                int tem1 = logoW;
                // Scale to logoHeight (dp) while keeping the aspect ratio
                float tem = (float) tem1*logoHeight/tem0;

                logoH= (int) (logoHeight*density);
                logoW= (int) (tem*density);
                bmp = Bitmap.createScaledBitmap(bmp0,logoW,logoH,false);

                float temDarkBg = tem0 - tem1;
            } catch(Exception e){
                System.out.println("Error: "+e.getMessage());
                e.printStackTrace();
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            avaiLogo.setImageBitmap(result);
            avaiLogo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        boolean hideTopicSubscriptionSearch = false;
        // The menu is cleared first, so items from elsewhere do not stay next to this fragment's
        // menu.
        menu.clear();

        int primarySubscriptionManagementItemID = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", -1);
        if (primarySubscriptionManagementItemID != -1) {
            Item subscriptionItem = ItemManager.getItemForId(primarySubscriptionManagementItemID);
            if (subscriptionItem.getItemExtraPropertyBool("HideTopicSubscriptionSearch", false)) {
                hideTopicSubscriptionSearch = true;
            }
        }
        if (!hideTopicSubscriptionSearch) {
            inflater.inflate(R.menu.menu_cancel_save, menu);
            editsearch = (EditText) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
            editsearch.addTextChangedListener(textWatcher);

            MenuItem menuSearch = menu.findItem(R.id.menu_search);
            Drawable icon = menuSearch.getIcon();
            int color = AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor",Color.WHITE);
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            menuSearch.setIcon(icon);

            MenuItemCompat.setOnActionExpandListener(menuSearch, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Clearing the text fires afterTextChanged with empty text, which restores the
                    // full topic list.
                    editsearch.setText("");
                    editsearch.clearFocus();
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    editsearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is forced open when search expands, so typing can start at
                    // once.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG+"-onOptionsItemSelected():", "item="+item);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean hadError() {
        return false;
    }

    @Override
    public void updateWebservice(int progress, int max) {
    }

    @Override
    public void updateProgress(int callablesRemaining) {
    }

    @Override
    public void finishedLoading() {
    }

    @Override
    public void handleError() {
    }
}
