package org.talvolio.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

public class MyWebView extends WebView{
	Context context;
	
	public MyWebView(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * This constructor leaves context null.
	 */
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Off tab 1, BACK posts message 24 and switches to tab 1 instead of navigating
				// back. TalvoLio.handler must be non-null here.
				if (TalvoLio.currentTab == 1){
					result = super.onKeyDown(keyCode, event);
				}else{
					TalvoLio.handler.sendEmptyMessage(24);
					TalvoLio.currentTab = 1;
					result = true;
				}
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}
}
