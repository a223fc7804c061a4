/*
 * Empty FileProvider subclass, so all behaviour is inherited from the support-library
 * FileProvider.
 */
package com.telvalix.xiazmswipdel.Util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
