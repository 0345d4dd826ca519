/*
 * Shows a vote's options with a percentage, a count, a bar sized to the percentage and a checkbox,
 * for the activity whose id it holds. checkedPosition tracks the user's choice: it starts at -1,
 * is set when a bound item is marked "1" or when the server accepts a vote, and once it is set
 * every checkbox is disabled. Tapping a checkbox sends the vote on a MyAsyncTask; on success all
 * items are marked "2", the chosen count and every percentage are recomputed for a first vote, and
 * the list redraws.
 */
package com.pridenix.xinjiangtv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.ActiveDetailActivity;
import com.pridenix.xinjiangtv.beans.OperationVo;
import com.pridenix.xinjiangtv.beans.VoteVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class VoteAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private ArrayList<VoteVo> data = new ArrayList<VoteVo>();
	private ActiveDetailActivity context;
	/**
	 * -1 means no option has been chosen yet; any other value is the index of the chosen option.
	 */
	int checkedPosition = -1;
	String activeId;
	public VoteAdapter(ActiveDetailActivity context,String activeId){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.activeId = activeId;
	}
	
	public ArrayList<VoteVo> getData() {
		return data;
	}
	public void addData(ArrayList<VoteVo> data) {
		if(data != null){
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}
	public void clearData(){
		this.data.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Marks every item "2", the unchosen value, so the "1" check in getView cannot move
	 * checkedPosition afterwards.
	 */
	private void setUncheckedAll(){
		for(VoteVo v : data){
			v.setXuanze("2");
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Sums every option's count; a non-numeric count throws NumberFormatException, which the click
	 * handler catches.
	 */
	private int resetSum(){
		int counts = 0;
		for(VoteVo v : data){
			int c = Integer.parseInt(v.getCounts());
			counts += c;
		}
		return counts;
	}
	
	/**
	 * Percentages use the format "0.##". For counts 0, 1 and 2 the total is 3, giving "0", "33.33" and
	 * "66.67".
	 */
	private void resetPercentage(){
		DecimalFormat df = new DecimalFormat("0.##");
		Double temp = 0d;
		for(VoteVo v : data){
			temp = (Integer.parseInt(v.getCounts())*1.0/resetSum())*100;
			v.setPercentage((df.format(temp))+"");
		}
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public VoteVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.vote_item, null);
			holder = new ViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_id);
			holder.recView = (LinearLayout) convertView.findViewById(R.id.tv);
			holder.tvPercentage = (TextView) convertView.findViewById(R.id.tv1);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv2);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv3);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final VoteVo voteVo = getItem(position);
		holder.tvPercentage.setText(voteVo.getPercentage()+"%");
		holder.tvNum.setText("("+voteVo.getCounts()+")");
		holder.tvContent.setText(voteVo.getContent());
		ViewGroup.LayoutParams layoutParams = holder.recView.getLayoutParams();
		double width = 0;
		try {
			width = Double.parseDouble(voteVo.getPercentage());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// The bar's full width is 200dp converted to pixels and scaled by the percentage, so 50
		// gives half of it; a value that fails to parse leaves width at 0 and the bar empty.
		layoutParams.width = (int) (PxToDp.dip2px(context, 200)*width/100);
		holder.recView.setLayoutParams(layoutParams);
		
		// An item already marked "1" fixes checkedPosition when its row is bound, which then
		// checks this row and disables the others.
		if("1".equals(voteVo.getXuanze())){
			checkedPosition = position;
		}
		
		if(position == checkedPosition){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		
		if(checkedPosition == -1){
			holder.checkBox.setEnabled(true);
		}else{
			holder.checkBox.setEnabled(false);
		}
		
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CheckBox)v).setChecked(false);
				if(!context.isLogin()){
					return;
				}
				new MyAsyncTask<Void,Void,OperationVo>(context){

					@Override
					public OperationVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().publicOperation("5", "4", activeId, voteVo.getId());
					}

					@Override
					public void after(OperationVo result) {
						if(result != null){
							// Code "0" means the vote was accepted; any other code shows the
							// server's message and leaves the list unchanged, and a null result is
							// ignored.
							if(!"0".equals(result.getCode())){
								showShortToastMessage(result.getMessage());
							}else{
								setUncheckedAll();
								// Counts and percentages change only for a first vote; when a
								// choice already exists this is skipped.
								if(checkedPosition == -1){
									try {
										if("2".equals(result.getCanyu_nums())){
											VoteAdapter.this.context.resetParticipatorNum();
										}
										voteVo.setCounts((Integer.parseInt(voteVo.getCounts()) + 1) + "");
										resetPercentage();
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}
								checkedPosition = position;
								VoteAdapter.this.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void exception() {
						
					}
				}.execute();
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		CheckBox checkBox;
		LinearLayout recView;
		TextView tvPercentage;
		TextView tvNum;
		TextView tvContent;
	}
}
