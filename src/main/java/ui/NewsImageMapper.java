package ui;

import android.graphics.Bitmap;

import io.reactivex.rxjava3.functions.Function;

/**
 * News details: the object the image download emits, as the Bitmap that BitmapDisplayConsumer
 * shows.
 */
public final class NewsImageMapper implements Function<Object, Object> {
    @Override
    public Object apply(Object loaded) {
        return (Bitmap) loaded;
    }
}
