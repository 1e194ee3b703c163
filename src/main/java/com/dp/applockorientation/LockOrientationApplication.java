package com.dp.applockorientation;

import com.zenvinia.utility.application.BaseApplication;

/**
 * The app's Application, named in the manifest, so that BaseApplication's set-up runs at start.
 */
public class LockOrientationApplication extends BaseApplication {
}
