/*
 * Subclasses the support library FileProvider without adding or overriding any behaviour.
 */
package com.torrevia.videopename.util;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
