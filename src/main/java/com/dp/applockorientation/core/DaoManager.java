/*
 * Keeps one shared database session for the process. The first getInstance call opens
 * AppLockOrientation.db through DevOpenHelper, wraps the writable database in a DaoMaster and
 * opens a single DaoSession, which later callers receive unchanged.
 */
package com.dp.applockorientation.core;

import android.content.Context;

import com.dp.applockorientation.data.DaoMaster;
import com.dp.applockorientation.data.DaoSession;
import com.zenvinia.utility.utils.LogUtils;

public class DaoManager {

	private DaoMaster.DevOpenHelper helper;
	private DaoSession daoSession;
	private DaoMaster daoMaster;
	private static DaoManager instance;

	private DaoManager(Context context) {
		// Uses the application context, so the static instance does not hold on to an activity.
		this.helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "AppLockOrientation.db", null);
		// getWritableDatabase opens the database, creating it if needed, during the first
		// getInstance call.
		this.daoMaster = new DaoMaster(helper.getWritableDatabase());
		this.daoSession = daoMaster.newSession();
	}

	public static DaoManager getInstance(Context context) {
		if (instance == null) {
			instance = new DaoManager(context);
		}
		return instance;
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	public DaoMaster getDaoMaster() {
		return daoMaster;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		try {
			if (instance != null && instance.getDaoMaster().getDatabase().isOpen()) {
				instance.getDaoMaster().getDatabase().close();
			}
			instance = null;
			this.daoMaster = null;
			helper.close();
			helper = null;
		} catch (Exception e) {
			LogUtils.logError(e.getMessage());
		}
	}
}
