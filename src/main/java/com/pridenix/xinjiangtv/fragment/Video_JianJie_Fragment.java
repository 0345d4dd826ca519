/*
 * Shows a video's title, broadcast time, broadcast count and introduction, each taken from the
 * fragment's arguments. newInstance attaches no bundle, so the caller must set arguments before
 * the view is created, since onCreateView reads them without a null check.
 */
package com.pridenix.xinjiangtv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;

/**
 *  视频简介Fragment
 */
public class Video_JianJie_Fragment extends Fragment{

	private View view; 
	
	
	/** 静态属性 初始化Fragment **/
	public final static Video_JianJie_Fragment newInstance( ){
		Video_JianJie_Fragment fragment=new Video_JianJie_Fragment();		
	  return fragment;
	}
	
	private TextView jianjie_title,bochu_time,bochu_num,jieshao_content;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	};
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.video_jianjie_fragment, container, false);
	    jianjie_title=(TextView) view.findViewById(R.id.jianjie_title);
	    bochu_time=(TextView) view.findViewById(R.id.bochu_time);
	    bochu_num=(TextView) view.findViewById(R.id.bochu_num);
	    jieshao_content=(TextView) view.findViewById(R.id.jieshao_content);
	   	    // Each field is set only when its key holds a value; otherwise the layout's own text
	   	    // stays.
	   	    if(getArguments().getString("name")!=null){
	           jianjie_title.setText(getArguments().getString("name"));	    	
	    }
	   	    if(getArguments().getString("time")!=null){
		    bochu_time.setText(getArguments().getString("time"));	    	
	   	    }
	   	    if(getArguments().getString("times")!=null){
		    bochu_num.setText(getArguments().getString("times"));
	   	    }
	   	    if(getArguments().getString("introduction")!=null){
		    jieshao_content.setText(getArguments().getString("introduction"));	    	
	   	    }
		return view;		
	}
}
