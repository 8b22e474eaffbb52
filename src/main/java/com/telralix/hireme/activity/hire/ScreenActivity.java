/*
 * Lets the user narrow a hire search by gender, age, height and income, each chosen in a
 * MultiLineRadioGroup. onCreate reads the previously checked positions and labels from the
 * launching intent. initView then restores those checks and wires the two buttons, and
 * onItemChecked records each new choice as a label plus a numeric code. On confirm, the codes are
 * reconciled with the incoming positions and returned with the labels under result code 20; the
 * return button closes without setting a result.
 */
package com.telralix.hireme.activity.hire;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.utils.LogUtils;
import com.telralix.hireme.widget.MultiLineRadioGroup;
import com.umeng.analytics.MobclickAgent;

public class ScreenActivity extends BaseActivity implements MultiLineRadioGroup.OnCheckedChangedListener {


	@Bind(R.id.bt_return)
	TextView btReturn;
	@Bind(R.id.bt_confirm)
	Button btConfirm;
	@Bind(R.id.rg_gender)
	MultiLineRadioGroup rgGender;
	@Bind(R.id.rg_age)
	MultiLineRadioGroup rgAge;
	@Bind(R.id.rg_height)
	MultiLineRadioGroup rgHeight;
	@Bind(R.id.rg_income)
	MultiLineRadioGroup rgIncome;
	private MultiLineRadioGroup rg_gender;
	/**
	 * Positions received as strings from the intent extras whose keys end in Checked.
	 */
	private String rgGenderChecke;
	private String rg_agesChecke;
	private String rg_heightsChecke;
	private String rg_incomesChecke;
	private final String TAG = "ScreenActivity";
	/**
	 * Codes written by onItemChecked: 10 for position 0 and the position itself otherwise, so the
	 * int default 0 means no check event has arrived for that group.
	 */
	private int rgGenderCheck;
	private int rg_agesCheck;
	private int rg_heightsCheck;
	private int rg_incomesCheck;
	/**
	 * Display labels taken from the intent or set by onItemChecked; any still null on confirm is
	 * sent back as 不限.
	 */
	private String rg_genders = null;
	private String rg_ages = null;
	private String rg_heights = null;
	private String rg_incomes = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_activity);
		ButterKnife.bind(this);
		// Each Checked extra must be present and hold a decimal integer string, because initView
		// calls equals and Integer.parseInt on it.
		Intent intent =getIntent();
		rgGenderChecke = intent.getStringExtra("rgGenderChecked");
		rg_agesChecke = intent.getStringExtra("rg_agesChecked");
		rg_heightsChecke = intent.getStringExtra("rg_heightsChecked");
		rg_incomesChecke = intent.getStringExtra("rg_incomesChecked");

		// Label extras may be absent; a missing one stays null until a check event sets it.
		rg_genders = intent.getStringExtra("rg_genders");
		rg_ages = intent.getStringExtra("rg_ages");
		rg_heights = intent.getStringExtra("rg_heights");
		rg_incomes = intent.getStringExtra("rg_incomes");
		Log.e(TAG, "rgGenderChecke: "+rgGenderChecke );
		Log.e(TAG, "rg_agesChecke: "+rg_agesChecke );
		Log.e(TAG, "rg_heightsChecke: "+rg_heightsChecke );
		Log.e(TAG, "rg_incomesChecke: "+rg_incomesChecke );
      // Must run after ButterKnife.bind, since it dereferences the bound groups and buttons.
      initView();
	}

	protected void initView() {
		// Listeners are attached before the positions are restored, so any check event that
		// setItemChecked raises reaches onItemChecked and sets the codes.
		rgGender.setOnCheckChangedListener(this);
		rgHeight.setOnCheckChangedListener(this);
		rgAge.setOnCheckChangedListener(this);
		rgIncome.setOnCheckChangedListener(this);

		// Both branches select the parsed position; "0" and a parsed 0 pick the same item.
		if(rgGenderChecke.equals("0")){
			rgGender.setItemChecked(0);
		}else{
			rgGender.setItemChecked(Integer.parseInt(rgGenderChecke));
		}
		if(rg_heightsChecke.equals("0")){
			rgHeight.setItemChecked(0);
		}else{
			rgHeight.setItemChecked(Integer.parseInt(rg_heightsChecke));
		}
		if(rg_agesChecke.equals("0")){
			rgAge.setItemChecked(0);
		}else{
			rgAge.setItemChecked(Integer.parseInt(rg_agesChecke));
		}
		if(rg_incomesChecke.equals("0")){
			rgIncome.setItemChecked(0);
		}else{
			rgIncome.setItemChecked(Integer.parseInt(rg_incomesChecke));
		}
		//返回
		btReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		//确认
		btConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle data = new Bundle();
				//如果第一次打开没有选择任何
				if("0".equals(rgGenderChecke)){
					if( rgGenderCheck==10){
						Log.e(TAG, "我是1："+rgGenderCheck);
						data.putString("rgGenderChecked","0");
					}else{
						Log.e(TAG, "我是2："+rgGenderCheck);
						data.putString("rgGenderChecked",String.valueOf(rgGenderCheck));
					}

				}else if (rgGenderCheck==Integer.parseInt(rgGenderChecke)) {
					Log.e(TAG, "我是3："+rgGenderChecke);
					data.putString("rgGenderChecked",String.valueOf(rgGenderChecke));
				}else if (rgGenderCheck==0) {
					Log.e(TAG, "我是4："+rgGenderChecke);
					data.putString("rgGenderChecked",String.valueOf(rgGenderChecke));
				}else if (10==rgGenderCheck) {
					Log.e(TAG, "我是5："+rgGenderCheck);
					data.putString("rgGenderChecked","0");
				}else {
					Log.e(TAG, "我是6："+rgGenderCheck);
					data.putString("rgGenderChecked",String.valueOf(rgGenderCheck));
				}


				if("0".equals(rg_agesChecke)){
					if( rg_agesCheck==10){
						data.putString("rg_agesChecked","0");
					}else{
						data.putString("rg_agesChecked",String.valueOf(rg_agesCheck));
					}

				}else if(rg_agesCheck==Integer.parseInt(rg_agesChecke)){
					data.putString("rg_agesChecked",String.valueOf(rg_agesChecke));
				}else  if (rg_agesCheck==0) {
					data.putString("rg_agesChecked",String.valueOf(rg_agesChecke));
				}else  if (10==rg_agesCheck) {
					data.putString("rg_agesChecked","0");
				}



				else {
					data.putString("rg_agesChecked",String.valueOf(rg_agesCheck));
				}


				if("0".equals(rg_heightsChecke)){
					if( rg_heightsCheck==10){
						data.putString("rg_heightsChecked","0");
					}else{
						data.putString("rg_heightsChecked",String.valueOf(rg_heightsCheck));
					}

				}else if(rg_heightsCheck==Integer.parseInt(rg_heightsChecke)){
					data.putString("rg_heightsChecked",String.valueOf(rg_heightsChecke));
				}else  if (rg_heightsCheck==0) {
					data.putString("rg_heightsChecked",String.valueOf(rg_heightsChecke));
				}else  if (10==rg_heightsCheck) {
					data.putString("rg_heightsChecked","0");
				}

				else {
					data.putString("rg_heightsChecked",String.valueOf(rg_heightsCheck));
				}



				if("0".equals(rg_incomesChecke)){
					if( rg_incomesCheck==10){
						data.putString("rg_incomesChecked","0");
					}else{
						data.putString("rg_incomesChecked",String.valueOf(rg_incomesCheck));
					}

				}else if(rg_incomesCheck==Integer.parseInt(rg_incomesChecke)){
					data.putString("rg_incomesChecked",String.valueOf(rg_incomesChecke));
				}else  if (rg_incomesCheck==0) {
					data.putString("rg_incomesChecked",String.valueOf(rg_incomesChecke));
				}else  if (10==rg_incomesCheck) {
					data.putString("rg_incomesChecked","0");
				}

				else {
					data.putString("rg_incomesChecked",String.valueOf(rg_incomesCheck));
				}




				// Each label falls back to 不限 when neither the intent nor a check event supplied
				// one.
				if(rg_genders==null){
					data.putString("rg_genders","不限");
				}else{
					data.putString("rg_genders",rg_genders);
				}
				if(rg_ages==null){
					data.putString("rg_ages","不限");
				}else{
					data.putString("rg_ages",rg_ages);
				}
				if(rg_heights==null){
					data.putString("rg_heights","不限");
				}else{
					data.putString("rg_heights",rg_heights);
				}
				if(rg_incomes==null){
					data.putString("rg_incomes","不限");
				}else{
					data.putString("rg_incomes",rg_incomes);
				}
				// When all four labels are null, this writes 不限 under all four label keys.
				if (rg_genders==null&&rg_ages==null&&rg_heights==null&&rg_incomes==null) {
					data.putString("rg_genders","不限");
					data.putString("rg_ages","不限");
					data.putString("rg_heights","不限");
					data.putString("rg_incomes","不限");
				}

				// The result keys match those read in onCreate, so the returned Bundle can be
				// passed back as extras on the next launch.
				intent.putExtras(data);
				// Result code 20 carries the four Checked codes and the four labels back to the
				// activity that started this one.
				setResult(20,intent);
				finish();

			}
		});

	}

	@Override
	public void onItemChecked(MultiLineRadioGroup group, int position, boolean isChecked) {

		if(group.equals(rgGender)){
			LogUtils.de("ScreenActivity","position"+position);
			switch (position) {
				case 0:
					rg_genders="不限";
					rgGenderCheck=10;
					break;
				case 1:
					rg_genders="男";
					rgGenderCheck=1;
					break;
				case 2:
					rg_genders="女";
					rgGenderCheck=2;
					break;
			}
			LogUtils.de("ScreenActivity","rg_genders"+rg_genders);
		}else if (group.equals(rgAge)) {
			switch (position) {
				case 0:
					rg_ages="不限";
					rg_agesCheck=10;
					break;
				case 1:
					rg_ages="18-22岁";
					rg_agesCheck=1;
					break;
				case 2:
					rg_ages="23-25岁";
					rg_agesCheck=2;
					break;
				case 3:
					rg_ages="26-30岁";
					rg_agesCheck=3;
					break;
				case 4:
					rg_ages="31-35岁";
					rg_agesCheck=4;
					break;
				case 5:
					rg_ages="36岁以上";
					rg_agesCheck=5;
					break;
			}
			LogUtils.de("ScreenActivity","rg_ages"+rg_ages);
		}else if (group.equals(rgHeight)) {
			switch (position) {
				case 0:
					rg_heights="不限";
					rg_heightsCheck=10;
					break;
				case 1:
					rg_heights="155以下";
					rg_heightsCheck=1;
					break;
				case 2:
					rg_heights="156-160";
					rg_heightsCheck=2;
					break;
				case 3:
					rg_heights="161-165";
					rg_heightsCheck=3;
					break;
				case 4:
					rg_heights="166-170";
					rg_heightsCheck=4;
					break;
				case 5:
					rg_heights="171-175";
					rg_heightsCheck=5;
					break;
				case 6:
					rg_heights="176-180";
					rg_heightsCheck=6;
					break;

				case 7:
					rg_heights="180以上";
					rg_heightsCheck=7;
					break;
			}
			LogUtils.de("ScreenActivity","rg_heights"+rg_heights);
		}else if (group.equals(rgIncome)) {
			switch (position) {
				case 0:
					rg_incomes="不限";
					rg_incomesCheck=10;
					break;
				case 1:
					rg_incomes="5K以下";
					rg_incomesCheck=1;
					break;
				case 2:
					rg_incomes="5K-10K";
					rg_incomesCheck=2;
					break;
				case 3:
					rg_incomes="10K-20K";
					rg_incomesCheck=3;
					break;
				case 4:
					rg_incomes="20K-30K";
					rg_incomesCheck=4;
					break;
				case 5:
					rg_incomes="30K-50K";
					rg_incomesCheck=5;
					break;
				case 6:
					rg_incomes="50K以上";
					rg_incomesCheck=6;
					break;
			}
			LogUtils.de("ScreenActivity","rg_incomes"+rg_incomes);
		}

	}
	/**
	 * Reports the page start and resume to MobclickAgent before the superclass resumes.
	 */
	public void onResume() {
		MobclickAgent.onPageStart("ScreenActivity"); //统计页面
		MobclickAgent.onResume(this);
		super.onResume();
	}
	public void onPause() {
		// Ends the page under the same name given in onResume, so the analytics start and end
		// events pair up.
		MobclickAgent.onPageEnd("ScreenActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

}
