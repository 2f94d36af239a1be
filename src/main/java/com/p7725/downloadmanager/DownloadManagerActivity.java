/*
 * A test screen that starts a download from a typed URL. The download button wraps the text in a
 * Game and passes it to Common.startDownload, and the show button opens the list through
 * Common.showDownloadList. The layout and both buttons are found by passing resource names as
 * strings to RHelper.
 */
package com.p7725.downloadmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.p7725.downloadmanager.common.Common;
import com.p7725.downloadmanager.entity.Game;
import com.p7725.downloadmanager.util.RHelper;
import com.p7725.downloadmanager.util.Toasts;

public class DownloadManagerActivity extends Activity {

	Context context=this;
	EditText url;
	Button download;
	Button show;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "activity_test"));	
		url=(EditText)findViewById(RHelper.getIdResIDByName(this, "url"));
		download=(Button)findViewById(RHelper.getIdResIDByName(this, "download"));
		download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url_str=url.getText().toString();
				// Blank input stops here with a toast saying the download address can't be empty,
				// so Common.startDownload never receives an empty link.
				if(url_str==null || url_str.equals("")){
					Toasts.makeText(DownloadManagerActivity.this, "下载地址不能为空！");
					return;
				}
				System.out.println("url_str: "+url_str);
				// Only the link comes from the field; icon, alias and name are fixed, so each
				// download started here carries the same game details.
				Game game=new Game();
				game.setLink(url_str);
				game.setIcon("http://static.example/gamebox/icon/yewang_1393236327.png");
				game.setAlias("yewang");
				game.setName("夜王");
				Common.startDownload(DownloadManagerActivity.this, game);
			}
		});
		
		show=(Button)findViewById(RHelper.getIdResIDByName(this, "show"));
		show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Common.showDownloadList(DownloadManagerActivity.this);
			}
		});
		
	}

}
