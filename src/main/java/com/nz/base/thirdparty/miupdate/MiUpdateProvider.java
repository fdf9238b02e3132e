/*
 * Subclass of FileProvider that adds no behavior of its own and serves as a separate provider
 * class.
 */
package com.nz.base.thirdparty.miupdate;

import android.support.v4.content.FileProvider;

public class MiUpdateProvider extends FileProvider {

}
