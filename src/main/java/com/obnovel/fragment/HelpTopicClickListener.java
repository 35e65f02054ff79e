/*
 * Opens HelpTopicListActivity for a tapped help topic and hands over the whole topic JSONObject,
 * serialized as a string under helpThemeList.
 */
package com.obnovel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.activity.help.HelpTopicListActivity;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

final class HelpTopicClickListener implements ItemClickListener{
	
	/**
	 * Fragment that owns this listener.
	 */
	final HelpFragment fragment;
	
	/**
	 * Constructor.
	 */
	HelpTopicClickListener(HelpFragment fragment){
		this.fragment = fragment;
	}
	
	/**
	 * OnItemClick callback interface.
	 */
	public final void onItemClick(PLA_AdapterView<?> parent, View view,
			int position, long id) {
		// The item is read from the adapter by position, so every adapter item must be a
		// JSONObject.
		Adapter topicAdapter = (Adapter) parent.getAdapter();
		JSONObject item = (JSONObject) topicAdapter.getItem(position);
		Intent intent = new Intent(fragment.getActivity(),HelpTopicListActivity.class);
		// Sent as a string because JSONObject is not Parcelable; the receiving activity has to
		// parse it back.
		intent.putExtra("helpThemeList", item.toString());
		fragment.startActivity(intent);
	}
}
