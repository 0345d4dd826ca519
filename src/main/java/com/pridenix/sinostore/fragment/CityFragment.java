/*
 * Shows the cities of one province in a list, loaded on a background thread from the local
 * database using the province id passed under the "province" argument. The adapter starts empty in
 * onCreate, so the query result can be added whenever it arrives, before or after the list view is
 * bound to it. Tapping a city builds a ZoneFragment that carries the chosen CityVo under "city".
 * It then passes the city, this fragment and the new fragment to the host activity through
 * AddressInterface.setCity.
 */
package com.pridenix.sinostore.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pridenix.sinostore.adapter.CityAdapter;
import com.pridenix.sinostore.bean.CityVo;
import com.pridenix.xinjiangtv.R;

import java.util.ArrayList;
import java.util.List;

public class CityFragment extends BaseFragment implements AdapterView.OnItemClickListener {


	private ListView cityListView;
	
	private ImageView imageView;
	
	private CityAdapter adapter;

	/**
	 * Set in onAttach only when the host activity implements AddressInterface, and onItemClick
	 * calls it, so the host must implement that interface.
	 */
	private AddressInterface addressInterface;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		adapter = new CityAdapter(getActivity(), new ArrayList<CityVo>());
        // ProvinceFragment stores the province's getCityId() under this key. If the key is absent,
        // no query runs and the list stays empty.
        String city = getArguments().getString("province");
        if(city!=null){
        	getCity(city);
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same layout is used by the province and zone fragments, and each of them looks up
		// listView1 in it.
		View view = inflater.inflate(R.layout.shop_warecomment_view, null);
		initView(view);
		cityListView.setAdapter(adapter);
		return view;
	}


	private void initView(View view) {
		cityListView = (ListView) view.findViewById(R.id.listView1);
		cityListView.setVisibility(View.VISIBLE);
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
		ZoneFragment zoneFragment = new ZoneFragment();
		Bundle bundle = new Bundle();
		// ZoneFragment reads this back with the same "city" key and queries its zones by
		// getCityId().
		bundle.putSerializable("city", cityVo);
		zoneFragment.setArguments(bundle);
		addressInterface.setCity(cityVo, this, zoneFragment);
	}
	
    
    private void getCity(final String proId){
    	new AsyncTask<Void, Void, List<CityVo>>(){


    		@Override
    		protected List<CityVo> doInBackground(Void... params) {
    			
    		   // Runs off the UI thread; the adapter is only touched in onPostExecute, which runs
    		   // back on the UI thread.
    		   return sqLiteManager.getCity(proId);
    		}

    		@Override
    		protected void onPostExecute(List<CityVo> result) {
    			super.onPostExecute(result);
    			// A null result leaves the list as it was, with no rows added.
    			if(result!=null){
    				adapter.addList(result);
    			}
    		}
    	}.execute();
    }

}
