/*
 * An Activity base class that builds its whole UI in code: a vertical root holding a hidden seek
 * bar, a black header row with a back button and a weighted title, and a centre area where a
 * WebView sits under a hidden spinner-and-text loading panel. MyWebViewClient shows that panel
 * when a page starts and hides it when it finishes. It swaps in a bundled error page on load or
 * certificate errors. The back key rewinds the WebView history to its first page before normal
 * back handling. The view fields are public and are only set inside onCreate, so subclasses can
 * use them only after super.onCreate returns.
 */
package com.solvemex.gamesdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvemex.gamesdk.util.RHelper;

/**
 * 网页布局基类
 *
 */
public class WebLayoutBase extends Activity {
	public Context context=this;
	public WebView webView;
	/**
	 * Kept GONE and added to the root first, so if a subclass shows it, it sits above the header;
	 * MySeerBar ignores touches.
	 */
	public MySeerBar bar;	//进度条
	
	public TextView titleTextView;		//标题
	public Button backButton;			//退出按钮
	/**
	 * Loading overlay: a spinner over a loading text, stacked above the WebView and toggled by
	 * MyWebViewClient.
	 */
	public LinearLayout linearLayout;
	
	public LinearLayout headLinearLayout;			//头部布局
	public RelativeLayout centreRelativeLayout;		//中心布局
	
	public LinearLayout ll_root;	//线行根布局
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	@SuppressLint("SetJavaScriptEnabled") 
	private void initView(){

		// Reused for the bar, the header row and the WebView; each block assigns a new instance
		// before adding its view.
		LinearLayout.LayoutParams params=null;
		
		//初始化根布局
		ll_root=new LinearLayout(context);
		ll_root.setOrientation(LinearLayout.VERTICAL);
		ll_root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// 添加进度条
		bar = new MySeerBar(context);
		bar.setVisibility(View.GONE);
        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin=1;
		ll_root.addView(bar,params);
	
		/*******************头部布局*******************/
		headLinearLayout=new LinearLayout(context);
		headLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		headLinearLayout.setBackgroundColor(Color.BLACK);
		headLinearLayout.setVisibility(View.VISIBLE);
		headLinearLayout.setPadding(5, 5, 7, 5);
		params= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		//退出按钮
		backButton=new Button(context);
		backButton.setBackgroundColor(Color.TRANSPARENT);//透明
		backButton.setText(context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_back")));
		backButton.setTextColor(Color.parseColor("#FFCF59"));
		//加粗
		backButton.getPaint().setFakeBoldText(true);
		backButton.setTextSize(14);
		// The fixed ID lets subclasses find the back button with findViewById(1008); no click
		// listener is set on it here.
		backButton.setId(1008);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params2.gravity=Gravity.CENTER;
		headLinearLayout.addView(backButton, params2);
		//标题
		titleTextView=new TextView(context);
		titleTextView.setText(context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_store")));
		titleTextView.setTextColor(Color.parseColor("#5E3D20"));
		titleTextView.setTextSize(18);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.getPaint().setFakeBoldText(true);
		// Zero width with weight 1 makes the title take all the row width left after the back
		// button, centring its text in that space.
		LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		params3.weight=1;
		params3.gravity=Gravity.CENTER;
		headLinearLayout.addView(titleTextView, params3);
		
		// The header is added after the bar, so the vertical order is bar, header, then centre
		// area.
		ll_root.addView(headLinearLayout, params);
		
		/*******************中心布局*******************/
		centreRelativeLayout=new RelativeLayout(context);
		centreRelativeLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		//webView
		webView = new WebView(context);
		
        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		centreRelativeLayout.addView(webView, params);
		
		//加载布局
		linearLayout=new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setVisibility(View.GONE);
		LinearLayout.LayoutParams params5=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params5.gravity=Gravity.CENTER;
		linearLayout.setVisibility(View.GONE);
		// Added after the WebView in the RelativeLayout, so when visible it draws on top of the
		// page.
		centreRelativeLayout.addView(linearLayout,params5 );
		ProgressBar bars=new ProgressBar(context);
		LinearLayout.LayoutParams barsParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout.addView(bars, barsParams);
		TextView textView=new TextView(context);
		textView.setText(context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_loading")));
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(15);
		LinearLayout.LayoutParams textParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout.addView(textView, textParams);
		ll_root.addView(centreRelativeLayout, params4);
			
	
		setContentView(ll_root);
		
		// Setting this client lets page start and finish events drive the loading overlay, and
		// lets errors swap in the bundled error page.
		webView.setWebViewClient(new MyWebViewClient());

		// 滚动条覆盖在内容之上
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// 不使用缓存
		WebSettings setting = webView.getSettings();
		// LOAD_NO_CACHE fetches each page from the network, so the loading overlay shows on every
		// visit.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		setting.setJavaScriptEnabled(true);
		setting.setLoadWithOverviewMode(true); 
	
	}
	
	
	/**
	 * 拦截点击back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		
		// Only when history exists: the loop pops every entry back to the first page and consumes
		// the key. With no history, the key falls through to the Activity's default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
		{
			while (webView.canGoBack()) //回退到第一页
			{
				webView.goBack();
			}

			return  true;    //  已处理
		}
		return super.onKeyDown(keyCode, event);
	}	
	//自定义进度条
    public class MySeerBar extends SeekBar {

    	public MySeerBar(Context context) {
    		super(context);  
    	}

    	/**
    	 * Returning false drops every touch, so the bar only shows progress and can't be dragged.
    	 */
    	@Override
    	public boolean onTouchEvent(MotionEvent event) {return false;    }
	} 
	
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link followed inside the page is loaded into this same WebView rather than
			// passed to another app.
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// Shown on each page start and hidden on finish; a redirect or the error page repeats
			// the cycle.
			linearLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			linearLayout.setVisibility(View.GONE);
		}
		
        @Override
        public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {  
            // After the default handling, the failed page is replaced by the error page from the
            // app's assets, which again drives the loading overlay.
            super.onReceivedError(view, errorCode, description, failingUrl);  
  
            // 显示错误页面  
            view.loadUrl("file:///android_asset/html/error/error.html");
        }
        
        //证书错误时取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
        		SslError error) {
        	super.onReceivedSslError(view, handler, error);
        	// cancel() stops the page with the certificate error from loading; the bundled error
        	// page is then shown in its place.
        	handler.cancel();
            //显示错误页面
        	view.loadUrl("file:///android_asset/html/error/error.html");
        }
	};

}
