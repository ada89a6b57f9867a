/*
 * Downloads map image files for a list of map items into app storage under a progress dialog, then
 * tells a deep-link notifier. mapProcess picks each item's SVG URL, or else its image URL, and
 * takes the text after the last slash as the file name. It then starts one DownloadSvgMapAsyncTask
 * per item. Only the task for the last list item carries flag=true, and its onPostExecute calls
 * callingMaps, which dismisses the dialog and calls onSuccess. The static fields hold map state
 * shared across the module, and locationId selects the storage subfolder.
 */
package com.alnovex.mapsmanager.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.WindowManager;

import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.EmkitMapDirections;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.model.MapItem;
import com.lanmefen.utils.logs.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmkitMapUtility {
	/**
	 * Set by showProgress and dismissed by hideProgress, so showProgress has to run first on the
	 * same instance.
	 */
	ProgressDialog pd ;

	public static Maps maps;
	public static EmkitDeeplinkNotifier notifier;
	public static ArrayList<MapCategory> mapCategoryList;
	public static List<MapItem> map_items_list = new ArrayList<>();
	static String TAG = "EmkitMapUtility";
	private String map_type="";
	public static EmkitMapDirections escElevators;
	public static int locationId;
	public static String from;



	public static String getfilename(String path) {
		try {
			String spaceToBeSplit = "%20";
			if (path.contains(spaceToBeSplit)) {
				String s = path.replaceAll(spaceToBeSplit, "");
				Logger.i(TAG, "values are in DownlaodAsyncTask is if :" + s);
				path = s;
			}
			else{
				Logger.i(TAG,"values are in DownlaodAsyncTask is else:"+path);
			}
			return path.substring(path.lastIndexOf("/")+1);
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * The Handler binds to the calling thread's Looper, so this must run on a looper thread. After
	 * 10 ms it hides the dialog and calls onSuccess with the link and null.
	 */
	public void callingMaps(final Context _context,final String link,final EmkitDeeplinkNotifier emkitDeeplinkNotifier){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				hideProgress();
				emkitDeeplinkNotifier.onSuccess(link,null);
			}
		}, 10);
	}
	/**
	 * A null context returns at once, with no dialog and no callback. A null or empty list skips
	 * all downloads and goes straight to callingMaps.
	 */
	public void mapProcess(List<MapItem> map_items_list, final Context _context,final String link,final EmkitDeeplinkNotifier emkitDeeplinkNotifier) {
		if(_context==null){
			return;
		}
		showProgress(_context);
		if(map_items_list!=null&&map_items_list.size()>0) {
			for (int i = 0; i < map_items_list.size(); i++) {
				// The SVG URL takes precedence over the plain image URL when both are set.
				if((map_items_list.get(i).getMapSvgImage()!=null)&&!map_items_list.get(i).getMapSvgImage().equals("")) {
					Pattern p = Pattern.compile(".*/\\s*(.*)");
					Matcher m = p.matcher(map_items_list.get(i).getMapSvgImage());
					if (m.find()) {
						Logger.i(TAG,"the last id is::"+m.group(1));
						boolean flag = false;
						// Only the last index gets flag=true. Tasks started with execute run one
						// after another on the serial executor, while tasks started with
						// executeOnExecutor can finish in any order relative to it.
						if (i == map_items_list.size() - 1) {
							Logger.i(TAG,"coming to true");
							flag = true;
							DownloadSvgMapAsyncTask downloadSvgMapAsyncTask = new DownloadSvgMapAsyncTask(flag, _context,link,emkitDeeplinkNotifier);
							if ((map_items_list.get(i).getMapSvgImage() != null) && (map_items_list.get(i).getMapSvgImage().length() > 0)) {
								// The saved name gets ".svg" when the URL ends with ".svg", and
								// ".png" otherwise.
								if(map_items_list.get(i).getMapSvgImage().endsWith(".svg"))
								downloadSvgMapAsyncTask.execute(map_items_list.get(i).getMapSvgImage(),m.group(1)+".svg");
								else
									downloadSvgMapAsyncTask.execute(map_items_list.get(i).getMapSvgImage(),m.group(1)+".png");
							} else if ((map_items_list.get(i).getMapImage() != null) && (map_items_list.get(i).getMapImage().length() > 0)) {
								if(map_items_list.get(i).getMapSvgImage().endsWith(".svg"))
								downloadSvgMapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map_items_list.get(i).getMapImage(),m.group(1)+".svg");
								else
									downloadSvgMapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map_items_list.get(i).getMapImage(),m.group(1)+".png");
							}
						} else {
							Logger.i(TAG,"coming to false"+i);
							DownloadSvgMapAsyncTask downloadSvgMapAsyncTask = new DownloadSvgMapAsyncTask(flag, _context,link,emkitDeeplinkNotifier);
							if ((map_items_list.get(i).getMapSvgImage() != null) && (map_items_list.get(i).getMapSvgImage().length() > 0)) {
								if(map_items_list.get(i).getMapSvgImage().endsWith(".svg"))
				                    downloadSvgMapAsyncTask.execute(map_items_list.get(i).getMapSvgImage(),m.group(1)+".svg");
								else
								    downloadSvgMapAsyncTask.execute(map_items_list.get(i).getMapSvgImage(),m.group(1)+".png");
							} else if ((map_items_list.get(i).getMapImage() != null) && (map_items_list.get(i).getMapImage().length() > 0)) {
								if(map_items_list.get(i).getMapSvgImage().endsWith(".svg"))
				                    downloadSvgMapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map_items_list.get(i).getMapImage(),m.group(1)+".svg");
								else
									 downloadSvgMapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map_items_list.get(i).getMapImage(),m.group(1)+".png");
							}
						}
					}

				}
				else if((map_items_list.get(i).getMapImage()!=null)&&!map_items_list.get(i).getMapImage().equals("")){
					Pattern p = Pattern.compile(".*/\\s*(.*)");
					Matcher m = p.matcher(map_items_list.get(i).getMapImage());
					if (m.find()) {
						Logger.i(TAG,"the last id is::"+m.group(1));
						boolean flag = false;
						if (i == map_items_list.size() - 1) {
							Logger.i(TAG,"coming to true");
							flag = true;
							DownloadSvgMapAsyncTask downloadSvgMapAsyncTask = new DownloadSvgMapAsyncTask(flag, _context,link,emkitDeeplinkNotifier);
							if ((map_items_list.get(i).getMapSvgImage() != null) && (map_items_list.get(i).getMapSvgImage().length() > 0)) {
								if(map_items_list.get(i).getMapSvgImage().endsWith(".svg"))
								downloadSvgMapAsyncTask.execute(map_items_list.get(i).getMapSvgImage(),m.group(1)+".svg");
								else
									downloadSvgMapAsyncTask.execute(map_items_list.get(i).getMapSvgImage(),m.group(1)+".png");
							} else if ((map_items_list.get(i).getMapImage() != null) && (map_items_list.get(i).getMapImage().length() > 0)) {
								if(map_items_list.get(i).getMapSvgImage() != null && map_items_list.get(i).getMapSvgImage().endsWith(".svg"))
									downloadSvgMapAsyncTask.execute(map_items_list.get(i).getMapImage(),m.group(1)+".svg");
								else
									downloadSvgMapAsyncTask.execute(map_items_list.get(i).getMapImage(),m.group(1)+".png");
							}
						} else {
							Logger.i(TAG,"coming to false"+i);
							DownloadSvgMapAsyncTask downloadSvgMapAsyncTask = new DownloadSvgMapAsyncTask(flag, _context,link,emkitDeeplinkNotifier);
							if ((map_items_list.get(i).getMapSvgImage() != null) && (map_items_list.get(i).getMapSvgImage().length() > 0)) {
								if(map_items_list.get(i).getMapSvgImage().endsWith(".svg"))
									downloadSvgMapAsyncTask.execute(map_items_list.get(i).getMapSvgImage(),m.group(1)+".svg");
								else
									 downloadSvgMapAsyncTask.execute(map_items_list.get(i).getMapSvgImage(),m.group(1)+".png");
							} else if ((map_items_list.get(i).getMapImage() != null) && (map_items_list.get(i).getMapImage().length() > 0)) {
								if(map_items_list.get(i).getMapSvgImage() != null && map_items_list.get(i).getMapSvgImage().endsWith(".svg"))
									downloadSvgMapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map_items_list.get(i).getMapImage(),m.group(1)+".svg");
								else
									downloadSvgMapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map_items_list.get(i).getMapImage(),m.group(1)+".png");
							}
						}
					}
				}
				else{
					// An item with neither URL starts no download. If it is the last item,
					// callingMaps runs directly, because no flagged task exists to do it.
					if (i == map_items_list.size() - 1) {
						callingMaps(_context,link,emkitDeeplinkNotifier);
					}
				}
			}

		}else {
			callingMaps(_context,link,emkitDeeplinkNotifier);
		}
	}

	/**
	 * An inner class, so it reads the outer instance's dialog and locationId. urls[0] is the
	 * source URL and urls[1] is the file name, and the result is always null.
	 */
	public class DownloadSvgMapAsyncTask extends AsyncTask<String, Void, String> {

		boolean flag;
		Context context;
		EmkitDeeplinkNotifier notifier;
		String deepLink;

		public DownloadSvgMapAsyncTask(boolean flag, Context _context,String mapLink,EmkitDeeplinkNotifier emkitDeeplinkNotifier) {

			this.flag = flag;
			context = _context;
			notifier = emkitDeeplinkNotifier;
			deepLink = mapLink;
		}

		@Override
		protected void onPreExecute() {
			Logger.i(TAG, "DownloadSvgMapAsyncTask onPreExecute");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			Logger.i(TAG, "DownloadSvgMapAsyncTask doInBackground" + urls[0]+"file name is"+urls[1]);
			downloadHelper(urls[0],urls[1],context);


			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Logger.i(TAG, "DownloadSvgMapAsyncTask onPostExecute");

			// Only the task flagged as last finishes the flow. Unflagged tasks end silently,
			// whether or not their download succeeded.
			if (flag) {
				Logger.i(TAG, "DownloadSvgMapAsyncTask is completed:::");
				callingMaps(context,deepLink,notifier);
			}
		}
	}

	/**
	 * Files go under filesDir/maps/<locationId>. A file that already exists is never downloaded
	 * again, so changing a URL without changing its name keeps the old file. Errors are printed
	 * and a partly written file is removed.
	 */
	protected void downloadHelper(String url, String fileName,Context context) {
		Logger.i("","From downloadHelper ::"+fileName);
		if(fileName!=null&&fileName.trim().length()!=0) {
			File f = null;
			try {
				// For example, locationId 12 gives filesDir/maps/12. The static value is read when
				// each download runs, not when the task is created.
				File file = new File(context.getFilesDir() + java.io.File.separator + "maps"+java.io.File.separator+locationId);
				if (!file.exists()) {
					file.mkdirs();
				}
				f = new File(file, fileName);
				if (f.exists()) {
					return;
				} else {
					URL u = new URL(url);
					InputStream input = new BufferedInputStream(u.openStream());


					FileOutputStream output = new FileOutputStream(f);

					byte data[] = new byte[4096];
					int count;

					while ((count = input.read(data)) != -1) {

						output.write(data, 0, count);


					}

					output.close();

				}

			} catch (Exception e) {

				e.printStackTrace();
				if (f != null) {
					f.delete();
				}

			}
		}

	}
	/**
	 * Builds a dialog that cannot be cancelled, using the CustomProgress style and a system-alert
	 * window type. hideProgress later dismisses it.
	 */
	public void showProgress(Context context) {
		pd=new ProgressDialog(context, R.style.CustomProgress);
		pd.setCancelable(false);

		pd.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

	}
	/**
	 * Dismisses the dialog from the most recent showProgress on this instance.
	 */
	public void hideProgress() {
		pd.dismiss();
	}
}
