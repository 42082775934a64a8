/*
 * An empty FileProvider subclass; all of its behavior comes from FileProvider.
 */
package com.lormevio.sports.fitness.utils;

import android.support.v4.content.FileProvider;

public class TryFileProvider extends FileProvider {
}
