/*
 * Lets the signed-in user change their avatar, nickname and sex, holding each change on screen
 * until the title bar's save button sends it. An avatar comes from the camera or the gallery, goes
 * through a 110x110 crop, and is kept in picStr as a Base64 JPEG. The nickname comes back from a
 * separate screen, and the sex is chosen in a popup and held in sex. On save, the avatar is sent
 * if picStr is set, and the sex and nickname are each sent if they differ from the
 * SharedPreferenceUtil copy, each in its own async task. On success the stored copy is updated. On
 * the camera path, the photo's file name is passed through FlyApplication.img from takePhotoes to
 * onActivityResult.
 */
package com.pridenix.xinjiangtv.activity.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.PersonInstallDetailsVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;

public class person_edit_Activity extends AbstractActivity implements OnClickListener{

	private Button btDismiss;
	private Button btDismiss2;
	private Button btUp;
	private Button btDown;
	private Button paizhao;
	private Button xiangce;
	
	/**
	 * Set to 1 before the avatar popup opens and to 0 before the sex popup opens; being static, it
	 * is shared by every instance of this screen.
	 */
	private static int sum = 0;
	private Button btNikyname; // 昵称按钮
	private Button btSubmit; // 保存按钮
	private Button btPhotograph; // 拍照按钮
	private Button btAlbum;// 相册按钮
	private EditText etNikyname; // 输入昵称的框框
	private ImageView imgPhoto; // 头像图片
	private ImageView imgMan; // 性别图片-->选择男
	private ImageView imgFemale; // 性别图片-->选择女
	private TextView tvNickName,tvSex;
	private RelativeLayout lyNickName,lyHead,lySex,lySexPop;
	PopupWindow pop,pop2;
	
	/**
	 * PHOTOHRAPH tags a camera capture, PHOTOZOOM a gallery pick and PHOTORESOULT the crop;
	 * onActivityResult dispatches on these request codes.
	 */
	public static final int PHOTOHRAPH = 10;// 拍照
	public static final int PHOTOZOOM = 20; // 缩放
	public static final int PHOTORESOULT = 30;// 结果
	/**
	 * Used as the request code when opening the nickname screen, but onActivityResult checks it as
	 * a result code, so that screen must finish with result code 40 for the new name to be shown.
	 */
	public static final int NICKRESOULT = 40;
	public static final int NULLRESOULT = 99;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private int sexNum = 3;
	/**
	 * Pending sex choice, "1" for male and "0" for female; it starts at the stored value, so save
	 * sends nothing until the user picks differently.
	 */
	private String sex;

    /**
     * Base64 JPEG of the last cropped avatar; set by a crop result and cleared when its upload
     * answers.
     */
    String picStr;
    
	/**
	 * Compared against resultCode; 0 is also the value of Activity.RESULT_CANCELED.
	 */
	public static final int NONE = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_eidt_activity);
		titleView.setText("编辑资料");
		sex = SharedPreferenceUtil.getUserSex();
		seupView();
		
		
		/*
		 * 控制右上角的按钮来保存用户需要更改的相关信息
		 * 1、调用upload(),把图片进行上传
		 * 2、调用resetNikyName()方法，进行昵称的修改
		 * 3、调用resetSex()方法，进行性别的修改
		 */
		templateButtonRight.setVisibility(View.VISIBLE);
		templateButtonRight.setText("保存");
		templateButtonRight.setBackgroundResource(R.drawable.on_btn);
		templateButtonRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用修改头像的接口
				if (TextUtil.stringIsNotNull(picStr)) {		
					// upload() sets picStr back to null when the server answers, so pressing save
					// again does not resend the same image.
					upload(picStr);
				}
				//调用修改性别的接口
				if(!sex.equals(SharedPreferenceUtil.getUserSex())){
					// Captured so that the value stored on success is the one that was sent, even
					// if the user picks again before the reply arrives.
					final String newSex = sex;
					new ItktAsyncTask<Void, Void, BaseVo>() {
						
						@Override
						public BaseVo before(Void... param) throws Exception  {
							// The value is converted for sending: "0" is sent as "2", and any
							// other value as "1". On success it is the unconverted value that
							// saveUserSex stores.
							return RemoteImpl.getInstance().resetSex(SharedPreferenceUtil.getUserId(), 
									SharedPreferenceUtil.getUserCode(),"0".equals(newSex)?"2":"1");
						}

						@Override
						public void after(BaseVo result) { 
							if (result!=null) {
								// A code of "0" means success; any other code only shows the
								// server message, and a null result closes the screen.
								if (!"0".equals(result.getCode())) {
									Toast.makeText(person_edit_Activity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
								}else {
									SharedPreferenceUtil.saveUserSex(newSex);
									Toast.makeText(person_edit_Activity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}else {
								finish();
							}
						}

						@Override
						public void exception() {}
					}.execute();
					
				}
				//调用修改昵称的接口
				if(!tvNickName.getText().equals(SharedPreferenceUtil.getUserNikeName())){
					new ItktAsyncTask<Void, Void, BaseVo>() {
						
						@Override
						public BaseVo before(Void... param) throws Exception  {
							return RemoteImpl.getInstance().resetNikyName(SharedPreferenceUtil.getUserId(), 
									tvNickName.getText().toString(),SharedPreferenceUtil.getUserCode());
						}

						@Override
						public void after(BaseVo result) { 
							if (result!=null) {
								if (!"0".equals(result.getCode())) {
									Toast.makeText(person_edit_Activity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
								}else {
									// Written under the key "nike_name" through the generic
									// saveString, rather than through a dedicated setter.
									SharedPreferenceUtil.saveString(person_edit_Activity.this, "nike_name", tvNickName.getText().toString());
									Toast.makeText(person_edit_Activity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}else {
								finish();
							}
						}

						@Override
						public void exception() {}
					}.execute();
					
				}
			}
		});
		
		FinalBitmap fb = FinalBitmap.create(this);
		Bitmap defaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.find_user_icon);
		// Clears the cached avatar for the stored URL before showing it, so an image re-uploaded
		// to the same URL is fetched again and not taken from cache; the default icon serves both
		// while loading and on failure.
		fb.clearCache(SharedPreferenceUtil.getUserImg());
		fb.display(imgPhoto, SharedPreferenceUtil.getUserImg(), defaultPic, defaultPic);
	}

	/**
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This switch handles the image flow by request code; the second switch below handles the
		// nickname by result code.
		switch (requestCode) {
		case PHOTOHRAPH:
			// Rebuilds the same path that takePhotoes passed as EXTRA_OUTPUT, because the camera
			// writes the photo there instead of returning it in data.
			File picture = new File(Environment.getExternalStorageDirectory()
					+ FlyApplication.img);
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(picture)); // 当选择拍照时调用
			}
			break;
		case PHOTOZOOM:
			if (data!=null) {
				try {
					// The gallery's content URI goes straight to the crop screen, so gallery
					// photos are cropped the same way as camera photos.
					startPhotoZoom(data.getData()); // 当选择图库时调用
				} catch (Exception e) {
					Toast.makeText(this, "设置头像失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
			break;
		case PHOTORESOULT:
			if (data!=null) {
				data.getData();
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Because the crop intent set return-data to true, the cropped bitmap arrives
					// as the "data" extra and not as a file.
					Bitmap photo = extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();	                 
					imgPhoto.setImageBitmap(photo );	                	    
					// Quality 100 JPEG; flag 0 is Base64.DEFAULT, so the string contains line
					// breaks every 76 characters.
					photo.compress(Bitmap.CompressFormat.JPEG, 100, stream); 
					byte[] ba= stream.toByteArray(); 
					picStr = Base64.encodeToString(ba, 0, ba.length, 0); 
				}
			}else {
				// A crop with no data returns here, skipping the nickname switch and the super
				// call.
				return;
			}
			break;
		case NULLRESOULT:
			break;
		default:
			break;
		}
		
		switch (resultCode) {
		case NONE:
			break;
		case NICKRESOULT:
			LogUtil.i("执行了吗？===");
			// The nickname screen returns the new name in the "nickName" extra; it only shows here
			// until save sends it.
			tvNickName.setText(data.getStringExtra("nickName"));
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void upload(final String img) {
		new ItktAsyncTask<Void, Void, PersonInstallDetailsVo>() {
			
			@Override
			public PersonInstallDetailsVo before(Void... param) throws Exception  {
				return RemoteImpl.getInstance().uploadHead(SharedPreferenceUtil.getUserId(), 
						img,SharedPreferenceUtil.getUserCode());
			}

			@Override
			public void after(PersonInstallDetailsVo result) { 
				// Cleared before the result is checked, so after a failed upload the user must
				// choose a picture again.
				picStr = null;
				if (result!=null) {
					if (!"0".equals(result.getCode())) {
						Toast.makeText(person_edit_Activity.this, result.getMessage(), Toast.LENGTH_LONG).show();
					}else {
						// Drops any cached copy for the returned URL so the new picture is loaded
						// the next time the avatar is shown.
						FinalBitmap.create(person_edit_Activity.this).clearCache(result.getImg());
						SharedPreferenceUtil.saveUserImg(result.getImg());
						Toast.makeText(person_edit_Activity.this, result.getMessage(), Toast.LENGTH_LONG).show();
					}
				}else {
					finish();
				}
			}

			@Override
			public void exception() {}
		}.execute();
		
	}

	private void seupView() {
		imgPhoto = (ImageView) findViewById(R.id.img_edit_head);// 图片
		lyHead = (RelativeLayout) findViewById(R.id.ly_head); // 头像的布局
		tvNickName = (TextView) findViewById(R.id.tv_edit_nickname);
		// Shows the stored nickname; the save handler compares this label against the stored value
		// to decide whether to send it.
		tvNickName.setText(SharedPreferenceUtil.getUserNikeName());
		
		lyHead.setOnClickListener(new OnClickListener() { // 点击选择头像
			@Override
			public void onClick(View v) {
				sum = 1;
				showPop2();			
			}		
		});
		/**
		 * 昵称的布局设置点击事件
		 * 跳转到相应的界面
		 */
		lyNickName = (RelativeLayout) findViewById(R.id.ly_nickname);
		lyNickName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(person_edit_Activity.this, Person_NickName_Activity.class);
				startActivityForResult(intent, NICKRESOULT);;
			}
		});
		
		/*
		 * 性别类型的按钮--点击事件
		 */
		lySex = (RelativeLayout) findViewById(R.id.ly_sex);
		lySex.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				sum = 0;
				showPop();
			}
		});
		lySexPop = (RelativeLayout) findViewById(R.id.ly_sexpop);
		tvSex = (TextView) findViewById(R.id.tv_person_sex);
		// "1" shows male and "0" shows female; any other stored value leaves the layout's default
		// text.
		if ("1".equals(SharedPreferenceUtil.getUserSex())) {
			tvSex.setText("男");
		}
		if ("0".equals(SharedPreferenceUtil.getUserSex())) {
			tvSex.setText("女");
		}
	}
	/**
	 * Builds a 14-digit yyyyMMddHHmmss timestamp, used as the camera file name; two photos taken
	 * within the same second get the same name.
	 */
	public static String getStringToday() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 性别选择
	 * 
	 */
	private void showPop() {
		// A fresh view is inflated on every call; the button handlers set pop to null, so the next
		// call wraps that new view in a new window.
		View view = LayoutInflater.from(this).inflate(R.layout.person_popsex, null);
		if (pop == null) {
			pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			pop.setFocusable(true);
			// PopupWindow needs a background drawable for outside touches and the back key to
			// close it.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setAnimationStyle(R.style.animationDropdown);
		}
		pop.showAtLocation(lySexPop, Gravity.CENTER, 0, 0);
		btUp = (Button) view.findViewById(R.id.bt_person_man);
		btDown = (Button) view.findViewById(R.id.bt_person_femal);
		
		// Highlights the current choice in orange with white text and the other button in gray
		// with black text, based on the label and not the pending sex field.
		if ("男".equals(tvSex.getText().toString())) {
			btDown.setBackgroundResource(R.drawable.btn_oval_long_grayd);
			btDown.setTextColor(Color.BLACK);
			btUp.setBackgroundResource(R.drawable.btn_oval_long_orange);
			btUp.setTextColor(Color.WHITE);
		}
		if ("女".equals(tvSex.getText().toString())) {
			btDown.setBackgroundResource(R.drawable.btn_oval_long_orange);
			btDown.setTextColor(Color.WHITE);
			btUp.setBackgroundResource(R.drawable.btn_oval_long_grayd);
			btUp.setTextColor(Color.BLACK);
		}
		pop.update();
		btUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvSex.setText("男");
				// Only records the choice; nothing reaches the server until save is pressed.
				sex = "1";
				pop.dismiss();
				pop = null;
			}
		});
		
		btDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvSex.setText("女");
				sex = "0";
				pop.dismiss();
				pop = null;
			}
		});
		
		btDismiss = (Button) view.findViewById(R.id.bt_person_dismiss);
		btDismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				pop = null;
			}
		});
	}
	/**
	 * 头像选择
	 * 
	 */
	private void showPop2() {
		View view = LayoutInflater.from(this).inflate(R.layout.person_popphoto, null);
		if (pop2 == null) {
			pop2 = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			pop2.setFocusable(true);
			pop2.setBackgroundDrawable(new BitmapDrawable());
			pop2.setAnimationStyle(R.style.animationDropdown);
		}
		pop2.showAtLocation(lySexPop, Gravity.CENTER, 0, 0); 
		// The photo layout reuses the sex popup's button ids; here the first button opens the
		// camera and the second opens the gallery.
		paizhao = (Button) view.findViewById(R.id.bt_person_man);
		xiangce = (Button) view.findViewById(R.id.bt_person_femal);
		btDismiss2 = (Button) view.findViewById(R.id.bt_person_dismiss);
		
		pop2.update();
		paizhao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The popup is closed only if launching the camera did not throw.
					takePhotoes();
					pop2.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		xiangce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					setFromPhotoes();
					pop2.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		btDismiss2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop2.dismiss();
			}
		});
	}
	/**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a square 1:1 crop scaled to 110x110 pixels; the result
        // comes back under PHOTORESOULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例

        intent.putExtra("aspectX", 1); //宽
        intent.putExtra("aspectY", 1); //高

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 110);
        intent.putExtra("outputY", 110);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }
    
    /**
     * 把图片转换为Base64字符串
     */
    protected String uploadImgForBase64(String path){  
        // Decodes the image file at path and encodes it as a lossless PNG, for which the quality
        // value is ignored, then Base64 with default flags.
        String ba1=null;  
        byte[] ba;  
        Bitmap bitmapOrg = BitmapFactory.decodeFile(path); //path为需要转换的图片绝对路径  
          
        ByteArrayOutputStream bao = new ByteArrayOutputStream();  
        bitmapOrg.compress(Bitmap.CompressFormat.PNG, 100, bao);  
        ba = bao.toByteArray();  

        ba1 = Base64.encodeToString(ba, 0, ba.length, 0);

        return ba1;  
    }
	
	/**
	   * SD卡可用时调用相机拍照
	   */
	public void takePhotoes() {
		// The name is set before the storage check, so onActivityResult rebuilds the same path
		// that EXTRA_OUTPUT receives here.
		FlyApplication.img = "/" + getStringToday() + ".jpg";

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the camera saves the full image to this file, which is why
			// the capture result is read from the file.
			mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
					FlyApplication.img)));

			startActivityForResult(mIntent, PHOTOHRAPH);

		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}

	}
	
	public void setFromPhotoes() {
		// Picks from external storage images of any type; the result arrives under PHOTOZOOM and
		// is sent on to the crop screen.
		Intent tIntent = new Intent(Intent.ACTION_PICK, null);
		tIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
		startActivityForResult(tIntent, PHOTOZOOM);

	}
}
