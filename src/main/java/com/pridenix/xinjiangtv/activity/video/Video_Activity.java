/*
 * Shows a video column's programmes, filtered by year and month. On creation it reads "type" and
 * "id" from the intent, wires two galleries and a title toggle, and loads content with empty year
 * and month. Each load asks RemoteImpl for the column. A reply with code "0" fills the year and
 * month galleries on the first unfiltered load, and it puts the programme list into a
 * Video_Gridview_Fragment inside the frame, or shows the message view when the list is empty.
 * Picking a year reloads with that year; picking a month reloads with both.
 */
package com.pridenix.xinjiangtv.activity.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.adapter.MonthGalleryAdapter;
import com.pridenix.xinjiangtv.adapter.YearGalleryAdapter;
import com.pridenix.xinjiangtv.beans.Video_Date;
import com.pridenix.xinjiangtv.beans.Video_LanMu_Content;
import com.pridenix.xinjiangtv.beans.Video_Month;
import com.pridenix.xinjiangtv.fragment.Video_Gridview_Fragment;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.constants.Constants;

@SuppressLint("NewApi")
public class Video_Activity extends AbstractActivity {
	/**
	 * Defaults to 1 when the intent has no "type"; passed on to the fragment.
	 */
	private int type;
	private TextView message;
	private LinearLayout date;
	private YearGalleryAdapter yearGalleryAdapter;
	private MonthGalleryAdapter monthGalleryAdapter;
	private Gallery yearGallery, mouthGallery;
	private DisplayMetrics dm;
	private Video_Gridview_Fragment fragment;
	private FrameLayout framelayout;
	private FragmentTransaction transaction;
	/**
	 * Column id from the intent, sent with every content request and passed to the fragment.
	 */
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		titleView.setText("视频");
		templateButtonRight.setVisibility(View.GONE);
		// The down arrow marks the date panel as closed; the title click swaps it with the up
		// arrow.
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.image_sanjiao_down, 0);
		this.setContentView(R.layout.video_activity);
		type = this.getIntent().getIntExtra("type", 1);
		id = this.getIntent().getStringExtra("id");
		dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		yearGalleryAdapter = new YearGalleryAdapter(this);
		// -1 means no year is chosen yet; the month click checks for it.
		yearGalleryAdapter.setOloposition(-1);
		monthGalleryAdapter = new MonthGalleryAdapter(this,null);
		init();
		showListener();
		getContent("", "");
	}

	private void init() {
		date = (LinearLayout) findViewById(R.id.date);
		yearGallery = (Gallery) findViewById(R.id.hlistview);
		mouthGallery = (Gallery) findViewById(R.id.hlistview_01);
		framelayout = (FrameLayout) this.findViewById(R.id.framelayout);
		message = (TextView) this.findViewById(R.id.message);
		this.setGalleryLeft();
		yearGallery.setAdapter(yearGalleryAdapter);
		mouthGallery.setAdapter(monthGalleryAdapter);
		
	}

	/**
	 * Page sent with each request; this class never changes it, so every load asks for page 1.
	 */
	private int pagenum = 1;
	/**
	 * Passed to each new task; cleared after the first reply that is handled while the activity is
	 * not finishing.
	 */
	private boolean flag = true;
	private void showListener() {
		yearGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the selected year again does nothing. A new year updates both adapters'
				// selection, swaps in that year's months and reloads content for the year with no
				// month.
				if (position != yearGalleryAdapter.getOloposition()) {
					yearGalleryAdapter.setOloposition(position);
					monthGalleryAdapter.setChoiceFrether(position);
					monthGalleryAdapter.setMonth(((Video_Date) yearGalleryAdapter.getDate().get(position)).getMonth());
					monthGalleryAdapter.notifyDataSetChanged();
					monthGalleryAdapter.setChoiceFrether(yearGalleryAdapter.getOloposition());
					getContent(((Video_Date) yearGalleryAdapter.getDate().get(position)).getYear(), "");
				}
			}
		});
		mouthGallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reloads when a different month is picked, or when the same index is picked after
				// the year changed, since choiceFrether01 holds the year that was selected at the
				// last month pick.
				if (position != monthGalleryAdapter.getChoicePosition() || monthGalleryAdapter.getChoiceFrether() != monthGalleryAdapter.getChoiceFrether01()) {
					// With no year chosen, the tap only shows a toast asking for one.
					if (yearGalleryAdapter.getOloposition() == -1) {
						Toast.makeText(Video_Activity.this, "您还没选择年份!请选择！", Toast.LENGTH_SHORT).show();
					}else {
						monthGalleryAdapter.setChoiceFrether01(yearGalleryAdapter.getOloposition());
						monthGalleryAdapter.setChoicePosition(position);
						getContent(((Video_Date) yearGalleryAdapter.getDate().get(yearGalleryAdapter.getOloposition())).getYear(), ((Video_Month) monthGalleryAdapter.getMonth().get(position)).getMonth());
					}
				}
				
			}
		});
		titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the date panel and flips the arrow to match.
				if (date.getVisibility() == View.VISIBLE) {
					date.setVisibility(View.GONE);
					titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.image_sanjiao_down, 0);
				}else {
					date.setVisibility(View.VISIBLE);
					titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.image_sanjiao_up, 0);
				}
				
			}
		});
		
	}
	/**
	 * Shifts both galleries left by half the screen width plus 65 dp. Example: 1080 px wide at
	 * density 3 gives -(540 + 195) = -735 px left margin.
	 */
	private void setGalleryLeft() {
		MarginLayoutParams mlp = (MarginLayoutParams) yearGallery.getLayoutParams();  
		mlp.setMargins(-(dm.widthPixels / 2 + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, dm)),
				mlp.topMargin, mlp.rightMargin,  
		                                mlp.bottomMargin);
		MarginLayoutParams mlp1 = (MarginLayoutParams) mouthGallery.getLayoutParams();  
		mlp1.setMargins(-(dm.widthPixels / 2 + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, dm)),
				mlp.topMargin, mlp1.rightMargin,  
		                                mlp.bottomMargin);
	}
	
	/**
	 * Empty strings mean no filter; an empty year also marks the load whose dates set up the
	 * galleries.
	 */
	private void getContent(final String year,final String month) {
        new ItktAsyncTask<Void, Void, Video_LanMu_Content>(flag){

			@Override
			public Video_LanMu_Content before(Void... params) throws Exception {
				// Fetches one page of PAGE_SIZE_10 items for the column id, year and month.
				return RemoteImpl.getInstance().getVideo_LanMu_Content(id,
						year, month, pagenum + "", Constants.PAGE_SIZE_10);
			}

			@Override
			public void after(Video_LanMu_Content result) {
				// Replies that arrive after the activity started finishing are ignored.
				if (!Video_Activity.this.isFinishing()) {
					flag = false;
					message.setVisibility(View.GONE);
					// Only code "0" updates content, although the message view is already hidden
					// for any handled reply.
					if (result.getCode().equals("0")) {
						// Only the unfiltered load with a non-empty date list sets up the
						// galleries and selects the last year. Example: with three years, index 2
						// is selected and its months are shown.
						if (null != result.getDate() && year.equals("") && result.getDate().size() != 0) {
							yearGalleryAdapter.setDate(result.getDate());
							yearGalleryAdapter.setOloposition(result.getDate().size() - 1);
							monthGalleryAdapter.setChoiceFrether(result
									.getDate().size() - 1);
							yearGalleryAdapter.notifyDataSetChanged();
							monthGalleryAdapter.setMonth(((Video_Date) result.getDate().get(result.getDate().size() - 1)).getMonth());
							monthGalleryAdapter.notifyDataSetChanged();
						}
						if (null != result.getJiemu() && result.getJiemu().size() > 0) {
							framelayout.setVisibility(View.VISIBLE);
							message.setVisibility(View.GONE);
							// A new fragment replaces the previous one, with the year, month,
							// programme list, id, page count and type as arguments.
							transaction = getSupportFragmentManager().beginTransaction();
							fragment = new Video_Gridview_Fragment(
									Video_Activity.this, getIntent());							
							Bundle bundle = new Bundle();
							bundle.putString("year", year);
							bundle.putString("month", month);
							bundle.putSerializable("Jiemu",
									result.getJiemu());
							bundle.putString("id", id);
							bundle.putString("allpage", result.getAllpage());
							bundle.putInt("type", type);
							fragment.setArguments(bundle);
							transaction.replace(R.id.framelayout, fragment);
							// The commit is allowed after the activity state is saved, so the
							// new content still replaces the old.
							try {
								transaction.commitAllowingStateLoss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else {
							// An empty or missing list hides the frame and shows the message view
							// instead.
							framelayout.setVisibility(View.GONE);
							message.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			// Nothing is done here on failure.
			@Override
			public void exception() {
				
			}
        	
        }.execute();
	}
}
