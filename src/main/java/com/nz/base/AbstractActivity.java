/*
 * Empty subclass of BaseActivity that adds no behavior of its own.
 */
package com.nz.base;

import com.valdeza.nzbaselibrary.activity.BaseActivity;

public class AbstractActivity extends BaseActivity {
}
