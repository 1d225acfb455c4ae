/*
 * Builds and unpacks zip backups. compress walks each chosen prefix under the source folder
 * through addFiles, which recurses into folders and names each entry by its path from the source
 * folder. extract writes each entry back under the target folder, making its parent folders first.
 * Both use copy to move the bytes.
 */
package com.velmefen.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives for backup and restore.
 */
public final class FileHelper {

	/**
	 * Writes archiveDir/archiveName with the files under sourceDir whose path (relative to
	 * sourceDir) starts with one of the "|"-separated prefixes, e.g. "databases|shared_prefs".
	 */
	public void compress(String sourceDir, String archiveDir, String archiveName, String prefixes) throws IOException {
		new File(archiveDir).mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(archiveDir, archiveName)));
		try {
			// A prefix can name a folder or a single file. A prefix that names neither adds
			// nothing, because addFiles skips such a path.
			for (String prefix : prefixes.split("\\|"))
				addFiles(zip, new File(sourceDir, prefix), prefix);
		} finally {
			zip.close();
		}
	}

	private static void addFiles(ZipOutputStream zip, File file, String name) throws IOException {
		if (file.isDirectory()) {
			for (File child : file.listFiles())
				addFiles(zip, child, name + "/" + child.getName());
		} else if (file.isFile()) {
			zip.putNextEntry(new ZipEntry(name));
			InputStream in = new FileInputStream(file);
			try {
				copy(in, zip);
			} finally {
				in.close();
			}
			zip.closeEntry();
		}
	}

	/** Unpacks archiveDir/archiveName into targetDir; FileNotFoundException if there is no archive. */
	public static void extract(String archiveDir, String archiveName, String targetDir) throws IOException {
		ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(archiveDir, archiveName)));
		try {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				File file = new File(targetDir, entry.getName());
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					copy(zip, out);
				} finally {
					out.close();
				}
			}
		} finally {
			zip.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		// read returns -1 at the end of the data. On a ZipInputStream that end is the end of the
		// current entry, so copy stops there and extract goes on to the next entry.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
	}
}
