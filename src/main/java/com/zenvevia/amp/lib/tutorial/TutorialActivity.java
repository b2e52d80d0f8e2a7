/*
 * Shows a swipeable tutorial of images whose URLs arrive as a comma-separated setting in the
 * launching intent's extras, then sends the user on to another screen. onCreate either forwards
 * straight to the home screen when the setting is absent, or builds the pager, its adapter and the
 * dot indicator and only then calls setupButtons. setupButtons needs the image list and the
 * indicator to be in place already. The inner adapter reads the same images list, loading each
 * page from a bundled asset when one exists and otherwise through the injected image loader. The
 * button's click picks one of three destinations, and every branch finishes this activity.
 */
package com.zenvevia.amp.lib.tutorial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.button.AmpButton;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.web.AbstractWebviewManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class TutorialActivity extends AMPActivity {
    private ViewPager pager;
    private CirclePageIndicator indicator;
    private TutorialPagerAdapter adapter;
    /**
     * URLs from the tutorial setting; shared with the adapter and set only in the non-null branch
     * of onCreate.
     */
    private List<String> images;

    /**
     * Upper bound on pages shown; any URLs beyond it in the setting are ignored.
     */
    private static final int MAX_IMAGES = 10;
    private static final String TUTORIAL_IMAGE_SETTING = "AndroidTutorialImages";
    private static final String START_TEXT_SETTING = "StartButtonText";
    private static final String SKIP_TEXT_SETTING = "SkipButtonText";

    @Inject
    protected Provider<ImageLoader> providerForImageLoader;

    private static final String TAG = "TutorialFragment";

    @Inject
    NavigationManager navManager;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getComponent().inject(this);

        setContentView(R.layout.tutorial);

        String imageString = SettingsManager.getStringSetting(getIntent().getExtras(), TUTORIAL_IMAGE_SETTING);

        if (imageString == null) {
            // No tutorial images: skip straight to the home screen
            Intent intent = ((LibraryApplication) LibraryApplication.context).getHomeActivity();
            // CLEAR_TOP brings an existing home instance in the task forward with the activities
            // above it cleared; ItemIdToLoad is copied through unchanged, defaulting to 0.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int startId = this.getIntent().getIntExtra("ItemIdToLoad", 0);
            intent.putExtra("ItemIdToLoad", startId);
            intent.putExtra("JustLaunched", true);
            this.startActivity(intent);
            this.finish();

        } else {
            // Example: "a.png,b.png" gives two pages, while an empty string splits into one empty
            // entry and so a single page.
            String[] stringArray = imageString.split(",");
            images = Arrays.asList(stringArray);

            pager = (ViewPager) findViewById(R.id.pager);
            pager.setPageMargin(0);

            adapter = new TutorialPagerAdapter();
            pager.setAdapter(adapter);
            pager.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            indicator = (CirclePageIndicator) findViewById(R.id.indicator);
            // Dots are filled with a semi-transparent grey, alpha 100 out of 255.
            indicator.setFillColor(Color.argb(100, 100, 100, 100));
            indicator.setViewPager(pager);

            // With one image there is nothing to page through, so the dots are hidden but keep
            // their space (INVISIBLE, not GONE).
            if (images.size() == 1) {
                indicator.setVisibility(View.INVISIBLE);
            }

            // Only a positive Id extra is recorded as seen; without one the tutorial is not
            // marked.
            if (getIntent().getIntExtra("Id", 0) > 0)
                TutorialManager.setTutorialSeen(getIntent().getIntExtra("Id", 0));
            setupButtons();
        }
    }

    private void setupButtons() {
        // Set up the skip / start button
        final AmpButton button = (AmpButton) findViewById(R.id.tutorialButton);

        // A single page is already the last one, so the button starts with the start text;
        // otherwise it shows the skip text until the last page is selected.
        if (images.size() == 1) {
            button.setText(getStartNowText());
        } else {
            button.setText(SettingsManager.getStringSetting(getIntent().getExtras(), SKIP_TEXT_SETTING, getString(R.string.skip)));
        }

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //launch here
                int subsId = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);
                LoadingActivity.gpsBehaviorParams mLaunchItems = LoadingActivity.getLaunchItem();

                // Order matters here: a first launch with a configured subscription item wins over
                // a pending launch item, and the home screen is the fallback.
                if (subsId > 0 && LibraryApplication.IS_FIRST_LAUNCH) {
                    Intent ii = navManager.getIntentForItemId(subsId);
                    ii.putExtra("fromTutorial", true);
                    startActivity(ii);
                    finish();
                } else if (mLaunchItems.showItem) {
                    LoadingActivity.setLaunchItem(false);   // don't do this the next launch
                    Intent intent = navManager.getIntentForItemId(mLaunchItems.gpsBehaviorItemId);
                    startActivity(intent);
                    finish();
                } else {
                    // Go to the home screen
                    Intent intent = ((LibraryApplication) LibraryApplication.context).getHomeActivity();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    int startId = TutorialActivity.this.getIntent().getIntExtra("ItemIdToLoad", 0);
                    intent.putExtra("ItemIdToLoad", startId);
                    intent.putExtra("JustLaunched", true);
                    startActivity(intent);
                    finish();
                }
            }
        });

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // If this is the last item in the list, change the button text to "Start Now"
                if (position == adapter.getCount() - 1) {
                    button.setText(getStartNowText());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private String getStartNowText() {
        return SettingsManager.getStringSetting(getIntent().getExtras(), START_TEXT_SETTING, getString(R.string.start_now));
    }

    private class TutorialPagerAdapter extends PagerAdapter {

        @Override
        public float getPageWidth(int position) {
            super.getPageWidth(position);
            // Each page takes the full width of the pager.
            return 1f;
        }

        @Override
        public int getCount() {
            // Example: 3 URLs give 3 pages, and 15 give MAX_IMAGES, which is 10.
            return (images.size() <= MAX_IMAGES ? images.size() : MAX_IMAGES);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            ImageView image = new ImageView(TutorialActivity.this);
            ViewPager.LayoutParams layoutparams = new ViewPager.LayoutParams();
            // The screen width set here is the target used to pick the sample size below.
            layoutparams.width =  DeviceInfo.getScreenWidth();
            layoutparams.height =  DeviceInfo.getScreenHeight(TutorialActivity.this);

            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = images.get(position);

            Bitmap b = null;

            try {
                // Prefer a copy bundled in the assets, keyed by the MD5 path of the URL
                String filename = AbstractWebviewManager.getMD5ImagePath(url);
                InputStream s = LibraryApplication.context.getAssets().open(filename);
                BitmapFactory.Options o = new BitmapFactory.Options();
                // The first pass reads only the image dimensions into o, without allocating
                // pixels. That pass consumes the stream, so it is closed and the asset reopened
                // for the real decode.
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(s, null, o);
                s.close();
                s = LibraryApplication.context.getAssets().open(filename);
                int scale = 1;
                // Doubles the sample size while halving once more would still leave the image at
                // least as wide as the screen. Example: a 2160-pixel-wide asset on a 1080-pixel
                // screen gives 2160/1/2 = 1080, which passes, so scale becomes 2; then 2160/2/2 =
                // 540 fails, so every second pixel is kept and the bitmap is 1080 wide.
                while (o.outWidth / scale / 2 >= layoutparams.width) {
                    scale *= 2;
                }
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                // With inScaled false, the decoded size is not scaled again for screen density, so
                // only inSampleSize shrinks it.
                o2.inScaled = false;
                o2.inSampleSize = scale;

                b = BitmapFactory.decodeStream(s, null, o2);
                s.close();

            } catch (Exception e) {
                // A missing asset or a failed decode is only logged; b stays null, so the image
                // loader fetches the URL below.
                e.printStackTrace();
            }

            if (b != null) {
                image.setImageBitmap(b);
            } else {
                providerForImageLoader.get().displayImage(url, image);
            }
            // The ImageView itself is the page key returned to the pager, which is why
            // isViewFromObject compares by identity and destroyItem removes it directly.
            collection.addView(image, 0);
            return image;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == (object);
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved for this adapter's pages.
            return null;
        }
    }
}
