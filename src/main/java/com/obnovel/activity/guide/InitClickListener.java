/*
 * Handles every click on the onboarding info screen: four tab buttons, the birthday field, skip
 * and enter. A tab click deselects the tab named by selectedTab, selects and tints the clicked
 * one, and stores its index, 0 to 3. Only tab 0 shows the nickname, birthday and sex inputs. Enter
 * validates those inputs only on tab 0, saves all choices into MyApplication and opens
 * RecommendedGangActivity. Skip opens the same screen without saving anything.
 */
package com.obnovel.activity.guide;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.util.DialogUtils;

import java.util.Calendar;

final class InitClickListener implements View.OnClickListener {

	final InitializationInfoActivity activity;
	InitClickListener(InitializationInfoActivity activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.i_parent_btn:
				// The previous tab is reset to white and unselected before the new one is marked,
				// so only one tab stays selected. Clicking the current tab simply selects it
				// again.
				if (activity.selectedTab == 0) {
					activity.tabButton0.setSelected(false);
					activity.tabButton0.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 1) {
					activity.tabButton1.setSelected(false);
					activity.tabButton1.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 2) {
					activity.tabButton2.setSelected(false);
					activity.tabButton2.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 3) {
					activity.tabButton3.setSelected(false);
					activity.tabButton3.setTextColor(activity.getResources().getColor(R.color.white));
				}
				// Tab 0 is the only tab that shows the baby inputs.
				activity.nicknameInput.setVisibility(View.VISIBLE);
				activity.birthdayText.setVisibility(View.VISIBLE);
				activity.radioGroup.setVisibility(View.VISIBLE);
				activity.tabButton0.setSelected(true);
				activity.tabButton0.setTextColor(activity.getResources().getColor(R.color.title_bg));
				activity.selectedTab = 0;
				break;
			case R.id.preparing_btn:
				if (activity.selectedTab == 0) {
					activity.tabButton0.setSelected(false);
					activity.tabButton0.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 1) {
					activity.tabButton1.setSelected(false);
					activity.tabButton1.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 2) {
					activity.tabButton2.setSelected(false);
					activity.tabButton2.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 3) {
					activity.tabButton3.setSelected(false);
					activity.tabButton3.setTextColor(activity.getResources().getColor(R.color.white));
				}
				// Hiding the inputs does not clear them. Text typed under tab 0 is still saved if
				// enter is pressed on this tab, because the save step reads the views for every
				// tab.
				activity.nicknameInput.setVisibility(View.GONE);
				activity.birthdayText.setVisibility(View.GONE);
				activity.radioGroup.setVisibility(View.GONE);
				activity.tabButton1.setSelected(true);
				activity.tabButton1.setTextColor(activity.getResources().getColor(R.color.title_bg));
				activity.selectedTab = 1;
				break;
			case R.id.past_baby_btn:
				if (activity.selectedTab == 0) {
					activity.tabButton0.setSelected(false);
					activity.tabButton0.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 1) {
					activity.tabButton1.setSelected(false);
					activity.tabButton1.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 2) {
					activity.tabButton2.setSelected(false);
					activity.tabButton2.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 3) {
					activity.tabButton3.setSelected(false);
					activity.tabButton3.setTextColor(activity.getResources().getColor(R.color.white));
				}
				activity.nicknameInput.setVisibility(View.GONE);
				activity.birthdayText.setVisibility(View.GONE);
				activity.radioGroup.setVisibility(View.GONE);
				activity.tabButton2.setSelected(true);
				activity.tabButton2.setTextColor(activity.getResources().getColor(R.color.title_bg));
				activity.selectedTab = 2;
				break;
			case R.id.parent_fan_btn:
				if (activity.selectedTab == 0) {
					activity.tabButton0.setSelected(false);
					activity.tabButton0.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 1) {
					activity.tabButton1.setSelected(false);
					activity.tabButton1.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 2) {
					activity.tabButton2.setSelected(false);
					activity.tabButton2.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.selectedTab == 3) {
					activity.tabButton3.setSelected(false);
					activity.tabButton3.setTextColor(activity.getResources().getColor(R.color.white));
				}
				activity.nicknameInput.setVisibility(View.GONE);
				activity.birthdayText.setVisibility(View.GONE);
				activity.radioGroup.setVisibility(View.GONE);
				activity.tabButton3.setSelected(true);
				activity.tabButton3.setTextColor(activity.getResources().getColor(R.color.title_bg));
				activity.selectedTab = 3;
				break;
			case R.id.baby_birthday:
				// A new dialog is built on each tap. It opens on the date in the shared calendar
				// (today at first, then the last pick) and reports back through dateSetListener.
				activity.datePicker = new DatePickerDialog(activity.context,
						activity.dateSetListener,
						activity.calendar.get(Calendar.YEAR),
						activity.calendar.get(Calendar.MONTH) ,
						activity.calendar.get(Calendar.DAY_OF_MONTH));
				activity.datePicker.show();
				break;
			case R.id.skip_btn:
				// Skipping leaves every MyApplication value untouched. Finishing keeps this screen
				// out of the back stack.
				Intent intent = new Intent(activity.context, RecommendedGangActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case R.id.enter_btn:
				String errorText = null;
				// The checks run in order and the first failure wins: empty nickname, nickname
				// shorter than 2 characters, then empty birthday. For example, "a" fails the
				// length check. Tabs 1 to 3 skip validation entirely.
				if (activity.selectedTab == 0) {
					if (TextUtils.isEmpty(activity.nicknameInput.getText().toString()))
						errorText = activity.getString(R.string.baby_nickname_empty);
					else if(activity.nicknameInput.getText().toString().length() < 2) {
						errorText = activity.getString(R.string.baby_nickname_wrong);
					}
					else if(TextUtils.isEmpty(activity.birthdayText.getText())) {
						errorText = activity.getString(R.string.baby_birthday_empty);
					}
				}
				// errorText stays null when validation passes or is skipped, and TextUtils.isEmpty
				// treats null as empty.
				if (!TextUtils.isEmpty(errorText))
					DialogUtils.showToast(activity.context, errorText, Toast.LENGTH_SHORT);
				else {
					MyApplication.setUserAttribute(activity.selectedTab);
					// Concatenating with "" turns the CharSequence from each view into a String.
					MyApplication.setBabyNickname(""+ activity.nicknameInput.getText());
					MyApplication.setBabyBirthday(""+ activity.birthdayText.getText());
					MyApplication.setBabySex(activity.selectedSex);
					Intent intent1 = new Intent(activity.context, RecommendedGangActivity.class);
					activity.startActivity(intent1);
					activity.finish();
				}
				break;
			default:
		}
	}
}
