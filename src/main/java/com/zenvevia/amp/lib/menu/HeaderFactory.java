/*
 * Builds the header view shown above a menu, choosing its form from the item's "headertype" extra
 * property: a plain or blurred image header, a rotating-image pager, or, by default, an HTML
 * WebView. Each setup method reads the item's content as either HTML or an image URL and wires
 * click handling from its target path. Image headers load asynchronously, through the injected
 * image loader or ImageFinder, and resize themselves in the load callback. Dependencies are
 * injected in the constructor from the application component, so the application context must
 * implement HasApplicationComponent before a factory is created.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.iep.TargetPath;
import com.zenvevia.amp.lib.image.AnimateFirstDisplayListener;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.UIUtils;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.google.android.youtube.player.YouTubeIntents;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Provider;

public class HeaderFactory {
	private static String TAG = "Head-headerFactory";

	/**
	 * Extra-property key that decides whether links tapped in an HTML header leave the app.
	 */
	private static final String IEP_EXTERNAL_LINKS = "externallinks";
	public static final String HEADER_TYPE_SETTING = "headertype";
	public static final String HEADER_TYPE_IMAGE = "image";
	public static final String HEADER_HEIGHT_SETTING = "headerheight";
    public static final String HEADER_TYPE_ROTATING_IMAGE = "RotatingImage";

    @Inject NavigationManager navManager;
    @Inject protected Provider<ImageLoader> providerForImageLoader;
    @Inject protected AmpWebViewClient webClient;

	public static final String HEADER_BANNER_HEIGHT = "bannerheight";

	/**
	 * Appears unused in the shown methods; image loads here pass a fresh ImageHeaderListener
	 * instead.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Inject
	public HeaderFactory() {
		((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
	}

	/**
	 * Type matching is case-insensitive, and a missing or unknown "headertype" falls through to
	 * the HTML header, so an item with no extra properties still gets a WebView.
	 */
	public View getHeaderView(LayoutInflater inflater,
			ViewGroup parentView, Activity activity, Item row) {

		String headerType = row.getItemExtraProps().get(HEADER_TYPE_SETTING);

		View ret;

        if (headerType != null && headerType.equalsIgnoreCase(HEADER_TYPE_IMAGE)) {
            FrameLayout view = (FrameLayout) inflater.inflate(
                    R.layout.cell_image_header, null);
            setupImageHeader(activity, view, row);
            ret = view;
        } else if (headerType != null && headerType.equalsIgnoreCase(HEADER_TYPE_ROTATING_IMAGE)) {
            // get the view
            View view = inflater.inflate(R.layout.cell_header_rotating_image,	parentView, false);
            ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager);
            ((ViewGroup) pager.getParent()).removeView(pager);
            ret = setupHeaderRotating(pager, row);
        } else {
            WebView webView = (WebView) inflater.inflate(R.layout.cell_header,	parentView, false);
            ret = setupHtmlHeader(activity, webView, row);
        }
		return ret;
	}

    public View getHeaderView(Activity activity, ViewGroup parentView, Item row) {
        return getHeaderView(activity.getLayoutInflater(), parentView, activity, row);
    }

	/**
	 * Renders the item's content as HTML in the given WebView using the shared injected client;
	 * unlike setupHtmlHeaderMM, external links default to leaving the app when the item doesn't
	 * set "externallinks".
	 */
	public WebView setupHtmlHeader(Activity activity, WebView webview, Item row) {

		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);
        webview.setBackgroundColor(Color.TRANSPARENT);
		webview.getSettings().setJavaScriptEnabled(true);

        String content = row.getContent();
        // WebViewManager rewrites the raw content for this item id and item type before it is
        // handed to both the client and the WebView, so both see the same markup.
        WebViewManager man = new WebViewManager(row.getId());
        String data = man.reformatHtml(content, row.getItemType());

        webClient.init(activity, data);
		boolean shouldLeaveAppOnClick = row.getItemExtraPropertyBool(IEP_EXTERNAL_LINKS, true);
        webClient.setLeaveApp(shouldLeaveAppOnClick);
        webview.setWebViewClient(webClient);
        // The android_res drawable base URL lets relative image paths in the HTML resolve to the
        // app's drawable resources.
        webview.loadDataWithBaseURL("file:///android_res/drawable/", data, "text/html", "UTF8", null);

		return webview;
	}

	/**
	 * Same HTML setup as setupHtmlHeader, but with a new AmpWebViewClient per call instead of the
	 * shared one, no transparent background, and external links staying in the app by default.
	 */
	public WebView setupHtmlHeaderMM(Activity activity, WebView webview,
			Item row) {
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.getSettings().setJavaScriptEnabled(true);
        String content = row.getContent();
        WebViewManager man = new WebViewManager(row.getId());
        String data = man.reformatHtml(content, row.getItemType());
        AmpWebViewClient mWebClient = new AmpWebViewClient();
        mWebClient.init(activity, data);
        boolean shouldLeaveAppOnClick = row.getItemExtraPropertyBool(IEP_EXTERNAL_LINKS, false);
        mWebClient.setLeaveApp(shouldLeaveAppOnClick);
        webview.setWebViewClient(mWebClient);
        webview.loadDataWithBaseURL("file:///android_res/drawable/", data, "text/html", "UTF8", null);
		return webview;
	}

	/**
	 * The app-wide "UseBackgroundImageBlur" setting takes precedence; only when it is off does the
	 * item's own property of that name, matched as "true" case-insensitively, pick the blurred
	 * header.
	 */
	public void setupImageHeader(Activity activity, FrameLayout header, Item row) {

        Boolean use = LibraryApplication.getAppDomainSettingBoolean("UseBackgroundImageBlur", false);
        String val = row.getItemExtraProperty("UseBackgroundImageBlur");
        if (use) {
            setupBlurredImageHeaderView(activity, header, row);
        }
        else {
            if (val != null) {
                if (val.equalsIgnoreCase("true")) {
                    setupBlurredImageHeaderView(activity, header, row);
                    return;
                }
            }
            setupSimpleImageHeader(activity, header, row);
        }
	}

	/**
	 * Loads the item's content as an image URL scaled to the screen width; a malformed URL only
	 * logs a stack trace, leaving the image empty while the click listener is still attached.
	 */
	public void setupSimpleImageHeader(Activity activity, FrameLayout header, Item row) {
		ImageView headerImage = (ImageView) header.findViewById(R.id.imageView);
        checkforYouTube(activity, header, row);
		URL url = null;
		try {
			url = new URL(row.getContent());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		if(url != null){
            int width = LibraryApplication.getScreenWidth();
			ImageParams customParams = new ImageParams(width, -1, false);
			DisplayImageOptions customOptions = customParams.createNewOptions();
			providerForImageLoader.get().displayImage(url.toString(), headerImage, customOptions, new ImageHeaderListener());
		}
        addOnClickListener(row, headerImage, activity);
	}

    /**
     * Reads the lowercase "targetPath" property; when it carries a YouTube video id, the layout's
     * play button is shown and opens that video through YouTube's intent helper.
     */
    public void checkforYouTube(final Activity activity, final FrameLayout header, Item row) {
        String targetPathString = row.getItemExtraProperty("targetPath");
        TargetPath t = new TargetPath(targetPathString);
        final String youTubeId = t.youTubeVideoId;
        if(t.hasYouTubeVideoId()){
            ImageView youtubeplaybutton = (ImageView) header.findViewById(R.id.youtubeplaybutton);
            youtubeplaybutton.setVisibility(View.VISIBLE);
            youtubeplaybutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(activity, youTubeId, false, true);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Uses the capitalised "TargetPath" property and does nothing when it is absent, so the image
     * stays unclickable.
     */
    public void addOnClickListener(final Item row, final View imageView, final Activity activity) {
        final String targetPathString = row.getItemExtraProperty("TargetPath");
        if(targetPathString != null){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The path is parsed at tap time, and only a tree item id triggers navigation;
                    // the id is mapped to its owning item before the intent is built.
                    TargetPath t = new TargetPath(targetPathString);
                    if (t.hasTreeItemId()) {
                        // Integer.parseInt throws NumberFormatException if the id in the path is
                        // not numeric.
                        int treeItemId = Integer.parseInt(t.treeItemId);
                        int itemId = ItemManager.getItemIdForItemSubItem(treeItemId);
                        Intent intent = navManager.getIntentForItem(itemId);
                        // pass the location item id
                        if (t.hasLocationItemId()) {
                            int locationItemId = Integer.parseInt(t.selectedLocationItemId);
                            // The optional location id travels to the opened screen as the
                            // "LandmarkId" extra.
                            intent.putExtra("LandmarkId", locationItemId);
                        }
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    private class HeaderHeightWrapper
    {
        float height = 0;
    }

	/**
	 * Shows a sharp, scaled copy of the image centred over a blurred copy of the same bitmap that
	 * fills the full header width; both are laid out only after the drawable arrives
	 * asynchronously.
	 */
	public void setupBlurredImageHeaderView(Activity activity, final FrameLayout header, final Item row) {
        final ImageView headerImage = (ImageView) header.findViewById(R.id.imageView);
        final ImageView backgroundImage = (ImageView) header.findViewById(R.id.background);
        // Kept hidden until the drawable arrives; if the callback gets null, the header image
        // stays hidden.
        headerImage.setVisibility(View.GONE); // don't display until the material is loaded
        checkforYouTube(activity, header, row);
        // get the image
        String url = row.getContent();
        if(url != null){

            ImageFinder.DrawableLoadedListener listener = new ImageFinder.DrawableLoadedListener() {
                @Override
                public void onDrawableLoaded(Drawable drawable) {
                    if (drawable != null) {
                        // draw the image into a bitmap
                        Bitmap imageBitmap = UIUtils.drawableToBitmap(drawable);

                        // set width to fill screen
                        Resources resources = LibraryApplication.context.getResources();
                        DisplayMetrics metrics = resources.getDisplayMetrics();

                        int displayHeight = imageBitmap.getHeight();
                        int displayWidth = imageBitmap.getWidth();
                        //default height is 0.2 times the image height
                        int headerHeightVal = (int) (displayHeight * .2);
                        // read the header height setting
                        headerHeightVal = SettingsManager.getIntegerSetting(row.getId(), HEADER_HEIGHT_SETTING, headerHeightVal);
                        HeaderHeightWrapper heightPixelWrapper = new HeaderHeightWrapper();
                        heightPixelWrapper.height = PxConverter.convertDpToPixel(headerHeightVal);

                        FrameLayout.LayoutParams headerImageLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) heightPixelWrapper.height);
                        headerImageLP.gravity = Gravity.CENTER;
                        headerImage.setLayoutParams(headerImageLP);
                        headerImage.setScaleType(ImageView.ScaleType.CENTER);

                        FrameLayout.LayoutParams backgroundImageLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) heightPixelWrapper.height);
                        backgroundImage.setLayoutParams(backgroundImageLP);
                        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        Bitmap imageScaledBitmap;
                        int screenWidth = metrics.widthPixels;
                        float aspectImageHW = (float) displayHeight / (float) displayWidth;
                        float aspectLayoutHW = heightPixelWrapper.height / screenWidth;
                        // Compares height/width ratios to decide which side to fit. Example with a
                        // 300 px header on a 1080 px screen (layout ratio 0.277): a 2000x500 image
                        // (ratio 0.25) is wider, so it scales by 0.54 to 1080x270; a 1000x500
                        // image (ratio 0.5) fits the height instead, scaling by 0.6 to 600x300.
                        if (aspectImageHW < aspectLayoutHW)
                        {// image is relatively wider than the header: fit to screen width
                            float scaleFactor = (float) screenWidth / displayWidth;
                            int finalHeight = (int) (scaleFactor * displayHeight);
                            imageScaledBitmap = Bitmap.createScaledBitmap(imageBitmap, screenWidth, finalHeight, true);
                        }else{
                            float scaleFactor = (float) heightPixelWrapper.height / (float) displayHeight;
                            int finalWidth = (int) (scaleFactor * imageBitmap.getWidth());
                            imageScaledBitmap = Bitmap.createScaledBitmap(
                                    imageBitmap,
                                    finalWidth,
                                    (int) heightPixelWrapper.height,
                                    true);
                        }

                        // load scaled image into header
                        headerImage.setImageBitmap(imageScaledBitmap);

                        // make the background image using blur
                        Bitmap topScaledBitmap = imageScaledBitmap;
                        Bitmap background = UIUtils.fastblur(topScaledBitmap, 1f, 16);
                        // convert background to a drawable for the image view
                        BitmapDrawable backgroundDrawable = new BitmapDrawable(LibraryApplication.context.getResources(), background);
                        backgroundImage.setImageDrawable(backgroundDrawable);

                        backgroundImage.setVisibility(View.VISIBLE);
                        headerImage.setVisibility(View.VISIBLE);
                    }
                }
            };
            ImageFinder.getDrawable(url, listener);
            // The click listener is attached right after the load is requested, without waiting
            // for the image.
            addOnClickListener(row, headerImage, activity);
        }
	}

	/**
	 * Variant of the simple image header that passes a caller-supplied height to the image
	 * parameters and adds no YouTube button or click listener.
	 */
	public void setupImageHeaderMM(FrameLayout header, Item row, int height) {
		ImageView headerImage = (ImageView) header.findViewById(R.id.imageView);

		URL url = null;
		try {
			url = new URL(row.getContent());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if(url != null){
            int width = LibraryApplication.getScreenWidth();
			ImageParams customParams = new ImageParams(width, height, false);
			DisplayImageOptions customOptions = customParams.createNewOptions();
			providerForImageLoader.get().displayImage(url.toString(), headerImage, customOptions, new ImageHeaderListener());
		}
	}

	public ViewPager setupHeaderRotating(ViewPager view, Item row) {
        return view;
    }

    /**
     * Once an image has loaded, sets the target view's height so the image keeps its aspect ratio
     * at full screen width.
     */
    private class ImageHeaderListener extends
			AnimateFirstDisplayListener {

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			// Example: an 800x400 image on a 1080-pixel-wide screen gives 400 * (1080 / 800) = 540
			// px.
			int maxHeight = (int) (loadedImage.getHeight() * ((double) DeviceInfo.getScreenWidth() / loadedImage.getWidth()));
			ViewGroup.LayoutParams params = view.getLayoutParams();
			Log.d(TAG + "-onLoadingComplete():", "params=" + params);

			// A view that has not yet been given layout params keeps its height unchanged.
			if(params != null){
				params.height = maxHeight;
			}
		}

	}
	
}
