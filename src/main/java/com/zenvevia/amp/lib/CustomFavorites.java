/*
 * Holds, as one lazily created shared instance, the drawables used for favourite and not-favourite
 * rows, plus two flags that can be set.
 */
package com.zenvevia.amp.lib;

import android.graphics.drawable.Drawable;

/**
 * The favourite / not-favourite icons of the list rows, when the content gives its own.
 */
public class CustomFavorites {
    private static CustomFavorites instance;

    /**
     * Null until setFav is called.
     */
    private Drawable fav;
    private Drawable unFav;
    private boolean favIcon;
    private boolean unFavIcon;

    /**
     * Created on the first call; later calls return the same object, so values set anywhere are
     * seen everywhere.
     */
    public static CustomFavorites getInstance() {
        if (instance == null) {
            instance = new CustomFavorites();
        }
        return instance;
    }

    public Drawable getFav() {
        return fav;
    }

    public void setFav(Drawable fav) {
        this.fav = fav;
    }

    public Drawable getUnFav() {
        return unFav;
    }

    public void setUnFav(Drawable unFav) {
        this.unFav = unFav;
    }

    public void setFavIcon(boolean favIcon) {
        this.favIcon = favIcon;
    }

    public void setUnFavIcon(boolean unFavIcon) {
        this.unFavIcon = unFavIcon;
    }
}
