/*
 * Shows a plain list whose rows come from Person_Yuyue_Listview_Adapter. The adapter is built once
 * in onCreate and attached to the listview of the xlistview layout whenever the view is created.
 */
package com.pridenix.xinjiangtv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.adapter.Person_Yuyue_Listview_Adapter;

public class Person_Yuyue_Listview_Fragment extends Fragment{
	private View view;
	private ListView person_listView;
	private Person_Yuyue_Listview_Adapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created with the hosting activity, so one adapter instance serves every view this
		// fragment builds.
		adapter = new Person_Yuyue_Listview_Adapter(getActivity());
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.xlistview, container, false);
		init();
		showListener();
		return view;
	}
	
	private void init() {
		person_listView = (ListView)view.findViewById(R.id.listview);
		person_listView.setAdapter(adapter);
	}
	
	private void showListener(){
		
	}
}
