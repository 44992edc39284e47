/*
 * Downloads a URL into a file in the download directory, reporting percentage progress to a
 * DownloadReporter as bytes arrive. A saved name containing ".zip" is passed to unzip, which
 * extracts its entries into the game directory, checking each path with entryFile, and then
 * deletes the archive; other files are moved into the game directory. Success ends with a 100
 * percent onProgress followed by onFinished; failures call onFailed and pass the exception to the
 * app's reporter.
 */
package com.prirevik.titanempires2.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.prirevik.titanempires2.GameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FileDownloader implements Runnable {
	
	private String url;
	private DownloadReporter listener;
	
	public FileDownloader(String url, DownloadReporter listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void run() {
		
		// Name is the text after the last slash minus any query string; dir keeps everything up to
		// and including that slash: "a/b/pack.zip?x=1" gives "pack.zip" and "a/b/".
		String name = url.substring(url.lastIndexOf("/") + 1, url.length());
		if (name.contains("?")) {
			name = name.substring(0, name.indexOf("?"));
		}
		
		String dir = url.substring(0, url.lastIndexOf("/") + 1);
		
		int count;
		long total = 0;
		int percent = 0;
		InputStream input = null;
		FileOutputStream output = null;
		try {
			URL url = new URL(this.url);
			URLConnection connection = url.openConnection();
			long lengthOfFile = connection.getContentLength();
			boolean unknownLength = false;
			// With no content length, lengthOfFile tracks the bytes read so far, so every percent
			// is 100 and nothing is reported until the end.
			if (lengthOfFile == -1) {
				unknownLength = true;
			}
			
			input = connection.getInputStream();
			output = createOutputStream(name);
			if (output == null) {
				listener.onFailed(dir, name);
				AppFiles.app.getReporter().report(new Exception("could not create download output stream"));
				return;
			}
			
			byte data[] = new byte[10240];
			while ((count = input.read(data)) >= 0) {
				total += count;
				if (unknownLength) {
					lengthOfFile = total;
				}
				if (lengthOfFile != 0) {
					// Long arithmetic before the cast: 5120 of 20480 bytes gives 25; a report goes
					// out only when this value changes.
					int currentPercent = (int) (total * 100 / lengthOfFile);
					if (currentPercent < 0) { // larger than INT_MAX! 
						currentPercent = 100; // just report 100% instead.. 
					}
					if (currentPercent != percent) {
						percent = currentPercent;
						// 100 is held back until the move or unzip has finished.
						if (percent != 100) {
							listener.onProgress(dir, name, percent, 0, total, lengthOfFile);
						}
					}
				}
				output.write(data, 0, count);
			}
			
			// Closed here so the bytes are on disk before the move or unzip; the second close in
			// finally then has no effect.
			output.close();
			Gdx.app.log("FileDownloader", "Done Downloading " + name + " bytes read " + total);
			// unzip reports its own success or failure, so run's catch covers only the download
			// and the move.
			if (name.contains(".zip")) {
				unzip(dir, name, lengthOfFile);
			} else {
				FileHandle downloadDir = AppFiles.downloadDir();
				downloadDir.child(name).moveTo(AppFiles.gameDir().child(name));
				listener.onProgress(dir, name, 100, 100, lengthOfFile, lengthOfFile);
				listener.onFinished(dir, name, AppFiles.gameDir().child(name).path());
			}

		} catch (Exception e) {
			listener.onFailed(dir, name);
			AppFiles.app.getReporter().report(e);
			
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ex) {
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException ex) {
				}
			}
		}
	}
	
	/**
	 * Opening the FileOutputStream truncates an existing file, so a previous partial download is
	 * overwritten from the start.
	 */
	private FileOutputStream createOutputStream(String name) throws IOException {
		FileHandle path = AppFiles.downloadDir();
		if (!path.exists()) {
			path.mkdirs();
		}
		FileHandle downloadFile = path.child(name);
		if (!downloadFile.exists()) {
			File result = downloadFile.file();
			result.createNewFile();
		}
		
		return new FileOutputStream(downloadFile.file());
	}
	
	private File entryFile(String entryName) throws IOException {
		File base = AppFiles.gameDir().file().getCanonicalFile();
		File target = new File(base, entryName).getCanonicalFile();
		// Rejects any entry whose canonical path is neither the game directory nor inside it:
		// "../x" lands above the base, throws, and fails the whole unzip through the outer catch.
		if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("zip entry outside game dir: " + entryName);
		}
		return target;
	}
	
	private void unzip(String dir, String name, long totalBytes) {
		FileHandle zip = AppFiles.downloadDir().child(name);
		Gdx.app.log("FileDownloader", "unzipping: " + zip.path());
		ZipInputStream zin = null;
		ZipFile zf = null;
		
		try {
			zin = new ZipInputStream(new FileInputStream(zip.file()));
			ZipEntry ze = null;
			
			// The ZipFile is opened only to count entries for progress; extraction streams through
			// zin.
			zf = new ZipFile(zip.file());
			int totalFiles = zf.size();
			int doneFiles = 0;
			byte[] buffer = new byte[1024];
			while ((ze = zin.getNextEntry()) != null) {
				Gdx.app.log("FileDownloader", "Extracting: " + ze);

				// create dirs
				if (ze.isDirectory()) {
					File newdir = entryFile(ze.getName());
					newdir.mkdirs();
					continue;
				}

				// overwrite files in the game dir with the extracted versions,
				// creating parent folders if needed
				File outFile = entryFile(ze.getName());
				if (!outFile.exists()) {
					new File(outFile.getParent()).mkdirs();
					outFile.createNewFile();
				}
				// Truncates an existing file, so extracted entries replace older copies in the
				// game directory.
				FileOutputStream fos = new FileOutputStream(outFile);

				// extract file from zip
				try {
					int lenght;
					while ((lenght = zin.read(buffer, 0, buffer.length)) != -1) {
						fos.write(buffer, 0, lenght);
					}
				} catch (IOException ioe) {
					Gdx.app.log("FileDownloader", "IO exception on unzip", ioe);
					if (!ze.isDirectory()) {
						new File(AppFiles.gameDir().file(), ze.getName()).delete();
					}
					((GameApplication) Gdx.app.getApplicationListener()).getReporter().report(ioe);
					listener.onFailed(dir, name);
					// Returning here skips the final delete, leaving the zip in the download
					// directory.
					return;
				} finally {
					fos.close();
				}
				
				doneFiles++;
				zin.closeEntry();
				
				if (totalFiles > 0) {
					float percent = (float) doneFiles / (float) totalFiles;
					// Download percent stays at 99 while the fourth argument carries the share of
					// entries done: 3 of 12 gives 25.
					listener.onProgress(dir, name, 99, (int)(percent * 100), totalBytes, totalBytes);
				}
			}
		} catch (Exception e) {
			Gdx.app.log("FileDownloader", "Error unzipping", e);
			((GameApplication) Gdx.app.getApplicationListener()).getReporter().report(e);
			listener.onFailed(dir, name);
			return;
			
		} finally {
			if (zin != null) {
				try {
					zin.close();
				} catch (IOException ex) {
				}
			}
			
			if (zf != null) {
				try {
					zf.close();
				} catch (IOException ex) {
				}
			}
		}
		
		Gdx.app.log("FileDownloader", "done unzipping: " + name);
		// A failed delete is only logged; the unzip still counts as finished.
		if (zip.delete()) {
			Gdx.app.log("FileDownloader", "deleted zip file");
		} else {
			Gdx.app.log("FileDownloader", "note: could not delete zip file");
		}
		
		Gdx.app.log("FileDownloader", "Download and unzip complete: " + name);
		listener.onProgress(dir, name, 100, 100, totalBytes, totalBytes);
		listener.onFinished(dir, name, zip.name());
		
	}

}
