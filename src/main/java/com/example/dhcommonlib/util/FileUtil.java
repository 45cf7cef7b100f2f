/*
 * Reads and writes whole files as text or bytes, counts lines, and closes streams quietly. Each
 * method catches its own I/O errors and reports them by printing, returning null, 0 or nothing
 * instead of throwing. safeClose is the shared cleanup, called in each finally block.
 */
package com.example.dhcommonlib.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;

public class FileUtil {
	public static void writeString(String fileStr, String str, String encode,
			boolean append) {

		File file = null;
		FileOutputStream op = null;
		OutputStreamWriter opw = null;

		try {
			file = new File(fileStr);
			if (!file.exists()) {
				// Only the file is created. A missing parent folder makes this throw, and the
				// write is skipped after the error is printed.
				file.createNewFile();
			}

			op = new FileOutputStream(file, append);
			// A null encoding falls back to the platform default charset.
			if (encode != null) {
				opw = new OutputStreamWriter(op, encode);
			} else {
				opw = new OutputStreamWriter(op);
			}

			opw.write(str);

			opw.flush();
			// Closing here and again in finally does no harm, since closing an already closed
			// stream has no effect.
			opw.close();
			op.close();

		} catch (Exception e) {
			System.out.print(e.toString());
		} finally {
			safeClose(opw);
			safeClose(op);
		}
	}
	
    public static String readString(String path){
    	return readString(path, "UTF-8");
    }

	/**
	 * 将文件转换为字符串
	 * 
	 * @param path
	 *            //文件路径
	 * @param encode
	 *            //文件编码
	 * @return String
	 */
	public static String readString(String path, String encode) {
		File file = null;
		FileInputStream in = null;
		byte[] block = null;
		String fileStr = "";

		try {
			file = new File(path);
			if (!file.exists()) {
				// A missing file gives null and an empty file gives "", so callers can tell the
				// two apart.
				return null;
			}
			in = new FileInputStream(file);

			// Each call allocates an 8 MB buffer, and each chunk read is decoded separately and
			// appended.
			int blockSize = 8 * 1024 * 1024;

			block = new byte[blockSize];

			int size = 0;
			while ((size = in.read(block)) > 0) {
				// A short read is copied into an array of exact size, so the unused tail of the
				// buffer is not decoded.
				if (size < block.length) {
					byte[] temp = new byte[size];
					System.arraycopy(block, 0, temp, 0, size);
					fileStr += new String(temp, encode);

				} else {
					fileStr += new String(block, encode);
				}

			}

			in.close();

		} catch (Exception e) {
			System.out.print(e.toString());
			return null;
		} finally {
			safeClose(in);
		}
		return fileStr;
	}

	public static byte[] readByte(String path) {
		File file = null;
		FileInputStream in = null;
		byte[] block = null;
		ByteBuffer byteBuf = null;

		try {
			file = new File(path);
			if (!file.exists()) {
				return null;
			}
			in = new FileInputStream(file);

			int blockSize = 8 * 1024 * 1024;

			// Sized from file.length() at open. If the file grows meanwhile, put overflows and the
			// catch returns null.
			byteBuf = ByteBuffer.allocate((int) file.length());
			block = new byte[blockSize];

			int size = 0;
			while ((size = in.read(block)) > 0) {
				byteBuf.put(block, 0, size);
			}

			in.close();

			// The backing array is returned directly; clear only resets the position and leaves
			// the array intact.
			byte[] temp = byteBuf.array();
			byteBuf.clear();
			return temp;

		} catch (Exception e) {
			System.out.print(e.toString());
			return null;
		} finally {
			safeClose(in);
		}
	}

	/**
	 * 描述：返回文件行数.
	 * 
	 * @param file
	 *            日志文件(特定编码).
	 * @return long 文件行数.
	 */
	public static long getRows(File file) {
		LineNumberReader lnr = null;
		long length = 0;
		try {
			lnr = new LineNumberReader(new FileReader(file));
			// Skipping to the end makes the reader consume every line terminator. The count is the
			// number of terminators seen, so "a\nb" gives 1.
			lnr.skip(Long.MAX_VALUE);
			length = lnr.getLineNumber();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			safeClose(lnr);
		}
		// A failure also returns 0, the same as an empty file.
		return length;
	}

	/**
	 * Accepts null; an IOException is printed, not thrown, so the call can sit in a finally block.
	 */
	public static void safeClose(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
