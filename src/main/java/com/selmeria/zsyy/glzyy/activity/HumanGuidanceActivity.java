/*
 * Lists body parts from two string-array resources and opens DiagnosisListActivity for the tapped
 * part with its id and name. The arrays are paired by index: names supplies the rows and
 * ids[position] the matching id. Both arrays must therefore have the same order and length.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 人体导诊: 身体部位列表
 */
public class HumanGuidanceActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.lv_body_part)
	ListView lv_body_part;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.human_guidance);
		top_title.setText("人体导诊");
		// Both arrays are final so the anonymous listener can read them.
		final String[] ids = getResources().getStringArray(R.array.body_part_ids);
		final String[] names = getResources().getStringArray(R.array.body_part_names);
		lv_body_part.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		lv_body_part.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HumanGuidanceActivity.this, DiagnosisListActivity.class);
				// The row position indexes both arrays, because the adapter was built from names
				// in the same order.
				intent.putExtra("buwei_id", ids[position]);
				intent.putExtra("buwei_name", names[position]);
				startActivity(intent);
			}
		});
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
