package com.evnoro.cache;

import android.content.Context;

/**
 * Loads the pictures of a history record for its details screen.
 */
public class ImageLoader {

	private Context context;

	public ImageLoader(Context context) {
		// The context is only stored here.
		this.context = context;
	}
}
