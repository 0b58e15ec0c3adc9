/*
 * Asks the server for a payment page address built from the order id, amount and shift date
 * ("397", with no loading dialog). When the address arrives it loads the page in the WebView with
 * JavaScript on, keeps links inside the WebView, and shows a thin progress bar that hides at 100.
 * The on-screen back button and the hardware back key both close the screen.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.request.PayUrlReq;
import com.selmeria.zsyy.glzyy.response.PayUrlRes;
import com.ideal2.base.gson.GsonServlet;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class PayWebViewActivity extends Activity{
	
	private WebView webView;
	private Button btn_back;
	private String url;
	// All three are reassigned in onCreate from intent extras, which are null when the key is
	// missing.
	private String orderId="";
	private String payment="0.01";
	private String shiftDate;
	private ProgressBar progressbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_webview);
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//orderId
		orderId=getIntent().getStringExtra("orderId");
		payment=getIntent().getStringExtra("payment");
		shiftDate=getIntent().getStringExtra("shiftDate");
		
		queryURL();
	}

	private void queryURL() {
		PayUrlReq req=new PayUrlReq();
		req.setOrderId(orderId);
		req.setPayment(payment);
		req.setShiftDate(shiftDate);
		req.setOperType("397");
		GsonServlet<PayUrlReq, PayUrlRes> gServlet = new GsonServlet<PayUrlReq, PayUrlRes>(this);
		gServlet.request(req, PayUrlRes.class);
		// Suppresses the blocking dialog, so the screen stays blank until the address arrives.
		gServlet.setShowDialog(false);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PayUrlReq, PayUrlRes>() {
			@Override
			public void onResponseEndErr(PayUrlReq commonReq,
					PayUrlRes commonRes, String errmsg, int responseCode) {
				// A fixed network message is shown instead of the server's errmsg.
				Toast.makeText(PayWebViewActivity.this, "网络连接异常,请稍候再试!", Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onResponseEndSuccess(PayUrlReq commonReq,
					PayUrlRes commonRes, String errmsg, int responseCode) {
				// init runs only here, so webView stays unassigned when the response is null or
				// the request fails.
				if(commonRes!=null){
					url=commonRes.getUrl();
					init();
				}
			}
			
			@Override
			public void onResponseEnd(PayUrlReq commonReq, PayUrlRes commonRes,
					boolean result, String errmsg, int responseCode) {
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void init() {
		webView=(WebView) findViewById(R.id.webview);
		//加载条
        progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout parameters are width, height, x and y: full width, 3 pixels high, pinned
        // at the top-left corner. WebView is an AbsoluteLayout, so it can hold the bar as a child.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, 3, 0, 0);
        progressbar.setLayoutParams(params);
        webView.addView(progressbar);
        
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true); //设置WebView属性, 支持JavaScript脚本
		webView.requestFocus();
		webView.setWebChromeClient(new WebChromeClientImpl());
		
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}
			@Override
			public void onPageFinished(WebView view, String url) {
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		boolean flag = false;
		// Back closes the activity rather than going back through the web history; other keys
		// return false so the system handles them.
		if (keyCoder == KeyEvent.KEYCODE_BACK) {
			// 这里处理逻辑代码，按下返回按钮执行操作
			finish();
			flag = true;
		}
		return flag;
	}
	
	private class WebChromeClientImpl extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
	        // A page at 40 shows the bar at 40 and at 100 hides it. The next load below 100 makes
	        // the bar visible again.
	        if (newProgress == 100) {
	        	progressbar.setVisibility(View.GONE);
	        } else {
	            if (progressbar.getVisibility() == View.GONE)
	            	progressbar.setVisibility(View.VISIBLE);
	            progressbar.setProgress(newProgress);          
	        }
	        super.onProgressChanged(view, newProgress);
	    }
	}
}
