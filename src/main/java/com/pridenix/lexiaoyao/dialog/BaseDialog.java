/*
 * Base for full-screen dialogs that handle their own clicks; subclasses supply init and
 * addListener, which this constructor never calls itself.
 */
package com.pridenix.lexiaoyao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pridenix.dumping.R;

/**
 * 描述：可用dialog父类
*/
public abstract class BaseDialog extends Dialog implements
		android.view.View.OnClickListener {

	public BaseDialog(Context context) {
		super(context, R.style.dialog_windowFullscreen);
	}

	/** 初始化入口 方便子类重写 */
	protected abstract void init();
	
	/** 事件监听入口 方便子类重写 */
	protected abstract void addListener();
	
}
