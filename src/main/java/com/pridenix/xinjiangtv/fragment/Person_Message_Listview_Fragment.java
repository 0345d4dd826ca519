/*
 * Shows a list backed by one of two adapters, picked by the static style field when the view is
 * built. A style of 0 uses the Person_MessageMine adapter, and any other value uses the
 * Person_MessageSystem one.
 */
package com.pridenix.xinjiangtv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.adapter.Person_MessageMine_Listview_Adapter;
import com.pridenix.xinjiangtv.adapter.Person_MessageSystem_Listview_Adapter;

public class Person_Message_Listview_Fragment extends Fragment {
	
	private View view;
	private ListView person_listView;
	private Person_MessageMine_Listview_Adapter adapter1;
	private Person_MessageSystem_Listview_Adapter adapter2;
	/**
	 * Static, so its value is shared by every instance and must be set before onCreateView to take
	 * effect; a later change does not swap the adapter of a view already built.
	 */
	public static int style = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both adapters are created up front so that either one can be attached in init.
		adapter1 = new Person_MessageMine_Listview_Adapter(getActivity()); 
		adapter2 = new Person_MessageSystem_Listview_Adapter(getActivity());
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
		if (style ==0) {
			person_listView.setAdapter(adapter1);
		}else {
			person_listView.setAdapter(adapter2);
		}
		
	}
	
	private void showListener(){
		
	}
	
}
