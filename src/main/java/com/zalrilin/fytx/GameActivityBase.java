package com.zalrilin.fytx;

import android.app.Activity;
import android.os.Bundle;

import com.zalrilin.util.AndroidHelpTool;

/**
 * The game activity. The game's own screen is drawn by the native engine, which is not part of
 * this build, so no game view is shown here.
 */
public class GameActivityBase extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlarmHelper.init(this);
		AndroidHelpTool.setActivity(this);
		UnionCommon.unionInterface = new ZALRILINInterface(this);
		UnionCommon.unionInterface.initSDK();
	}
}
