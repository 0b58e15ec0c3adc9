/*
 * Base for text-only pages: a subclass calls showPage from onCreate, which sets the more_text_page
 * layout so the injected title and content views exist, then fills them.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 纯文字页面：标题栏和一段文字 (免责声明、关于、健康宣教、医院简介)
 */
public class TextPageActivity extends FinalActivity {
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.tv_content)
	TextView tv_content;

	/**
	 * top_title and tv_content are bound when this sets the layout, so subclasses must not touch
	 * them before calling it.
	 */
	protected void showPage(String title, CharSequence text) {
		setContentView(R.layout.more_text_page);
		top_title.setText(title);
		tv_content.setText(text);
	}

	/**
	 * Back finishes the page; shared by every subclass.
	 */
	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
