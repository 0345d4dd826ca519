/*
 * Shows the installed version and downloads the new package from the "downloadUrl" extra into the
 * app's download folder. onCreate disables the button when no URL is given; otherwise it starts
 * download at once and lets the button repeat it. download names the file with fileName, places it
 * with downloadDir and runs the transfer in an ItktAsyncTask. That task's progress, success and
 * failure callbacks update the bar, status text and button. The downloading flag keeps a second
 * download from starting while one is running.
 */
package com.pridenix.xinjiangtv.activity.newversion;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级：显示当前版本，把服务器给出的安装包（extra "downloadUrl"）下载到应用的存储目录
 */
public class VersionUpgradeActivity extends AbstractActivity {

	private TextView tvStatus;
	private ProgressBar progressBar;
	private Button btnDownload;
	private String downloadUrl;
	/**
	 * Set when a download starts and cleared in both after and exception; download returns early
	 * while it is true.
	 */
	private boolean downloading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newversion_view);
		titleView.setText("版本升级");
		templateButtonRight.setVisibility(View.GONE);
		TextView tvVersion = (TextView) findViewById(R.id.tv_version_current);
		tvStatus = (TextView) findViewById(R.id.tv_version_status);
		progressBar = (ProgressBar) findViewById(R.id.pb_version_download);
		btnDownload = (Button) findViewById(R.id.btn_version_download);
		tvVersion.setText("当前版本：" + VersionUtils.getVersionName(this));
		downloadUrl = getIntent().getStringExtra("downloadUrl");
		if (TextUtils.isEmpty(downloadUrl)) {
			tvStatus.setText("没有可下载的新版本");
			btnDownload.setEnabled(false);
			return;
		}
		tvStatus.setText("新版本：" + fileName(downloadUrl));
		btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download();
			}
		});
		download();
	}

	private static String fileName(String url) {
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		return TextUtils.isEmpty(name) ? "update.apk" : name;
	}

	private File downloadDir() {
		// When external app storage is unavailable, this falls back to a "download" folder in
		// internal files.
		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = new File(getFilesDir(), "download");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	private void download() {
		if (downloading) {
			return;
		}
		downloading = true;
		btnDownload.setEnabled(false);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
		tvStatus.setText("正在下载…");
		// The target is fixed before the task starts so that exception can delete a partial
		// download; a repeated download overwrites the same file.
		final File file = new File(downloadDir(), fileName(downloadUrl));
		new ItktAsyncTask<Void, Integer, File>(false) {

			@Override
			public File before(Void... params) throws Exception {
				HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				InputStream in = null;
				OutputStream out = null;
				try {
					// Any status other than 200 throws, which sends control to exception.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new Exception("HTTP " + conn.getResponseCode());
					}
					int length = conn.getContentLength();
					in = conn.getInputStream();
					out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int count = 0;
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						count += read;
						// getContentLength returns -1 when the server sends no length, and then no
						// progress is published; with 4096 of 8192 bytes read, the bar shows 50.
						if (length > 0) {
							publishProgress(count * 100 / length);
						}
					}
				} finally {
					// The streams and connection are released even when reading fails, before the
					// failure reaches exception.
					if (out != null) {
						out.close();
					}
					if (in != null) {
						in.close();
					}
					conn.disconnect();
				}
				return file;
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				progressBar.setProgress(values[0]);
			}

			@Override
			public void after(File result) {
				downloading = false;
				progressBar.setProgress(100);
				tvStatus.setText("下载完成，已保存到：" + result.getAbsolutePath());
				btnDownload.setText("重新下载");
				btnDownload.setEnabled(true);
			}

			@Override
			public void exception() {
				downloading = false;
				// Removes the partly written file.
				file.delete();
				progressBar.setVisibility(View.GONE);
				tvStatus.setText("下载失败，请重试");
				btnDownload.setText("重新下载");
				btnDownload.setEnabled(true);
				LogUtil.i("新版本下载失败：" + downloadUrl);
			}
		}.execute();
	}
}
