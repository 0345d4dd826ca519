/*
 * First step of a province, city and zone picker. It loads every province from the local database
 * in the background into an adapter that starts empty. A tap passes the chosen province's id to a
 * new CityFragment under "province". It then gives the province, this fragment and the
 * CityFragment to the host through AddressInterface.setCity.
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
import com.pridenix.xinjiangtv.R;

import java.util.ArrayList;
import java.util.List;

public class ProvinceFragment extends BaseFragment implements AdapterView.OnItemClickListener {


	private ListView cityListView;
	private CityAdapter adapter;
	private AddressInterface addressinterface;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		adapter = new CityAdapter(getActivity(), new ArrayList<CityVo>());
		// The query starts before the view exists. Its rows land in the adapter, which
		// onCreateView binds later, so it doesn't matter which finishes first.
		getProvice();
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
		// Removes the row dividers here, unlike CityFragment, which keeps the list's default
		// divider.
		cityListView.setDivider(null);
		cityListView.setOnItemClickListener(this);
	}
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		if(activity instanceof AddressInterface){
			addressinterface = (AddressInterface) activity;
		}
	}
	
	private void getProvice(){
		new AsyncTask<Void, Void, List<CityVo>>(){


			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected List<CityVo> doInBackground(Void... params) {
				
			  return sqLiteManager.getProvince();
			}

			@Override
			protected void onPostExecute(List<CityVo> result) {
				super.onPostExecute(result);
				if(result!=null){
					adapter.addList(result);
				}
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CityVo cityVo = adapter.getItem(position);
		CityFragment cityFragment = new CityFragment();
		Bundle bundle = new Bundle();
		// Only the id is passed down, not the whole CityVo; CityFragment uses it as the key for
		// its city query.
		bundle.putString("province", cityVo.getCityId());
		cityFragment.setArguments(bundle);
		// addressinterface is only set when the host implements AddressInterface, so this call
		// needs such a host.
		addressinterface.setCity(cityVo, this, cityFragment);
	}

}
