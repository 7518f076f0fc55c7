/*
 * Adds no behavior to FileProvider and only gives that provider its own class name.
 */
package com.android.sqwsxms.update.version_update.utils;

import androidx.core.content.FileProvider;

public class DownFileProvider extends FileProvider {
}
