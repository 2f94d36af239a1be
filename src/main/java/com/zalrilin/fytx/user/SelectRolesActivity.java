/*
 * Shows the roles stored by DBImpl in a list read once in onCreate, so roles recorded while the
 * screen is open appear only when it is created again. The close button finishes the activity.
 */
package com.zalrilin.fytx.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.sanguo15.R;

/**
 * 角色选择页: the roles recorded on this device.
 */
public class SelectRolesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zalrilin_select_roles);
		ListView listView = (ListView) findViewById(R.id.enter_role_listview);
		listView.setAdapter(new SelectRoleAdapter(this, new DBImpl().getUserInfos(this)));
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
