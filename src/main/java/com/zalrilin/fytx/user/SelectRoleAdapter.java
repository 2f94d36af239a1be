/*
 * Binds a list of UserInfo roles to list rows, showing each role's custom name, user name and
 * level in one TextView. The layout and view ids are looked up by name at run time, and rows are
 * reused through a holder kept in the view tag.
 */
package com.zalrilin.fytx.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 适配器
 */
public class SelectRoleAdapter extends BaseAdapter {
	private Context context;
	private List<UserInfo> list;
	private String bindLabel;
	private SharedPreferences preferences ;

	public SelectRoleAdapter(Context context, List<UserInfo> list) {
		this.context = context;
		this.list = list;
		// The bindsucid preferences are keyed by openId, and getView compares the stored value
		// with "suc".
		preferences = context.getSharedPreferences("bindsucid", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SelectRoleAdapterHolder holder;
		
		if (preferences.getString(list.get(position).getOpenId(), "").equals("suc")) {
			bindLabel = "";
		} else {
			bindLabel = "";
		}
		
		if (convertView == null) {
			holder = new SelectRoleAdapterHolder();
			convertView = LayoutInflater
					.from(context)
					.inflate(
							context.getResources().getIdentifier("zalrilin_item_role", "layout",context.getPackageName()) , null);

			holder.mTextView = (TextView) convertView.findViewById(context.getResources().getIdentifier("role_item", "id", context.getPackageName()));
			convertView.setTag(holder);
		} else {
			// Reused rows already hold their TextView in the tag, which saves the lookup by id.
			holder = (SelectRoleAdapterHolder) convertView.getTag();
		}

		// e.g. custom "S1", user name "Kai" and level "20" give "S1  角色名:Kai 20级  ", with the
		// label appended at the end.
		holder.mTextView.setText(list.get(position).getCustom()+"  角色名:"+ list.get(position).getUserName() + " " 
		+ list.get(position).getLevel() + "级  " + bindLabel);
		
		return convertView;
	}

	class SelectRoleAdapterHolder {
		public TextView mTextView;

	}
}
