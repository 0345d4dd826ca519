/*
 * Last step of the picker. It takes the CityVo from the "city" argument and queries that city's
 * zones in the background, using its own SQLiteManager. Tapping a zone reports it to the host with
 * setCity and no following fragment. A query that yields no zones reports setCity with all three
 * arguments null. Either way no further fragment is created.
 */
package com.pridenix.sinostore.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridenix.sinostore.adapter.CityAdapter;
import com.pridenix.sinostore.bean.CityVo;
import com.pridenix.sinostore.utils.SQLiteManager;
import com.pridenix.xinjiangtv.R;

import java.util.ArrayList;
import java.util.List;

public class ZoneFragment extends BaseFragment implements AdapterView.OnItemClickListener {


	private ListView cityListView;
	private CityAdapter adapter;
	private AddressInterface addressInterface;
	/**
	 * Created in onCreate from the host activity, and read on the background thread by getZone.
	 */
	private SQLiteManager sqLiteManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must be assigned before getZone is called below, because doInBackground uses it.
		sqLiteManager = new SQLiteManager(getActivity());
		adapter = new CityAdapter(getActivity(), new ArrayList<CityVo>());
		CityVo city = (CityVo) getArguments().getSerializable("city");
		if(city!=null){
			getZone(city.getCityId());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop_warecomment_view, null);
		initView(view);
		cityListView.setAdapter(adapter);
		return view;
	}


	private void initView(View view) {
		cityListView = (ListView) view.findViewById(R.id.listView1);
		cityListView.setVisibility(View.VISIBLE);
		cityListView.setDivider(null);
		cityListView.setOnItemClickListener(this);
	}
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		if(activity instanceof AddressInterface){
			addressInterface = (AddressInterface) activity;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CityVo cityVo = adapter.getItem(position);
		// No next fragment and no current fragment are passed, unlike the province and city steps.
		addressInterface.setCity(cityVo, null, null);
	}
	
private void getZone(final String cityId){
	    AsyncTask<Void, Void, List<CityVo>> task = new AsyncTask<Void, Void, List<CityVo>>(){
	    	
	    			@Override
	    			protected List<CityVo> doInBackground(Void... params) {
	    				
	    			  return sqLiteManager.getZone(cityId);
	    			}

	    			@Override
	    			protected void onPostExecute(List<CityVo> result) {
	    				super.onPostExecute(result);
	    				// Null and an empty list are treated alike here. For example, a city with
	    				// 0 zone rows goes to the else branch instead of showing an empty list.
	    				if(result!=null&&result.size()>0){
	    					adapter.addList(result);
	    				}else{
	    					// no zones below this city: the selection ends here
	    					addressInterface.setCity(null, null, null);
	    				}
	    			}
	    		};
	    	task.execute();
	    }
}
