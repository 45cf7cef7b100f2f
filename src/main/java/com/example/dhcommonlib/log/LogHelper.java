/*
 * Sends tagged messages to Android's Log at five levels and, when file saving is on, also writes
 * each one as a timestamped line to a file under /sdcard/<projectTag>/log/. All state is static
 * and shared: the current file, its open stream and a byte counter decide when saveLogToFile rolls
 * over to a new file. mFiles holds the known log file names in order, so checkFileCache can delete
 * the oldest once there are more than s_FileCount of them. setProjectTag loads the names already
 * on disk, so files left from earlier runs count toward that limit.
 */
package com.example.dhcommonlib.log;

import android.text.TextUtils;
import android.util.Log;

import com.example.dhcommonlib.util.FileStorageUtil;
import com.example.dhcommonlib.util.TimeDataHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogHelper {
    private static boolean isLogEnabled = true;// log开关
    private static String projectTag = "YYS";// 工程名
    private static boolean isSavleLogTofileEnabled = false;// 设置是否保存数据到文件
	/**
	 * Built once from the default tag when the class loads; setProjectTag rebuilds it, because
	 * changing projectTag alone would not move it.
	 */
	private static String s_saveLogFilePath = "/sdcard/"
			+ LogHelper.projectTag + "/log/";
	/**
	 * Bytes written to the current stream since it was opened; reset to 0 on each open and
	 * compared with s_FileSize KB to trigger rollover.
	 */
	private static long saveLogCount = 0;
    private static File s_file = null;
    private static FileOutputStream s_outStream = null;
    private static boolean s_isSingleFile = true; //设置是否存单个文件
	private static int s_FileSize = 500; // 设置单个log文件大小,单位（KB）
	private static int s_FileCount = 1000; // 设置保存文件的个数
	/**
	 * Index 0 is the next name to delete: setProjectTag sorts the names found on disk and each new
	 * file is appended at the end.
	 */
	private static List<String> mFiles;  //用于缓存log文件名
    
    public static void d(String tag, String msg) {
        if (isLogEnabled) {
            Log.d(tag, msg);
            if (isSavleLogTofileEnabled) {
                // The file line carries the tag and message; saveLogToFile puts the timestamp in
                // front.
                saveLogToFile("tag:" + tag + "\t" + "log:" + msg + "\n");
            }
        }
    }

    public static void v(String tag, String msg) {
        if (isLogEnabled) {
            Log.v(tag, msg);
            if (isSavleLogTofileEnabled) {
                saveLogToFile("tag:" + tag + "\t" + "log:" + msg + "\n");
            }
        }
    }

    public static void w(String tag, String msg) {
        if (isLogEnabled) {
            Log.w(tag, msg);
            if (isSavleLogTofileEnabled) {
                saveLogToFile("tag:" + tag + "\t" + "log:" + msg + "\n");
            }
        }
    }

    public static void e(String tag, String msg) {
        if (isLogEnabled) {
            Log.e(tag, msg);
            if (isSavleLogTofileEnabled) {
                saveLogToFile("tag:" + tag + "\t" + "log:" + msg + "\n");
            }
        }
    }

    public static void i(String tag, String msg) {
        if (isLogEnabled) {
            Log.i(tag, msg);
            if (isSavleLogTofileEnabled) {
                saveLogToFile("tag:" + tag + "\t" + "log:" + msg + "\n");
            }
        }
    }

    public static void verbose(String msg) {
        v(projectTag, msg);
    }

    public static void debug(String msg) {
        d(projectTag, msg);
    }

    public static void info(String msg) {
        i(projectTag, msg);
    }

    public static void warn(String msg) {
        w(projectTag, msg);
    }

    public static void error(String msg) {
        e(projectTag, msg);
    }

    // 控制log输出的开关
    public static void setLogEnabled(boolean isEnabled) {
        isLogEnabled = isEnabled;
    }

    public static void setProjectTag(String tag) {
        projectTag = tag;
		s_saveLogFilePath = "/sdcard/" + projectTag + "/log/";

		File file = new File(s_saveLogFilePath);
		if (!file.exists()) {
			FileStorageUtil.createFilePath(null, s_saveLogFilePath);
		}

		if (mFiles == null) {
			mFiles = new ArrayList<String>();
		}
		// listFiles returns null when the folder cannot be read, and then the list is left as it
		// was.
		File[] files = file.listFiles();
		if (files != null && files.length != 0) {
			for (int i = 0; i < files.length; i++) {
				mFiles.add(files[i].getName());
			}
		}
		Collections.sort(mFiles);
		checkFileCache();
    }

    // 设置是否把log信息保存到文件
    public static void setSaveLogToFileEnabled(boolean isSave) {
        isSavleLogTofileEnabled = isSave;
    }

	// 设置是否单个文件保存日志
	public static void setSingleFileSaveLog(boolean isSingleFile) {
		s_isSingleFile = isSingleFile;
	}

	// 设置单个文件log文件大小
	public static void setSingleFileKBSize(int size) {
		s_FileSize = size;
	}

	// 设置保存文件的个数
	public static void setSaveFileCount(int count) {
		s_FileCount = count;
	}

    // 保存log到外部文件
	public static void saveLogToFile(String data) {
		// First write: pick the target file and register it. If mFiles is still null here, an
		// empty list is made and this first name is not added to it.
		if (s_file == null) {
			String fileName = getFileName();
			if (!new File(s_saveLogFilePath).exists()) {
				FileStorageUtil.createFilePath(null, s_saveLogFilePath);
			}
			s_file = new File(fileName);

			if (mFiles == null) {
				mFiles = new ArrayList<String>();
			} else {
				mFiles.add(s_file.getName());
			}

			checkFileCache();
		}

		try {
			// Rollover is checked before writing, so a file can pass the limit by one line. With
			// the default 500 the threshold is 512000 bytes, and a write that starts at 511990
			// still goes to the same file. 1024L keeps the product in long.
			if (saveLogCount > (s_FileSize * 1024L)) {
				if (s_outStream != null) {
					s_outStream.close();
				}
				// In single-file mode getFileName returns the same path, so the same file is
				// reopened; in multi-file mode the millisecond suffix gives a new name.
				s_file = new File(getFileName());
				s_outStream = null;
				if (mFiles == null) {
					mFiles = new ArrayList<String>();
				}
				mFiles.add(s_file.getName());
				checkFileCache();
			}
			if (s_outStream == null) {
				// Opened without append, so an existing file at this path is written again from
				// the start.
				s_outStream = new FileOutputStream(s_file);
				saveLogCount = 0;
			}

			byte[] buffer = (TimeDataHelper.getDateEN(System
					.currentTimeMillis()) + "\t" + data).getBytes();
			s_outStream.write(buffer);
			// The counter grows by encoded bytes, not by characters.
			saveLogCount += buffer.length;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String getFileName() {
		String name = "";
		if (s_isSingleFile) {
			// Single-file mode gives, for example, /sdcard/YYS/log/YYS.log with the default tag.
			name = s_saveLogFilePath + projectTag + ".log";
		} else {
			name = s_saveLogFilePath
					+ TimeDataHelper.getDateEN(System.currentTimeMillis())
					+ "-" + System.currentTimeMillis() + ".log";
		}

		return name;
	}

	private static void checkFileCache() {
		if (mFiles != null && mFiles.size() != 0) {
			int size = mFiles.size();
			// Deletes the surplus from the front. With a limit of 1000 and 1003 names, three
			// passes each take mFiles.get(0). An entry leaves the list only if its file existed
			// and was a file; otherwise it stays at index 0 and is checked again on the next pass.
			if (size > s_FileCount) {
				for (int i = 0; i < size - s_FileCount; i++) {
					String fileName = mFiles.get(0);
					if (!TextUtils.isEmpty(fileName)) {
						File file = new File(s_saveLogFilePath + fileName);
						if (file.exists() && file.isFile()) {
							file.delete();
							mFiles.remove(0);
						}
					}
				}
			}
		}
	}
}
