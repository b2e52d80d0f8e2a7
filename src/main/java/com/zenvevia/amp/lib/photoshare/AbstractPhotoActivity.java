package com.zenvevia.amp.lib.photoshare;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Hosts a photo fragment; the camera and gallery results reach the fragment that asked for them.
 */
public abstract class AbstractPhotoActivity extends AmpFragmentActivity {
}
