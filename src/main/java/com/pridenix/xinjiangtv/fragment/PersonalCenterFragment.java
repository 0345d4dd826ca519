/*
 * Shows the current user's profile page: background picture, avatar, nickname, signature,
 * counters, sex icon, editable tags and shortcuts to related screens. Each resume runs loadData,
 * which fetches the profile remotely, copies the matching entry into fields, and calls setData to
 * push them into views found once by setupView. Tags live in tagList and are drawn by creatMark as
 * clickable labels whose view ids are their list indexes. Clicks open DialogOfTagSetting, whose
 * doPositive and doNegative callbacks send the change to the server and alter tagList only on a
 * success code. The root view stays invisible until the first load returns.
 */
package com.pridenix.xinjiangtv.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.cehua.PxToDp;
import com.pridenix.sinostore.activity.AddressListActivity;
import com.pridenix.wallet.activity.W_HomeActivity;
import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.activity.person.PersonMyMessageActivity;
import com.pridenix.xinjiangtv.activity.person.Person_Active_Activity;
import com.pridenix.xinjiangtv.activity.person.Person_Attention_Activity;
import com.pridenix.xinjiangtv.activity.person.Person_BackGroundPic_Activity;
import com.pridenix.xinjiangtv.activity.person.Person_Fans_Activity;
import com.pridenix.xinjiangtv.activity.person.Person_Find_Activity;
import com.pridenix.xinjiangtv.activity.person.Person_MessageOrCollect_Activity;
import com.pridenix.xinjiangtv.activity.person.Person_Yuyue_Activity;
import com.pridenix.xinjiangtv.activity.person.Person_sgin_Activity;
import com.pridenix.xinjiangtv.activity.person.person_edit_Activity;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.PersonInstallDetailsVo;
import com.pridenix.xinjiangtv.beans.PersonInstallVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.ValidUtil;
import com.pridenix.xinjiangtv.widget.myViews.MyViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends Fragment implements View.OnClickListener,DialogOfTagSetting.TagSettingListener{
	
	/**
	 * Public static and mutable, so any class can read or set it.
	 */
	public static boolean flag=false;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * These three request-code constants must differ from one another wherever they are used
	 * together.
	 */
	public static final int PHOTOHRAPH = 10;// 拍照
	public static final int PHOTOZOOM = 20; // 缩放
	public static final int PHOTORESOULT = 30;// 结果
	private ImageView head;// 头像
	String imgName;
	private View view;

	

	private FinalBitmap fb;
	private TextView bianji;// 编辑
	private TextView name;// 姓名
	private TextView qianming;// 个性签名
	private TextView guanzhu;// 关注
	private TextView fensi;// 粉丝
	private TextView yuyue;// 预约
	private TextView xiaoxi;// 消息
	private LinearLayout lyCommenDown;// 普通用户下半部分
	private LinearLayout lyReporterDown;// 记者下半部分
	private RelativeLayout lyqianming;//签名
	private RelativeLayout lyAttention;// 关注
	private RelativeLayout lyFans;// 粉丝
	private RelativeLayout lyYuyue;// 预约
	private RelativeLayout lyMessage;// 消息
	private RelativeLayout lyAddress;// 地址
	private RelativeLayout walletCommon; // 普通用户钱包
	private RelativeLayout walletReporter; // 记者用户钱包
	private RelativeLayout faxian;//记者 发现
	private RelativeLayout huodong;//记者 活动
	private RelativeLayout shoucang;//记者 收藏
	private RelativeLayout comHuodong;//普通 活动
	private RelativeLayout comShoucang;//普通 收藏

	private ImageView sex;// 性别
	private TextView noread;//未读消息个数
	private TextView tvAddressNum;//通讯录个数
	
	
	private String nike_name;
	private String guanzhu_nums;
	private String fen_nums;
	private String yuyue_nums;
	private String message_nums;
	private String address_nums;
	private String remark;
	private ImageView beijing;
	private RelativeLayout lyPop;
	
	
	private String background;
	private String imgUrlHead;// 图片路径
	
	private String sexStr;// 性别
	private String typeStr;// 用户状态类型
	private AbstractActivity activity; 

	private TextView tvMarker;
	TextView tvAdd;
	PopupWindow pop;//修改背景pop
	private Button btUp;//pop按钮
	private Button btDiss;
    private int count_message;
    MyViewGroup markViews; 
    ArrayList<String> tagList=new ArrayList<String>();
    DialogOfTagSetting dialogOfTagSetting;
    /**
     * Index of the tag being edited, or -1 while adding; set by onClick and read later by the
     * dialog callbacks.
     */
    int editMark=-1;
    String oldTag;
    /**
     * True only while the open dialog is for an existing tag, so the negative button deletes
     * instead of just closing.
     */
    boolean deleteTag=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (AbstractActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setupView must run before addListener, because addListener calls methods on the views it
		// finds.
		view = inflater.inflate(R.layout.person_center_fragment, null);
		setupView(view);
		addListener();
		showMessage();
		// Kept hidden so empty placeholders are not seen; loadData's after() makes it visible.
		view.setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		LogUtil.i("PersonalCenterFragment.onResume");
		// Runs on every resume, so returning from an edit screen shows fresh data.
		loadData();
	}
	private void setData(){
		// Redraws tags first, so setData also serves to refresh the page after tagList changes.
		creatMark();
		// A null or non-numeric value makes parseInt throw NumberFormatException, which falls back
		// to the first background.
		if("".equals(background)){
			beijing.setImageResource(R.drawable.background1);
		}else{
			try {
				// 背景编号加上背景图资源的起始id
				beijing.setImageResource(Integer.parseInt(background)+R.drawable.background1);
			} catch (NumberFormatException e) {
				beijing.setImageResource(R.drawable.background1);
				e.printStackTrace();
			}
		}
		// The avatar placeholder is also passed as the image to show if loading fails.
		fb = FinalBitmap.create(getActivity());
		Bitmap defaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.find_user_icon);
		fb.display(head, imgUrlHead, defaultPic, defaultPic);
		name.setText(nike_name);
		SharedPreferenceUtil.saveString(getActivity(), "nike_name", nike_name);
		qianming.setText(remark);
		guanzhu.setText(guanzhu_nums);
		fensi.setText(fen_nums);
		yuyue.setText(yuyue_nums);
		xiaoxi.setText(message_nums);
		tvAddressNum.setText(address_nums);
		// Zero hides the unread badge; 5 shows "+5".
		if(count_message==0){
			noread.setVisibility(View.INVISIBLE);
		}else{
			noread.setText("+"+count_message);
			noread.setVisibility(View.VISIBLE);
		}
		if ("1".equals(sexStr)) {
			sex.setImageResource(R.drawable.icon_male);
		} else {
			sex.setImageResource(R.drawable.icon_female);
		}
		// Neither section is set back to visible here, so a section hidden once stays hidden for
		// this view's life.
		if ("1".equals(typeStr)) {//普通用户
			lyCommenDown.setVisibility(View.GONE);
		} else {//记者用户
			lyReporterDown.setVisibility(View.GONE);
		}
	}
	private void loadData() {
		// The progress dialog shows only on the first load; after() clears isShowDialog for later
		// resumes.
		new MyAsyncTask<Void, Void, PersonInstallVo>(getActivity(), isShowDialog) {
			@Override
			public PersonInstallVo before(Void... params) throws Exception {
				String userId = SharedPreferenceUtil.getUserId();
				// The user id is passed twice, with the user code between them.
				return RemoteImpl.getInstance().getPersonInstallVo(userId,
						SharedPreferenceUtil.getUserCode(), userId);
			}

			@Override
			public void after(PersonInstallVo result) {
				isShowDialog = false;
				if (result != null) {
					try {
						// If the account is logged in elsewhere this returns before the final
						// line, so the page stays invisible.
						if (!activity.isSingleLogin(result)) {//判断是否在其他设备登录
							return;
						}
						ArrayList<PersonInstallDetailsVo> list = new ArrayList<PersonInstallDetailsVo>();
						list = result.getRs();
						// The result may hold several people; only the entry whose id equals the
						// stored user id is kept, and the last match wins.
						for (int i = 0; i < list.size(); i++) {//比较id获取个人信息
							if (list.get(i).getId().equals(SharedPreferenceUtil.getUserId())) {
								temp = list.get(i);
							}
						}
						
						// Tags arrive as one slash-joined string, e.g. "a//b" gives "a", "", "b",
						// and the empty piece is skipped below.
						markers = temp.getTag().split("/");//标签
						tagList.clear();
						for(int i=0;i<markers.length;i++){
							if(TextUtil.stringIsNotNull(markers[i])){
								tagList.add(markers[i]);
							}
						}
						background= temp.getBackground();//背景取值
						imgUrlHead = temp.getImg();
						SharedPreferenceUtil.saveUserImg(temp.getImg());//保存用户头像地址
						LogUtil.i("imgHead===="+imgUrlHead);
						nike_name = temp.getNike_name();
						remark = temp.getRemark();
						guanzhu_nums = result.getGuanzhu_nums();
						fen_nums = result.getFen_nums();
						yuyue_nums = result.getYuyue_nums();
						message_nums = result.getMessage_nums();
						count_message = result.getCount_message();
						address_nums = result.getAddress_nums();
						sexStr = temp.getSex();
						// A blank sex value is stored as "0".
						if(TextUtil.stringIsNotNull( temp.getSex())){
							SharedPreferenceUtil.saveUserSex(temp.getSex());//保存用户性别
						}else{
							SharedPreferenceUtil.saveUserSex("0");
						}
						
						typeStr = temp.getType();
						LogUtil.i("result.type==========" + temp.getType());
						// Any exception while copying fields skips setData, but the view is still
						// made visible below.
						setData();
					} catch (Exception e) {
					}
				}
				// Runs for a null result as well.
				view.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	private void addListener() {
		bianji.setOnClickListener(this);
		head.setOnClickListener(this);
		lyqianming.setOnClickListener(this);//签名
		lyAttention.setOnClickListener(this);//关注
		lyFans.setOnClickListener(this);//粉丝
		lyYuyue.setOnClickListener(this);//预约
		lyMessage.setOnClickListener(this);//消息
		lyAddress.setOnClickListener(this);//地址
		walletCommon.setOnClickListener(this);
		walletReporter.setOnClickListener(this);
		faxian.setOnClickListener(this);
		huodong.setOnClickListener(this);
		shoucang.setOnClickListener(this);
		comHuodong.setOnClickListener(this);
		comShoucang.setOnClickListener(this);
	}

	/**
	 * Empty; onCreateView calls it after addListener.
	 */
	private void showMessage() {
	}

	private void setupView(View v) {
		bianji = (TextView) v.findViewById(R.id.tv_bianji);
		name = (TextView) v.findViewById(R.id.tv_name);
		qianming = (TextView) v.findViewById(R.id.tv_qianming);
		guanzhu = (TextView) v.findViewById(R.id.tv_guanzhu);
		fensi = (TextView) v.findViewById(R.id.tv_fensi);
		yuyue = (TextView) v.findViewById(R.id.tv_yuyue);
		xiaoxi = (TextView) v.findViewById(R.id.tv_xiaoxi);
		tvAddressNum = (TextView) v.findViewById(R.id.tv_address);
		noread = (TextView) v.findViewById(R.id.tv_message_noread);
		beijing = (ImageView) v.findViewById(R.id.img_person_backGround);
		lyPop = (RelativeLayout)v.findViewById(R.id.ly_sexpop);
		// Long-pressing the background opens the change-background popup.
		beijing.setOnLongClickListener(new View.OnLongClickListener() {
		
			@Override
			public boolean onLongClick(View v) {
				showPop();
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
		lyReporterDown = (LinearLayout) v.findViewById(R.id.layout_active_collect_reporter);
		lyCommenDown = (LinearLayout) v.findViewById(R.id.layout_active_collect_common);
		lyqianming = (RelativeLayout) v.findViewById(R.id.layout_qianming);
		lyAttention = (RelativeLayout) v.findViewById(R.id.layout_attention);
		lyFans = (RelativeLayout) v.findViewById(R.id.layout_fans);
		lyYuyue = (RelativeLayout) v.findViewById(R.id.layout_yuyue);
		lyMessage = (RelativeLayout) v.findViewById(R.id.layout_message);
		lyAddress = (RelativeLayout) v.findViewById(R.id.layout_address);
		head = (ImageView) v.findViewById(R.id.img_head);
		sex = (ImageView) v.findViewById(R.id.img_sex);
		markViews=(MyViewGroup)v.findViewById(R.id.view123);
		walletCommon = (RelativeLayout) v.findViewById(R.id.rl_common_user_wallet);
		walletReporter = (RelativeLayout) v.findViewById(R.id.rl_reporter_wallet);
		
		faxian = (RelativeLayout) v.findViewById(R.id.layout_faxian);
		huodong = (RelativeLayout) v.findViewById(R.id.layout_huodong);
		shoucang = (RelativeLayout) v.findViewById(R.id.layout_shoucang);
		comHuodong = (RelativeLayout) v.findViewById(R.id.layout_huodong_common);
		comShoucang = (RelativeLayout) v.findViewById(R.id.layout_shoucang_common);
	}

	 /**
     * 画标签
     */
    public void creatMark(){
    	// Rebuilds from scratch each call, so the row always matches tagList.
    	markViews.removeAllViews();
    	// Runs one step past the last tag to add the "+" label; with 3 tags it makes 4 views, ids
    	// 0, 1, 2 and -1.
    	for(int i=0;i<=tagList.size();i++){
			tvMarker = new TextView(FlyApplication.context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, PxToDp.dip2px(getActivity(), 8), 0);
			if (i == tagList.size()) {
				tvMarker.setBackgroundResource(R.drawable.juxing);
				tvMarker.setText("+");
				tvMarker.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				tvMarker.setTextColor(Color.WHITE);
				// Id -1 lets onClick tell the add label apart from tags, whose ids are their
				// indexes.
				tvMarker.setId(-1);
				tvAdd=tvMarker;
				LogUtil.i("创建添加标签");
			} else {
				tvMarker.setText(tagList.get(i) + "");
				tvMarker.setTextColor(Color.WHITE);
				tvMarker.setId(i);
				tvMarker.setBackgroundResource(R.drawable.juxing);
				tvMarker.setPadding(PxToDp.dip2px(getActivity(), 8), 0, PxToDp.dip2px(getActivity(), 8), 0);
				
			}
			tvMarker.setGravity(Gravity.CENTER);
			tvMarker.setLayoutParams(params);
			// Tag labels share the fragment's click handler with the layout rows.
			tvMarker.setOnClickListener(this);
			tvMarker.setVisibility(View.VISIBLE);
			markViews.addView(tvMarker);
			LogUtil.i("创建标签tvMarker=="+tvMarker);
		}
    	
    	// At nine or more tags the add label is hidden, matching the nine-tag limit in onClick.
    	if(tagList.size()>=9){
    		tvAdd.setVisibility(View.GONE);
    	}else{
    		tvAdd.setVisibility(View.VISIBLE);
    	}
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Layout rows are matched by resource id here; tag labels are matched by index in the loop
		// after the switch.
		switch (v.getId()) {
			case R.id.tv_bianji:// 编辑
				LogUtil.d("编辑被点击了");
				intent.setClass(getActivity(), person_edit_Activity.class);
				getActivity().startActivity(intent);
				
				
				break;
			case R.id.img_head:// 头像
				LogUtil.d("头像被点击了");
				
				break;
	
			case R.id.layout_qianming:// 个性签名
				LogUtil.d("签名被点击了");
				intent.setClass(getActivity(), Person_sgin_Activity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.layout_attention:// 关注
				LogUtil.d("关注被点击了");
				intent.setClass(getActivity(), Person_Attention_Activity.class);
				getActivity().startActivity(intent);
	
				break;
			case R.id.layout_fans:// 粉丝
				LogUtil.d("粉丝被点击了");
				intent.setClass(getActivity(), Person_Fans_Activity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.layout_yuyue:// 预约
				LogUtil.d("预约被点击了");
				intent.setClass(getActivity(), Person_Yuyue_Activity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.layout_message:// 消息
				LogUtil.d("消息被点击了");
				intent.setClass(getActivity(), PersonMyMessageActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.layout_address:// 地址
				LogUtil.d("地址被点击了");
				intent.setClass(getActivity(), AddressListActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.layout_faxian:// 发现
				LogUtil.d("发现被点击了");
				intent.setClass(getActivity(), Person_Find_Activity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.layout_huodong:// 活动
			case R.id.layout_huodong_common:// 普通活动
				LogUtil.d("活动被点击了");
				intent.setClass(getActivity(), Person_Active_Activity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.layout_shoucang:// 收藏
				LogUtil.d("收藏被点击了");
				intent.setClass(getActivity(), Person_MessageOrCollect_Activity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.layout_shoucang_common:// 普通收藏
				LogUtil.d("普通收藏被点击了");
				intent.setClass(getActivity(), Person_MessageOrCollect_Activity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.rl_reporter_wallet://记者钱包
			case R.id.rl_common_user_wallet://普通用户钱包
				intent.setClass(getActivity(), W_HomeActivity.class);
				getActivity().startActivity(intent);
				break;
			// Add label: the dialog opens empty with editMark -1 and deleteTag false, so
			// doPositive adds and doNegative does nothing.
			case -1:
				if(tagList.size()==9){//个性标签最多是9个
				Toast.makeText(getActivity(), "最多添加9个标签", Toast.LENGTH_SHORT).show();
				}else{
				// The dialog is made once and reused for both adding and editing.
				if(dialogOfTagSetting==null)
				dialogOfTagSetting=new DialogOfTagSetting(getActivity(),this);
				editMark=-1;
				deleteTag=false;
				dialogOfTagSetting.setTitle("添加个性标签").setPositiveBtn("确定").setNegativeBtn("取消").setMessage("").show();
				tvAdd.setVisibility(View.VISIBLE);
				}
   			break;
			default:
				break;
		}
		// Runs after the switch; a view whose id equals a tag index opens that tag in the dialog.
		if(tagList.size()>0){
		for(int i=0;i<tagList.size()+1;i++){
			if(v.getId()==i){
				if(dialogOfTagSetting==null)
					dialogOfTagSetting=new DialogOfTagSetting(getActivity(),this);
				editMark=i;
				oldTag=tagList.get(i);
				// Here the positive button edits and the negative one deletes, via doPositive and
				// doNegative.
				dialogOfTagSetting.setTitle("个性标签").setPositiveBtn("编辑").setNegativeBtn("删除").setMessage(oldTag).show();
				deleteTag=true;
				
			}
			
		}
		}
	}
	

   @Override
public void doPositive(final String message) {//输入框的点击事件
		// Copy of the tags plus the new text; it is used only when adding, because the server gets
		// the whole list.
		final ArrayList<String> newTags = new ArrayList<String>(tagList);
		newTags.add(message);
		activity.new ItktOtherAsyncTask<Void, Void, BaseVo>("正在修改个性标签") {

			@Override
			public BaseVo before(Void... params) throws Exception {
				BaseVo vo=null;
				// A non-empty validation message becomes a failure result with code "1", and
				// after() shows it as a toast.
				String toastInfo = ValidUtil.validTag(message);
				if(!toastInfo.equals("")){
					vo=new BaseVo("1", toastInfo);
					return vo;
				}
				if(editMark!=-1){//编辑
				
					// Unchanged text is reported without a server call.
					if(oldTag.equals(message)){
						vo=new BaseVo("1", "您的标签未做修改");
					}else{
						// An edit sends just the new and old tag, not the whole list.
						vo= RemoteImpl.getInstance().modifyTag(SharedPreferenceUtil.getUserId(), SharedPreferenceUtil.getUserCode(), message, oldTag);
					}
				}else{//添加
					// Builds the full tag string from a copy made on the calling thread, so
					// the local list changes only once the server accepts it in after().
					String mMmessage = getMarks(newTags);
					vo=RemoteImpl.getInstance().setTag(SharedPreferenceUtil.getUserId(), SharedPreferenceUtil.getUserCode(),mMmessage);
				}
				return vo;
			}

			@Override
			public void after(BaseVo result) {
				// A null result leaves the list and screen as they were.
				if (result == null) {
					return;
				}
				// Code "0" means success; only then does the local list change.
				if("0".equals(result.getCode())){
			       if(editMark==-1){
					tagList.add(message);
					
			       }else{
					// The tag is removed and then reinserted at the same index to keep its
					// position; blank text leaves it removed.
					tagList.remove(editMark);//先删除再添加
					if(TextUtil.stringIsNotNull(message)){
						tagList.add(editMark,message);
			       }
					}
			       // setData redraws the tags with creatMark and refreshes the other fields from
			       // their stored values.
			       setData();
				}else{
					activity.showShortToastMessage(result.getMessage());
				}

			}

			@Override
			public void exception() {

			}

		}.execute();
		
	}

@Override
public void doNegative() {
		 //删除
		if(deleteTag){
		activity.new ItktOtherAsyncTask<Void, Void, BaseVo>() {

		@Override
		public BaseVo before(Void... params) throws Exception {
			// Deletion is sent as an edit that replaces oldTag with a single space.
			return RemoteImpl.getInstance().modifyTag(SharedPreferenceUtil.getUserId(), SharedPreferenceUtil.getUserCode()," ",oldTag);
		}
		@Override
		public void after(BaseVo result) {
			// Reset whatever the result is, so a later negative click does not delete again.
			deleteTag=false;
			if(result!=null&&"0".equals(result.getCode())){
				// Removes by the index saved when the dialog opened.
				tagList.remove(editMark);
				setData();
			}
		}

			@Override
			public void exception() {

			}

		}.execute();
		}

	}
/**
 * Joins tags with "/" and drops the trailing slash: ["a","b"] builds "a/b/", then returns "a/b".
 */
public String getMarks(ArrayList<String> list){
	String usermarks="";
	for(int i=0;i< list.size();i++){
		usermarks+=list.get(i)+"/";
	}
	// The list needs at least one element; the add path always passes one.
	return usermarks.substring(0, usermarks.lastIndexOf("/"));
	
}

	/**
	 * Gives a 14-digit timestamp, year first down to seconds, in the device's default time zone.
	 */
	public static String getStringToday() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}
	/**
	 * 修改背景弹窗
	 */
	private void showPop() {
		// A new layout is inflated on every call, and the buttons below are looked up in it.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_popbk, null);
		
		// The popup is built once and reused on later long presses.
		if (pop == null) {
			pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);
			// A background drawable lets outside touches dismiss the popup.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setAnimationStyle(R.style.animationDropdown);
		}
		
		// Shown centred on the lyPop layout from the fragment's view.
		pop.showAtLocation(lyPop, Gravity.CENTER, 0, 0);
		btUp = (Button) view.findViewById(R.id.bt_person_up);//设置背景按钮
		btUp.setText("设置背景");
		btUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
					intent.setClass(getActivity(), Person_BackGroundPic_Activity.class);
					// The popup is closed after the background screen is started.
					startActivity(intent);
					pop.dismiss();
				
			}
		});
		
		btDiss = (Button) view.findViewById(R.id.bt_person_dismiss);//dismis按钮
		btDiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}
	
	/**
	 * Starts true so the first load shows a progress dialog.
	 */
	private boolean isShowDialog = true;
	/**
	 * Starts empty so it is never null before the first load.
	 */
	private String[] markers = new String[0];
	/**
	 * Holds the profile entry whose id matches the stored user id; it keeps its old value if a
	 * later result has no match.
	 */
	PersonInstallDetailsVo temp = null;
}
