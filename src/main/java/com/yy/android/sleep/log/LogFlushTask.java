/*
 * Appends one batch of log lines, copied at construction, to the owner's log file on whatever
 * thread runs it.
 */
package com.yy.android.sleep.log;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

final class LogFlushTask implements Runnable {
	final LogBuffer owner;
	
	private ArrayList<String> lines;

	@SuppressWarnings("unchecked")
	LogFlushTask(LogBuffer owner, ArrayList source) {
		this.owner = owner;
		lines = (ArrayList<String>) source.clone();
	}

	@Override
	public final void run() {
		// Without a directory the batch is discarded, not kept for later.
		if (TextUtils.isEmpty(this.owner.logDir)) {
			lines.clear();
			return;
		}
		File f = new File(this.owner.logDir);
		// Missing directories and the file are created first; FileWriter in append mode keeps
		// earlier batches.
		if (!f.exists()) {
			f.mkdirs();
		}
		File file = new File(this.owner.logDir, this.owner.fileName);
		BufferedWriter writer = null;
		// I/O errors are only printed; finally closes the writer whether or not writing succeeded,
		// and the lines are cleared either way.
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			writer = new BufferedWriter(new FileWriter(file, true));
			for (String str : lines) {
				writer.write(str);
				writer.newLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		lines.clear();
	}
}
